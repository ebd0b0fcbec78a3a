/*
 * When a remote config fetch completes successfully, copies seven boolean flags and the
 * MaxReviewAskTimePerSession number from the current FirebaseRemoteConfig into the
 * RemoteConfigHelper preferences, opened through the Splash activity it was built with. A failed
 * fetch leaves the stored values unchanged.
 */
package config;

import android.content.SharedPreferences;
import android.util.Log;

import androidx.annotation.NonNull;

import com.dortevia.webpagehtmlsource.StandaloneActivities.Splash;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

/**
 * Stores the fetched values in the preferences, so the next launch starts from them.
 */
public class RemoteConfigFetchListener implements OnCompleteListener<Boolean> {
    /**
     * Each key is stored in the preferences under the same name it has in remote config.
     */
    private static final String[] BOOLEAN_KEYS = {"ShouldShowAds", "ShouldShowPurchaseMenu",
            "ShouldAskToSelectThemeOnAppInitialization", "ShouldShowUpgradeToProDialogAfterTaskComplete",
            "ShouldShowInterstitialAdOnSplashScreen", "AllowPremiumFeaturesWithoutPremium", "ShouldAskForReview"};
    public final Splash splash;

    public RemoteConfigFetchListener(Splash splash) {
        this.splash = splash;
    }

    @Override
    public void onComplete(@NonNull Task<Boolean> task) {
        Log.d(RemoteConfigHelper.TAG, "Fetch complete : " + task.isSuccessful());
        if (!task.isSuccessful()) return;
        FirebaseRemoteConfig config = RemoteConfigHelper.remoteConfig.get();
        SharedPreferences.Editor editor = RemoteConfigHelper.getPreferences(splash).edit();
        for (String key : BOOLEAN_KEYS) editor.putBoolean(key, config.getBoolean(key));
        // The chained apply writes all the queued puts together, in the background.
        editor.putLong("MaxReviewAskTimePerSession", config.getLong("MaxReviewAskTimePerSession")).apply();
    }
}
