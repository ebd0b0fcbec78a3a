/*
 * Runs the middle step of a three-view drop-down chain. When the first view's animation ends, it
 * loads the same animation resource again, makes secondView visible and plays it. It then hands
 * itself to a DropDownFinalListener, whose fields give the last step its activity, resource and
 * firstView.
 */
package com.dortevia.webpagehtmlsource;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

public class DropDownChainListener implements Animation.AnimationListener {

    public final int animResId;
    public final View firstView;
    public final View secondView;
    public final ThemeColorChangeActivity themeActivity;

    public DropDownChainListener(ThemeColorChangeActivity themeActivity, int animResId, View firstView, View secondView) {
        this.themeActivity = themeActivity;
        this.animResId = animResId;
        this.firstView = firstView;
        this.secondView = secondView;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // Do Nothing
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        Animation nextAnim = AnimationUtils.loadAnimation(themeActivity, animResId);
        nextAnim.setAnimationListener(new DropDownFinalListener(this));
        // This step is 75 ms shorter than the shared duration resource, so a 400 ms base would
        // give a 325 ms run.
        nextAnim.setDuration(themeActivity.getResources().getInteger(R.integer.theme_change_button_drop_down_anim) - 75);
        secondView.setVisibility(View.VISIBLE);
        secondView.startAnimation(nextAnim);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        // Do Nothing
    }
}
