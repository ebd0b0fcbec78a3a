package app.download;

import android.webkit.WebView;

/** Callback of the PDF save dialog. */
public final class CombinedCallback implements
        FileSaveHelper.DownloadFinishDialog.DismissCallback {
    /**
     * The PDF saver and the WebView to print.
     */
    public final Object primary;
    public final Object secondary;

    public CombinedCallback(Object primary, Object secondary) {
        this.primary = primary;
        this.secondary = secondary;
    }

    @Override
    public final void onDismiss() {
        // Starts the PDF render after the save dialog closes.
        PageSourceActivity.PdfSaver.savePdf((PageSourceActivity.PdfSaver) primary, (WebView) secondary);
    }
}
