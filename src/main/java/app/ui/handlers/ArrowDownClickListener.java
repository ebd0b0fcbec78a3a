/*
 * Click handler for the forward arrow on the FindText screen. When a new query is pending, it
 * resets the match list and restarts the search, then steps to the next match.
 */
package app.ui.handlers;

import android.util.Log;
import android.view.View;

import com.dortevia.webpagehtmlsource.StandaloneActivities.FindText;

public final class ArrowDownClickListener implements View.OnClickListener {
	public final FindText activity;
	public ArrowDownClickListener(FindText activity) {
		this.activity = activity;
	}

	@Override public final void onClick(View view) {
		Log.d("FindText", "Click : ArrowDown");
		// Same reset as the up arrow, but moves forward.
		if(activity.highlightPending) {
			activity.matchIndex = 0;
			activity.matchPositions.clear();
			activity.highlightPending = false;
			new FindTextSearchThread(activity).start();
		}

		activity.moveToMatch(false);
	}
}
