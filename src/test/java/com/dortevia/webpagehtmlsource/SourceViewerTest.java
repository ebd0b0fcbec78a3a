/*
 * Tests the source viewer and preview screens, reached through the intents the home screen starts,
 * against a local server that serves PAGE at "/viewed". The viewer helper waits for the progress
 * dialog to close, which marks the end of loading whether it worked or failed. The tests check the
 * text shown and redirects followed across protocols by openFollowingRedirects. They also check
 * the "view-source:" WebView fallback when the server is down, and the preview's URL and file
 * loading and back handling.
 */
package com.dortevia.webpagehtmlsource;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.dortevia.webpagehtmlsource.StandaloneActivities.Activity;
import com.dortevia.webpagehtmlsource.StandaloneActivities.Preview;
import com.dortevia.webpagehtmlsource.StandaloneActivities.SourceCodeViewer;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** Native graphics: the text view measures the precomputed text as a device does. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class SourceViewerTest {
    private static final String PAGE = "<html>\n<body>Viewed page</body>\n</html>\n";
    private HttpServer server;
    private String url;

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Contexts match by path prefix; the redirect test later adds "/", which then takes every
        // path not under "/viewed".
        server.createContext("/viewed", exchange -> {
            byte[] body = PAGE.getBytes(UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/viewed";
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /** Home screen: type the URL, press a button, return the intent it started. */
    private Intent fromHome(boolean viewSource) {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        ((EditText) home.findViewById(R.id.url)).setText(url);
        // True presses the view-source button, false the preview button; either way the intent is
        // returned unstarted.
        if (viewSource) home.ViewSourceCode(null); else home.Preview(null);
        return shadowOf(home).getNextStartedActivity();
    }

    private SourceCodeViewer viewer() throws InterruptedException {
        SourceCodeViewer viewer = Robolectric.buildActivity(SourceCodeViewer.class, fromHome(true)).setup().get();
        // Up to 250 rounds of 20 ms, idling the looper so the background fetch can hand its result
        // back and close the dialog.
        for (int i = 0; i < 250 && viewer.progressDialog.isShowing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(viewer.progressDialog.isShowing());
        return viewer;
    }

    @Test
    public void viewSourceShowsTheServedText() throws Exception {
        SourceCodeViewer viewer = viewer();
        assertEquals(PAGE, viewer.sourceTextView.getText().toString());
        // On a successful fetch the text view holds the source and the WebView stays hidden.
        assertEquals(View.GONE, viewer.findViewById(R.id.webview).getVisibility());
    }

    @Test
    public void aRedirectAcrossProtocolsReachesItsTargetWithTheEscapesKept() throws Exception {
        // The escaped slash %2F and the %26 in the query must arrive raw; decoding %2F to "/"
        // would change the path the server sees.
        String target = "http://127.0.0.1:" + server.getAddress().getPort() + "/moved%2Fpage?q=a+b%26c";
        // A one-element array lets the handler lambda pass the raw request line back to the test
        // thread.
        String[] received = new String[1];
        server.createContext("/", exchange -> {
            received[0] = exchange.getRequestURI().getRawPath() + "?" + exchange.getRequestURI().getRawQuery();
            // Status 204 with length -1 sends no body, which is all the assertion needs.
            exchange.sendResponseHeaders(204, -1);
            exchange.close();
        });
        // An https page that moved to http: the platform's connection leaves that hop to the app.
        URLStreamHandler movedPage = new URLStreamHandler() {
            @Override protected URLConnection openConnection(URL u) {
                // The connection never touches the network: connect does nothing and every request
                // answers 301 with Location set to the http target.
                return new HttpURLConnection(u) {
                    @Override public int getResponseCode() { return HTTP_MOVED_PERM; }
                    @Override public String getHeaderField(String name) { return "Location".equals(name) ? target : null; }
                    @Override public void connect() { }
                    @Override public void disconnect() { }
                    @Override public boolean usingProxy() { return false; }
                };
            }
        };
        // Only the hop to target reaches the local server; the https start goes through the custom
        // handler above.
        HttpURLConnection followed = viewer().openFollowingRedirects(new URL("https", "moved.test", 443, "/", movedPage));
        assertEquals(204, followed.getResponseCode());
        assertEquals("/moved%2Fpage?q=a+b%26c", received[0]);
    }

    @Test
    public void anUnreachableUrlFallsBackToTheWebViewSource() throws Exception {
        // Stopping the server first makes the direct fetch fail, which triggers the fallback.
        server.stop(0);
        SourceCodeViewer viewer = viewer();
        WebView webView = viewer.findViewById(R.id.webview);
        assertEquals(View.VISIBLE, webView.getVisibility());
        assertEquals(View.GONE, viewer.sourceTextView.getVisibility());
        // The fallback shows the source by loading the URL prefixed with "view-source:" in the now
        // visible WebView.
        assertEquals("view-source:" + url, shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void previewLoadsTheUrl() {
        Preview preview = Robolectric.buildActivity(Preview.class, fromHome(false)).setup().get();
        assertEquals(url, shadowOf(preview.webView).getLastLoadedUrl());
    }

    @Test
    public void previewBackGoesBackInThePageBeforeLeaving() {
        Preview preview = Robolectric.buildActivity(Preview.class, fromHome(false)).setup().get();
        // The page was opened, then a link in it.
        shadowOf(preview.webView).pushEntryToHistory(url);
        shadowOf(preview.webView).pushEntryToHistory(url + "/next");
        // With two history entries the first back calls goBack once and stays; the second finds no
        // earlier entry and finishes.
        preview.onBackPressed();
        assertEquals(1, shadowOf(preview.webView).getGoBackInvocations());
        assertFalse(preview.isFinishing());
        preview.onBackPressed();
        assertTrue(preview.isFinishing());
    }

    @Test
    public void previewLoadsASavedFile() throws Exception {
        File saved = File.createTempFile("saved", ".html");
        Files.write(saved.toPath(), PAGE.getBytes(UTF_8));
        android.content.Context app = RuntimeEnvironment.getApplication();
        // The file URI is built from the absolute temp path, the same form the assertion expects
        // back.
        Intent intent = new Intent(app, Preview.class).putExtra(app.getString(R.string.KEY_url), "file://" + saved.getAbsolutePath());
        Preview preview = Robolectric.buildActivity(Preview.class, intent).setup().get();
        assertEquals("file://" + saved.getAbsolutePath(), shadowOf(preview.webView).getLastLoadedUrl());
        // Preview turns on file access in the WebView settings, which a file: URL needs in order
        // to load.
        assertTrue(preview.webView.getSettings().getAllowFileAccess());
    }
}
