package app.ui.handlers;

import android.app.Dialog;
import android.content.Context;

import com.dortevia.webpagehtmlsource.StandaloneActivities.SourceCodeViewer;

import search.SearchResult;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import editing.CodeEditorUtils;
import prefs.PreferenceStore;

/**
 * Generic initialization runnable for various tasks.
 */
public final class InitRunnable implements Runnable {

    public final int kind;
    public final Object target;
    public final Object extra;

    public InitRunnable(Object target, Object extra, int flag) {
        this.kind = flag;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                // Kind 0 applies the search for the extra string to the viewer text and then
                // closes the progress dialog if it is showing.
                SourceCodeViewer viewer = (SourceCodeViewer) target;
                SearchResult result = SearchResult.create((String) extra, CodeEditorUtils.getTextParams(viewer.sourceTextView));
                CodeEditorUtils.applyResult(viewer.sourceTextView, result);
                try {
                    Dialog dialog = viewer.progressDialog;
                    if (dialog != null && dialog.isShowing()) {
                        viewer.progressDialog.dismiss();
                    }
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            }
            break;
            default: {
                PreferenceStore holder = (PreferenceStore) target;
                Context context = (Context) extra;
                // Opens the preferences lazily and only once; a null context leaves them unset so
                // a later call can retry.
                if (holder.preferences == null && context != null) {
                    holder.preferences = context.getSharedPreferences("FirebasePerfSharedPrefs", Context.MODE_PRIVATE);
                }
            }
            break;
        }
    }
}
