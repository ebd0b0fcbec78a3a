/*
 * Startup screen that prepares app-wide services before handing off. onCreate first applies the
 * saved night mode, then flags emulator-like builds on a background thread. It connects the
 * billing client, loads interstitial ads, seeds Remote Config defaults and starts a fetch. Finally
 * it posts SplashHandoffTask one second later. The handoff task, the result callback and other
 * helpers receive this activity and can use its public openHomeTask, openTimePrefs and
 * resultLauncher fields.
 */
package com.dortevia.webpagehtmlsource.StandaloneActivities;

import androidx.activity.result.contract.ActivityResultContracts;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.ArrayMap;
import android.util.Log;
import android.widget.ImageView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import app.download.ActivityRunnable;

import com.android.billingclient.api.BillingClient;
import com.dortevia.webpagehtmlsource.R;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import app.ads2.AdsHelper;

import app.billing.ProductSkuQuery;
import app.billing.BillingHelper;

import config.RemoteConfigFetchListener;
import config.RemoteConfigHelper;

import app.ui.handlers.SplashHandoffTask;
import app.ui.handlers.SplashResultCallback;
import app.ui.handlers.EmulatorReportTask;

import purchases.PurchaseUpdateListener;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;

import org.json.JSONArray;

public class Splash extends AppCompatActivity {
    /**
     * Created in onCreate, so it is null until then.
     */
    public ActivityRunnable openHomeTask;
    public static final int DEFAULT_VALUE = 0;
    public boolean isReady = false;
    public SharedPreferences openTimePrefs;

    /**
     * Registered while the activity is being constructed, which the Activity Result API requires
     * to happen before the activity is started; results go to SplashResultCallback.
     */
    public final ActivityResultLauncher<Intent> resultLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new SplashResultCallback(this));

    // Runs the background task only on builds that look like an emulator
    public static void reportEmulator(String tag) {
        // Starts true and is cleared only when every check below fails.
        boolean isEmulator = true;
        String hardware;
        String model;
        String product;
        // When both BRAND and DEVICE start with "generic", the remaining checks are skipped and
        // the build counts as an emulator.
        if (!Build.BRAND.startsWith("generic") || !Build.DEVICE.startsWith("generic")) {
            String fingerprint = Build.FINGERPRINT;
            // Any single match keeps isEmulator true; for example, a PRODUCT of "sdk_gphone_x86"
            // matches the "sdk" test.
            if (!fingerprint.startsWith("generic") && !fingerprint.startsWith("unknown") && !(hardware = Build.HARDWARE).contains("goldfish") && !hardware.contains("ranchu") && !(model = Build.MODEL).contains("google_sdk") && !model.contains("Emulator") && !model.contains("Android SDK built for x86") && !Build.MANUFACTURER.contains("Genymotion") && !Build.PRODUCT.contains("sdk_google") && !(product = Build.PRODUCT).contains("google_sdk") && !product.contains("sdk") && !product.contains("sdk_x86") && !product.contains("sdk_gphone64_arm64") && !product.contains("vbox86p") && !product.contains("emulator") && !product.contains("simulator")) {
                isEmulator = false;
            }
        }
        if (isEmulator) {
            // Each call creates a new single-thread executor, and the task receives the caller's
            // tag, here "Splash".
            Executors.newSingleThreadExecutor().execute(new EmulatorReportTask(tag));
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        // A missing preference defaults to the current mode, so the comparison below finds no
        // difference and nothing changes.
        int savedTheme = getSharedPreferences("AppTheme", MODE_PRIVATE).getInt("AppTheme", ThemeColorChangeActivity.currentThemeMode(this));
        int currentTheme = ThemeColorChangeActivity.currentThemeMode(this);
        Log.d("AppThemeColor", "ThemeModeToSet : " + savedTheme + " CurrentThemeMode : " + currentTheme);
        if (currentTheme != savedTheme) {
            Log.d("AppThemeColor", "CurrentThemeMode != ThemeModeToSet");
            // Any saved value other than MODE_NIGHT_YES forces MODE_NIGHT_NO.
            if (savedTheme == AppCompatDelegate.MODE_NIGHT_YES) {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
            } else {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
            }
        }
        // The night mode is set before super.onCreate so the delegate applies it as the activity
        // is created.
        super.onCreate(bundle);
        setContentView(R.layout.activity_splash);

        reportEmulator("Splash");

        // Launch and Init BillingHelper
        Log.d("_LOG_DEV", "Init");
        PurchaseUpdateListener purchaseListener = new PurchaseUpdateListener(this);
        // Purchase updates from this client go to PurchaseUpdateListener.
        BillingClient billingClient = BillingClient.newBuilder(this).setListener(purchaseListener).enablePendingPurchases().build();
        // Stored statically so other classes reuse this one client.
        BillingHelper.billingClient = billingClient;
        ProductSkuQuery setupListener = new ProductSkuQuery(this);
        // The connection is asynchronous, and ProductSkuQuery receives the setup result.
        billingClient.startConnection(setupListener);

        // Init ads
        AdsHelper.AdMobInterstitial.load(this);
        AdsHelper.UnityInterstitial.initAndLoad(this);

        // Init Remote Config
        Log.d(RemoteConfigHelper.TAG, "INIT");
        FirebaseRemoteConfig remoteConfig = RemoteConfigHelper.remoteConfig.get();
        // Most defaults are read from RemoteConfigHelper's preferences, with the literal here used
        // when a key is absent; the URL, banner scheme and interstitial count are fixed values.
        ArrayMap defaults = new ArrayMap<>();
        defaults.put("ShouldShowAds", RemoteConfigHelper.getPreferences(this).getBoolean("ShouldShowAds", true));
        defaults.put("ShouldShowPurchaseMenu", RemoteConfigHelper.getPreferences(this).getBoolean("ShouldShowPurchaseMenu", true));
        defaults.put("FirstTimeUserURL", getString(R.string.google_website));
        // Serialises to the JSON text ["google","unity"].
        defaults.put("BannerLoadScheme", new JSONArray().put("google").put("unity").toString());
        defaults.put("ShouldAskToSelectThemeOnAppInitialization",
                RemoteConfigHelper.getPreferences(this).getBoolean("ShouldAskToSelectThemeOnAppInitialization", false));
        defaults.put("MaxReviewAskTimePerSession", RemoteConfigHelper.getPreferences(this).getLong("MaxReviewAskTimePerSession", 3L));
        defaults.put("ShouldShowUpgradeToProDialogAfterTaskComplete",
                RemoteConfigHelper.getPreferences(this).getBoolean("ShouldShowUpgradeToProDialogAfterTaskComplete", false));
        defaults.put("ShouldShowInterstitialAdOnSplashScreen",
                RemoteConfigHelper.getPreferences(this).getBoolean("ShouldShowInterstitialAdOnSplashScreen", false));
        defaults.put("AllowPremiumFeaturesWithoutPremium",
                RemoteConfigHelper.getPreferences(this).getBoolean("AllowPremiumFeaturesWithoutPremium", false));
        defaults.put("ShouldAskForReview", RemoteConfigHelper.getPreferences(this).getBoolean("ShouldAskForReview", true));
        defaults.put("InterstitialAdMaximumCount", 3);
        HashMap stringDefaults = new HashMap<>();
        // Remote Config defaults are passed as strings. Byte arrays are decoded with the platform
        // charset and every other value uses toString, so true becomes "true" and 3L becomes "3".
        for (Map.Entry entry : (Set<Map.Entry>) defaults.entrySet()) {
            Object value = entry.getValue();
            if (value instanceof byte[]) {
                stringDefaults.put((String) entry.getKey(), new String((byte[]) value));
                continue;
            }
            stringDefaults.put((String) entry.getKey(), value.toString());
        }
        remoteConfig.setDefaultsAsync(stringDefaults);
        // Cached values are reused for 1800 s, or 30 minutes, before another fetch goes to the
        // server.
        FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder().setMinimumFetchIntervalInSeconds(1800L).build();
        remoteConfig.setConfigSettingsAsync(settings);
        // Binding the listener to this activity removes it when the activity stops, so a late
        // fetch result is not delivered to a stopped screen.
        remoteConfig.fetchAndActivate().addOnCompleteListener(this, new RemoteConfigFetchListener(this));

        // Init Firebase Analytics
        FirebaseAnalytics.getInstance(this);

        // Init View
        try {
            ((ImageView) findViewById(R.id.imageView)).setImageResource(R.drawable.logo);
        } catch (Exception ignored) {
        }

        openHomeTask = new ActivityRunnable(this, 5);

        // Init SharedPreference
        openTimePrefs = getSharedPreferences("open-time", MODE_PRIVATE);

        // Handler() binds to the main thread's looper here, so SplashHandoffTask runs on the UI
        // thread about 1000 ms after onCreate, while billing, ads and the Remote Config fetch may
        // still be in progress.
        new Handler().postDelayed(new SplashHandoffTask(this), 1000);
    }
}
