package app.ui.handlers;

import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import com.dortevia.webpagehtmlsource.StandaloneActivities.WebInspector;

/**
 * Listens for the Enter key in the web inspector's console input bar
 * and forwards the typed command as a javascript: URL to the WebView.
 */
public final class ConsoleKeyListener implements View.OnKeyListener {

    public final WebInspector inspector;

    public ConsoleKeyListener(WebInspector inspector) {
        this.inspector = inspector;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        if (keyEvent.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {

            // Only one trailing semicolon is stripped. For example "a;;" becomes "a;" and then
            // "console.log(a;);".
            String command = inspector.consoleInput.getText().toString().replaceAll(";$", "");

            // Commands that already start with "console." are sent unchanged. Anything else is
            // wrapped, so "1+1" becomes "javascript:console.log(1+1);".
            inspector.webView.loadUrl(String.format("javascript:%s%s%s",
                    command.startsWith("console.") ? "" : "console.log(",
                    command,
                    command.startsWith("console.") ? "" : ");"));

            inspector.consoleInput.setText("");
            // Returning true consumes the Enter key, so the field gets no newline.
            return true;
        }

        return false;
    }
}
