/*
 * Resets the script-evaluation dialog on click: it empties the script input, then clears the
 * activity's shared result view and hides it. This undoes what EvaluationResultCallback appended
 * and made visible.
 */
package app.ui.handlers;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dortevia.webpagehtmlsource.R;
import com.dortevia.webpagehtmlsource.StandaloneActivities.MainActivity;

import java.util.Objects;

/**
 * Listener to clear evaluation input and result fields.
 */
public final class ClearEvaluationListener implements View.OnClickListener {

    public final MainActivity activity;
    public final EditText input;

    public ClearEvaluationListener(MainActivity activity, EditText input) {
        this.activity = activity;
        this.input = input;
    }

    @Override
    public final void onClick(View v) {
        Objects.requireNonNull(activity);
        input.setText("");
        TextView resultView = (TextView) activity.evaluateJsDialog.findViewById(R.id.EvaluationResult);
        resultView.setText("");
        // GONE rather than INVISIBLE, so the empty result area takes no layout space until the
        // next result shows it again.
        resultView.setVisibility(View.GONE);
    }
}
