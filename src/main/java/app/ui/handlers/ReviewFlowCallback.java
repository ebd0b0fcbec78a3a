package app.ui.handlers;

import android.content.Intent;
import android.view.View;

import com.dortevia.webpagehtmlsource.StandaloneActivities.ReviewUs;
import com.google.android.play.core.common.PlayCoreDialogWrapperActivity;
import com.google.android.play.core.review.ReviewInfo;

/**
 * Callback receiving the requested {@link ReviewInfo}.
 * Starts the in-app review flow on success; result handling is delegated to
 * {@link ReviewResultCallback} and {@link ReviewFailureCallback}.
 */
public final class ReviewFlowCallback implements b7.a_2 {
    private final ReviewUs activity;
    private final View view;

    public ReviewFlowCallback(ReviewUs activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public final void a(b7.o task) {
        // An unsuccessful request does nothing here; failures are reported by the listeners on the
        // launch task.
        if (task.f()) {
            ReviewInfo reviewinfo = (ReviewInfo) task.e();
            y6.e_2 manager = activity.reviewManager;
            b7.o task1;
            // When reviewinfo.b() is true, a task that is already completed with null stands in
            // for the flow, so the result callback still runs and closes the screen.
            if (reviewinfo.b()) {
                // Nothing to show: complete immediately.
                task1 = new b7.o<>();
                task1.h(null);
            } else {
                // The review UI runs in a wrapper activity and reports back through the result
                // receiver, which completes completionSource's task.
                Intent intent = new Intent(activity, PlayCoreDialogWrapperActivity.class);
                intent.putExtra("confirmation_intent", reviewinfo.a());
                intent.putExtra("window_flags", activity.getWindow().getDecorView().getWindowSystemUiVisibility());
                b7.k_2 completionSource = new b7.k_2();
                intent.putExtra("result_receiver", new y6.d_2(manager.b, completionSource));
                activity.startActivity(intent);
                task1 = completionSource.a;
            }
            // Both listeners are attached, so either the failure toast or the result callback
            // closes the rating screen.
            ReviewFailureCallback failureCallback = new ReviewFailureCallback(activity, view);
            task1.b(b7.e_2.a, failureCallback);
            task1.a(new ReviewResultCallback(activity, view));
        }
    }
}
