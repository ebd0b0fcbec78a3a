// Stand-in for Google AdMob's AdRequest (com.google.android.gms.ads), which is not served here.
package com.google.android.gms.ads;

public class AdRequest {
    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
