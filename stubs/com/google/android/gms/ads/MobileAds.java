// Stand-in for Google AdMob's MobileAds (com.google.android.gms.ads), which is not served here.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    /** There is no ad server to set up here, so initialising does nothing; every load then fails. */
    public static void initialize(Context context) {
    }
}
