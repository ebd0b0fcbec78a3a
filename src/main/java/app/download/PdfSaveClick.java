/*
 * On click, writes the already rendered PDF bytes through a new FileWriterCallback. It uses the
 * saver's pdfName, the application/pdf type, and the saver's activity, with the saver passed as
 * the result callback.
 */
package app.download;

import android.view.View;

/**
 * Saves the rendered PDF bytes when clicked.
 */
public final class PdfSaveClick implements View.OnClickListener {
    public final PdfContext owner;
    public final byte[] pdfBytes;

    public PdfSaveClick(PdfContext owner, byte[] pdfBytes) {
        this.owner = owner;
        this.pdfBytes = pdfBytes;
    }

    @Override
    public final void onClick(View v) {
        PageSourceActivity.PdfSaver outer = owner.pdfSaver;
        outer.owner().new FileWriterCallback().saveFile(outer.pdfName, "application/pdf", outer.owner(), pdfBytes,
                outer);
    }
}
