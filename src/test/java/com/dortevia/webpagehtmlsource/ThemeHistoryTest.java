/*
 * Covers theme choice and URL history. Two tests pick Dark in MainActivity's theme dialog and
 * check it is stored as 2 under "AppTheme" and applied later by Splash or by a rebuilt
 * MainActivity. One starts ThemeColorChangeActivity under night qualifiers and picks Light, which
 * is stored as 1. Two tests seed, or leave empty, the "url_history" string set in default
 * preferences and tap entries in HistoryActivity. The default night mode is a process-wide static,
 * so it is reset after each test.
 */
package com.dortevia.webpagehtmlsource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.ContextCompat;

import com.dortevia.webpagehtmlsource.StandaloneActivities.Activity;
import com.dortevia.webpagehtmlsource.StandaloneActivities.HistoryActivity;
import com.dortevia.webpagehtmlsource.StandaloneActivities.MainActivity;
import com.dortevia.webpagehtmlsource.StandaloneActivities.Splash;
import com.dortevia.webpagehtmlsource.StandaloneActivities.ThemeColorChangeActivity;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ThemeHistoryTest {

    @After
    public void resetNightMode() {
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
    }

    private static void idle(int seconds) {
        // Advancing the looper clock runs delayed posts such as dialog dismissal and colour
        // animations.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** Opens MainActivity's theme dialog, picks Dark and presses the given button. */
    private static MainActivity pickDarkAndPress(int button) {
        // This key is the literal "url", not the KEY_url resource the other screens read.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("url", "https://example.com/");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        main.ShowThemeChangeDialog(null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.dark).performClick();
        // The button is either save or save_and_restart; both must close the dialog within the one
        // second idled below.
        dialog.findViewById(button).performClick();
        idle(1);
        assertFalse(dialog.isShowing());
        return main;
    }

    @Test
    public void darkSavedInTheDialogIsAppliedAtTheNextLaunch() {
        MainActivity main = pickDarkAndPress(R.id.save);
        // Dark is stored as 2, while the light test expects 1 under the same key.
        assertEquals(2, main.getSharedPreferences("AppTheme", 0).getInt("AppTheme", 0));
        // Plain save keeps the current activity, so the static instance still points at it.
        assertTrue(MainActivity.instance == main);

        // Only onCreate is needed, as Splash applies the saved mode there.
        Robolectric.buildActivity(Splash.class).create();
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
    }

    @Test
    public void saveAndRestartRebuildsTheScreenInTheChosenMode() {
        MainActivity main = pickDarkAndPress(R.id.save_and_restart);
        // Save and restart rebuilt the screen, so the static instance now refers to the new
        // activity, whose configuration has the night bit set.
        assertTrue(MainActivity.instance != main);
        assertEquals(Configuration.UI_MODE_NIGHT_YES,
                MainActivity.instance.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK);
    }

    @Test
    @Config(qualifiers = "night")
    public void pickingLightRepaintsTheCardsAndProceedOpensHome() {
        ThemeColorChangeActivity theme = Robolectric.buildActivity(ThemeColorChangeActivity.class).setup().get();
        idle(2);
        // Under night qualifiers and before any pick, the light label shows the dark accent
        // colour.
        int accent = ContextCompat.getColor(theme, R.color.Dark_colorAccent);
        assertEquals(accent, theme.lightThemeTextView.getCurrentTextColor());
        assertEquals(View.VISIBLE, theme.findViewById(R.id.theme_color_light_3).getVisibility());

        theme.lightCardView.performClick();
        idle(2);
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, theme.currentMode);
        // 0xFFFFFFFF is opaque white, expected on both cards once Light is chosen.
        assertEquals(0xFFFFFFFF, theme.lightCardView.getCardBackgroundColor().getDefaultColor());
        assertEquals(0xFFFFFFFF, theme.darkCardView.getCardBackgroundColor().getDefaultColor());
        int primary = ContextCompat.getColor(theme, R.color.Light_colorPrimary);
        assertEquals(primary, theme.lightThemeTextView.getCurrentTextColor());
        assertEquals(primary, theme.darkThemeTextView.getCurrentTextColor());
        // After two idled seconds the colour transition has finished and the flag is cleared.
        assertFalse(theme.isAnimating);

        // performIdentifierAction returns true only when the proceed item was handled.
        assertTrue(theme.toolbar.getMenu().performIdentifierAction(R.id.proceed, 0));
        Intent next = shadowOf(theme).getNextStartedActivity();
        assertEquals(Activity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, theme.getSharedPreferences("AppTheme", 0).getInt("AppTheme", 0));
    }

    /**
     * Clicks each row whose item equals entry and does nothing when none match; getView with no
     * recycled view builds a fresh row for the click.
     */
    private static ListView tapHistory(HistoryActivity history, String entry) {
        ListView list = history.findViewById(R.id.historyll);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (entry.equals(list.getAdapter().getItem(i))) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
            }
        }
        return list;
    }

    @Test
    public void historyListsSavedUrlsAndOpensTheTappedOne() throws Exception {
        // commit writes synchronously, so the set is stored before HistoryActivity reads it.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putStringSet("url_history", new HashSet<>(Arrays.asList("https://example.com/a", "https://example.org/"))).commit();
        HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        // A HashSet has no fixed order, so the row is found by value rather than position.
        ListView list = tapHistory(history, "https://example.org/");
        assertEquals(2, list.getAdapter().getCount());
        Intent opened = null;
        // Polls up to 100 times at 20 ms for the started intent, without idling the main looper.
        for (int i = 0; i < 100 && opened == null; i++) {
            Thread.sleep(20);
            opened = shadowOf(history).getNextStartedActivity();
        }
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(Uri.parse("https://example.org/"), opened.getData());
    }

    @Test
    public void emptyHistoryTapOnThePlaceholderToasts() throws Exception {
        HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        // With no saved history the list holds a single placeholder row with this text.
        ListView list = tapHistory(history, "No History Found");
        assertEquals(1, list.getAdapter().getCount());
        for (int i = 0; i < 100 && ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("No History Found", ShadowToast.getTextOfLatestToast());
        // Tapping the placeholder starts no activity, only the toast.
        assertTrue(shadowOf(history).getNextStartedActivity() == null);
    }
}
