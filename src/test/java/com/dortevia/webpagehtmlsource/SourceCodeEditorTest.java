/*
 * Drives the source editor screen under Robolectric against a local HTTP server built fresh for
 * each test. Each test sends the page URL in an intent under the KEY_url extra and waits until the
 * editor's text is filled in. The tests then check loading, saving through the document picker,
 * the oversize message, an unreachable host and the back confirmation. The server answers every
 * path with PAGE, except "/big", which gets a body one character over the editor's limit.
 */
package com.dortevia.webpagehtmlsource;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.dortevia.webpagehtmlsource.StandaloneActivities.Activity;
import com.dortevia.webpagehtmlsource.StandaloneActivities.SourceCodeEditor;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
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
public class SourceCodeEditorTest {
    private static final String PAGE = "<html>\n<body>Edited page</body>\n</html>\n";
    private HttpServer server;
    private String base;

    @Before
    public void setUp() throws Exception {
        // Port 0 asks the OS for any free port, so base is built afterwards from the port actually
        // bound rather than a fixed one.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // 'x' is one byte in UTF-8, so the "/big" body is exactly MAX_SOURCE_LENGTH + 1 bytes
            // and as many characters.
            byte[] body = (exchange.getRequestURI().getPath().equals("/big")
                    ? "x".repeat(SourceCodeEditor.MAX_SOURCE_LENGTH + 1) : PAGE).getBytes(UTF_8);
            // The length is declared before the write, so the client reads a fixed-length body
            // that ends when the exchange is closed.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /**
     * Polls up to 250 times at 20 ms, about five seconds, idling the main looper each round so
     * results posted back from the background load are delivered; the final assert fails the test
     * if the condition never held.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private SourceCodeEditor editor(String path) throws InterruptedException {
        android.content.Context app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, SourceCodeEditor.class).putExtra(app.getString(R.string.KEY_url), base + path);
        SourceCodeEditor editor = Robolectric.buildActivity(SourceCodeEditor.class, intent).setup().get();
        // Non-empty text means loading ended, whether with the page itself or with a message in
        // its place.
        await(() -> !editor.codeEditor.getText().isEmpty());
        return editor;
    }

    private static void click(Dialog dialog, int which) {
        ((AlertDialog) dialog).getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void editCodeFromHomeShowsThePageSource() throws Exception {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        ((EditText) home.findViewById(R.id.url)).setText(base + "/page");
        home.EditCode(null);
        // Robolectric only records the started intent, so the test builds the editor from it by
        // hand.
        Intent started = shadowOf(home).getNextStartedActivity();
        SourceCodeEditor editor = Robolectric.buildActivity(SourceCodeEditor.class, started).setup().get();
        await(() -> !editor.codeEditor.getText().isEmpty());
        assertEquals(PAGE, editor.codeEditor.getText());
        // The action bar subtitle carries the loaded URL.
        assertEquals(base + "/page", editor.getSupportActionBar().getSubtitle().toString());
    }

    /** Save options, then the file-name dialog, then the picker; the test answers the picker. */
    private Intent saveAs(SourceCodeEditor editor, String name) {
        editor.SaveFile(null);
        // The positive button of the save options leads on to the file-name dialog fetched next.
        click(editor.dialog, DialogInterface.BUTTON_POSITIVE);
        Dialog filename = ShadowDialog.getLatestDialog();
        ((EditText) filename.findViewById(R.id.dialog_edittext_filename)).setText(name);
        filename.findViewById(R.id.dialog_button_save).performClick();
        // The startActivityForResult call is recorded rather than run, so the caller answers the
        // picker itself with receiveResult.
        return shadowOf(editor).getNextStartedActivityForResult().intent;
    }

    @Test
    public void editedTextIsWrittenToThePickedDocument() throws Exception {
        SourceCodeEditor editor = editor("/page");
        // The non-ASCII 'ü' takes two bytes in UTF-8, so the byte comparison below also checks the
        // file's encoding.
        String edited = "<p>edited ü</p>\n";
        editor.codeEditor.setText(edited);
        Intent picker = saveAs(editor, "mine.html");
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, picker.getAction());
        assertEquals("mine.html", picker.getStringExtra(Intent.EXTRA_TITLE));
        File target = File.createTempFile("picked", ".html");
        // A file: URI to a real temp file lets the write be read back; idling runs the save and
        // shows the snackbar.
        shadowOf(editor).receiveResult(picker, android.app.Activity.RESULT_OK, new Intent().setData(Uri.fromFile(target)));
        shadowOf(Looper.getMainLooper()).idle();
        assertArrayEquals(edited.getBytes(UTF_8), Files.readAllBytes(target.toPath()));
        // The saved snackbar offers to open the folder.
        Button openFolder = editor.findViewById(com.google.android.material.R.id.snackbar_action);
        assertEquals(editor.getString(R.string.open_folder), openFolder.getText().toString());
        openFolder.performClick();
        Intent chooser = shadowOf(editor).getNextStartedActivity();
        // The open-folder action starts a chooser, whose wrapped intent under EXTRA_INTENT carries
        // the directory MIME type.
        assertEquals("vnd.android.document/directory", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getType());
    }

    @Test
    public void aCancelledPickerToastsTheFailure() throws Exception {
        SourceCodeEditor editor = editor("/page");
        Intent picker = saveAs(editor, "mine.html");
        // A cancelled result comes with no data intent, and the editor reports it as a save
        // failure toast.
        shadowOf(editor).receiveResult(picker, android.app.Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Unable To Save Because Of : "));
    }

    @Test
    public void aSourceOverTheLimitShowsTheSizeMessage() throws Exception {
        SourceCodeEditor editor = editor("/big");
        // The reported length is one more than the MAX_SOURCE_LENGTH + 1 characters served, so the
        // editor's count covers one character beyond the body.
        assertTrue(editor.codeEditor.getText().startsWith("We Are Not Able To Process Source Code \nBecause The Length is : "
                + (SourceCodeEditor.MAX_SOURCE_LENGTH + 2)));
    }

    @Test
    public void anUnreachablePageShowsTheError() throws Exception {
        // With the server stopped before the activity starts, the fetch fails, so the test waits
        // on the error toast instead of editor text.
        server.stop(0);
        android.content.Context app = RuntimeEnvironment.getApplication();
        Robolectric.buildActivity(SourceCodeEditor.class,
                new Intent(app, SourceCodeEditor.class).putExtra(app.getString(R.string.KEY_url), base + "/page")).setup();
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Error : "));
    }

    @Test
    public void backThenConfirmLeavesTheEditor() throws Exception {
        SourceCodeEditor editor = editor("/page");
        // Back alone only opens the confirmation dialog; the activity finishes only after its
        // positive button.
        editor.onBackPressed();
        assertTrue(!editor.isFinishing() && editor.dialog.isShowing());
        click(editor.dialog, DialogInterface.BUTTON_POSITIVE);
        assertTrue(editor.isFinishing());
    }
}
