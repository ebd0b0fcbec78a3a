/*
 * Dialog button handler whose action depends on type. Type 0 closes the source editor; any other
 * type clears whichever WebInspector drawer is open.
 */
package app.ui.handlers;

import android.content.DialogInterface;
import android.view.Gravity;

import app.download.PageSourceActivity;

import com.dortevia.webpagehtmlsource.StandaloneActivities.SourceCodeEditor;
import com.dortevia.webpagehtmlsource.StandaloneActivities.WebInspector;

public final class DialogActionListener implements DialogInterface.OnClickListener {
	/**
	 * 0 requires host to be a SourceCodeEditor. Any other value requires a WebInspector, or the
	 * cast throws ClassCastException.
	 */
	public final int type;
	public final PageSourceActivity host;

	public DialogActionListener(PageSourceActivity host, int type) {
		this.type = type;
		this.host = host;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		switch (type) {
			case 0: {
				SourceCodeEditor.dismissDialogAndExit((SourceCodeEditor) host);
				break;
			}
			default: {
				WebInspector inspector = (WebInspector) host;
				// The end drawer clears the log text and the start drawer clears requestedUrls.
				// With neither drawer open nothing is cleared, but the adapter is still refreshed.
				if (inspector.drawerLayout.isDrawerOpen(Gravity.END)) { 
					inspector.logView.setText("");
				} else if (inspector.drawerLayout.isDrawerOpen(Gravity.START)) {
					inspector.requestedUrls.clear();
				}
				inspector.listAdapter.notifyDataSetChanged();
				break;
			}
		}
	}
}
