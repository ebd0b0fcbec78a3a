/*
 * Default WebViewClient behaviour for the source view, nothing overridden.
 */
package com.dortevia.webpagehtmlsource.StandaloneActivities;

import android.webkit.WebViewClient;

public final class SourceWebViewClient extends WebViewClient {
}
