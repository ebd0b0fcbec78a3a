/*
 * Dialog button handler that sends edited text to the page in WebInspector. It runs a javascript:
 * URL that calls window.ganti or window.gantiparent.
 */
package app.ui.handlers;

import android.content.DialogInterface;
import android.widget.EditText;

import com.dortevia.webpagehtmlsource.StandaloneActivities.WebInspector;

public final class ReplaceTextScriptListener implements DialogInterface.OnClickListener {
	public final WebInspector inspector;
	/**
	 * The EditText's tag must be a non-null Boolean. true selects gantiparent, and false selects
	 * ganti.
	 */
	public final EditText editText;

	public ReplaceTextScriptListener(WebInspector inspector, EditText editText) {
		this.inspector = inspector;
		this.editText = editText;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// escape the text for use inside a single-quoted JavaScript string literal
		String content = editText.getText().toString()
			.replace("\\", "\\\\")
			.replace("'", "\\'")
			.replace("\n", "\\n")
			.replace("\r", "\\r");
		// Backslashes are escaped first so the backslashes added later are not doubled. For
		// example, it's becomes window.ganti('it\'s');
		inspector.webView.loadUrl(
			"javascript:window.ganti" +
			((boolean) editText.getTag() ? "parent" : "") +
			"('" +
			content +
			"');"
			);
	}
}
