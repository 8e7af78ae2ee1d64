/*
 * Hands the result of a URL check back to a caller, with kind choosing the action; only kind 0
 * does anything. It reads its slots as the helper, the result string and the callback. It reports
 * only while the helper's finished flag is clear, so it and the helper's timer between them report
 * once.
 */
package app.ads;

import android.content.Context;
import android.content.Intent;


import java.io.IOException;
import java.util.List;
import java.util.Objects;


public final class CallbackRunnable implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    public CallbackRunnable(Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    public CallbackRunnable(String second, Object first, Object third, int kind) {
        this.kind = kind;
        this.second = second;
        this.first = first;
        this.third = third;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Any kind other than 0 does nothing.
        switch (this.kind) {
            case 0:
                VoucherHelper voucherHelper = (VoucherHelper) this.first;
                String result = (String) this.second;
                VoucherHelper.Callback callback = (VoucherHelper.Callback) this.third;
                if (!voucherHelper.finished) {
                    voucherHelper.finished = true;
                    // An empty result means the request failed or did not return 200, so it is
                    // reported as a timeout.
                    if (result.isEmpty()) {
                        callback.onTimeout();
                        return;
                    } else {
                        callback.onSuccess(result);
                        return;
                    }
                }
                return;
        }
    }
}
