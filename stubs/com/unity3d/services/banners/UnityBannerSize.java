// Stand-in for Unity Ads' UnityBannerSize (com.unity3d.services.banners), which is not served here.
package com.unity3d.services.banners;

public class UnityBannerSize {
    /**
     * Keeps neither value; Unity's class returns them from getWidth and getHeight.
     */
    public UnityBannerSize(int width, int height) {
    }
}
