/*
 * Sends a view click to FindText's back-press handling, so the click and the back key share one
 * path.
 */
package app.ui.handlers;

import android.view.View;

import com.dortevia.webpagehtmlsource.StandaloneActivities.FindText;

public final class BackClickListener implements View.OnClickListener {
	public final FindText activity;

	public BackClickListener(FindText activity) {
		this.activity = activity;
	}

	@Override public final void onClick(View view) {
		activity.onBackPressed();
	}
}
