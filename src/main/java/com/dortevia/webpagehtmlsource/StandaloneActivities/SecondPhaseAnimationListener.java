/*
 * Ends the drop-down chain. When the first view's animation finishes, it reloads the animation
 * resource held by the DropDownAnimationListener, then shows and animates that listener's
 * secondView. No listener is set on this last animation, so nothing follows it.
 */
package com.dortevia.webpagehtmlsource.StandaloneActivities;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.dortevia.webpagehtmlsource.R;

public final class SecondPhaseAnimationListener implements Animation.AnimationListener {
    public final DropDownAnimationListener dropDownListener;


    public SecondPhaseAnimationListener(DropDownAnimationListener listener) {
        this.dropDownListener = listener;
    }

    public final void onAnimationEnd(Animation finished) {
        Animation animation = AnimationUtils.loadAnimation(this.dropDownListener.activity, this.dropDownListener.animRes);
        // This is 100 ms shorter than the configured duration, against 75 ms in the previous step;
        // a configured 300 ms gives 200 ms.
        animation.setDuration(this.dropDownListener.activity.getResources()
                .getInteger(R.integer.theme_change_button_drop_down_anim) - 100);
        this.dropDownListener.secondView.setVisibility(View.VISIBLE);
        this.dropDownListener.secondView.startAnimation(animation);
    }

    public final void onAnimationStart(Animation animation) {
    }

    public final void onAnimationRepeat(Animation animation) {
    }
}
