/*
 * Applies a batch of cookie strings to the page loaded in the shared preview web view once a
 * cookie operation reports back. It then refreshes the cookie screen's text and tells the user
 * with a toast.
 */
package app.ui.handlers;

import android.content.Context;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;
import android.widget.Toast;

import com.dortevia.webpagehtmlsource.StandaloneActivities.Cookies;
import com.dortevia.webpagehtmlsource.StandaloneActivities.MainActivity;

public final class CookieSetCallback implements ValueCallback {

    public final String[] cookies;
    public final Context context;

    public CookieSetCallback(String[] cookies, Context context) {
        this.cookies = cookies;
        this.context = context;
    }

    @Override
    public final void onReceiveValue(Object value) {
        // The reported value is only logged; the cookies are set whether it is true or false.
        Boolean success = (Boolean) value;
        Log.d("DebugLog", String.valueOf(success));
        int index = 0;
        for (String cookie : cookies) {
            CookieManager.getInstance().setCookie(MainActivity.previewWebView.getUrl(), cookie);
            Log.d("DebugLog", "Cookie set");
            index++;
            // True only after the last cookie, so the refresh and toast happen once per batch. An
            // empty array never enters the loop, so nothing is refreshed or shown.
            if (index == cookies.length) {
                Cookies.setCookieText(MainActivity.getCookies(context));
                Toast.makeText(MainActivity.instance, "Cookies Added", Toast.LENGTH_LONG).show();
            }
        }
    }
}
