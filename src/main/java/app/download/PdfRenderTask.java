package app.download;

import android.webkit.WebView;

/** Callback of the PDF save dialog. */
public final class PdfRenderTask implements
        FileSaveHelper.DownloadFinishDialog.ShowCallback {
    /**
     * The PDF saver and the WebView to print.
     */
    public final Object pdfSaver;
    public final Object webView;

    /**
     * Both fields are typed Object and cast in onShown, so a wrong type fails only when the dialog
     * shows.
     */
    public PdfRenderTask(Object pdfSaver, Object webView) {
        this.pdfSaver = pdfSaver;
        this.webView = webView;
    }

    @Override
    public final void onShown() {
        // Starts the PDF render once the save dialog shows.
        PageSourceActivity.PdfSaver.savePdf((PageSourceActivity.PdfSaver) pdfSaver, (WebView) webView);
    }
}
