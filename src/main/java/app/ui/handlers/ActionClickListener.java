/*
 * Handles a click in one of two activities, chosen by the kind given at construction: kind 0
 * copies the static Cookies text view's text to the clipboard and confirms with a toast, and any
 * other kind puts the WebInspector web view's current URL into that activity's search view. The
 * target must be the activity that matches the kind, because onClick casts it without checking.
 */
package app.ui.handlers;

import androidx.appcompat.app.AppCompatActivity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.dortevia.webpagehtmlsource.StandaloneActivities.Cookies;
import com.dortevia.webpagehtmlsource.StandaloneActivities.WebInspector;

/**
 * Click listener used in the WebInspector and Cookies activities.
 *   kind = 0  : copy Cookies.cookieTextView to clipboard (Cookies activity)
 *   kind != 0 : put the current URL into the search view (WebInspector activity)
 */
public final class ActionClickListener implements View.OnClickListener {
    /**
     * Zero selects the clipboard copy, and every other value selects the URL fill.
     */
    private final int kind;
    private final AppCompatActivity target;

    public ActionClickListener(AppCompatActivity target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        if (kind == 0) {
            Cookies cookies = (Cookies) target;
            ClipboardManager clipboardManager =
                    (ClipboardManager) cookies.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboardManager.setPrimaryClip(
                    ClipData.newPlainText("Cookies",
                            Cookies.cookieTextView.getText().toString()));
            Toast.makeText(cookies, "Cookies Copied", Toast.LENGTH_SHORT).show();
        } else {
            WebInspector webInspector = (WebInspector) target;
            // Passing false to setQuery fills the field without submitting it as a search.
            webInspector.searchView.setQuery(webInspector.webView.getUrl(), false);
        }
    }
}
