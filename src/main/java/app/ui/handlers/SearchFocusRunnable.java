package app.ui.handlers;

import com.dortevia.webpagehtmlsource.StandaloneActivities.FindText;

/**
 * Posted by FindText's setup (MultiTaskRunnable kind 1): moves the focus to the search field,
 * unless the screen is closing or the keyboard is already up.
 */
public final class SearchFocusRunnable implements Runnable {
	public final FindText activity;

	public SearchFocusRunnable(FindText activity) {
		this.activity = activity;
	}

	@Override public final void run() {
		// Skipped while finishing, and when the keyboard is already up, so the current input focus
		// is kept.
		if (!activity.isFinishing() && !activity.keyboardShown) {
			activity.searchField.requestFocus();
		}
	}
}
