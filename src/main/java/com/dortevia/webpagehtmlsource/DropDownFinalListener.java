/*
 * Runs the last step of the drop-down chain: when the middle view's animation ends, it reads the
 * activity, animation resource and firstView from the DropDownChainListener it was given, then
 * shows firstView and plays the animation with no further listener.
 */
package com.dortevia.webpagehtmlsource;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

public class DropDownFinalListener implements Animation.AnimationListener {

    public final DropDownChainListener chain;

    public DropDownFinalListener(DropDownChainListener chain) {
        this.chain = chain;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // DO Nothing
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        Animation finalAnim = AnimationUtils.loadAnimation(chain.themeActivity, chain.animResId);
        // This step is 100 ms shorter than the base, so 400 ms becomes 300 ms.
        finalAnim.setDuration(chain.themeActivity.getResources().getInteger(R.integer.theme_change_button_drop_down_anim) - 100);
        chain.firstView.setVisibility(View.VISIBLE);
        chain.firstView.startAnimation(finalAnim);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        // Do Nothing
    }
}
