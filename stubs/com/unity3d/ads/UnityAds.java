// Stand-in for the Unity Ads SDK entry point (com.unity3d.ads.UnityAds), which is not served here.
package com.unity3d.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * The SDK starts locally, but there is no ad server here: every load reports "no fill" and a show
 * (only reached after a load succeeded, which never happens) reports "not ready". Listeners are
 * called on the main thread after the caller returns, as the real SDK does.
 */
public class UnityAds {
    private static volatile boolean initialized = false;

    public enum UnityAdsInitializationError {}

    /**
     * Only NO_FILL here; Unity's enum also has TIMEOUT and others.
     */
    public enum UnityAdsLoadError { NO_FILL }

    public enum UnityAdsShowError { NOT_READY }

    /**
     * Empty here; Unity's enum has SKIPPED and COMPLETED.
     */
    public enum UnityAdsShowCompletionState {}

    public static void initialize(Context context, String gameId, boolean testMode, IUnityAdsInitializationListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            initialized = true;
            if (listener != null) {
                listener.onInitializationComplete();
            }
        });
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static void load(String placementId, IUnityAdsLoadListener listener) {
        new Handler(Looper.getMainLooper()).post(() ->
                listener.onUnityAdsFailedToLoad(placementId, UnityAdsLoadError.NO_FILL, "No fill: no ad server is reachable."));
    }

    public static void show(Activity activity, String placementId, IUnityAdsShowListener listener) {
        new Handler(Looper.getMainLooper()).post(() ->
                listener.onUnityAdsShowFailure(placementId, UnityAdsShowError.NOT_READY, "No ad is loaded."));
    }
}
