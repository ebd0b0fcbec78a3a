/*
 * Maps the star count chosen on a ReviewUs rating bar to an image, a caption and the visibility of
 * that activity's rateView. Each count from 1 to 5 sets all three.
 */
package app.ui.handlers;

import android.view.View;
import android.widget.RatingBar;

import com.dortevia.webpagehtmlsource.R;
import com.dortevia.webpagehtmlsource.StandaloneActivities.ReviewUs;

public final class RatingChangeListener implements RatingBar.OnRatingBarChangeListener {
    private final ReviewUs activity;

    public RatingChangeListener(ReviewUs activity) {
        this.activity = activity;
    }

    @Override
    public final void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        // The cast drops the fraction, so 3.5 becomes 3. A value below 1, such as 0 or 0.5,
        // matches no branch and leaves the image, text and rateView unchanged.
        int stars = (int) rating;
        // One and two stars share the one-star image and both hide rateView.
        if (stars == 1) {
            activity.ratingImageView.setImageResource(R.drawable.iconestar);
            activity.ratingTextView.setText(activity.getResources().getString(R.string.not_good));
            activity.rateView.setVisibility(View.GONE);
        } else if (stars == 2) {
            activity.ratingImageView.setImageResource(R.drawable.iconestar);
            activity.ratingTextView.setText(activity.getResources().getString(R.string.just_so_so));
            activity.rateView.setVisibility(View.GONE);
        } else if (stars == 3) {
            // Three stars has its own image but still hides rateView, as one and two do.
            activity.ratingImageView.setImageResource(R.drawable.icthreestar);
            activity.ratingTextView.setText(activity.getResources().getString(R.string.good_job));
            activity.rateView.setVisibility(View.GONE);
        } else if (stars == 4) {
            // Only four and five stars show rateView, and both use the five-star image.
            activity.ratingImageView.setImageResource(R.drawable.icfivestar);
            activity.ratingTextView.setText(activity.getResources().getString(R.string.awesome));
            activity.rateView.setVisibility(View.VISIBLE);
        } else if (stars == 5) {
            activity.ratingImageView.setImageResource(R.drawable.icfivestar);
            activity.ratingTextView.setText(activity.getResources().getString(R.string.excellent));
            activity.rateView.setVisibility(View.VISIBLE);
        }
    }
}
