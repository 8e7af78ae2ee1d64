/*
 * Small UI and promo helpers: ASCII cleanup of text, HTML rendering into a TextView, opening a
 * store listing, and an async URL check raced against a timer. The check hands its work to
 * TaskRunnable, which posts a CallbackRunnable to the main looper. That runnable and the timer
 * share the finished flag, and whichever runs first reports. The voucher methods create the
 * encryptor on first use and reuse it.
 */
package app.ads;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.widget.TextView;

import com.fast.vpn.data.server.ItemAppSetting;
import com.fast.vpn.util.PromoVoucherEncrypt;

import java.text.Normalizer;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class VoucherHelper {
    public boolean finished = false;
    public interface Callback {
        void onSuccess(String result);
        void onTimeout();
    }

    public static String sanitize(String input) {
        try {
            String normalized = Normalizer.normalize(input, Normalizer.Form.NFD);
            // NFD splits accents from letters, so "é" turns into "e" once non-ASCII is stripped.
            // The last \p{C} pass also removes CR, LF and tab, along with format and unassigned
            // characters.
            return normalized
                    .replaceAll("[^\\x00-\\x7F]", "")
                    .replaceAll("[\\p{Cntrl}&&[^\r\n\t]]", "")
                    .replaceAll("\\p{C}", ""); // control
        } catch (Exception e) {
            // A null input makes normalize throw, so it ends up here.
            return "unknown";
        }
    }

    public static void setHtmlText(TextView textView, String content) {
        // FROM_HTML_MODE_LEGACY needs API 24; older versions use the one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            textView.setText(Html.fromHtml(content, Html.FROM_HTML_MODE_LEGACY));
        } else {
            textView.setText(Html.fromHtml(content));
        }
    }


    public static void openPremiumStore(Context context){
        try {
            context.startActivity(
                    new Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse(
                                    "market://details?id="
                                            + ItemAppSetting.getInstance().getPremiumUrl()
                            )
                    )
            );
        } catch (ActivityNotFoundException anfe) {
            // Falls back to the store's web page when nothing handles the market scheme. An
            // ActivityNotFoundException thrown here goes to the caller.
            context.startActivity(
                    new Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse(
                                    "https://play.google.com/store/apps/details?id="
                                            + ItemAppSetting.getInstance().getPremiumUrl()
                            )
                    )
            );
        }
    }


    /**
     * Resets finished on each call. The request and the 10 s timer race, and the first to finish
     * sets the flag. A new single-thread executor runs each call's request and then ends.
     */
    public void checkUrlAsync(String urlStr, Callback callback) {
        finished = false;
        ExecutorService executor = Executors.newSingleThreadExecutor();
        Handler mainHandler = new Handler(Looper.getMainLooper());

        // Request runs on the executor; its result is posted back to the main thread
        executor.execute(new TaskRunnable(this, urlStr, mainHandler, callback, 0));
        // shutdown lets the queued request finish and then ends the thread; it does not cancel the
        // request.
        executor.shutdown();

        // Execute Timeout Message
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (finished) return;
                finished = true;
                callback.onTimeout();
            }
        }, 10000);
    }

    public PromoVoucherEncrypt encryptor;

    public String decryptVoucher(String dateStr, String cipherText, String tag) {
        if (encryptor == null) encryptor = new PromoVoucherEncrypt();
        return encryptor.decrypt64x(
                dateStr, cipherText, tag, encryptor.ProtonVPNAPIKEY()
        );
    }

    public String buildVoucherCode() {
        String code = "";
        if (encryptor == null) encryptor = new PromoVoucherEncrypt();
        try {
            String originalVoucher = ItemAppSetting.getInstance().getVoucherCode();
            String plainCode = encryptor.decryptWithNumber(originalVoucher, 8);
            // delta is the number of digits in the current Unix time in seconds, and that many
            // leading characters are cut. For example, a 10-digit value removes the first 10.
            int delta = (System.currentTimeMillis() / 1000L + "").length();
            code = plainCode.substring(delta);
        } catch (Exception e) {
        }
        return code;
    }
}
