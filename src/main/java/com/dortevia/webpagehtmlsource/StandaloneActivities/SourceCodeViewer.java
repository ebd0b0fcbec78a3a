package com.dortevia.webpagehtmlsource.StandaloneActivities;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.widget.TextView;

import com.dortevia.webpagehtmlsource.R;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import app.ads2.BannerManager;
import app.download.DialogRunnable;
import app.download.PageSourceActivity;
import app.ui.handlers.ViewerTextRunnable;
import app.ui.handlers.UiActionRunnable;

/**
 * Shows a page's HTML source as text; when it cannot be shown that way, a WebView shows the
 * page's "view-source:" form instead.
 */
public class SourceCodeViewer extends PageSourceActivity implements PageSourceActivity.SourceListener {
    public String url;
    public Dialog progressDialog;
    public TextView sourceTextView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ThemeColorChangeActivity.applySavedTheme(this, getDelegate());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_source_code_viewer);
        sourceTextView = findViewById(R.id.source_text_view);
        new BannerManager(this, findViewById(R.id.banner_container), null);
        url = getIntent().getStringExtra(getString(R.string.KEY_url));
        // The last two arguments make the dialog indeterminate and cancelable.
        progressDialog = ProgressDialog.show(this, null, getString(R.string.loading), true, true);
        fetchSource(url, this);
    }

    /**
     * Runs on the fetch thread. A source the text view fails to take goes to the WebView instead.
     */
    @Override
    public final void onSourceLoaded(String pageSource, String baseUrl) {
        runOnUiThread(() -> {
            try {
                new ViewerTextRunnable(this, pageSource, 0).run();
            } catch (RuntimeException | OutOfMemoryError e) {
                FirebaseCrashlytics.getInstance().recordException(e);
                new UiActionRunnable(this, 1).run();
            }
        });
    }

    @Override
    public final void onError(Exception exception) {
        // A failed fetch takes the same fallback as a failed text display.
        runOnUiThread(new UiActionRunnable(this, 1));
    }

    @Override
    public void onDestroy() {
        // Runs before super.onDestroy.
        new DialogRunnable(this, 4).run();
        super.onDestroy();
    }
}
