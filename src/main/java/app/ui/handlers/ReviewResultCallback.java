/*
 * On a successful task it thanks the user and records the review in preferences. Otherwise it
 * shows the task's error message and reports the error to Crashlytics. In both cases it then
 * closes the rating screen. ReviewFlowCallback calls onComplete only from the launch task's
 * success listener.
 */
package app.ui.handlers;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import android.view.View;
import android.widget.Toast;

import com.dortevia.webpagehtmlsource.R;
import com.dortevia.webpagehtmlsource.StandaloneActivities.ReviewUs;

import java.util.Objects;

/**
 * Listener attached to the in-app review launch task. After the review flow
 * completes either thank the user or surface the failure, then close the rating UI.
 */
public final class ReviewResultCallback implements OnCompleteListener {
    private final ReviewUs activity;
    private final View view;

    public ReviewResultCallback(ReviewUs activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public final void onComplete(Task task) {
        if (task.isSuccessful()) {
            Toast.makeText(
                    activity,
                    activity.getResources().getString(R.string.thank_you_so_much),
                    Toast.LENGTH_SHORT
            ).show();
            // The reviewdone flag is written with apply, which stores it without blocking the main
            // thread.
            activity.prefsEditor.putBoolean("reviewdone", true).apply();
        } else {
            Throwable exception = task.getException();
            // Throws NullPointerException if the failed task carries no exception, before any
            // toast or close runs.
            Objects.requireNonNull(exception);
            Toast.makeText(activity.getApplicationContext(), exception.getMessage(), Toast.LENGTH_LONG).show();
            FirebaseCrashlytics.getInstance().recordException(task.getException());
        }
        activity.close_rating_activity(view);
    }
}
