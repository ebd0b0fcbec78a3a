/*
 * Runnable that does one of three UI jobs, chosen by kind. It shows a loaded interstitial before a
 * task, fills MainActivity's url field, or shows an exception's message in a toast. AdsHelper
 * posts kind 0 to the UI thread.
 */
package app.ads2;

import android.app.Activity;
import android.widget.Toast;

import com.dortevia.webpagehtmlsource.StandaloneActivities.MainActivity;

import app.ui.handlers.FileWriteCallback;

import java.util.Objects;

public final class MiscRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object payload;

    public MiscRunnable(Object target, Object payload, int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        // What target and payload must be depends on kind, as in the other runnables.
        switch (kind) {
            case 0:     // show whichever interstitial is loaded, else just run the task
                Activity activity = (Activity) this.target;
                Runnable task = (Runnable) this.payload;
                // AdMob wins when both networks are ready. Either show call runs the task itself
                // once the ad ends or fails.
                if (AdsHelper.AdMobInterstitial.isLoaded() == 1) {
                    AdsHelper.AdMobInterstitial.show(activity, task);
                } else if (AdsHelper.UnityInterstitial.isLoaded() == 1) {
                    AdsHelper.UnityInterstitial.show(activity, task);
                } else {
                    AdsHelper.runSafely(task);
                }
                break;
            case 1:     // put the url into the url field
                MainActivity mainActivity = (MainActivity) this.target;
                String url = (String) this.payload;
                Objects.requireNonNull(mainActivity);
                try {
                    // Clearing and then appending leaves the field holding just url. Any exception
                    // is shown in a toast with its message instead of propagating.
                    mainActivity.urlEditText.setText("");
                    mainActivity.urlEditText.append(url);
                } catch (Exception e) {
                    Toast.makeText(mainActivity.getApplicationContext(), "Error : " + e.getMessage(),
                            Toast.LENGTH_LONG).show();
                }
                break;
            default:    // show the error message
                // Every kind other than 0 and 1 ends up here, so target must be a
                // FileWriteCallback and payload an Exception.
                FileWriteCallback callback = (FileWriteCallback) this.target;
                Exception e = (Exception) this.payload;
                Toast.makeText(callback.activity, e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }
}
