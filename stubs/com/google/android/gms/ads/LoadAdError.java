// Stand-in for Google AdMob's LoadAdError (com.google.android.gms.ads), which is not served here.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public LoadAdError(String message) {
        super(message);
    }
}
