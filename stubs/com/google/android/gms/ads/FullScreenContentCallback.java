// Stand-in for Google AdMob's FullScreenContentCallback (com.google.android.gms.ads), which is not
// served here.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError error) {
    }
}
