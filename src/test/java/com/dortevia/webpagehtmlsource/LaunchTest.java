/*
 * Launches the splash screen as the launcher would and checks which screen it hands off to. On
 * first run it opens the home screen with a default URL. When the stored remote-config flag asks
 * for it, it opens a theme chooser first and goes home after its result.
 */
package com.dortevia.webpagehtmlsource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.dortevia.webpagehtmlsource.StandaloneActivities.Activity;
import com.dortevia.webpagehtmlsource.StandaloneActivities.Splash;
import com.dortevia.webpagehtmlsource.StandaloneActivities.ThemeColorChangeActivity;

import config.RemoteConfigHelper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void launcherHandsOffToHomeWithFirstTimeUrl() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Splash splash = Robolectric.buildActivity(Splash.class, launcher).setup().get();
        // One second of looper time is enough for the splash screen to start the next one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(Activity.class.getName(), next.getComponent().getClassName());
        Activity home = Robolectric.buildActivity(Activity.class, next).setup().get();
        // Home, opened from the splash intent, shows the first-run URL.
        assertEquals("https://google.com/", ((EditText) home.findViewById(R.id.url)).getText().toString());
        // The splash moves on once and finishes two seconds later.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void firstRunAsksForAThemeWhenTheConfigSaysSoThenGoesHome() {
        // The flag is committed to the preferences the config helper reads before the splash
        // screen is built, so the splash sees it at startup.
        RemoteConfigHelper.getPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("ShouldAskToSelectThemeOnAppInitialization", true).commit();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Splash splash = Robolectric.buildActivity(Splash.class, launcher).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The theme screen is started for a result, so it sits in the for-result queue, not the
        // plain one.
        Intent theme = shadowOf(splash).getNextStartedActivityForResult().intent;
        assertEquals(ThemeColorChangeActivity.class.getName(), theme.getComponent().getClassName());
        // Returning RESULT_OK sends the splash screen on to home.
        shadowOf(splash).receiveResult(theme, android.app.Activity.RESULT_OK, null);
        assertEquals(Activity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}
