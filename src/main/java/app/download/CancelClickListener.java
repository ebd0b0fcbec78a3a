/*
 * Handles a tap on the download dialog's cancel button by posting a DownloadDialogCancelRunnable
 * for that dialog to the given activity's UI thread.
 */
package app.download;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import app.ui.handlers.DownloadDialogCancelRunnable;

public final class CancelClickListener implements View.OnClickListener {
    public final AppCompatActivity activity;
    public final FileSaveHelper.DownloadFinishDialog dialog;

    public CancelClickListener(FileSaveHelper.DownloadFinishDialog downloadFinishDialog, AppCompatActivity activityBase) {
        this.dialog = downloadFinishDialog;
        this.activity = activityBase;
    }

    @Override
    public final void onClick(View view) {
        // runOnUiThread runs the runnable at once when already on the UI thread and queues it
        // otherwise.
        this.activity.runOnUiThread(new DownloadDialogCancelRunnable(this.dialog));
    }
}
