package app.ui.handlers;

import android.view.View;

import com.dortevia.webpagehtmlsource.StandaloneActivities.ReviewUs;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.play.core.review.ReviewInfo;

/**
 * Callback receiving the requested {@link ReviewInfo}.
 * Starts the in-app review flow on success; result handling is delegated to
 * {@link ReviewResultCallback} and {@link ReviewFailureCallback}.
 */
public final class ReviewFlowCallback implements OnCompleteListener {
    private final ReviewUs activity;
    private final View view;

    public ReviewFlowCallback(ReviewUs activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public final void onComplete(Task task) {
        // An unsuccessful request does nothing here; failures are reported by the listeners on the
        // launch task.
        if (task.isSuccessful()) {
            ReviewInfo reviewInfo = (ReviewInfo) task.getResult();
            // launchReviewFlow completes at once when there is nothing to show, so the result
            // callback still runs and closes the screen.
            Task flowTask = activity.reviewManager.launchReviewFlow(activity, reviewInfo);
            // The result callback runs only on success, so either the failure toast or the result
            // callback closes the rating screen, never both.
            ReviewFailureCallback failureCallback = new ReviewFailureCallback(activity, view);
            flowTask.addOnFailureListener(TaskExecutors.MAIN_THREAD, failureCallback);
            flowTask.addOnSuccessListener(result -> new ReviewResultCallback(activity, view).onComplete(flowTask));
        }
    }
}
