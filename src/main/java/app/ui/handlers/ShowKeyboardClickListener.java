/*
 * Click handler that asks the input method manager to show the soft keyboard for FindText's page
 * source field.
 */
package app.ui.handlers;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.dortevia.webpagehtmlsource.StandaloneActivities.FindText;

public final class ShowKeyboardClickListener implements View.OnClickListener {
	public final FindText activity;

	public ShowKeyboardClickListener(FindText activity) {
		this.activity = activity;
	}

	@Override public final void onClick(View view) {
		InputMethodManager clearKeyboard = ((InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE));
		// SHOW_IMPLICIT is a soft request that the system may ignore.
		clearKeyboard.showSoftInput(activity.pageSourceField, InputMethodManager.SHOW_IMPLICIT);
	}
}
