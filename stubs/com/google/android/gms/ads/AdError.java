// Stand-in for Google AdMob's AdError (com.google.android.gms.ads), which is not served here.
package com.google.android.gms.ads;

public class AdError {
    private final String message;

    public AdError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
