package com.dortevia.webpagehtmlsource.StandaloneActivities;

import androidx.activity.result.contract.ActivityResultContracts;

import a3.a0_2;
import a3.u_2;
import a3.z_2;

import a5.t_2;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.ArrayMap;
import android.util.Log;
import android.widget.ImageView;

import androidx.activity.k_2;
import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import app.download.ActivityRunnable;

import com.android.billingclient.api.BillingClientImpl;
import com.android.billingclient.api.d_2;
import com.dortevia.webpagehtmlsource.R;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.firebase.remoteconfig.internal.ConfigContainer;

import app.ads2.AdsHelper;

import app.billing.ProductSkuQuery;
import app.billing.BillingHelper;

import config.RemoteConfigFetchListener;
import config.RemoteConfigHelper;

import app.ui.handlers.SplashResultCallback;

import purchases.PurchaseUpdateListener;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Splash screen. It applies the saved night mode, starts the billing connection, initialises ads,
 * remote config and analytics, then posts a follow-up task one second later.
 */
public class Splash extends AppCompatActivity {
    public ActivityRunnable billingHelper;
    public static final int DEFAULT_VALUE = 0;
    public boolean isReady = false;
    public SharedPreferences openTimePrefs;

    public final ActivityResultLauncher<Intent> resultLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new SplashResultCallback(this));

    // Runs the background task only on builds that look like an emulator
    public static void reportRealDevice(String tag) {
        // Starts as true. It is cleared only when brand and device are not both "generic" and none
        // of the fingerprint, hardware, model, manufacturer or product markers match.
        boolean isEmulator = true;
        String hardware;
        String model;
        String product;
        // When both brand and device start with "generic", the remaining checks are skipped and
        // the build counts as an emulator.
        if (!Build.BRAND.startsWith("generic") || !Build.DEVICE.startsWith("generic")) {
            String fingerprint = Build.FINGERPRINT;
            if (!fingerprint.startsWith("generic") && !fingerprint.startsWith("unknown") && !(hardware = Build.HARDWARE).contains("goldfish") && !hardware.contains("ranchu") && !(model = Build.MODEL).contains("google_sdk") && !model.contains("Emulator") && !model.contains("Android SDK built for x86") && !Build.MANUFACTURER.contains("Genymotion") && !Build.PRODUCT.contains("sdk_google") && !(product = Build.PRODUCT).contains("google_sdk") && !product.contains("sdk") && !product.contains("sdk_x86") && !product.contains("sdk_gphone64_arm64") && !product.contains("vbox86p") && !product.contains("emulator") && !product.contains("simulator")) {
                isEmulator = false;
            }
        }
        if (isEmulator) {
            // Each call creates a new single-thread executor.
            Executors.newSingleThreadExecutor().execute(new d0.a_2(tag, 3));
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        // The stored value defaults to the current mode, so when nothing is saved the two values
        // are equal and the night mode is left alone.
        int defaultTheme = getSharedPreferences("AppTheme", 0).getInt("AppTheme", ThemeColorChangeActivity.currentThemeMode(this));
        int curr = ThemeColorChangeActivity.currentThemeMode(this);
        Log.d("AppThemeColor", "ThemeModeToSet : " + defaultTheme + " CurrentThemeMode : " + curr);
        if (curr != defaultTheme) {
            Log.d("AppThemeColor", "CurrentThemeMode != ThemeModeToSet");
            // 2 is MODE_NIGHT_YES. Any other saved value forces MODE_NIGHT_NO (1).
            if (defaultTheme == 2) {
                AppCompatDelegate.setDefaultNightMode(2);
            } else {
                AppCompatDelegate.setDefaultNightMode(1);
            }
        }
        // The night mode is set before super.onCreate so the first layout inflation already uses
        // it.
        super.onCreate(bundle);
        setContentView(R.layout.activity_splash);

        reportRealDevice("Splash");

        // Launch and Init BillingHelper
        BillingClientImpl previousClient = BillingHelper.billingClient;
        Log.d("_LOG_DEV", "Init");
        PurchaseUpdateListener purchaseListener = new PurchaseUpdateListener(this);
        // Every launch replaces the static client with a new instance bound to this activity.
        BillingClientImpl billingClient = new BillingClientImpl(true, this, purchaseListener);
        BillingHelper.billingClient = billingClient;
        ProductSkuQuery setupListener = new ProductSkuQuery(this);
        // From the log messages, state 1 means connecting and 3 means closed. A closed client
        // cannot be reused.
        if (billingClient.isReady()) {
            t_2.d("BillingClient", "Service connection is valid. No need to re-initialize.");
            setupListener.onBillingSetupFinished(d_2.k);
        } else if (billingClient.a == 1) {
            t_2.e("BillingClient", "Client is already in the process of connecting to billing service.");
            setupListener.onBillingSetupFinished(d_2.d);
        } else if (billingClient.a == 3) {
            t_2.e("BillingClient", "Client was already closed and can't be reused. Please create another instance.");
            setupListener.onBillingSetupFinished(d_2.l);
        } else {
            // The state is marked as connecting before binding, so a repeated call reports "in
            // progress" instead of binding twice.
            billingClient.a = 1;
            a0_2 broadcastManager = billingClient.d;
            IntentFilter filter = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");
            filter.addAction("com.android.vending.billing.ALTERNATIVE_BILLING");
            ((z_2) broadcastManager.v).a((Context) broadcastManager.u, filter);
            t_2.d("BillingClient", "Starting in-app billing setup.");
            billingClient.g = new u_2(billingClient, setupListener);
            Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
            intent.setPackage("com.android.vending");
            // Only the first resolved service is considered, and it must belong to
            // com.android.vending.
            List<ResolveInfo> list = billingClient.e.getPackageManager().queryIntentServices(intent, 0);
            if (list != null && !list.isEmpty()) {
                ServiceInfo serviceInfo = list.get(0).serviceInfo;
                if (serviceInfo != null) {
                    String packageName = serviceInfo.packageName;
                    String name = serviceInfo.name;
                    if ("com.android.vending".equals(packageName) && name != null) {
                        ComponentName componentName = new ComponentName(packageName, name);
                        Intent serviceIntent = new Intent(intent);
                        serviceIntent.setComponent(componentName);
                        serviceIntent.putExtra("playBillingLibraryVersion", billingClient.b);
                        // Flag 1 is Context.BIND_AUTO_CREATE.
                        if (billingClient.e.bindService(serviceIntent, billingClient.g, 1)) {
                            t_2.d("BillingClient", "Service was bonded successfully.");
                        } else {
                            t_2.e("BillingClient", "Connection to Billing service is blocked.");
                            // Every failure path resets the state to 0 so a later setup can retry,
                            // and reports d_2.c to the listener.
                            billingClient.a = 0;
                            t_2.d("BillingClient", "Billing service unavailable on device.");
                            setupListener.onBillingSetupFinished(d_2.c);
                        }
                    } else {
                        t_2.e("BillingClient", "The device doesn't have valid Play Store.");
                        billingClient.a = 0;
                        t_2.d("BillingClient", "Billing service unavailable on device.");
                        setupListener.onBillingSetupFinished(d_2.c);
                    }
                } else {
                    billingClient.a = 0;
                    t_2.d("BillingClient", "Billing service unavailable on device.");
                    setupListener.onBillingSetupFinished(d_2.c);
                }
            } else {
                billingClient.a = 0;
                t_2.d("BillingClient", "Billing service unavailable on device.");
                setupListener.onBillingSetupFinished(d_2.c);
            }
        }

        // Init ads
        InterstitialAd interstitialAd = AdsHelper.interstitialAd;
        AdsHelper.Interstitial.init(this);
        AdsHelper.Banner.init(this);

        // Init Remote Config
        Log.d(RemoteConfigHelper.TAG, "INIT");
        FirebaseRemoteConfig remoteConfig = RemoteConfigHelper.remoteConfig.get();
        ArrayMap defaults = new ArrayMap<>();
        // Most defaults come from the last saved preferences, so a launch without a fetch keeps
        // the previous values.
        defaults.put("ShouldShowAds", RemoteConfigHelper.getPreferences(this).getBoolean("ShouldShowAds", true));
        defaults.put("ShouldShowPurchaseMenu", RemoteConfigHelper.getPreferences(this).getBoolean("ShouldShowPurchaseMenu", true));
        defaults.put("FirstTimeUserURL", getString(R.string.google_website));
        // This default becomes the string ["google","unity"].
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
        // This is stored as an Integer and becomes the string "3" in the loop below.
        defaults.put("InterstitialAdMaximumCount", 3);
        HashMap stringDefaults = new HashMap<>();
        // Every default is turned into a string. byte[] values are decoded with the platform
        // charset, and a null value would throw in toString.
        for (Map.Entry entry : (Set<Map.Entry>) defaults.entrySet()) {
            Object value = entry.getValue();
            if (value instanceof byte[]) {
                stringDefaults.put((String) entry.getKey(), new String((byte[]) value));
                continue;
            }
            stringDefaults.put((String) entry.getKey(), value.toString());
        }
        setDefaults: {
            ConfigContainer defaultsContainer;
            try {
                Date defaultFetchTime = ConfigContainer.f;
                new JSONObject();
                Date fetchTime = ConfigContainer.f;
                JSONArray experiments = new JSONArray();
                JSONObject personalization = new JSONObject();
                // The configs object is built from the string map, so every remote value starts as
                // text.
                JSONObject configs = new JSONObject(stringDefaults);
                defaultsContainer = new ConfigContainer(configs, fetchTime, experiments, personalization);
            } catch (JSONException e) {
                Log.e("FirebaseRemoteConfig", "The provided defaults map could not be processed.", e);
                Tasks.e(null);
                break setDefaults;
            }
            remoteConfig.e.c(defaultsContainer).q(n7.s_2.INSTANCE, v7.a_2.t);
        }
        AtomicReference<FirebaseRemoteConfig> remoteConfigReference = RemoteConfigHelper.remoteConfig;
        FirebaseRemoteConfig config = remoteConfigReference.get();
        FirebaseRemoteConfigSettings.Builder settingsBuilder = new FirebaseRemoteConfigSettings.Builder();
        // 1800 seconds is 30 minutes.
        settingsBuilder.b(1800L);
        FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings(settingsBuilder);
        Tasks.call(config.b, new f9.c_2(config, settings));
        // The fetch listener is bound to this activity as its lifecycle owner.
        remoteConfigReference.get().a().e(this, new RemoteConfigFetchListener(this)).c();

        // Init Firebase Analytics
        FirebaseAnalytics.getInstance(this);

        // Init View
        try {
            ((ImageView) findViewById(R.id.imageView)).setImageResource(R.drawable.logo);
        } catch (Exception ignored) {
        }

        billingHelper = new ActivityRunnable(this, 5);

        // Init SharedPreference
        openTimePrefs = getSharedPreferences("open-time", 0);

        // The handoff runs about 1000 ms after setup, on the looper of the thread that ran
        // onCreate.
        new Handler().postDelayed(new k_2(this, 2), 1000);
    }
}
