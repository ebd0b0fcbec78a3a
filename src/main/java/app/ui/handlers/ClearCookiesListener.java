/*
 * Shared click handler that empties the text field inside the static Cookies.editorDialog.
 */
package app.ui.handlers;

import android.view.View;
import android.widget.EditText;

import com.dortevia.webpagehtmlsource.R;
import com.dortevia.webpagehtmlsource.StandaloneActivities.Cookies;

public final class ClearCookiesListener implements View.OnClickListener {
	/**
	 * One instance is enough because the handler holds no state. It reads the dialog from a static
	 * field at click time, so that dialog must be set before any click.
	 */
	public static final ClearCookiesListener INSTANCE = new ClearCookiesListener();

	@Override
	public final void onClick(View view) {
		EditText textElement = Cookies.editorDialog.findViewById(R.id.evaluate_js_edit_cookies_viewer_dialog_edittext);
		textElement.setText("");
	}
}
