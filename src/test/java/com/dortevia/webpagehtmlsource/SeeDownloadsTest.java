/*
 * Robolectric tests for the SeeDownloads browser over the HTMLSourceCodeViewer folder inside the
 * public Download folder. setUp lays that folder out with a subfolder, an HTML file, a PDF and a
 * nested text file. The tests check the listing and the action-bar subtitle while moving into a
 * folder and back, the placeholder when nothing has been saved, and the per-file dialog: its
 * positive button views an HTML file in Preview, its negative button edits it in SourceCodeEditor,
 * and on a PDF the negative button shares it.
 */
package com.dortevia.webpagehtmlsource;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.ListAdapter;

import androidx.core.content.FileProvider;

import com.dortevia.webpagehtmlsource.StandaloneActivities.Preview;
import com.dortevia.webpagehtmlsource.StandaloneActivities.SeeDownloads;
import com.dortevia.webpagehtmlsource.StandaloneActivities.SourceCodeEditor;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SeeDownloadsTest {
    /**
     * Content of the text files, compared with what the editor loads.
     */
    private static final String PAGE = "<html>\n<body>Saved page</body>\n</html>\n";
    private File folder;

    @Before
    public void setUp() throws Exception {
        // FileProvider keeps each authority's roots in a static cache, while Robolectric gives
        // every test new storage folders.
        java.lang.reflect.Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        // Same cache reset as in SaveShareTest, for the FileProvider Uri built in the share test.
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
        // The host's storage laid out as on a device: the public Download folder lies inside the
        // primary external storage (the FileProvider's external-path root).
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        // The save folder that SeeDownloads is expected to list first.
        folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "HTMLSourceCodeViewer");
        // mkdirs makes the save folder and its pages subfolder together; the files below need both
        // to exist.
        new File(folder, "pages").mkdirs();
        Files.write(new File(folder, "saved.html").toPath(), PAGE.getBytes(UTF_8));
        Files.write(new File(folder, "saved.pdf").toPath(), new byte[]{'%', 'P', 'D', 'F'});
        Files.write(new File(folder, "pages/inner.txt").toPath(), PAGE.getBytes(UTF_8));
    }

    /**
     * Reads every adapter entry as a String, in list order.
     */
    private static List<String> items(SeeDownloads downloads) {
        ListAdapter adapter = downloads.listView.getAdapter();
        List<String> items = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) items.add((String) adapter.getItem(i));
        return items;
    }

    private static void tap(SeeDownloads downloads, String name) {
        // Clicks the row at the name's index, with no view and an id of 0.
        downloads.listView.performItemClick(null, items(downloads).indexOf(name), 0);
    }

    /** Taps a file, then one of the buttons of the dialog it opens; returns the started intent. */
    private static Intent choose(SeeDownloads downloads, String name, int button) {
        tap(downloads, name);
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        // Runs the work posted by the button's click before the started activity is read.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(downloads).getNextStartedActivity();
    }

    @Test
    public void listsTheSaveFolderAndBrowsesIntoAFolderAndBack() {
        SeeDownloads downloads = Robolectric.buildActivity(SeeDownloads.class).setup().get();
        // Compared as sets, since the listing order is not fixed by this test.
        assertEquals(new HashSet<>(Arrays.asList("pages", "saved.html", "saved.pdf")), new HashSet<>(items(downloads)));
        // The subtitle shows the absolute path of the folder being listed.
        assertEquals(folder.getAbsolutePath(), downloads.getSupportActionBar().getSubtitle().toString());
        tap(downloads, "pages");
        assertEquals(Arrays.asList("inner.txt"), items(downloads));
        assertEquals(new File(folder, "pages").getAbsolutePath(), downloads.getSupportActionBar().getSubtitle().toString());
        // Back from a subfolder lists its parent again; back at the save folder finishes the
        // activity.
        downloads.onBackPressed();
        assertEquals(3, items(downloads).size());
        assertEquals(folder.getAbsolutePath(), downloads.getSupportActionBar().getSubtitle().toString());
        downloads.onBackPressed();
        assertTrue(downloads.isFinishing());
    }

    @Test
    public void aMissingSaveFolderShowsThePlaceholder() throws Exception {
        // Points the public folders at an empty temp directory, so the save folder does not exist.
        ShadowEnvironment.setExternalStoragePublicDirectory(Files.createTempDirectory("nothing-saved"));
        SeeDownloads downloads = Robolectric.buildActivity(SeeDownloads.class).setup().get();
        // The placeholder is the adapter's only entry.
        assertEquals(Arrays.asList("Didn't Find Any Source file, Save Files To View Them Here!"), items(downloads));
    }

    @Test
    public void viewOnATextFileStartsPreviewWithItsFileUrl() {
        SeeDownloads downloads = Robolectric.buildActivity(SeeDownloads.class).setup().get();
        Intent started = choose(downloads, "saved.html", AlertDialog.BUTTON_POSITIVE);
        assertEquals(Preview.class.getName(), started.getComponent().getClassName());
        assertEquals("file://" + new File(folder, "saved.html").getAbsolutePath(),
                started.getStringExtra(downloads.getString(R.string.KEY_url)));
    }

    @Test
    public void editOpensTheFileInTheEditor() throws Exception {
        SeeDownloads downloads = Robolectric.buildActivity(SeeDownloads.class).setup().get();
        Intent started = choose(downloads, "saved.html", AlertDialog.BUTTON_NEGATIVE);
        String path = new File(folder, "saved.html").getAbsolutePath();
        // The editor gets a bare path, not a URL, under the "URL" extra.
        assertEquals(path, started.getStringExtra("URL"));
        SourceCodeEditor editor = Robolectric.buildActivity(SourceCodeEditor.class, started).setup().get();
        // The file loads off the main thread, so this polls up to 250 × 20 ms, about 5 seconds,
        // until the editor has text.
        for (int i = 0; i < 250 && editor.codeEditor.getText().isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(PAGE, editor.codeEditor.getText());
        assertEquals(path, editor.getSupportActionBar().getSubtitle().toString());
    }

    @Test
    public void shareOnAPdfOffersItsProviderUri() {
        SeeDownloads downloads = Robolectric.buildActivity(SeeDownloads.class).setup().get();
        Intent chooser = choose(downloads, "saved.pdf", AlertDialog.BUTTON_NEGATIVE);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The shared Uri must equal the one FileProvider builds for this authority and file.
        assertEquals(FileProvider.getUriForFile(downloads, "com.dortevia.webpagehtmlsource.provider", new File(folder, "saved.pdf")),
                send.getParcelableExtra(Intent.EXTRA_STREAM));
    }
}
