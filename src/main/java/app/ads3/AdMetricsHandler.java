/*
 * Message handler that ignores the map and only calls zzc() on the object returned by zzt.zzj(); a
 * non-AdWebView argument throws ClassCastException first.
 */
package app.ads3;

import com.google.android.gms.ads.internal.zzt;

import java.util.Map;

public final class AdMetricsHandler implements MessageHandler {
    @Override // app.ads3.MessageHandler
    public final void handle(Object obj, Map map) {
        AdWebView webView = (AdWebView) obj;
        zzt.zzj().zzc();
    }
}
