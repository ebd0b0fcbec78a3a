/*
 * Declares the contract for an ad view built from AdComponentParams. A subclass attaches itself
 * into a ViewGroup with a zzq size, exposes its View, height and size values, and can be refreshed
 * in place.
 */
package app.ads3;

import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.internal.client.zzdq;
import com.google.android.gms.ads.internal.client.zzq;

public abstract class BaseAdView extends AdComponentBase {
    public BaseAdView(AdComponentParams params) {
        super(params);
    }

    public abstract void attach(ViewGroup viewGroup, zzq size);

    public abstract int getHeight();

    public abstract zzdq getAdSize();

    public abstract SizeConfig getBannerSize();

    public abstract SizeConfig getFallbackSize();

    public abstract View getView();

    public abstract void refresh();
}
