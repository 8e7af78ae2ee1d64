package app.init;

import android.content.Context;

import com.my.target.common.MyTargetManager;
import com.my.target.d8;
import com.my.tracker.obfuscated.a0_2;

/**
 * One Runnable type for three init calls. Id 0 picks the first, id 1 the second, and any other
 * value the third.
 */
public final class InitRunnable implements Runnable {
    public final Context context;

    public InitRunnable(Context context, int id) {
        this.kind = id;
        this.context = context;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                MyTargetManager.a(this.context);
                return;
            case 1:
                d8.a(this.context);
                return;
            default:
                a0_2.e(this.context);
                return;
        }
    }

    public final int kind;
}
