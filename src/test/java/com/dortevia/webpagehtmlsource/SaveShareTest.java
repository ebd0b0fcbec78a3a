/*
 * Robolectric tests for saving and sharing a page's source from MainActivity. A local HttpServer
 * serves PAGE at /docs/page, and MediaStoreProvider, registered under the "media" authority, plays
 * the host's MediaStore: it records each inserted row and keeps the file's bytes in a temp folder.
 * A save runs in steps: SaveFile fetches the page and shows a FileSaveHelper.DownloadFinishDialog,
 * its OK button reads the proceed string once the fetch is done, pressing it writes through the
 * store, and taskComplete is set after the write. Further tests cover the same-day counter, a
 * failed write, the document-picker path, sharing, an unreachable URL and PDF saving.
 */
package com.dortevia.webpagehtmlsource;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;
import android.text.format.DateFormat;
import android.webkit.WebView;

import com.dortevia.webpagehtmlsource.StandaloneActivities.MainActivity;
import com.sun.net.httpserver.HttpServer;

import app.download.FileSaveHelper;
import im.delight.android.webview.AdvancedWebView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SaveShareTest {
    /**
     * The body the server sends; saved and shared files must match it byte for byte.
     */
    private static final String PAGE = "<html>\n<body>Saved page</body>\n</html>\n";
    private HttpServer server;
    private String url;

    /** The host's part: a MediaStore that keeps each inserted row and its bytes in a temp folder. */
    public static class MediaStoreProvider extends ContentProvider {
        /**
         * Static because Robolectric creates the provider itself; a row's id is its index plus
         * one, so the first insert is id 1 and the second is id 2.
         */
        static final List<ContentValues> rows = new ArrayList<>();
        /**
         * The folder each row's file lives in, named by its _display_name; set afresh for every
         * test.
         */
        static File dir;
        /**
         * When true, insert returns null, as a store that hands back no Uri.
         */
        static boolean refuse;

        static File file(Uri uri) {
            return new File(dir, rows.get((int) ContentUris.parseId(uri) - 1).getAsString("_display_name"));
        }

        @Override public boolean onCreate() { return true; }
        @Override public Uri insert(Uri uri, ContentValues values) {
            if (refuse) return null;
            // A copy is kept, so later changes to the caller's values do not alter the stored row.
            rows.add(new ContentValues(values));
            // The new id equals the row count after the add, which keeps ids in step with
            // file(uri).
            return ContentUris.withAppendedId(uri, rows.size());
        }
        /**
         * Projection, selection and sort are ignored; one row is always returned with the name,
         * size and path of the Uri's file.
         */
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"_display_name", "_size", "_data"});
            cursor.addRow(new Object[]{file(uri).getName(), file(uri).length(), file(uri).getPath()});
            return cursor;
        }
        @Override public ParcelFileDescriptor openFile(Uri uri, String mode) throws java.io.FileNotFoundException {
            // If dir does not exist, opening the file for writing throws FileNotFoundException,
            // which the failed-write test relies on.
            return ParcelFileDescriptor.open(file(uri), ParcelFileDescriptor.parseMode(mode));
        }
        /**
         * No MIME type is reported, and delete and update change nothing.
         */
        @Override public String getType(Uri uri) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Before
    public void setUp() throws Exception {
        // FileProvider keeps each authority's roots in a static cache, while Robolectric gives
        // every test new storage folders.
        java.lang.reflect.Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        // The cache field is private, so it is reached by reflection and cleared, letting each
        // test's storage roots be resolved again.
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
        // Port 0 picks a free port, which is read back into url below.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/docs/page", exchange -> {
            byte[] body = PAGE.getBytes(UTF_8);
            // The length is sent in the headers before the body, so the response is not chunked.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/docs/page";
        // All of the provider's state is static, so rows, refuse and dir are reset for each test
        // before the provider is registered.
        MediaStoreProvider.rows.clear();
        MediaStoreProvider.refuse = false;
        MediaStoreProvider.dir = Files.createTempDirectory("media").toFile();
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
    }

    @After
    public void tearDown() {
        // Stops at once with no grace period; one test has already stopped the server, and
        // stopping it again here is still expected to pass.
        server.stop(0);
    }

    /**
     * Starts MainActivity on the given URL through the KEY_url extra and takes it to the resumed
     * state.
     */
    private MainActivity open(String pageUrl) {
        android.content.Context app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, MainActivity.class).putExtra(app.getString(R.string.KEY_url), pageUrl);
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    /**
     * Polls up to 750 × 20 ms, about 15 seconds, idling the main looper each round so callbacks
     * posted by background work run; if the condition never holds, it fails with "timed out".
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 750 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /** Save from the screen, wait for the fetch, press Proceed: returns the finish dialog. */
    private FileSaveHelper.DownloadFinishDialog save(MainActivity main) throws Exception {
        main.SaveFile(null);
        FileSaveHelper.DownloadFinishDialog dialog = (FileSaveHelper.DownloadFinishDialog) ShadowDialog.getLatestDialog();
        // The fetch is done when the OK button reads the proceed string.
        await(() -> main.getString(R.string.proceed).contentEquals(dialog.okButton.getText()));
        dialog.okButton.performClick();
        // taskComplete is only set once the write through the store has finished.
        await(() -> dialog.taskComplete);
        return dialog;
    }

    private String builtName(int counter, String extension) {
        String date = (String) DateFormat.format("dd-MM-yyyy", new Date());
        return "127.0.0.1-docs-page-" + date + " (" + counter + ")" + extension;
    }

    @Test
    public void saveWritesThePageUnderTheBuiltNameAndTheDialogShowsIt() throws Exception {
        MainActivity main = open(url);
        FileSaveHelper.DownloadFinishDialog dialog = save(main);
        // The store opened the file under the row's _display_name inside dir, so that is where the
        // bytes are read from.
        File saved = new File(MediaStoreProvider.dir, builtName(0, ".txt"));
        assertArrayEquals(PAGE.getBytes(UTF_8), Files.readAllBytes(saved.toPath()));
        assertEquals("Download/HTMLSourceCodeViewer/", MediaStoreProvider.rows.get(0).getAsString("relative_path"));
        assertTrue(dialog.fileNameView.getText().toString().endsWith(builtName(0, ".txt")));
        assertEquals(main.getString(R.string.saved_file), dialog.titleView.getText().toString());
        dialog.cancelButton.performClick();
        // Cancel starts a chooser whose wrapped intent views the saved row; its Uri ends in 1
        // because this was the first insert.
        Intent view = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.parse("content://media/external/file/1"), view.getData());
    }

    @Test
    public void aSecondSaveTheSameDayTakesTheNextCounter() throws Exception {
        MainActivity main = open(url);
        // The first dialog is dismissed so that getLatestDialog finds the second one.
        save(main).dismiss();
        save(main);
        // The second row takes counter 1 because a name with counter 0 was already saved that day.
        assertEquals(builtName(1, ".txt"), MediaStoreProvider.rows.get(1).getAsString("_display_name"));
        assertArrayEquals(PAGE.getBytes(UTF_8), Files.readAllBytes(new File(MediaStoreProvider.dir, builtName(1, ".txt")).toPath()));
    }

    @Test
    public void aFailedWriteToastsTheErrorAndTheDialogNeverSaysSaved() throws Exception {
        MainActivity main = open(url);
        // The file's parent folder does not exist, so openFile throws when the save tries to
        // write.
        MediaStoreProvider.dir = new File(MediaStoreProvider.dir, "missing"); // the store cannot open the file
        main.SaveFile(null);
        FileSaveHelper.DownloadFinishDialog dialog = (FileSaveHelper.DownloadFinishDialog) ShadowDialog.getLatestDialog();
        await(() -> main.getString(R.string.proceed).contentEquals(dialog.okButton.getText()));
        dialog.okButton.performClick();
        // A single idle is enough to run the error toast posted after the failure.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Error : "));
        // The title still reads saving_files, because the saved title is only set after a write
        // succeeds.
        assertFalse(dialog.taskComplete);
        assertEquals(main.getString(R.string.saving_files), dialog.titleView.getText().toString());
    }

    @Test
    public void withNoMediaStoreUriAfterADenialThePickedDocumentGetsThePage() throws Exception {
        // The store returns no Uri for any insert from now on.
        MediaStoreProvider.refuse = true;
        MainActivity main = open(url);
        // -1 is PERMISSION_DENIED, so storage write permission counts as refused.
        main.onRequestPermissionsResult(0, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, new int[]{-1});
        main.SaveFile(null);
        FileSaveHelper.DownloadFinishDialog dialog = (FileSaveHelper.DownloadFinishDialog) ShadowDialog.getLatestDialog();
        await(() -> main.getString(R.string.proceed).contentEquals(dialog.okButton.getText()));
        dialog.okButton.performClick();
        // With no store Uri, Proceed opens ACTION_CREATE_DOCUMENT, offering the built name as the
        // title.
        Intent picker = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, picker.getAction());
        assertEquals(builtName(0, ".txt"), picker.getStringExtra(Intent.EXTRA_TITLE));
        File picked = new File(MediaStoreProvider.dir, "picked.txt");
        shadowOf(main).receiveResult(picker, android.app.Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        await(() -> dialog.taskComplete);
        assertArrayEquals(PAGE.getBytes(UTF_8), Files.readAllBytes(picked.toPath()));
    }

    @Test
    public void shareOffersTheSourceThroughAChooser() throws Exception {
        MainActivity main = open(url);
        main.ShareFile(null);
        // Sharing fetches the page in the background, so the chooser appears only later.
        await(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // Reading EXTRA_STREAM through the content resolver must give back the page text.
        try (InputStream in = main.getContentResolver().openInputStream(stream)) {
            assertEquals(PAGE, new String(in.readAllBytes(), UTF_8));
        }
    }

    @Test
    public void anUnreachableUrlEndsInTheErrorToast() throws Exception {
        // With the server stopped, the port refuses connections and the fetch fails.
        server.stop(0);
        MainActivity main = open(url);
        main.SaveFile(null);
        await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Error : "));
        assertTrue(ShadowToast.getTextOfLatestToast().contains("Connection refused"));
        // The progress dialog must be closed after the error.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void saveBeforeAPageHasLoadedOnlyToasts() {
        MainActivity main = open(url);
        // A device's WebView has no URL until its first page commits, or after a failed load.
        MainActivity.previewWebView = new AdvancedWebView(main);
        main.SaveFile(null);
        assertEquals(main.getString(R.string.url_is_empty), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pdfBeforeThePreviewHasLoadedOnlyToasts() {
        MainActivity main = open(url);
        // The preview WebView has no finished page under Robolectric, so only the toast appears.
        main.SAVE_AS_PDF(null);
        assertEquals("Saving As PDF Works after Browser has been loaded.", ShadowToast.getTextOfLatestToast());
    }

    /** One empty A4 page. PdfDocument's native side is absent under Robolectric, so it is written by hand. */
    static final byte[] PDF = ("%PDF-1.4\n1 0 obj<</Type/Catalog/Pages 2 0 R>>endobj\n"
            + "2 0 obj<</Type/Pages/Kids[3 0 R]/Count 1>>endobj\n"
            + "3 0 obj<</Type/Page/Parent 2 0 R/MediaBox[0 0 595 842]>>endobj\ntrailer<</Root 1 0 R>>\n%%EOF\n").getBytes(UTF_8);

    /** A finished page whose print adapter lays out and writes that PDF, as WebView's would. */
    static final class LoadedPage extends WebView {
        /**
         * Returned by getUrl, so the PDF's name is built from the test server's URL.
         */
        final String pageUrl;

        LoadedPage(android.content.Context context, String pageUrl) {
            super(context);
            this.pageUrl = pageUrl;
        }

        @Override public String getUrl() { return pageUrl; }
        /**
         * 100 reports the page as fully loaded.
         */
        @Override public int getProgress() { return 100; }
        @Override public PrintDocumentAdapter createPrintDocumentAdapter(String name) {
            return new PrintDocumentAdapter() {
                @Override public void onLayout(PrintAttributes o, PrintAttributes n, CancellationSignal c, LayoutResultCallback cb, Bundle b) {
                    // Reports one page; true marks the layout as changed, so a write follows.
                    cb.onLayoutFinished(new PrintDocumentInfo.Builder(name).setPageCount(1).build(), true);
                }
                @Override public void onWrite(PageRange[] pages, ParcelFileDescriptor out, CancellationSignal c, WriteResultCallback cb) {
                    try {
                        new FileOutputStream(out.getFileDescriptor()).write(PDF);
                    } catch (java.io.IOException e) {
                        // On failure the error is reported and the method returns, so
                        // onWriteFinished is not also called.
                        cb.onWriteFailed(e.getMessage());
                        return;
                    }
                    cb.onWriteFinished(new PageRange[]{PageRange.ALL_PAGES});
                }
            };
        }
    }

    @Test
    public void pdfOfALoadedPageIsPrintedAndSaved() throws Exception {
        MainActivity main = open(url);
        // PdfSaver is an inner class of MainActivity, hence main.new; the LoadedPage is passed
        // straight in rather than the preview WebView.
        main.new PdfSaver().save(new LoadedPage(main, url));
        FileSaveHelper.DownloadFinishDialog dialog = (FileSaveHelper.DownloadFinishDialog) ShadowDialog.getLatestDialog();
        await(() -> main.getString(R.string.proceed).contentEquals(dialog.okButton.getText()));
        dialog.okButton.performClick();
        await(() -> dialog.taskComplete);
        // The PDF takes the same built name as a text save, ending in ".pdf", with counter 0.
        assertArrayEquals(PDF, Files.readAllBytes(new File(MediaStoreProvider.dir, builtName(0, ".pdf")).toPath()));
        assertEquals("application/pdf", MediaStoreProvider.rows.get(0).getAsString("mime_type"));
    }
}
