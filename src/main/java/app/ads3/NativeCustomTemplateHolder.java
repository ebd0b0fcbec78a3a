/*
 * Keeps a custom template ad's two listeners and lazily builds one TemplateAdWrapper, which is
 * then shared by all later callers of getOrCreateAd.
 */
package app.ads3;

import com.google.android.gms.ads.formats.NativeCustomTemplateAd;

public final class NativeCustomTemplateHolder {
    public final NativeCustomTemplateAd.OnCustomClickListener clickListener;
    public final NativeCustomTemplateAd.OnCustomTemplateAdLoadedListener loadedListener;
    public TemplateAdWrapper cachedAd;

    public NativeCustomTemplateHolder(NativeCustomTemplateAd.OnCustomTemplateAdLoadedListener onCustomTemplateAdLoadedListener, NativeCustomTemplateAd.OnCustomClickListener onCustomClickListener) {
        this.loadedListener = onCustomTemplateAdLoadedListener;
        this.clickListener = onCustomClickListener;
    }

    /**
     * Creation happens under the holder's lock, so concurrent callers get the same wrapper; once
     * cached, the source passed in later calls is ignored, and the first caller's source decides
     * the ad for good.
     */
    public static NativeCustomTemplateAd getOrCreateAd(NativeCustomTemplateHolder holder, TemplateAdSource source) {
        NativeCustomTemplateAd ad;
        synchronized (holder) {
            TemplateAdWrapper cached = holder.cachedAd;
            if (cached == null) {
                TemplateAdWrapper created = new TemplateAdWrapper(source);
                holder.cachedAd = created;
                ad = created;
            } else {
                ad = cached;
            }
        }
        return ad;
    }
}
