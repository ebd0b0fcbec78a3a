/*
 * Opens the all-functions screen from home and checks its preview and source panes, bottom
 * navigation, desktop mode, script evaluation, paste and back handling. The web views are static
 * fields on MainActivity, so the tests reach them through the class. Their client and callbacks
 * are driven by hand through Robolectric's shadows, with no real page load.
 */
package com.dortevia.webpagehtmlsource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.dortevia.webpagehtmlsource.StandaloneActivities.Activity;
import com.dortevia.webpagehtmlsource.StandaloneActivities.MainActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** Home -> All functions with the typed URL, then the started MainActivity. */
    static MainActivity openAllFunctions(String typed) {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        ((EditText) home.findViewById(R.id.url)).setText(typed);
        home.AllFunctionsMode(null);
        return Robolectric.buildActivity(MainActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
    }

    @Test
    public void startLoadsTheUrlAndAFinishedPageFillsTheSourcePaneAndField() {
        MainActivity main = openAllFunctions("example.com/page");
        assertEquals("http://example.com/page", shadowOf(MainActivity.previewWebView).getLastLoadedUrl());

        // Calling the client's onPageFinished by hand acts as a finished page. The source pane
        // then loads "view-source:" plus that URL, and the field takes the new URL.
        shadowOf(MainActivity.previewWebView).getWebViewClient().onPageFinished(MainActivity.previewWebView, "https://example.com/next");
        assertEquals("view-source:https://example.com/next", shadowOf(MainActivity.sourceWebView).getLastLoadedUrl());
        assertEquals("https://example.com/next", main.urlEditText.getText().toString());
    }

    @Test
    public void eachBottomNavItemShowsOnlyItsPane() {
        MainActivity main = openAllFunctions("example.com");
        BottomNavigationView nav = main.findViewById(R.id.bottomnav);
        // Ending on the first item again checks that leaving settings brings the preview back.
        int[] items = {R.id.nav_web1, R.id.nav_web2, R.id.nav_settings, R.id.nav_web1};
        View[] shown = {main.previewLayout, main.sourceWebLayout, main.settingsLayout, main.previewLayout};
        for (int i = 0; i < items.length; i++) {
            nav.setSelectedItemId(items[i]);
            // Only the selected pane is visible; the other two are gone.
            for (View pane : new View[]{main.previewLayout, main.sourceWebLayout, main.settingsLayout}) {
                assertEquals(pane == shown[i] ? View.VISIBLE : View.GONE, pane.getVisibility());
            }
        }
    }

    @Test
    public void desktopCheckboxSetsAndRestoresTheUserAgent() {
        MainActivity main = openAllFunctions("example.com");
        // The default agent is read first so the second click can be checked against it.
        String defaultAgent = MainActivity.previewWebView.getSettings().getUserAgentString();
        CheckBox desktop = main.findViewById(R.id.checkbox);
        // Checking desktop sets a desktop user agent and ticks zoom. Unchecking restores the agent
        // and unticks zoom.
        desktop.performClick();
        assertTrue(MainActivity.previewWebView.getSettings().getUserAgentString().contains("X11; U; Linux"));
        assertTrue(main.zoomCheckBox.isChecked());
        desktop.performClick();
        assertEquals(defaultAgent, MainActivity.previewWebView.getSettings().getUserAgentString());
        assertFalse(main.zoomCheckBox.isChecked());
    }

    @Test
    public void evaluationResultIsAppendedToTheResultView() {
        MainActivity main = openAllFunctions("example.com");
        // Opens the dialog; its COPY-labelled button evaluates the default script in the preview.
        main.EvaluateJS(null);
        main.evaluateJsDialog.findViewById(R.id.evaluate_js_edit_cookies_viewer_dialog_COPY_button).performClick();
        assertEquals("(function() { return \"this\"; })();", shadowOf(MainActivity.previewWebView).getLastEvaluatedJavascript());
        // Two results sent through the last callback are both kept, in arrival order, rather than
        // the second replacing the first.
        shadowOf(MainActivity.previewWebView).getLastEvaluatedJavascriptCallback().onReceiveValue("\"this\"");
        shadowOf(MainActivity.previewWebView).getLastEvaluatedJavascriptCallback().onReceiveValue("2");
        TextView result = main.evaluateJsDialog.findViewById(R.id.EvaluationResult);
        assertEquals(View.VISIBLE, result.getVisibility());
        String text = result.getText().toString();
        assertTrue(text, text.contains("\"this\"") && text.indexOf("2") > text.indexOf("\"this\""));
    }

    @Test
    public void pasteWithAnEmptyClipboardToasts() throws Exception {
        MainActivity main = openAllFunctions("example.com");
        // Clears toasts left from setup, so the loop below waits for the paste toast.
        ShadowToast.reset();
        main.SetURLFromClipboard(null);
        for (int i = 0; i < 100 && ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("Clipboard doesn't have any Text", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backWithNoHistoryNeedsASecondPressWithinTwoSeconds() {
        MainActivity main = openAllFunctions("example.com");
        main.onBackPressed();
        // Two seconds let the first press lapse. The second press then only arms the exit, and the
        // third one leaves.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        main.onBackPressed();
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
