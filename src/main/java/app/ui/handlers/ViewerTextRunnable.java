package app.ui.handlers;

import android.app.Dialog;

import com.dortevia.webpagehtmlsource.StandaloneActivities.SourceCodeViewer;

import androidx.core.text.PrecomputedTextCompat;
import androidx.core.widget.TextViewCompat;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

/**
 * Shows fetched source in the viewer and closes its progress dialog.
 */
public final class ViewerTextRunnable implements Runnable {

    public final int kind;
    public final Object target;
    public final Object extra;

    /**
     * For kind 0, target must be a SourceCodeViewer and extra the source String; other kinds do
     * nothing.
     */
    public ViewerTextRunnable(Object target, Object extra, int flag) {
        this.kind = flag;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                // Kind 0 shows the extra string in the viewer text as precomputed text and then
                // closes the progress dialog if it is showing.
                SourceCodeViewer viewer = (SourceCodeViewer) target;
                // Measuring happens on the calling thread, which must be the UI thread because the
                // view is set next; a long source can stall it.
                PrecomputedTextCompat result = PrecomputedTextCompat.create((String) extra, TextViewCompat.getTextMetricsParams(viewer.sourceTextView));
                TextViewCompat.setPrecomputedText(viewer.sourceTextView, result);
                try {
                    Dialog dialog = viewer.progressDialog;
                    if (dialog != null && dialog.isShowing()) {
                        viewer.progressDialog.dismiss();
                    }
                } catch (Exception e) {
                    // A failed dismiss is only reported; the text is already shown.
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            }
            break;
        }
    }
}
