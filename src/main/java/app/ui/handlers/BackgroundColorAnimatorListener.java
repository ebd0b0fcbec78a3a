/*
 * Animator listener that paints a view with a color resource when an animation starts, so the
 * color is in place for the first frame.
 */
package app.ui.handlers;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.dortevia.webpagehtmlsource.StandaloneActivities.ThemeColorChangeActivity;

public final class BackgroundColorAnimatorListener extends AnimatorListenerAdapter {
	public final ThemeColorChangeActivity activity;
	public final View view;
	/**
	 * A color resource id, not a color value. It is resolved through the activity's resources only
	 * when onAnimationStart fires.
	 */
	public final int colorRes;

	public BackgroundColorAnimatorListener(ThemeColorChangeActivity activity, View view, int colorRes) {
		this.activity = activity;
		this.view = view;
		this.colorRes = colorRes;
	}

	@Override
	public final void onAnimationStart(Animator animator) {
		view.setBackgroundColor(activity.getResources().getColor(colorRes));
	}
}
