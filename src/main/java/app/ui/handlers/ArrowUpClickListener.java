/*
 * Click handler for the backward arrow. Unlike the forward arrow, it does nothing unless
 * checkPremiumAccess returns true.
 */
package app.ui.handlers;

import android.util.Log;
import android.view.View;

import com.dortevia.webpagehtmlsource.StandaloneActivities.FindText;

public final class ArrowUpClickListener implements View.OnClickListener {
	public final FindText activity;
	public ArrowUpClickListener(FindText activity) {
		this.activity = activity;
	}

	@Override public final void onClick(View view) {
		if (activity.checkPremiumAccess()) {
			Log.d("FindText", "Click : ArrowUp");
			// Clearing highlightPending here means only the first arrow press after a search
			// resets the index and starts a search thread.
			if(activity.highlightPending) {
				activity.matchIndex = 0;
				activity.matchPositions.clear();
				activity.highlightPending = false;
				new FindTextSearchThread(activity).start();
			}

			// true selects the backward direction in moveToMatch.
			activity.moveToMatch(true);
		}
	}
}
