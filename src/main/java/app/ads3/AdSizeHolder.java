/*
 * Holds one zzq size value as a d7.BaseValue, set once at construction.
 */
package app.ads3;

import com.google.android.gms.ads.internal.client.zzq;

public final class AdSizeHolder extends d7.BaseValue {
    public final zzq size;

    public AdSizeHolder(zzq size) {
        this.size = size;
    }
}
