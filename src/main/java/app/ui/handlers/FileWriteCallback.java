/*
 * Receives the outcome of a file-save request for the source editor. On success it writes the
 * editor's fileContent bytes to the chosen URI and posts a follow-up to the UI thread with
 * selector 4. On failure it posts UI work with selector 2 and records the error in Crashlytics.
 */
package app.ui.handlers;

import android.net.Uri;

import app.download.FileSaveHelper;
import app.ads2.MiscRunnable;
import com.dortevia.webpagehtmlsource.StandaloneActivities.SourceCodeEditor;
import listeners.FollowUpRunnable;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Callback to handle file write operations for saved source files.
 */
public final class FileWriteCallback implements FileSaveHelper.SaveCallback {

    public final SourceCodeEditor activity;

    public FileWriteCallback(SourceCodeEditor editor) {
        this.activity = editor;
    }

    @Override
    public final void onError(Exception exc) {
        activity.runOnUiThread(new MiscRunnable(this, exc, 2));
        FirebaseCrashlytics.getInstance().recordException(exc);
    }

    @Override
    public final void onSuccess(Uri uri) {
        try (OutputStream outputStream = activity.getContentResolver().openOutputStream(uri)) {
            // A null stream skips the write, yet the success follow-up below is still posted.
            if (outputStream != null) {
                outputStream.write(activity.fileContent);
                outputStream.close();
            }
            activity.runOnUiThread(new FollowUpRunnable(this, uri, 4));
        } catch (IOException error) {
            // Failures opening or writing the stream go through the same error path as failed
            // saves.
            onError(error);
        }
    }
}
