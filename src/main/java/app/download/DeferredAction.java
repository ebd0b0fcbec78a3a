package app.download;

import android.app.Activity;
import android.net.Uri;

import app.ads2.AdsHelper;

/** Opens a saved file, or shows an available interstitial before running a callback. */
public final class DeferredAction implements Runnable {
    public final int kind;
    public final Object owner;
    public final Object payload;

    public DeferredAction(Object owner, Object payload, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
    }

    @Override
    public final void run() {
        // 0 opens a saved file through the saver; any other kind shows an interstitial before the
        // callback.
        switch (kind) {
            case 0: {
                PageSourceActivity.TextSaver outer = (PageSourceActivity.TextSaver) owner;
                Uri fileUri = (Uri) payload;
                outer.owner().startActivity(PageSourceActivity.createViewIntent(fileUri, outer.owner(), outer.mimeType));
                break;
            }
            default: {
                Activity activity = (Activity) owner;
                Runnable finalCallback = (Runnable) payload;
                // AdMob is tried first, then Unity; with neither in state 1 the callback still
                // runs through runSafely, so it is never dropped.
                if (AdsHelper.AdMobInterstitial.isLoaded() == 1) {
                    AdsHelper.AdMobInterstitial.show(activity, finalCallback);
                } else if (AdsHelper.UnityInterstitial.isLoaded() == 1) {
                    AdsHelper.UnityInterstitial.show(activity, finalCallback);
                } else {
                    AdsHelper.runSafely(finalCallback);
                }
                break;
            }
        }
    }
}
