/*
 * Closes the activity's script-evaluation dialog on click, then hands off to trackLaunchAndPrompt;
 * the dismissal always comes first.
 */
package app.ui.handlers;

import android.view.View;

import com.dortevia.webpagehtmlsource.StandaloneActivities.MainActivity;

/**
 * Listener that dismisses a dialog and initiates tracking and prompt.
 */
public final class DismissDialogListener implements View.OnClickListener {

    public final MainActivity activity;

    public DismissDialogListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        activity.evaluateJsDialog.dismiss();
        activity.trackLaunchAndPrompt();
    }
}
