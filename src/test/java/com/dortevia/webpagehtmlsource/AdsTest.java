/*
 * Drives the home and all-functions screens under Robolectric to check how banners and
 * interstitial gates behave when no ad loads. Each test starts from cleared static ad state. Ad
 * schemes and the interstitial cap are set as remote-config defaults before a screen is built, and
 * the main looper is idled so posted ad callbacks and gated tasks run. Banners are read back as a
 * short string of view types and visibility. Gates are checked by whether a next started activity
 * exists before and after idling.
 */
package com.dortevia.webpagehtmlsource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;

import com.android.billingclient.api.Purchase;
import com.dortevia.webpagehtmlsource.StandaloneActivities.Activity;
import com.dortevia.webpagehtmlsource.StandaloneActivities.MainActivity;
import com.dortevia.webpagehtmlsource.StandaloneActivities.SeeDownloads;
import com.dortevia.webpagehtmlsource.StandaloneActivities.Splash;

import app.ads2.AdsHelper;
import app.billing.EntitlementStore;
import config.RemoteConfigHelper;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The stand-in ad SDKs have no server, so every load fails; the app must fall back and go on. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    @Before
    public void clearAdState() {
        // The helper's state is static and outlives a test in Robolectric's shared sandbox.
        AdsHelper.activityCounts.clear();
        // A non-null id counts as a loaded interstitial in the gate tests, so an id left over from
        // another test would make the gate wait.
        AdsHelper.unityInterstitialId.set(null);
        // The count runs one ahead of the ads shown, so four means three shown. Starting at one
        // therefore means none has been shown yet.
        AdsHelper.interstitialCount = 1;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Each banner view in the container, with + when it is shown and - when hidden. */
    private static String banners(android.app.Activity screen, int containerId) {
        LinearLayout container = screen.findViewById(containerId);
        // For example, a visible container holding a hidden AdView and a hidden BannerView gives
        // "shown: AdView- BannerView-". Any container that is not VISIBLE and has no children
        // gives "hidden:".
        StringBuilder s = new StringBuilder(container.getVisibility() == View.VISIBLE ? "shown:" : "hidden:");
        for (int i = 0; i < container.getChildCount(); i++) {
            View v = container.getChildAt(i);
            s.append(' ').append(v.getClass().getSimpleName()).append(v.getVisibility() == View.VISIBLE ? "+" : "-");
        }
        return s.toString();
    }

    private Activity launchHome() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Splash splash = Robolectric.buildActivity(Splash.class, launcher).setup().get();
        // One second of looper time lets the splash screen start home before its started intent is
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Activity home = Robolectric.buildActivity(Activity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        idle();
        return home;
    }

    private Activity homeWithScheme(String scheme) {
        Map<String, Object> defaults = new HashMap<>();
        defaults.put("ShouldShowAds", true);
        defaults.put("BannerLoadScheme", scheme);
        defaults.put("InterstitialAdMaximumCount", 3);
        // The defaults are set before the screen is built, so its ad setup sees this scheme, ads
        // switched on and an interstitial maximum of three.
        RemoteConfigHelper.remoteConfig.get().setDefaultsAsync(defaults);
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        idle();
        return home;
    }

    @Test
    public void defaultSchemeFallsFromGoogleToUnityAndEndsWithNoBannerShown() {
        Activity home = launchHome();
        // Both banner kinds were added and each ended up hidden after its load failed, while the
        // container itself stays visible.
        assertEquals("shown: AdView- BannerView-", banners(home, R.id.Adviewll1));
        home.AllFunctionsMode(null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        idle();
        // Each of the three containers on the all-functions screen shows the same fallback result.
        for (int id : new int[]{R.id.Adviewll1, R.id.Adviewll2, R.id.Adviewll3}) {
            assertEquals("shown: AdView- BannerView-", banners(main, id));
        }
    }

    @Test
    public void unityOnlySchemeNeverTriesGoogle() {
        // With only the unity entry, the container holds just a BannerView and no AdView.
        assertEquals("shown: BannerView-", banners(homeWithScheme("[\"unity\"]"), R.id.Adviewll1));
    }

    @Test
    public void removedAdsHideTheContainer() throws Exception {
        // Granting remove_ads before the screen exists leaves its container hidden with no banner
        // children.
        EntitlementStore.grant(RuntimeEnvironment.getApplication(), new Purchase("{\"productId\":\"remove_ads\"}", ""));
        assertEquals("hidden:", banners(homeWithScheme("[\"google\",\"unity\"]"), R.id.Adviewll1));
    }

    @Test
    public void gateWithNothingLoadedRunsTheTaskOnce() {
        Activity home = launchHome();
        home.ViewDownloads(null);
        // With no interstitial loaded, the task runs at once. Idling afterwards starts nothing
        // more, so the task ran only once.
        assertEquals(SeeDownloads.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        idle();
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void gateWaitsForALoadedAdUntilTheMaximumIsShown() {
        Activity home = homeWithScheme("[\"google\",\"unity\"]");
        AdsHelper.unityInterstitialId.set("Home_Interstitial"); // as if a Unity interstitial had loaded
        home.ViewDownloads(null);
        assertNull(shadowOf(home).getNextStartedActivity()); // waiting for the ad, which then fails to show
        idle();
        // Idling lets the failed show run the deferred task, which opens the downloads screen.
        assertEquals(SeeDownloads.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        AdsHelper.interstitialCount = 4; // three ads were shown, the configured maximum
        AdsHelper.unityInterstitialId.set("Home_Interstitial");
        // At the maximum, the gate ignores the loaded ad and starts the screen right away.
        home.ViewDownloads(null);
        assertEquals(SeeDownloads.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void countedGateLetsOnlyAScreensFirstRequestReachTheAd() {
        Activity home = homeWithScheme("[\"google\",\"unity\"]");
        int[] runs = {0};
        Runnable task = () -> runs[0]++;
        AdsHelper.unityInterstitialId.set("Home_Interstitial"); // as if a Unity interstitial had loaded
        // The first counted call for this screen waits on the loaded ad.
        AdsHelper.showInterstitialWithCount(home, task);
        assertEquals(0, runs[0]); // waiting for the ad, which then fails to show
        idle();
        assertEquals(1, runs[0]);
        AdsHelper.unityInterstitialId.set("Home_Interstitial");
        // The second call on the same screen runs the task at once and leaves the loaded id
        // untouched, so only a screen's first request reaches the ad.
        AdsHelper.showInterstitialWithCount(home, task);
        assertEquals(2, runs[0]);
        assertEquals("Home_Interstitial", AdsHelper.unityInterstitialId.get()); // no show was tried
    }
}
