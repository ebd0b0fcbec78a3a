package app.ui.handlers;

import android.view.View;
import android.widget.Toast;

import com.dortevia.webpagehtmlsource.StandaloneActivities.ReviewUs;
import com.google.android.gms.tasks.OnFailureListener;

/**
 * Failure listener of the in-app review request: it closes the rating screen.
 */
public final class ReviewRequestFailureCallback implements OnFailureListener {

    /**
     * The ReviewUs activity and the view that started the request.
     */
    private final Object source;
    private final Object extra;

    /**
     * source must be a ReviewUs and extra a View, or the casts in onFailure throw.
     */
    public ReviewRequestFailureCallback(Object source, Object extra) {
        this.source = source;
        this.extra = extra;
    }

    @Override
    public final void onFailure(Exception e) {
        ReviewUs activity = (ReviewUs) source;
        View view = (View) extra;
        Toast.makeText(activity, "In-App Request Failed", Toast.LENGTH_SHORT).show();
        // The toast is shown first, with the activity as its context, and then the screen closes.
        activity.close_rating_activity(view);
    }
}
