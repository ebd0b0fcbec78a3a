package app.ui.handlers;

import android.content.Intent;

import com.dortevia.webpagehtmlsource.StandaloneActivities.Splash;
import com.dortevia.webpagehtmlsource.StandaloneActivities.ThemeColorChangeActivity;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import app.ads2.SwitchRunnable;
import app.download.ErrorOrSplashTask;
import config.RemoteConfigHelper;

/**
 * Splash's handoff, posted one second after setup. It counts the app opening; on the first one it
 * may ask for a theme first (SplashResultCallback then moves on), else it moves on to the home
 * screen, after the splash interstitial when the config asks for one.
 */
public final class SplashHandoffTask implements Runnable {
    public final Splash splash;

    public SplashHandoffTask(Splash splash) {
        this.splash = splash;
    }

    @Override
    public final void run() {
        // The count is stored before branching, so only the very first opening ever sees 0, even
        // if this launch goes no further.
        int openTime = splash.openTimePrefs.getInt("time", 0);
        splash.openTimePrefs.edit().putInt("time", openTime + 1).apply();
        FirebaseRemoteConfig config = RemoteConfigHelper.remoteConfig.get();
        // The theme prompt takes precedence; when it runs, SplashResultCallback moves on, so this
        // method never also opens home.
        if (openTime == 0 && config.getBoolean("ShouldAskToSelectThemeOnAppInitialization")) {
            splash.resultLauncher.launch(new Intent(splash, ThemeColorChangeActivity.class));
        } else if (config.getBoolean("ShouldShowInterstitialAdOnSplashScreen")) {
            new ErrorOrSplashTask(splash, splash.openHomeTask, 1).run();
        } else {
            new SwitchRunnable(splash.openHomeTask, 2).run();
        }
    }
}
