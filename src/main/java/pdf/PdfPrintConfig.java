package pdf;

import android.print.PrintAttributes;

/**
 * The print attributes a page is laid out with when it is saved as a PDF.
 */
public final class PdfPrintConfig {
    public final PrintAttributes attributes;

    /**
     * The attributes are stored as passed, with no copy or null check.
     */
    public PdfPrintConfig(PrintAttributes attributes) {
        this.attributes = attributes;
    }

    /**
     * Marks the object that the layout and write callbacks report back to.
     */
    public interface PdfLayoutListener {
    }
}
