// Stand-in for Unity Ads' BannerErrorInfo (com.unity3d.services.banners), which is not served here.
package com.unity3d.services.banners;

public class BannerErrorInfo {
    public String errorMessage;

    public BannerErrorInfo(String errorMessage) {
        this.errorMessage = errorMessage;
    }
}
