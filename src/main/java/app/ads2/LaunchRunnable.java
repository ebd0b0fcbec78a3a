/*
 * Runnable whose action is chosen by kind. Kind 0 runs target as a task through
 * AdsHelper.runSafely; AdMobInterstitial posts this kind 100 ms after a dismissal. Kind 1 opens
 * SeeDownloads from target, which must be the app's own Activity class, not android.app.Activity.
 * Any other kind does nothing.
 */
package app.ads2;

import android.content.Intent;

import com.dortevia.webpagehtmlsource.StandaloneActivities.Activity;
import com.dortevia.webpagehtmlsource.StandaloneActivities.SeeDownloads;

import java.util.Objects;

public final class LaunchRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public LaunchRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:     // run the task after the interstitial was closed
                AdsHelper.runSafely((Runnable) this.target);
                break;
            case 1:     // open the downloads screen
                Activity activity = (Activity) this.target;
                Objects.requireNonNull(activity);
                Intent intent_downloads = new Intent(activity, SeeDownloads.class);
                activity.startActivity(intent_downloads);
                break;
        }
    }
}
