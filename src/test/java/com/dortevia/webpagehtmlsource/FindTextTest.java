/*
 * Serves a fixed HTML page from a local HTTP server and reaches the find-text screen from the home
 * screen. The tests check the fetched source, the search toasts, highlighting and arrow
 * navigation, with and without the upgrade. The page loads off the main thread, so await
 * alternates sleeping with idling the main looper until the result view appears or the progress
 * dialog closes. Each test gets a fresh server on a free port, which is stopped after the test.
 */
package com.dortevia.webpagehtmlsource;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.text.style.BackgroundColorSpan;
import android.view.View;
import android.widget.EditText;

import com.android.billingclient.api.Purchase;
import com.dortevia.webpagehtmlsource.StandaloneActivities.Activity;
import com.dortevia.webpagehtmlsource.StandaloneActivities.FindText;
import com.sun.net.httpserver.HttpServer;

import app.billing.EntitlementStore;

import java.net.InetSocketAddress;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FindTextTest {
    /**
     * The word appears in three casings, so a search that finds all three, as the upgrade test
     * expects, ignores case.
     */
    private static final String PAGE = "<html>\n<p>Apple one</p>\n<p>apple two</p>\n<p>APPLE three</p>\n</html>\n";
    private HttpServer server;
    private String url;

    @Before
    public void setUp() throws Exception {
        // Port 0 asks the system for any free port, and the URL below is built from the port
        // actually bound.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/fruit", exchange -> {
            byte[] body = PAGE.getBytes(UTF_8);
            // The declared length is the UTF-8 byte count, which matches exactly what is written.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/fruit";
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // Up to 250 rounds of 20 ms, about five seconds, before the final check fails with "timed
        // out".
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            // Idling after each sleep runs whatever the load has posted back to the main thread.
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /** Home screen: type the URL, press Find Text, open the started screen. */
    private FindText open() {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        ((EditText) home.findViewById(R.id.url)).setText(url);
        // Home starts FindText through an intent, so the test builds the screen from the recorded
        // intent.
        home.FindText(null);
        Intent started = shadowOf(home).getNextStartedActivity();
        return Robolectric.buildActivity(FindText.class, started).setup().get();
    }

    private FindText loaded() throws InterruptedException {
        FindText screen = open();
        // The result view becoming visible marks a finished load.
        await(() -> screen.resultView.getVisibility() == View.VISIBLE);
        return screen;
    }

    private static void search(FindText screen, String query) {
        screen.searchField.setText(query);
        // The click performs the search, and idling runs anything it posts, such as toasts.
        screen.findViewById(R.id.search_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int highlights(FindText screen) {
        // Counts the background highlight spans over the whole source text.
        return screen.pageSourceField.getText().getSpans(0, screen.pageSourceField.length(), BackgroundColorSpan.class).length;
    }

    @Test
    public void showsTheServedSourceAndClosesTheDialog() throws Exception {
        FindText screen = loaded();
        assertEquals(PAGE, screen.pageSourceField.getText().toString());
        // A finished load also closes the progress dialog.
        assertFalse(screen.progressDialog.isShowing());
    }

    @Test
    public void aTwoLetterQueryOnlyToasts() throws Exception {
        FindText screen = loaded();
        // A two-letter query is rejected with a toast.
        search(screen, "ap");
        assertEquals("Search Text Should Be More Than 2 Alphabets", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aMissingWordToasts() throws Exception {
        FindText screen = loaded();
        search(screen, "banana");
        assertEquals("Didn't find : banana", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutTheUpgradeAMatchIsNotHighlighted() throws Exception {
        FindText screen = loaded();
        search(screen, "apple");
        // Without the upgrade, a match gets no highlight; the arrows stay hidden and the search
        // tools remain.
        assertEquals(0, highlights(screen));
        assertEquals(View.GONE, screen.arrowTools.getVisibility());
        assertEquals(View.VISIBLE, screen.searchTool.getVisibility());
    }

    @Test
    public void withTheUpgradeEveryMatchIsHighlightedAndTheArrowsStepThroughThem() throws Exception {
        FindText screen = loaded();
        // The grant comes after the page has loaded and still takes effect for the next search.
        EntitlementStore.grant(screen, new Purchase("{\"productId\":\"upgrade_to_pro\",\"purchaseState\":0,\"acknowledged\":true}", "sig"));
        search(screen, "apple");
        assertEquals(3, highlights(screen));
        assertEquals(View.VISIBLE, screen.arrowTools.getVisibility());
        // Match starts in page order: Apple, apple, APPLE.
        int[] starts = {PAGE.indexOf("Apple"), PAGE.indexOf("apple"), PAGE.indexOf("APPLE")};
        View down = screen.findViewById(R.id.arrow_down), up = screen.findViewById(R.id.arrow_up);
        // Each down press selects the next match, five characters long. For example, the first
        // press selects from PAGE.indexOf("Apple") to that index plus 5.
        for (int start : starts) {
            down.performClick();
            assertEquals(start, screen.pageSourceField.getSelectionStart());
            assertEquals(start + 5, screen.pageSourceField.getSelectionEnd());
        }
        // Up steps back from the third match to the second, then to the first.
        up.performClick();
        assertEquals(starts[1], screen.pageSourceField.getSelectionStart());
        up.performClick();
        assertEquals(starts[0], screen.pageSourceField.getSelectionStart());
    }

    @Test
    public void anUnreachableUrlShowsTheErrorText() throws Exception {
        // With the server stopped, the connection is refused, and the screen shows the error text
        // in place of the source.
        server.stop(0);
        FindText screen = open();
        await(() -> !screen.progressDialog.isShowing());
        assertTrue(screen.pageSourceField.getText().toString().contains("refused"));
        assertEquals(View.GONE, screen.resultView.getVisibility());
    }
}
