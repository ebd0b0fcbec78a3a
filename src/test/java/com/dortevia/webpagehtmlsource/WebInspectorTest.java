/*
 * Tests the web inspector screen around its WebView, opened before each test with PAGE under
 * KEY_url. No page actually runs. Instead the tests call the WebView client, chrome client and
 * JavaScript interfaces that Robolectric's shadow recorded. They then check the URLs loaded,
 * scripts evaluated, views shown and toasts raised. The cases cover console input and output, the
 * request list, touch-inspector reports, the element source dialog, go-to-URL search, page cookies
 * and clearing requests.
 */
package com.dortevia.webpagehtmlsource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.GravityCompat;

import com.dortevia.webpagehtmlsource.StandaloneActivities.WebInspector;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WebInspectorTest {
    /**
     * Neither URL is fetched; the shadow WebView only records what would be loaded.
     */
    private static final String PAGE = "http://localhost/page.html";
    private static final String SCRIPT = "http://localhost/app.js";
    private WebInspector inspector;
    private WebView webView;

    @Before
    public void openFromAUrl() {
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, WebInspector.class).putExtra(app.getString(R.string.KEY_url), PAGE);
        inspector = Robolectric.buildActivity(WebInspector.class, intent).setup().get();
        webView = inspector.findViewById(R.id.webView);
    }

    @Test
    public void enterRunsTheCommandInThePageAndClearsTheInput() {
        assertEquals(PAGE, shadowOf(webView).getLastLoadedUrl());
        inspector.consoleInput.setText("1+1");
        // A single ENTER key-down is enough to run the command.
        inspector.consoleInput.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        // The typed text goes verbatim inside console.log and is sent as a javascript: URL.
        assertEquals("javascript:console.log(1+1);", shadowOf(webView).getLastLoadedUrl());
        assertEquals("", inspector.consoleInput.getText().toString());
    }

    @Test
    public void consoleMessageReachesTheLog() {
        shadowOf(webView).getWebChromeClient()
                .onConsoleMessage(new ConsoleMessage("2", PAGE, 1, ConsoleMessage.MessageLevel.LOG));
        // Each console message is appended to the log followed by a newline.
        assertEquals("2\n", inspector.logView.getText().toString());
    }

    @Test
    public void requestIsListedTapLoadsItLongPressCopiesIt() {
        // Feeding onLoadResource directly stands in for the page requesting the script and adds it
        // to the request list.
        shadowOf(webView).getWebViewClient().onLoadResource(webView, SCRIPT);
        ListView list = inspector.findViewById(R.id.requestList);
        assertEquals(SCRIPT, list.getAdapter().getItem(0));
        list.performItemClick(null, 0, 0);
        assertEquals(SCRIPT, shadowOf(webView).getLastLoadedUrl());
        // The long-click listener is called directly, with no row view needed.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        ClipboardManager clipboard = (ClipboardManager) inspector.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(SCRIPT, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Copied To Clipboard", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void touchInspectorStateFromThePageShowsAndHidesTheIndicator() {
        shadowOf(inspector).clickMenuItem(R.id.action_touch_inspector);
        // The menu item evaluates a script ending in the toggle call rather than loading a URL.
        assertTrue(shadowOf(webView).getLastEvaluatedJavascript().endsWith("toggleInspector();"));
        // The page reports state as the strings "true" or "false" through the interface registered
        // as "InspectorTask".
        WebInspector.InspectorTask task = (WebInspector.InspectorTask) shadowOf(webView).getJavascriptInterface("InspectorTask");
        View indicator = inspector.findViewById(R.id.touchInspector_image);
        task.report("true");
        assertEquals(View.VISIBLE, indicator.getVisibility());
        assertEquals("Touch Inspector Activated", ShadowToast.getTextOfLatestToast());
        task.report("false");
        assertEquals(View.GONE, indicator.getVisibility());
    }

    @Test
    public void touchedElementOpensSourceDialogAndSaveReplacesItInThePage() {
        WebInspector.SourceBridge bridge = (WebInspector.SourceBridge) shadowOf(webView).getJavascriptInterface("SourceBridge");
        // The dialog opens on the second argument, the inner HTML, while the first is the outer
        // HTML.
        bridge.show("<div><p>a</p></div>", "<p>a</p>");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText source = dialog.findViewById(R.id.sourceEditText1);
        Button toggle = dialog.getButton(DialogInterface.BUTTON_NEUTRAL);
        assertEquals("<p>a</p>", source.getText().toString());
        // The neutral button swaps to the outer HTML and relabels itself "Inner"; the second click
        // returns to the inner HTML before editing.
        toggle.performClick();
        assertEquals("<div><p>a</p></div>", source.getText().toString());
        assertEquals("Inner", toggle.getText().toString());
        toggle.performClick();
        source.setText("<p>it's\nme</p>");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Saving escapes the single quote as \' and the newline as \n, so the edit fits in a
        // single-quoted JavaScript string passed to window.ganti.
        assertEquals("javascript:window.ganti('<p>it\\'s\\nme</p>');", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void goToUrlStartsFromTheCurrentUrlAndLoadsTheTypedOne() {
        // Idling first lets the menu and its search view finish setting up.
        shadowOf(Looper.getMainLooper()).idle();
        inspector.searchView.findViewById(androidx.appcompat.R.id.search_button).performClick();
        assertEquals(PAGE, inspector.searchView.getQuery().toString());
        inspector.searchView.setQuery("127.0.0.1/other.html", true);
        assertEquals("http://127.0.0.1/other.html", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void pageInfoShowsThePageCookies() {
        // The cookie goes into the process-wide CookieManager for the page URL that the info
        // dialog later looks up.
        CookieManager.getInstance().setCookie(PAGE, "a=1");
        shadowOf(inspector).clickMenuItem(R.id.action_page_info);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming posts a second dialog, whose message is the page's cookie string.
        shadowOf(Looper.getMainLooper()).idle();
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("a=1", message.getText().toString());
    }

    @Test
    public void clearWithTheRequestDrawerOpenEmptiesTheList() {
        shadowOf(webView).getWebViewClient().onLoadResource(webView, SCRIPT);
        // False opens the drawer without animation, so it is open at once when the clear action
        // runs.
        inspector.drawerLayout.openDrawer(GravityCompat.START, false);
        shadowOf(inspector).clickMenuItem(R.id.action_clear);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // With the drawer open, clear empties the request list once confirmed.
        assertEquals(0, ((ListView) inspector.findViewById(R.id.requestList)).getAdapter().getCount());
    }
}
