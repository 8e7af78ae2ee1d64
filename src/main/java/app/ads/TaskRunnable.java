/*
 * Runs one HTTP status check off the main thread and passes the outcome back through a Handler.
 * For kind 0 the four slots hold the helper, the URL, the Handler and the callback. The result
 * string is wrapped in a kind-0 CallbackRunnable and posted, so the callback runs on the handler's
 * thread.
 */
package app.ads;

import android.content.Context;
import android.os.Handler;


import java.io.File;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONObject;

public final class TaskRunnable implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    public TaskRunnable(Object first, Object second, Object third, Object fourth, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    /**
     * Fills the same fields as the other constructor, but the String argument comes last and goes
     * to second.
     */
    public TaskRunnable(Object first, Object third, Object fourth, String second, int kind) {
        this.kind = kind;
        this.first = first;
        this.third = third;
        this.fourth = fourth;
        this.second = second;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                VoucherHelper voucherHelper = (VoucherHelper) this.first;
                String url = (String) this.second;
                Handler handler = (Handler) this.third;
                VoucherHelper.Callback callback = (VoucherHelper.Callback) this.fourth;
                Objects.requireNonNull(voucherHelper);
                String result;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    // Only connecting is limited to 8 s. No read timeout is set, so
                    // getResponseCode can wait longer, and the helper's 10 s timer may report
                    // first.
                    connection.setConnectTimeout(8000);
                    int responseCode = connection.getResponseCode();
                    if (responseCode == HttpURLConnection.HTTP_OK) {
                        // A 200 gives non-empty text such as "code:200 --- OK", with the server's
                        // message. Any other code gives "", which the callback side treats as a
                        // timeout.
                        result = "code:" + responseCode + " --- " + connection.getResponseMessage();
                    } else {
                        result = "";
                    }
                    connection.disconnect();
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                    result = "";
                } catch (Exception e) {
                    e.printStackTrace();
                    result = "";
                }
                // The post is reached on success, on a non-200 code and after a caught exception,
                // so the result side always gets a chance to report.
                handler.post(new CallbackRunnable(voucherHelper, result, callback, 0));
                return;
        }
    }
}
