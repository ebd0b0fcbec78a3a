/*
 * Runnable that plays a theme change in ThemeColorChangeActivity. A circular reveal grows from the
 * toolbar's center while the navigation bar color fades from the initial color to the target
 * color. Both animations use a 200 ms delay and activity.revealDuration, so they run in step. When
 * the reveal ends, isAnimating is cleared and the toolbar title takes the title color.
 */
package app.ui.handlers;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.os.Build;
import android.view.View;
import android.view.ViewAnimationUtils;

import com.dortevia.webpagehtmlsource.StandaloneActivities.ThemeColorChangeActivity;

import androidx.core.content.ContextCompat;

public final class ThemeRevealRunnable implements Runnable {
	public final ThemeColorChangeActivity activity;
	public final int initialColorRes;
	public final int targetColorRes;
	public final int titleColorRes;

	/**
	 * The parameter order (target, title, initial) differs from the field order, so callers must
	 * follow this signature.
	 */
	public ThemeRevealRunnable(ThemeColorChangeActivity activity, int targetColorRes, int titleColorRes, int initialColorRes) {
		this.activity = activity;
		this.initialColorRes = initialColorRes;
		this.targetColorRes = targetColorRes;
		this.titleColorRes = titleColorRes;
	}

	@Override
	public final void run() {
		// The circle grows from the toolbar center with radius 0 up to half the toolbar width. A
		// 1080 px toolbar gives a center x of 540 and an end radius of 540.
		Animator revealAnimator = ViewAnimationUtils.createCircularReveal(
			activity.revealView,
			activity.toolbar.getWidth() /2,
			activity.toolbar.getHeight() /2,
			0,
			activity.toolbar.getWidth() /2
			);

		revealAnimator.addListener(new AnimatorListenerAdapter() {
				@Override
				public final void onAnimationEnd(Animator animator) {
					super.onAnimationEnd(animator);
					// Only this callback resets isAnimating, so it stays true for the full delay
					// and duration.
					activity.isAnimating = false;
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
						activity.toolbar.setTitleTextColor(ContextCompat.getColor(activity, titleColorRes));
					}
				}

				@Override
				public final void onAnimationStart(Animator animator) {
					// The target color is set when the reveal begins, so the growing circle shows
					// it from its first frame.
					activity.revealView.setBackgroundColor(activity.getResources().getColor(targetColorRes));
				}
			});

		revealAnimator.setStartDelay(200);
		revealAnimator.setDuration(activity.revealDuration);
		revealAnimator.start();
		activity.revealView.setVisibility(View.VISIBLE);
		// revealBackground takes the initial color, the same color the navigation bar fade starts
		// from.
		activity.revealBackground.setBackgroundColor(activity.getResources().getColor(initialColorRes));

		ValueAnimator navigationBarAnimator = ValueAnimator.ofObject(
			new ArgbEvaluator(), 
			ContextCompat.getColor(activity, initialColorRes), 
			ContextCompat.getColor(activity, targetColorRes)
		);
		navigationBarAnimator.setStartDelay(200);
		navigationBarAnimator.setDuration(activity.revealDuration);
		// ArgbEvaluator blends each color channel, so every update gives the navigation bar an
		// intermediate color.
		navigationBarAnimator.addUpdateListener(valueAnimator -> activity.getWindow().setNavigationBarColor((Integer) valueAnimator.getAnimatedValue()));
		navigationBarAnimator.start();
	}
}
