/*
 * Runs the typed text as JavaScript in the shared preview web view and routes the asynchronous
 * result to an EvaluationResultCallback bound to the same activity.
 */
package app.ui.handlers;

import android.view.View;
import android.widget.EditText;

import com.dortevia.webpagehtmlsource.StandaloneActivities.MainActivity;

import java.util.Objects;

/**
 * Listener for JavaScript evaluation in the main preview web view.
 */
public final class EvaluateScriptListener implements View.OnClickListener {

    public final MainActivity activity;
    public final EditText input;

    public EvaluateScriptListener(MainActivity activity, EditText input) {
        this.activity = activity;
        this.input = input;
    }

    @Override
    public final void onClick(View v) {
        Objects.requireNonNull(activity);
        // evaluateJavascript returns at once; the result reaches the callback later, on the UI
        // thread.
        MainActivity.previewWebView.evaluateJavascript(input.getText().toString(),
                new EvaluationResultCallback(activity));
    }
}
