/*
 * Runnable that applies one resolved color to both the dark and light card views of
 * ThemeColorChangeActivity.
 */
package app.ui.handlers;

import com.dortevia.webpagehtmlsource.StandaloneActivities.ThemeColorChangeActivity;

public final class CardColorRunnable implements Runnable {
	public final ThemeColorChangeActivity activity;
	/**
	 * An ARGB color int, not a resource id.
	 */
	public final int color;

	public CardColorRunnable(ThemeColorChangeActivity activity, int color) {
		this.activity = activity;
		this.color = color;
	}

	@Override
	public final void run() {
		activity.darkCardView.setCardBackgroundColor(color);
		activity.lightCardView.setCardBackgroundColor(color);
	}
}
