/*
 * Reports a failed in-app review launch with a rating_failed toast, then closes the rating screen
 * through the activity, passing on the view stored at construction. ReviewFlowCallback attaches it
 * to the launch task on the main thread.
 */
package app.ui.handlers;

import android.view.View;
import android.widget.Toast;

import com.google.android.gms.tasks.OnFailureListener;

import com.dortevia.webpagehtmlsource.R;
import com.dortevia.webpagehtmlsource.StandaloneActivities.ReviewUs;

/** Failure listener for the in-app review launch task. */
public final class ReviewFailureCallback implements OnFailureListener {
    private final ReviewUs activity;
    private final View view;

    public ReviewFailureCallback(ReviewUs activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public final void onFailure(Exception e) {
        Toast.makeText(activity, activity.getResources().getString(R.string.rating_failed), Toast.LENGTH_SHORT).show();
        activity.close_rating_activity(view);
    }
}
