/*
 * Runs on the UI thread after an IronSource banner loads: swaps the banner into the listener's
 * container, then reports the slot as loaded.
 */
package app.ads;

public class IronBannerAddRunnable implements Runnable {
    public final IronSourceBannerListener listener;

    public IronBannerAddRunnable(IronSourceBannerListener listener) {
        this.listener = listener;

    }

    @Override
    public void run() {
        listener.container.removeAllViews();
        listener.container.addView(listener.banner);
        listener.callback.onBannerLoaded(listener.slot);
    }
}
