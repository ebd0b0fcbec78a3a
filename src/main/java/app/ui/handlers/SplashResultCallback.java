package app.ui.handlers;

import androidx.activity.result.ActivityResultCallback;

import app.ads2.AdsHelper;
import com.dortevia.webpagehtmlsource.StandaloneActivities.Splash;

/**
 * Activity result callback for Splash; whatever the result is, it always runs the home-screen task
 * through runSafely.
 */
public final class SplashResultCallback implements ActivityResultCallback {

    public final Splash splash;

    public SplashResultCallback(Splash splash) {
        this.splash = splash;
    }

    @Override
    public final void onActivityResult(Object result) {
        AdsHelper.runSafely(splash.openHomeTask);
    }
}
