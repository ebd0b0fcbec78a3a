// Stand-in for Google AdMob's AdSize (com.google.android.gms.ads), which is not served here.
package com.google.android.gms.ads;

public class AdSize {
    /** The standard 320x50 banner. */
    public static final AdSize BANNER = new AdSize();

    private AdSize() {
    }
}
