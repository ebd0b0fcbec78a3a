/*
 * Robolectric tests for MainActivity's settings and cookie screens. roundTrip stores a cookie,
 * opens Settings for a result, lets the test change it, presses back and hands the result to
 * MainActivity as the system would; the tests then check JavaScript, zoom and cache on the static
 * WebViews and that the stored cookie survives. The cookie tests open Cookies from MainActivity,
 * then check the displayed list, replacing the cookies through the edit dialog, and copying them
 * to the clipboard.
 */
package com.dortevia.webpagehtmlsource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.webkit.CookieManager;
import android.widget.EditText;
import android.widget.TextView;

import com.dortevia.webpagehtmlsource.StandaloneActivities.Cookies;
import com.dortevia.webpagehtmlsource.StandaloneActivities.MainActivity;
import com.dortevia.webpagehtmlsource.StandaloneActivities.Settings;

import java.util.function.Consumer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsCookiesTest {
    /**
     * The address the test cookies are stored under and read back from.
     */
    private static final String URL = "http://example.com/page";

    /** MainActivity for URL with one stored cookie, then More settings -> user -> back. */
    private MainActivity roundTrip(Consumer<Settings> user) {
        // Uses a MainActivity opened through MainActivityTest.openAllFunctions for the same page.
        return roundTrip(MainActivityTest.openAllFunctions("example.com/page"), user);
    }

    private MainActivity roundTrip(MainActivity main, Consumer<Settings> user) {
        // Stored before Settings opens, so each test can check that the round trip kept it.
        CookieManager.getInstance().setCookie(URL, "k=v");
        CookieManager.getInstance().setAcceptCookie(true);
        main.More_settings(null);
        // More_settings starts Settings for a result; its intent is reused to build the Settings
        // activity.
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        Settings settings = Robolectric.buildActivity(Settings.class, request.intent).setup().get();
        user.accept(settings);
        // Back must finish Settings, which sets the result read below.
        settings.onBackPressed();
        assertTrue(settings.isFinishing());
        // Feeds Settings' result code and intent back to MainActivity's result handling.
        shadowOf(main).receiveResult(request.intent, shadowOf(settings).getResultCode(), shadowOf(settings).getResultIntent());
        return main;
    }

    @Test
    public void turningJavaScriptOffReachesBothWebViewsAndKeepsCookies() {
        // One click turns JavaScript off, from its default of on shown in the untouched test.
        roundTrip(s -> s.findViewById(R.id.JS_Switch).performClick());
        assertFalse(MainActivity.previewWebView.getSettings().getJavaScriptEnabled());
        assertFalse(MainActivity.sourceWebView.getSettings().getJavaScriptEnabled());
        assertTrue(CookieManager.getInstance().acceptCookie());
        assertEquals("k=v", CookieManager.getInstance().getCookie(URL));
    }

    @Test
    public void turningZoomOffInSettingsReachesThePreview() {
        MainActivity main = MainActivityTest.openAllFunctions("example.com/page");
        // Zoom is first turned on from MainActivity's checkbox, so the Settings switch then turns
        // it off.
        main.zoomCheckBox.performClick();
        assertTrue(MainActivity.previewWebView.getSettings().supportZoom());
        roundTrip(main, s -> s.findViewById(R.id.Zoom_Switch).performClick());
        assertFalse(main.zoomCheckBox.isChecked());
        assertFalse(MainActivity.previewWebView.getSettings().supportZoom());
        assertFalse(MainActivity.previewWebView.getSettings().getBuiltInZoomControls());
    }

    @Test
    public void leavingSettingsUntouchedChangesNothing() {
        MainActivity main = roundTrip(s -> { });
        assertTrue(MainActivity.previewWebView.getSettings().getJavaScriptEnabled());
        assertTrue(MainActivity.sourceWebView.getSettings().getJavaScriptEnabled());
        assertFalse(main.zoomCheckBox.isChecked());
        assertTrue(CookieManager.getInstance().acceptCookie());
        assertEquals("k=v", CookieManager.getInstance().getCookie(URL));
        // Without a press of the cache button, no cache clear may happen.
        assertFalse(shadowOf(MainActivity.previewWebView).wasClearCacheCalled());
    }

    @Test
    public void cacheButtonPressedTwiceStillClearsTheCache() {
        // Two presses in a row must still end with the cache cleared and the cookie kept.
        roundTrip(s -> { s.cache(null); s.cache(null); });
        assertTrue(shadowOf(MainActivity.previewWebView).wasClearCacheCalled());
        assertEquals("k=v", CookieManager.getInstance().getCookie(URL));
    }

    private Cookies openCookies(MainActivity main) {
        // Cookies is started with a plain start, not for a result.
        main.OpenCookieSettings(null);
        Intent started = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(Cookies.class, started).setup().get();
    }

    @Test
    public void cookiesScreenShowsTheCookiesAndSetReplacesThem() {
        MainActivity main = MainActivityTest.openAllFunctions("example.com/page");
        CookieManager.getInstance().setCookie(URL, "k=v");
        Cookies cookies = openCookies(main);
        TextView shown = cookies.findViewById(R.id.Cookietext);
        // Each cookie is shown with its name and value on separate lines; trim drops surrounding
        // whitespace.
        assertEquals("k\nv", shown.getText().toString().trim());

        cookies.EditCookies(null);
        EditText field = Cookies.editorDialog.findViewById(R.id.evaluate_js_edit_cookies_viewer_dialog_edittext);
        // The edit field starts with the raw cookie string.
        assertEquals("k=v", field.getText().toString());
        field.setText("a=1; b=2");
        // Pressing the dialog's COPY_button replaces the URL's cookies with the field's text and
        // closes the dialog.
        Cookies.editorDialog.findViewById(R.id.evaluate_js_edit_cookies_viewer_dialog_COPY_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("a=1; b=2", CookieManager.getInstance().getCookie(URL));
        String text = shown.getText().toString();
        // The displayed text must list both new cookies and no longer show k.
        assertTrue(text, text.contains("a\n1") && text.contains("b\n2") && !text.contains("k"));
        assertFalse(Cookies.editorDialog.isShowing());
    }

    @Test
    public void copyPutsTheCookiesOnTheClipboard() {
        MainActivity main = MainActivityTest.openAllFunctions("example.com/page");
        CookieManager.getInstance().setCookie(URL, "a=1");
        // Two separate setCookie calls store two cookies, which CookieManager returns joined as
        // "a=1; b=2".
        CookieManager.getInstance().setCookie(URL, "b=2");
        Cookies cookies = openCookies(main);
        cookies.findViewById(R.id.copy_cookies).performClick();
        ClipboardManager clipboard = (ClipboardManager) cookies.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("a=1; b=2", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Cookies Copied", ShadowToast.getTextOfLatestToast());
    }
}
