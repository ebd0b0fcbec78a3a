package app.ui.handlers;

import com.dortevia.webpagehtmlsource.StandaloneActivities.Splash;

/**
 * Closes the splash screen once the home screen has been started (posted by ActivityRunnable).
 */
public final class SplashFinishRunnable implements Runnable {
    public final Splash splash;

    public SplashFinishRunnable(Splash splash) {
        this.splash = splash;
    }

    @Override
    public final void run() {
        // Finishing after home starts keeps the splash out of the back stack.
        splash.finish();
    }
}
