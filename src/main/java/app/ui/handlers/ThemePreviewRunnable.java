/*
 * Animates two rows of three swatch views on the theme screen. Both rows go through the activity's
 * animateButtonDropDown, the dark row with a left-to-right animation and the light row with a
 * right-to-left one.
 */
package app.ui.handlers;

import android.view.View;

import com.dortevia.webpagehtmlsource.R;
import com.dortevia.webpagehtmlsource.StandaloneActivities.ThemeColorChangeActivity;

/**
 * Drops in the dark and the light row of colour swatches; the two rows use mirrored animations.
 */
public final class ThemePreviewRunnable implements Runnable {
	public final ThemeColorChangeActivity activity;
	/**
	 * Three views per row, passed to animateButtonDropDown in the order the constructor receives
	 * them.
	 */
	public final View dark1, dark2, dark3, light1, light2, light3;

	public ThemePreviewRunnable(ThemeColorChangeActivity activity, View dark1, View dark2, View dark3, View light1, View light2, View light3) {
		this.activity = activity;
		this.dark1 = dark1; this.dark2 = dark2; this.dark3 = dark3;
		this.light1 = light1; this.light2 = light2; this.light3 = light3;
	}

	@Override
	public final void run() {
		activity.animateButtonDropDown(dark1, dark2, dark3, R.anim.button_left_to_right);
		activity.animateButtonDropDown(light1, light2, light3, R.anim.button_right_to_left);
	}
}
