/*
 * Dialog button handler that reads the cookies CookieManager holds for the inspector WebView's
 * current URL and passes them to WebInspector.showCookies.
 */
package app.ui.handlers;

import android.content.DialogInterface;
import android.webkit.CookieManager;

import com.dortevia.webpagehtmlsource.StandaloneActivities.WebInspector;

public final class ShowCookiesListener implements DialogInterface.OnClickListener {
	public final WebInspector inspector;
	public final CookieManager cookieManager;

	public ShowCookiesListener(WebInspector inspector, CookieManager cookieManager) {
		this.inspector = inspector;
		this.cookieManager = cookieManager;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// getCookie returns null when no cookies exist for the URL, so showCookies can receive
		// null.
		inspector.showCookies(cookieManager.getCookie(inspector.webView.getUrl()));
	}
}
