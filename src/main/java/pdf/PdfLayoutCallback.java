/*
 * Second stage of turning a page's print adapter into a PDF. Once layout finishes, it creates
 * folder/name, asks the adapter to write all pages into it through a file descriptor, reads the
 * finished file back into memory and posts a PdfSaveClick holding those bytes onto the
 * download-finish dialog's button. Any layout, open, write or read error ends in fail, which posts
 * UiTask kind 0 on the UI thread; a cancelled write only closes the descriptor.
 */
package pdf;

import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;

import java.io.File;
import java.io.IOException;
import java.io.DataInputStream;
import java.io.FileInputStream;

import app.download.ButtonUpdateRunnable;
import app.download.FileSaveHelper;
import app.download.PdfContext;
import app.download.PdfSaveClick;
import app.download.UiTask;

/**
 * Receives the layout of a page's print adapter, writes all pages into folder/name and hands the
 * PDF's bytes to the save dialog, whose button then saves them (PdfSaveClick). Failures are shown
 * by UiTask kind 0.
 * <p>
 * The LayoutResultCallback and WriteResultCallback constructors are public in the android-all jar
 * this project compiles against; the SDK's android.jar hides them (@hide).
 */
public final class PdfLayoutCallback extends PrintDocumentAdapter.LayoutResultCallback {
    public final PdfPrintConfig config;
    public final PrintDocumentAdapter printAdapter;
    public final File folder;
    public final String name;
    public final PdfContext context;

    public PdfLayoutCallback(PdfPrintConfig config, PrintDocumentAdapter printAdapter, File folder, String name, PdfContext context) {
        this.config = config;
        this.printAdapter = printAdapter;
        this.folder = folder;
        this.name = name;
        this.context = context;
    }

    @Override
    public void onLayoutFinished(PrintDocumentInfo info, boolean changed) {
        final File file = new File(folder, name);
        final ParcelFileDescriptor descriptor;
        try {
            folder.mkdirs();
            file.createNewFile();
            // MODE_TRUNCATE empties a file left over from an earlier save, so a shorter new PDF
            // carries no old bytes at its end.
            descriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_WRITE | ParcelFileDescriptor.MODE_TRUNCATE);
        } catch (IOException e) {
            fail(e);
            return;
        }
        printAdapter.onWrite(new PageRange[]{PageRange.ALL_PAGES}, descriptor, new CancellationSignal(), new PrintDocumentAdapter.WriteResultCallback() {
            @Override
            public void onWriteFinished(PageRange[] pages) {
                try {
                    // The descriptor is closed before the file is read back, and the file's length
                    // then sizes the byte array exactly.
                    descriptor.close();
                    byte[] bytes = new byte[(int) file.length()];
                    try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
                        // readFully fills the whole array and throws EOFException, an IOException,
                        // if the file turns out shorter.
                        in.readFully(bytes);
                    }
                    FileSaveHelper.DownloadFinishDialog dialog = context.pdfSaver.progressDialog;
                    // Posted to the UI thread of the dialog's activity because it changes a view.
                    dialog.activity.runOnUiThread(new ButtonUpdateRunnable(dialog, new PdfSaveClick(context, bytes), 0));
                } catch (IOException e) {
                    fail(e);
                }
            }

            @Override
            public void onWriteFailed(CharSequence error) {
                close(descriptor);
                fail(new Exception(String.valueOf(error)));
            }

            @Override
            public void onWriteCancelled() {
                // A cancelled write only releases the descriptor; nothing is reported.
                close(descriptor);
            }
        });
    }

    @Override
    public void onLayoutFailed(CharSequence error) {
        fail(new Exception(String.valueOf(error)));
    }

    private void fail(Exception e) {
        context.pdfSaver.owner().runOnUiThread(new UiTask(context, e, 0));
    }

    private static void close(ParcelFileDescriptor descriptor) {
        // A close error is dropped, because on these paths the write has already failed or been
        // cancelled.
        try {
            descriptor.close();
        } catch (IOException ignored) {
        }
    }
}
