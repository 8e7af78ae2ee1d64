/*
 * Robolectric tests of the banner, interstitial, rewarded and native ad managers. Each test drives
 * a manager, then drains the main looper so that posted callbacks run. Callbacks are recorded as
 * strings in events, so a single equality check covers order and count. AdRequest.testFill and
 * IronSource.testFill make a network fill. tearDown clears both, and setUp drops the shared
 * InterstitialAdManager so that no loaded ad or show time carries over between tests.
 */
package ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.ads.BannerAdHelper;
import app.ads.InterstitialAdManager;
import app.ads.NativeAdManager;
import app.ads.PrefsHelper;
import app.ads.RewardedAdManager;

/** The ad chains run to their end with no ad network reachable; a test fill drives the success paths. */
@RunWith(RobolectricTestRunner.class)
public class AdFallbackTest {
    /**
     * Comparing the whole list also proves that a callback fired once and not twice.
     */
    private final List<String> events = new ArrayList<>();
    private Activity activity;
    private LinearLayout container;

    @Before
    public void setUp() {
        // A fully set-up activity, because the managers are given an Activity.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new LinearLayout(activity);
        // The interstitial manager is a shared singleton. Without this, a loaded ad or the last
        // show time from an earlier test would decide this test's result.
        InterstitialAdManager.instance = null;
    }

    @After
    public void tearDown() {
        AdRequest.testFill = false;
        IronSource.testReset();
    }

    private static void idle() {
        // Runs only the tasks due now and does not advance the looper's clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void showBanner(int slot) {
        BannerAdHelper.showBanner(activity, slot, container, new BannerAdHelper.BannerCallback() {
            @Override
            public void onBannerLoaded(int s) {
                events.add("loaded " + s);
            }

            @Override
            public void onBannerFallback(int s) {
                events.add("fallback " + s);
            }
        });
        // Drained so that the whole fallback chain has run before the caller asserts.
        idle();
    }

    @Test
    public void admobBannerFailingEndsInFallbackAfterIronSourceAndYandex() {
        showBanner(1);
        // A single fallback and no load: the chain reports only its end, not each network that
        // failed.
        assertEquals(Collections.singletonList("fallback 1"), events);
        // A chain that fails leaves no banner view in the container.
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void yandexFirstSlotFallsBackThroughIronSource() {
        showBanner(3);
        // Slot 3 enters the chain at a different network and still ends in one fallback.
        assertEquals(Collections.singletonList("fallback 3"), events);
    }

    @Test
    public void ironSourceBannerThatLoadsEndsTheChain() {
        // Only IronSource fills, so the chain stops at its banner.
        IronSource.testFill = true;
        showBanner(1);
        assertEquals(Collections.singletonList("loaded 1"), events);
        assertEquals(1, container.getChildCount());
        // The added child is IronSource's layout, which shows which network won.
        assertTrue(container.getChildAt(0) instanceof IronSourceBannerLayout);
    }

    @Test
    public void interstitialNotLoadedIsNotShownAndNeverCallsBack() {
        // Every source is set up to load with no fill: IronSource gets the manager as its listener
        // and is asked to load, and then the manager starts its own loading.
        InterstitialAdManager manager = InterstitialAdManager.getInstance(activity);
        manager.prepare();
        IronSource.setInterstitialListener(manager);
        IronSource.loadInterstitial();
        manager.startLoading();
        idle();
        // false with nothing loaded. Draining afterwards leaves events empty, so the close
        // callback is not held and fired later.
        assertFalse(manager.showInterstitialByMode(1, type -> events.add("closed " + type)));
        idle();
        assertTrue(events.isEmpty());
    }

    @Test
    public void loadedAdmobInterstitialCallsBackOnCloseThenWaitsItsInterval() {
        // With AdRequest filling, the ad loads and the first show succeeds.
        AdRequest.testFill = true;
        InterstitialAdManager manager = InterstitialAdManager.getInstance(activity);
        manager.startLoading();
        idle();
        assertTrue(manager.showInterstitialByMode(1, type -> events.add("closed " + type)));
        idle();
        // The close callback receives the mode that was passed to show.
        assertEquals(Collections.singletonList("closed 1"), events);
        idle();
        // An ad was just shown, so the same mode is refused even after the looper drains.
        assertFalse(manager.showInterstitialByMode(1, type -> events.add("again")));
    }

    @Test
    public void rewardedAdDeliversItsRewardAndHoldsOffInterstitials() {
        AdRequest.testFill = true;
        InterstitialAdManager interstitials = InterstitialAdManager.getInstance(activity);
        interstitials.startLoading();
        RewardedAdManager manager = new RewardedAdManager(activity);
        // Records whether the reward succeeded and whether a reward object came with it.
        manager.listener = (ok, reward) -> events.add("reward " + ok + " " + (reward != null));
        idle();
        // The manager is passed as the ad's full-screen callback, which is why its dismissal hook
        // can be called directly below.
        manager.rewardedAd.show(activity, manager);
        idle();
        assertEquals(Arrays.asList("reward true true"), events);
        // The granted reward is counted in the REWARDED_ADS preference, 0 before and 1 after.
        assertEquals(1, PrefsHelper.getInt("REWARDED_ADS", 0));
        // A reward just earned holds off interstitials, even though one has loaded.
        assertFalse(interstitials.showInterstitialByMode(2, type -> events.add("closed " + type)));
        // A later ad closed before its reward was earned grants nothing.
        manager.onAdDismissedFullScreenContent();
        // events is unchanged: a dismissal without an earned reward does not call the listener.
        assertEquals(Arrays.asList("reward true true"), events);
    }

    @Test
    public void nativeAdAskedForWithAnEmptyQueueIsLoadedForTheNextAsk() {
        AdRequest.testFill = true;
        // The native manager is a singleton too; it is reset so the queue starts empty.
        NativeAdManager.instance = null;
        NativeAdManager manager = NativeAdManager.getInstance(activity);
        // An empty queue returns null at once and starts a load rather than blocking.
        assertNull(manager.takeAd());
        // The load completes when the looper runs.
        idle();
        assertTrue(manager.hasAd());
        assertNotNull(manager.takeAd());
    }
}
