/*
 * Performs one of three screen actions chosen by kind, each expecting a different activity type as
 * target. Selector 0 opens SourceCodeViewer for an Activity's prepared URL. Selector 1 wires up a
 * FindText screen. Every other value thanks the user on a ReviewUs screen and closes it. A target
 * of the wrong type for its selector fails with ClassCastException.
 */
package app.ui.handlers;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import com.dortevia.webpagehtmlsource.R;
import com.dortevia.webpagehtmlsource.StandaloneActivities.Activity;
import com.dortevia.webpagehtmlsource.StandaloneActivities.FindText;
import com.dortevia.webpagehtmlsource.StandaloneActivities.ReviewUs;
import com.dortevia.webpagehtmlsource.StandaloneActivities.SourceCodeViewer;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Objects;

/**
 * Runnable that performs one of several activity actions, selected by kind.
 */
public final class MultiTaskRunnable implements Runnable {

    public final AppCompatActivity target;
    public final int kind;

    public MultiTaskRunnable(AppCompatActivity target, int flag) {
        this.kind = flag;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                Activity activity = (Activity) target;
                Objects.requireNonNull(activity);
                Intent sourceIntent = new Intent(activity, SourceCodeViewer.class)
                        .putExtra(activity.getString(R.string.KEY_url), activity.prepareUrl());
                activity.startActivity(sourceIntent);
            }
            break;
            case 1: {
                FindText findText = (FindText) target;
                View keyboardButton = findText.pageSourceField;
                if (keyboardButton != null) {
                    keyboardButton.setOnClickListener(new ShowKeyboardClickListener(findText));
                }
                // new Handler() binds to the calling thread's Looper, so run must be called on a
                // thread that has one; the focus step then fires 3000 ms later.
                Handler handler = new Handler();
                handler.postDelayed(new SearchFocusRunnable(findText), 3000L);
            }
            break;
            default: {
                // Reached for selector 2 and also for any unexpected value, including negatives.
                ReviewUs promptActivity = (ReviewUs) target;
                Toast.makeText(promptActivity, promptActivity.getString(R.string.thanks_for_feedback),
                        Toast.LENGTH_LONG).show();
                promptActivity.close_rating_activity(null);
            }
            break;
        }
    }
}
