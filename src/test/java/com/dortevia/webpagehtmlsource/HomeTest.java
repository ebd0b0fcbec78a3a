/*
 * Builds the home screen with a typed URL and checks where its actions lead. The source viewer and
 * all-functions screens receive the completed URL, and the viewer's URL is also saved. An empty
 * clipboard gives a toast, and back must be pressed twice within two seconds to leave.
 */
package com.dortevia.webpagehtmlsource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.dortevia.webpagehtmlsource.StandaloneActivities.Activity;
import com.dortevia.webpagehtmlsource.StandaloneActivities.MainActivity;
import com.dortevia.webpagehtmlsource.StandaloneActivities.SourceCodeViewer;

import app.download.FileSaveHelper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    private Activity typed(String url) {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        ((EditText) home.findViewById(R.id.url)).setText(url);
        return home;
    }

    @Test
    public void viewSourceOpensTheViewerForTheGuessedUrlAndSavesIt() {
        Activity home = typed("example.com");
        home.ViewSourceCode(null);
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(SourceCodeViewer.class.getName(), started.getComponent().getClassName());
        assertEquals("http://example.com/", started.getStringExtra(home.getString(R.string.KEY_url)));
        assertEquals("http://example.com/", FileSaveHelper.getSavedUrl(home));
    }

    @Test
    public void allFunctionsOpensMainActivityWithTheUrl() {
        Activity home = typed("example.com/page");
        home.AllFunctionsMode(null);
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("http://example.com/page", started.getExtras().getString(home.getString(R.string.KEY_url)));
    }

    @Test
    public void pasteWithAnEmptyClipboardToasts() throws Exception {
        Activity home = typed("example.com");
        home.SetURLFromClipboard(null);
        // The toast may be posted later, so the loop sleeps and idles up to 100 times at 20 ms
        // each until a toast appears.
        for (int i = 0; i < 100 && ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("Clipboard doesn't have any Text", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void secondBackWithinTwoSecondsLeaves() {
        Activity home = typed("example.com");
        home.onBackPressed();
        assertFalse(home.isFinishing());
        // The first press only arms the exit, and two seconds let it lapse. The next press arms it
        // again, and the third, straight after, finishes the screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        home.onBackPressed();
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }
}
