/*
 * Holds a PdfSaver so PDF layout callbacks and the tasks they create can reach its name, dialog
 * and activity.
 */
package app.download;

import pdf.PdfPrintConfig;

public final class PdfContext implements PdfPrintConfig.PdfLayoutListener {
    public final PageSourceActivity.PdfSaver pdfSaver;

    public PdfContext(PageSourceActivity.PdfSaver pdfSaver) {
        this.pdfSaver = pdfSaver;
    }
}
