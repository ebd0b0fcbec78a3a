/*
 * Chains the second step of a staged drop-down animation. When the card's animation ends, it
 * reloads the same animation resource, shows dropView and plays the animation there 75 ms faster
 * than the configured duration, attaching a SecondPhaseAnimationListener. Its public final fields
 * are the shared state that listener reads to animate secondView.
 */
package com.dortevia.webpagehtmlsource.StandaloneActivities;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.dortevia.webpagehtmlsource.R;

public final class DropDownAnimationListener implements Animation.AnimationListener {
    public final ThemeColorChangeActivity activity;
    public final int animRes;
    public final View secondView;
    public final View dropView;


    /**
     * animateButtonDropDown passes its firstView as dropView, so firstView animates before
     * secondView.
     */
    public DropDownAnimationListener(ThemeColorChangeActivity activity, int animRes, View secondView, View dropView) {
        this.activity = activity;
        this.animRes = animRes;
        this.secondView = secondView;
        this.dropView = dropView;
    }

    public final void onAnimationEnd(Animation finished) {
        Animation animation = AnimationUtils.loadAnimation(this.activity, this.animRes);
        animation.setAnimationListener(new SecondPhaseAnimationListener(this));
        // A configured duration of 300 ms gives 225 ms here.
        animation.setDuration(this.activity.getResources()
                .getInteger(R.integer.theme_change_button_drop_down_anim) - 75);
        this.dropView.setVisibility(View.VISIBLE);
        this.dropView.startAnimation(animation);
    }

    public final void onAnimationStart(Animation animation) {
    }

    public final void onAnimationRepeat(Animation animation) {
    }
}
