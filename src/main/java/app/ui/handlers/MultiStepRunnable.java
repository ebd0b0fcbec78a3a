/*
 * Runnable whose kind picks the action and whose target's type must match it: an Activity for
 * selector 0, a FindText for selector 1. Any other selector does nothing. Selector 1 sets view
 * text, so it has to run on the UI thread, and a mismatched target throws ClassCastException.
 */
package app.ui.handlers;

import android.content.Intent;

import com.dortevia.webpagehtmlsource.R;
import com.dortevia.webpagehtmlsource.StandaloneActivities.Activity;
import com.dortevia.webpagehtmlsource.StandaloneActivities.FindText;

import java.util.Objects;

/**
 * Generic multi-purpose runnable used for several UI/IO tasks.
 */
public final class MultiStepRunnable implements Runnable {

    public final int kind;
    public final Object target;

    public MultiStepRunnable(Object target, int flag) {
        this.kind = flag;
        this.target = target;
    }

    @Override
    public final void run() {
        // Kind 0 opens FindText for the prepared URL; kind 1 shows the highlighted source.
        switch (kind) {
            case 0: {
                Activity activity = (Activity) target;
                Objects.requireNonNull(activity);
                String url = activity.prepareUrl();
                activity.startActivity(new Intent(activity, FindText.class)
                        .putExtra(activity.getString(R.string.KEY_url), url));
            }
            break;
            case 1: {
                FindText findText = (FindText) target;
                Objects.requireNonNull(findText);
                // An IndexOutOfBoundsException from setText is caught and only its message
                // printed, leaving the field as it was.
                try {
                    findText.pageSourceField.setText(findText.highlightedSource);
                } catch (IndexOutOfBoundsException e) {
                    System.out.println(e.getMessage());
                }
            }
            break;
        }
    }
}
