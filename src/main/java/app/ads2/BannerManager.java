/*
 * Builds the banner in steps. The constructor checks entitlement and the remote flag, clears the
 * container on the UI thread, reads the provider order and calls tryProvider. tryProvider starts a
 * loader for the first provider left in the list. Each loader adds its own view to the shared
 * container. On failure the loader hides that view and calls tryProvider with its id, so the
 * failed provider is dropped and the next one starts. UnityInitListener joins this chain when the
 * Unity SDK still has to be initialized.
 */
package app.ads2;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.banners.BannerErrorInfo;
import com.unity3d.services.banners.BannerView;
import com.unity3d.services.banners.UnityBannerSize;

import app.billing.EntitlementStore;
import config.RemoteConfigHelper;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Shows a banner from the providers listed in the remote "BannerLoadScheme" value.
 * The providers are tried in that order; a provider that fails to load is removed
 * from the list and the next one is tried.
 * The banner container is hidden when no ads may be shown.
 */
public final class BannerManager {
    public final Activity activity;
    /**
     * Stays null when the constructor returns early; no loader is started in that case.
     */
    public LinearLayout bannerContainer = null;
    /**
     * This default order is used until the remote scheme is parsed, and again when parsing fails.
     * tryProvider removes failed providers, so the list only shrinks over the manager's life.
     */
    public ArrayList<Integer> providerOrder = new ArrayList<>(Arrays.asList(id_google, id_unity)); //def val
    public final AdSize adSize;

    static final int id_google = 0;
    static final int id_unity = 1;

    public BannerManager(Activity activity, LinearLayout layout, AdSize size) {
        this.activity = activity;
        adSize = size;
        // On this early return the layout is hidden and nothing loads.
        if (activity == null | !EntitlementStore.isNotSubscribed(activity) | !RemoteConfigHelper.remoteConfig.get().getBoolean("ShouldShowAds")) {
            layout.setVisibility(View.GONE);
            return;
        }
        Log.d(BannerManager.class.getSimpleName(), "Subscription Status : " + EntitlementStore.isNotSubscribed(activity));
        bannerContainer = layout;
        // Empties and centers the container before any loader adds a banner to it.
        activity.runOnUiThread(new SwitchRunnable(bannerContainer, 0));
        try {
            providerOrder = parseLoadScheme(new JSONArray(RemoteConfigHelper.remoteConfig.get().getString("BannerLoadScheme")));
        } catch (JSONException e) {
            // Malformed JSON falls back to Google then Unity, and the error is reported to
            // Crashlytics.
            providerOrder = new ArrayList<>(Arrays.asList(id_google, id_unity));
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        MobileAds.initialize(this.activity);
        // -1 matches no provider id, so nothing is removed and the first entry in providerOrder is
        // tried.
        tryProvider(-1);
    }

    /**
     * Maps names case-insensitively. Example: ["Unity", "other", "google"] gives [1, 0] plus one
     * Crashlytics report for "other". Duplicates are kept. An empty array gives an empty list, so
     * no banner is tried. A JSONException from reading an element propagates to the caller.
     */
    public static ArrayList<Integer> parseLoadScheme(JSONArray json) throws JSONException {
        ArrayList<Integer> res = new ArrayList<>();
        for (int a = 0; a < json.length(); a += 1) {
            String name = json.getString(a);
            if (name.equalsIgnoreCase("google")) {
                res.add(id_google);
            } else if (name.equalsIgnoreCase("unity")) {
                res.add(id_unity);
            } else {
                FirebaseCrashlytics.getInstance().recordException(new Exception("Unknown value for Identifier : " + name));
            }
        }
        return res;
    }

    public final void tryProvider(int prevId) {
        if (providerOrder.contains(prevId)) {
            // The cast selects remove(Object) rather than remove(int index), and only the first
            // match is removed. Example: [0, 1] with prevId 0 becomes [1], so Unity is tried next.
            providerOrder.remove((Integer) prevId);
        }
        Log.d("_LOG_DEV", "_MANAGER PREV ID : " + prevId);
        // An empty list means every provider has failed, and the container keeps whatever hidden
        // views it holds.
        if (providerOrder.isEmpty() | providerOrder.size() == 0)
            return;
        switch (providerOrder.get(0)) {
            case id_unity:
                UnityBannerLoader loader = new UnityBannerLoader();
                if (UnityAds.isInitialized()) {
                    loader.load();
                } else {
                    // Loading waits for initialization; UnityInitListener then either loads the
                    // banner or moves on to the next provider.
                    UnityAds.initialize(activity, "UNITY_GAME_ID", false, new UnityInitListener(loader));
                }
                break;
            case id_google:
                GoogleBannerLoader googleLoader = new GoogleBannerLoader();
                googleLoader.load(adSize);
                break;
            default:
                // Any other id falls back to a Google banner, and the unexpected value is
                // reported.
                GoogleBannerLoader fallbackLoader = new GoogleBannerLoader();
                fallbackLoader.load(adSize);
                FirebaseCrashlytics.getInstance().recordException(new Exception("Error with Banner value of : " + providerOrder.get(0)));
        }
    }

    public final class GoogleBannerLoader {
        public final String[] adUnitIds = new String[]{
                "ADMOB_BANNER_UNIT_ID_1",
                "ADMOB_BANNER_UNIT_ID_2",
                "ADMOB_BANNER_UNIT_ID_3"
        };

        public AdView adView;

        /**
         * Each call creates a new AdView with one of the three units chosen at random. A null
         * adSize becomes the standard BANNER size.
         */
        public final void load(AdSize adSize) {
            adView = new AdView(activity);
            String adUnitId = adUnitIds[new Random().nextInt(adUnitIds.length)];
            if (adSize == null) {
                adSize = AdSize.BANNER;
            }
            AdListener adListener = new AdListener() {
                @Override
                public final void onAdFailedToLoad(LoadAdError loadAdError) {
                    super.onAdFailedToLoad(loadAdError);
                    // The hidden view stays in the container; the next provider adds its own view
                    // beside it.
                    adView.setVisibility(View.GONE);
                    tryProvider(id_google);
                }

                @Override
                public final void onAdLoaded() {
                    super.onAdLoaded();
                    adView.setVisibility(View.VISIBLE);
                }
            };
            adView.setAdSize(adSize);
            adView.setAdUnitId(adUnitId);
            adView.setAdListener(adListener);
            // The view is added before the request, so the listener afterwards only switches its
            // visibility.
            bannerContainer.addView(adView);
            adView.loadAd(new AdRequest.Builder().build());
        }
    }

    public final class UnityBannerLoader {
        /**
         * Lets UnityInitListener reach tryProvider on the owning manager.
         */
        final BannerManager manager = BannerManager.this;

        public BannerView bannerView;

        public final String[] placementIds = new String[] {
                "Home_Banner",
                "Main_Banner_One",
                "Main_Banner_Two",
                "Main_Banner_Three_Working",
                "Etc_Banner"
        };

        public final void load() {
            String placementId = placementIds[(new Random()).nextInt(placementIds.length)];
            // Always uses a fixed 320x50 size, unlike the Google loader, which takes adSize.
            UnityBannerSize bannerSize = new UnityBannerSize(320, 50);
            bannerView = new BannerView(activity, placementId, bannerSize);
            bannerView.setListener(new BannerView.IListener() {
                @Override
                public final void onBannerClick(BannerView bannerView) { }

                @Override
                public final void onBannerFailedToLoad(BannerView bannerView, BannerErrorInfo errorInfo) {
                    // The qualified name is needed because the callback's bannerView parameter
                    // shadows the field.
                    UnityBannerLoader.this.bannerView.setVisibility(View.GONE);
                    tryProvider(id_unity);
                    Log.d(BannerManager.class.getSimpleName(), "Failed Unity_Banner : " + errorInfo.errorMessage);
                }

                @Override
                public final void onBannerLeftApplication(BannerView bannerView) { }

                @Override
                public final void onBannerLoaded(BannerView bannerView) {
                    UnityBannerLoader.this.bannerView.setVisibility(View.VISIBLE);
                }
            });
            bannerContainer.addView(bannerView);
            bannerView.load();
        }
    }
}
