/*
 * Copies one captured evaluation result string to the system clipboard as plain text labelled
 * Result, then confirms with a short toast.
 */
package app.ui.handlers;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.dortevia.webpagehtmlsource.R;
import com.dortevia.webpagehtmlsource.StandaloneActivities.MainActivity;

/**
 * Long-click listener that copies an evaluation result to the clipboard.
 */
public final class CopyResultLongClickListener implements View.OnLongClickListener {

    public final MainActivity activity;
    /**
     * Fixed at construction, so a listener copies the result it was built with, not whatever the
     * view shows later.
     */
    public final String result;

    public CopyResultLongClickListener(MainActivity activity, String result) {
        this.activity = activity;
        this.result = result;
    }

    @Override
    public final boolean onLongClick(View v) {
        Context context = activity;
        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboardManager.setPrimaryClip(ClipData.newPlainText("Result", result));
        Toast.makeText(context, context.getString(R.string.result_copied), Toast.LENGTH_SHORT).show();
        // Returning false leaves the long click unconsumed, so other long-click handling on the
        // view can still run.
        return false;
    }
}
