/*
 * Shows the URL from the KEY_url extra in a WebView with JavaScript, DOM storage and file access
 * turned on, styled with the saved theme and with a banner attached. Back steps through the
 * WebView's history and leaves the screen only when no history is left.
 */
package com.dortevia.webpagehtmlsource.StandaloneActivities;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.dortevia.webpagehtmlsource.R;

import app.ads2.BannerManager;

/**
 * Shows a page, or a saved file given as a "file://" URL, in a WebView. Back goes back in its
 * history before leaving.
 */
public class Preview extends AppCompatActivity {
    public WebView webView;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate and setContentView, so the views are inflated under the saved
        // theme.
        ThemeColorChangeActivity.applySavedTheme(this, getDelegate());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview);
        webView = findViewById(R.id.webview);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
        // A plain WebViewClient keeps followed links inside this WebView instead of handing them
        // to another app.
        webView.setWebViewClient(new WebViewClient());
        new BannerManager(this, findViewById(R.id.banner_container), null);
        webView.loadUrl(getIntent().getStringExtra(getString(R.string.KEY_url)));
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
