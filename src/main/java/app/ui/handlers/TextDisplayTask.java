/*
 * Replaces the text of an Activity's sourceTextView with the given string. Any exception raised
 * while doing so is shown as a long toast prefixed with "Error : " and does not leave run.
 */
package app.ui.handlers;

import android.widget.Toast;

import com.dortevia.webpagehtmlsource.StandaloneActivities.Activity;

/**
 * Runnable that replaces the activity's text view content with the given text.
 */
public final class TextDisplayTask implements Runnable {
    private final Activity activity;
    private final String text;

    public TextDisplayTask(Activity activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public final void run() {
        try {
            // Clearing first and then appending leaves only the new text in the view.
            activity.sourceTextView.setText("");
            activity.sourceTextView.append(text);
            activity.sourceTextView.getText().toString();
        } catch (Exception e) {
            Toast.makeText(activity.getApplicationContext(),
                    new StringBuilder("Error : ").append(e.getMessage()).toString(), Toast.LENGTH_LONG).show();
        }
    }
}
