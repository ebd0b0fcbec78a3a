package listeners;

import android.app.Activity;
import android.net.Uri;

import com.dortevia.webpagehtmlsource.R;
import com.google.android.material.snackbar.Snackbar;

import app.ads2.MiscRunnable;
import app.download.PageSourceActivity;
import app.ui.handlers.FileWriteCallback;
import app.ui.handlers.OpenFolderListener;

/**
 * Runs the step after a file is saved or before a task runs. Kind 1 opens the saved PDF, kind 2
 * shows a loaded interstitial before the task, and kind 4 offers to open the saved file's folder.
 */
public final class FollowUpRunnable implements Runnable {
    public final Object owner;
    public final Object payload;
    public final int kind;

    public FollowUpRunnable(Object owner, Object payload, int kind) {
        this.owner = owner;
        this.payload = payload;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // The kind fixes how owner and payload are cast. A kind paired with the wrong objects
        // throws ClassCastException.
        switch (kind) {
            case 1: {
                PageSourceActivity.PdfSaver saver = (PageSourceActivity.PdfSaver) owner;
                saver.owner().startActivity(PageSourceActivity.createViewIntent((Uri) payload, saver.owner(), "application/pdf"));
                break;
            }
            case 2:
                // Kind 2 hands the same owner and payload to MiscRunnable kind 0.
                new MiscRunnable(owner, payload, 0).run();
                break;
            // This covers kind 4 and every other kind. Owner must be a FileWriteCallback and
            // payload the saved file's Uri.
            default: {
                FileWriteCallback callback = (FileWriteCallback) owner;
                Activity activity = callback.activity;
                // android.R.id.content is the activity's content root, which gives the Snackbar a
                // parent to attach to.
                Snackbar.make(activity.findViewById(android.R.id.content), activity.getString(R.string.saved_file), Snackbar.LENGTH_LONG)
                        .setAction(R.string.open_folder, new OpenFolderListener(callback, (Uri) payload)).show();
            }
        }
    }
}
