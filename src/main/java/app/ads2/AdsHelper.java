/*
 * Decides whether and when a full-screen interstitial ad from Google Mobile Ads (AdMob) or Unity
 * Ads is shown before a caller's task runs, and keeps at most one loaded ad per network in static
 * state. When an ad may be shown, a runnable is posted to the UI thread, and MiscRunnable kind 0
 * picks the AdMob ad before the Unity one. The task runs when the ad closes or fails to show. The
 * used slot is then cleared and another ad from the same network is loaded, and interstitialCount
 * rises only after a completed show. Ads are allowed only for users without a subscription while
 * the remote "ShouldShowAds" flag is true.
 */
package app.ads2;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;

import app.billing.EntitlementStore;

import config.RemoteConfigHelper;

import app.download.DeferredAction;

import listeners.FollowUpRunnable;

import java.util.ArrayList;
import java.util.Random;
import java.util.concurrent.atomic.AtomicReference;

public final class AdsHelper {
    /**
     * Placement id of the Unity interstitial that finished loading, or null when none is ready.
     * UnityInterstitial.isLoaded reads it, and both show outcomes reset it to null.
     */
    public static final AtomicReference<String> unityInterstitialId = new AtomicReference<>(null);
    /**
     * The loaded AdMob interstitial, or null. It is set only by the load callback and cleared
     * after a dismissal or a failed show.
     */
    public static InterstitialAd interstitialAd = null;
    /**
     * Starts at 1 and grows by one after each interstitial that either network shows to
     * completion; failed shows leave it unchanged. With "InterstitialAdMaximumCount" at 3, counts
     * 1 to 3 pass the check in showInterstitial, and the fourth request runs its task with no ad.
     */
    public static int interstitialCount = 1;
    /**
     * Each entry is a two-element list: an activity's local class name, then a boxed Integer
     * counting the showInterstitialWithCount calls made for that name.
     */
    public static final ArrayList<ArrayList<Object>> activityCounts = new ArrayList<>();

    public static boolean canShowAds(Activity activity) {
        // Ads are allowed only when the user has no subscription and the remote flag is on.
        return EntitlementStore.isNotSubscribed(activity) & RemoteConfigHelper.remoteConfig.get().getBoolean("ShouldShowAds");
    }

    public static void runSafely(Runnable task) {
        // Lets callers pass null when nothing has to run after the ad.
        if (task == null) return;
        task.run();
    }

    public static void showInterstitial(Activity activity, Runnable runnable) {
        // The task runs at once when nothing is loaded, ads are off, or the configured maximum is
        // below interstitialCount.
        if ((UnityInterstitial.isLoaded() == 0 && AdMobInterstitial.isLoaded() == 0) | !canShowAds(activity)
                | (int) RemoteConfigHelper.remoteConfig.get().getLong("InterstitialAdMaximumCount") < interstitialCount) {
            runSafely(runnable);
            return;
        }
        // The choice between the two networks is made later, on the UI thread, by MiscRunnable
        // kind 0.
        activity.runOnUiThread(new MiscRunnable(activity, runnable, 0));
    }

    public static void showInterstitialWithCount(Activity activity, Runnable runnable) {
        // This is decided before the counting below, so a skipped call still raises the activity's
        // count.
        boolean skipAd = (UnityInterstitial.isLoaded() == 0 && AdMobInterstitial.isLoaded() == 0)
                | !canShowAds(activity);
        // A name seen for the first time keeps this value of 1 and gets a new entry.
        int out = 1;
        // Activity Counter Code: counts the requests per activity
        {
            Log.d(AdsHelper.class.getSimpleName(), activityCounts.toString());
            String name = activity.getLocalClassName();
            try {
                // Only logs the manifest name of the activity; a failed lookup is ignored and
                // affects nothing but the log.
                ActivityInfo actInfo = activity.getPackageManager().getActivityInfo(activity.getComponentName(), 0);
                Log.e("app", "Activity name:" + actInfo.name);
            } catch (PackageManager.NameNotFoundException e) {
            }
            boolean found = false;
            int actCombSize = activityCounts.size();
            for (int a = 0; a < actCombSize; a += 1) {
                ArrayList<Object> entry = activityCounts.get(a);
                if (entry.get(0).equals(name)) {
                    found = true;
                    // Example: the second call from the same activity reads 1 here and stores 2.
                    out = (int) entry.get(1);
                    out += 1;
                    entry.set(1, out);
                    activityCounts.set(a, entry);
                    break;
                }
            }
            if (!found) {
                ArrayList<Object> entry = new ArrayList<>();
                entry.add(name);
                entry.add(out);
                activityCounts.add(entry);
            }
        }
        // Only the first request per activity name can show an ad. On the second call out is 2, so
        // the task runs at once.
        if (skipAd | out > 1) {
            runSafely(runnable);
            return;
        }
        activity.runOnUiThread(new FollowUpRunnable(activity, runnable, 2));
    }

    public static void preloadInterstitial(Activity activity) {
        // Goes on only when at least one network already holds a loaded ad and ads are allowed.
        if ((UnityInterstitial.isLoaded() == 0 && AdMobInterstitial.isLoaded() == 0) | !canShowAds(activity))
            return;
        activity.runOnUiThread(new DeferredAction(activity, null, 1));
    }

    public static final class UnityInterstitial {
        public static final String[] placementIds = new String[]{
                "Splash_Interstitial",
                "Home_Interstitial",
                "Main_Interstitial",
                "Etc_Interstitial"
        };

        public static int isLoaded() {
            return unityInterstitialId.get() == null ? 0 : 1;
        }

        public static void load() {
            // Each load picks one of the four placements at random.
            String placementId = placementIds[(new Random()).nextInt(placementIds.length)];
            UnityAds.load(placementId, new IUnityAdsLoadListener() {
                @Override
                public final void onUnityAdsAdLoaded(String s) {
                    // Stores the placement chosen above rather than the callback's argument.
                    unityInterstitialId.set(placementId);
                }

                @Override
                public final void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError unityAdsLoadError, String errorMessage) {
                    unityInterstitialId.set(null);
                }
            });
        }

        /**
         * Loads directly when the SDK is already initialized. Otherwise it initializes with test
         * mode off and loads once initialization completes. A failed initialization leaves no
         * Unity ad loaded until the next call.
         */
        public static void initAndLoad(Activity activity) {
            if (!canShowAds(activity)) return;
            if (UnityAds.isInitialized()) {
                load();
            } else {
                UnityAds.initialize(activity, "UNITY_GAME_ID",
                        false, new IUnityAdsInitializationListener() {
                    @Override
                    public final void onInitializationComplete() {
                        load();
                    }

                    @Override
                    public final void onInitializationFailed(UnityAds.UnityAdsInitializationError initializationError, String errorMessage) {
                    }
                });
            }
        }

        /**
         * Expects unityInterstitialId to be set; MiscRunnable calls this only after isLoaded
         * returned 1.
         */
        public static void show(Activity activity, Runnable runnable) {
            UnityAds.show(activity, unityInterstitialId.get(), new IUnityAdsShowListener() {
                @Override
                public final void onUnityAdsShowClick(String s) {
                }

                @Override
                public final void onUnityAdsShowComplete(String placementId, UnityAds.UnityAdsShowCompletionState showCompletionState) {
                    // The task runs first. The slot is then cleared, so isLoaded reports 0 until
                    // the reload started by initAndLoad succeeds.
                    AdsHelper.runSafely(runnable);
                    unityInterstitialId.set(null);
                    interstitialCount += 1;
                    initAndLoad(activity);
                }

                @Override
                public final void onUnityAdsShowFailure(String placementId, UnityAds.UnityAdsShowError showError, String errorMessage) {
                    // A failed show still runs the task and reloads, but it is not counted.
                    AdsHelper.runSafely(runnable);
                    unityInterstitialId.set(null);
                    initAndLoad(activity);
                }

                @Override
                public final void onUnityAdsShowStart(String s) {
                }
            });
        }
    }

    public static final class AdMobInterstitial {
        public static final String[] adUnitIds = new String[]{
                "ADMOB_INTERSTITIAL_UNIT_ID_1",
                "ADMOB_INTERSTITIAL_UNIT_ID_2"
        };

        public static int isLoaded() {
            return interstitialAd == null ? 0 : 1;
        }

        /**
         * Does nothing while ads are off. Otherwise it initializes Mobile Ads and requests one of
         * the two units at random. interstitialAd is filled only by the callback, so isLoaded
         * stays 0 until then.
         */
        public static void load(Activity activity) {
            if (!canShowAds(activity)) return;
            MobileAds.initialize(activity);
            InterstitialAd.load(activity,
                    adUnitIds[(new Random()).nextInt(adUnitIds.length)],
                    new AdRequest.Builder().build(),
                    new InterstitialAdLoadCallback() {
                        @Override
                        public final void onAdFailedToLoad(LoadAdError loadAdError) {
                            super.onAdFailedToLoad(loadAdError);
                            interstitialAd = null;
                            Log.d("_LOG_MANAGER", "Ad Error(G) : " + loadAdError.getMessage());
                        }

                        @Override
                        public final void onAdLoaded(InterstitialAd ad) {
                            super.onAdLoaded(ad);
                            interstitialAd = ad;
                            Log.d("_LOG_MANAGER", "Ad Loaded(G)");
                        }
                    });
        }

        /**
         * interstitialAd must be non-null here; MiscRunnable checks isLoaded first. The callback
         * is set before show so that both outcomes reach it.
         */
        public static void show(Activity activity, Runnable runnable) {
            interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public final void onAdDismissedFullScreenContent() {
                    super.onAdDismissedFullScreenContent();
                    (new Handler()).postDelayed(new LaunchRunnable(runnable, 0), 100);
                    interstitialAd = null;
                    interstitialCount += 1;
                    load(activity);
                }

                @Override
                public final void onAdFailedToShowFullScreenContent(AdError adError) {
                    super.onAdFailedToShowFullScreenContent(adError);
                    // On failure the task runs at once and interstitialCount stays as it is.
                    AdsHelper.runSafely(runnable);
                    interstitialAd = null;
                    load(activity);
                }
            });
            interstitialAd.show(activity);
        }
    }
}
