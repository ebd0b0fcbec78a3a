package app.billing;

import android.view.View;

import com.dortevia.webpagehtmlsource.StandaloneActivities.ThemeColorChangeActivity;

/**
 * Posted on the theme screen's background view so it is laid out; runs the circular reveal in the
 * given colour.
 */
public final class BackgroundRevealRunnable implements Runnable {
	public final ThemeColorChangeActivity activity;
	public final View view;
	/**
	 * colorRes is passed to the reveal unchanged; this class does no lookup of it.
	 */
	public final int colorRes;

	public BackgroundRevealRunnable(ThemeColorChangeActivity activity, View view, int colorRes) {
		this.activity = activity;
		this.view = view;
		this.colorRes = colorRes;
	}

	@Override
	public final void run() {
		ThemeColorChangeActivity.circularRevealAnimation(activity, view, colorRes);
	}
}
