/*
 * Stateless message handler that logs the request and makes the ad web view's view visible; the
 * message map is not read, so one shared instance serves every call.
 */
package app.ads3;

import android.view.View;

import java.util.Map;

public final class NativeAdPolicyOverlayHandler implements MessageHandler {
    public static final NativeAdPolicyOverlayHandler INSTANCE = new NativeAdPolicyOverlayHandler();

    @Override // app.ads3.MessageHandler
    public final void handle(Object obj, Map map) {
        AdWebView webView = (AdWebView) obj;
        AdLog.logInfo("Show native ad policy validator overlay.");
        webView.getView().setVisibility(View.VISIBLE);
    }
}
