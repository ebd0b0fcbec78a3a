/*
 * Links Unity Ads initialization to one banner loader. On success it loads that loader's banner;
 * on failure it has the owning BannerManager drop Unity and try the next provider.
 */
package app.ads2;

import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.UnityAds;

public final class UnityInitListener implements IUnityAdsInitializationListener {
    public final BannerManager.UnityBannerLoader loader;
    public UnityInitListener(BannerManager.UnityBannerLoader loader) {
        this.loader = loader;
    }

    @Override
    public final void onInitializationComplete() {
        loader.load();
    }

    @Override
    public final void onInitializationFailed(UnityAds.UnityAdsInitializationError unityAdsInitializationError, String s) {
        loader.manager.tryProvider(BannerManager.id_unity);
    }
}
