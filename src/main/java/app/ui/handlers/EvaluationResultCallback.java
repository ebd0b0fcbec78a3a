/*
 * Receives the outcome of a JavaScript evaluation and logs it. It appends the outcome to the
 * dialog's result view, makes that view visible, and hints by toast that a long press copies it.
 */
package app.ui.handlers;

import android.util.Log;
import android.view.View;
import android.webkit.ValueCallback;
import android.widget.TextView;
import android.widget.Toast;

import com.dortevia.webpagehtmlsource.R;
import com.dortevia.webpagehtmlsource.StandaloneActivities.MainActivity;

import java.util.Objects;

/**
 * Callback for JavaScript evaluation results on the main activity.
 */
public final class EvaluationResultCallback implements ValueCallback {

    public final MainActivity activity;

    public EvaluationResultCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceiveValue(Object value) {
        String str = (String) value;
        Objects.requireNonNull(activity);
        Log.d("EvaluateJS", str);
        TextView result = (TextView) activity.evaluateJsDialog.findViewById(R.id.EvaluationResult);
        // Appends rather than replaces, so successive evaluations stack up as separated blocks
        // until ClearEvaluationListener empties the view.
        result.append("Evaluation Result\n" + str + "\n---------------------------------------------\n");
        // Replaced on every result, so a long press copies only the latest value, not the whole
        // stacked text.
        result.setOnLongClickListener(new CopyResultLongClickListener(activity, str));
        result.setVisibility(View.VISIBLE);
        Toast.makeText(activity.getApplicationContext(),
                activity.getString(R.string.long_press_evaluation_result_to_copy), Toast.LENGTH_LONG).show();
    }
}
