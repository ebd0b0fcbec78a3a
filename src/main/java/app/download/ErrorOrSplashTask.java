/*
 * Runs one of two jobs chosen by kind. With 0, owner is a TextSaver and payload an Exception, and
 * a long toast with the message is shown on the saver's activity. With any other kind, owner is a
 * Splash and payload a Runnable, and both are passed to AdsHelper.showInterstitial. Owner and
 * payload must match the kind, or the casts throw ClassCastException.
 */
package app.download;

import android.widget.Toast;

import com.dortevia.webpagehtmlsource.StandaloneActivities.Splash;

import app.ads2.AdsHelper;

/**
 * Shows a loading error toast, or shows the splash interstitial before running a job.
 */
public final class ErrorOrSplashTask implements Runnable {
    public final int kind;
    public final Object owner;
    public final Object payload;

    public ErrorOrSplashTask(Object owner, Object payload, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                PageSourceActivity.TextSaver outer = (PageSourceActivity.TextSaver) owner;
                Exception e = (Exception) payload;
                Toast.makeText(outer.owner(), "Error : " + e.getMessage(), Toast.LENGTH_LONG).show();
                break;
            }
            default: {
                Splash owner = (Splash) this.owner;
                Runnable finalJob = (Runnable) payload;
                AdsHelper.showInterstitial(owner, finalJob);
                break;
            }
        }
    }
}
