package app.ui.handlers;

import android.view.View;
import android.widget.AdapterView;

import com.dortevia.webpagehtmlsource.StandaloneActivities.WebInspector;

/**
 * Tapping an item in the inspector's list navigates the WebView to that URL.
 */
public final class WebInspectorItemClickListener implements AdapterView.OnItemClickListener {

    public final WebInspector inspector;

    public WebInspectorItemClickListener(WebInspector inspector) {
        this.inspector = inspector;
    }

    @Override
    public final void onItemClick(AdapterView a, View v, int position, long l) {
        // The adapter's items must be Strings, or the cast throws. The item is loaded as a URL
        // without any checks.
        inspector.webView.loadUrl((String)a.getItemAtPosition(position));
    }
}
