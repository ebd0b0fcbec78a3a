/*
 * Handles a long press on an inspector list row. The row's item is cast to a String and handed to
 * the inspector's copyToClipboard, then a long toast and long-press haptic feedback confirm the
 * copy.
 */
package app.ui.handlers;

import android.view.HapticFeedbackConstants;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.dortevia.webpagehtmlsource.R;
import com.dortevia.webpagehtmlsource.StandaloneActivities.WebInspector;

/**
 * Long-pressing an item in the inspector's list copies its
 * URL to the system clipboard.
 */
public final class CopyToClipboardLongClickListener implements AdapterView.OnItemLongClickListener {

    public final WebInspector inspector;

    public CopyToClipboardLongClickListener(WebInspector inspector) {
        this.inspector = inspector;
    }

    @Override
    public final boolean onItemLongClick(AdapterView a, View v, int position, long id) {
        // The cast assumes the adapter holds Strings, so a non-String item throws
        // ClassCastException before anything is copied.
        inspector.copyToClipboard((String)a.getItemAtPosition(position));
        Toast.makeText(inspector, inspector.getString(R.string.copied_to_clipboard),
                Toast.LENGTH_LONG).show();
        a.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
        return true;
    }
}
