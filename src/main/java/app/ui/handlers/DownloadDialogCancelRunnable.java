package app.ui.handlers;

import app.download.FileSaveHelper;

/**
 * The download dialog's cancel button before the task completes: closes the dialog.
 */
public final class DownloadDialogCancelRunnable implements Runnable {
    public final FileSaveHelper.DownloadFinishDialog dialog;

    public DownloadDialogCancelRunnable(FileSaveHelper.DownloadFinishDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        // Only dismisses the dialog; this runnable does nothing to the download task itself.
        dialog.dismiss();
    }
}
