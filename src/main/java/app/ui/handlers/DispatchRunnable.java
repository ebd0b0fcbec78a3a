package app.ui.handlers;

import android.content.Intent;

import com.dortevia.webpagehtmlsource.R;
import com.dortevia.webpagehtmlsource.StandaloneActivities.Activity;
import com.dortevia.webpagehtmlsource.StandaloneActivities.SourceCodeEditor;

import java.util.Objects;

/**
 * Unified handler for simple runnable operations within the app.
 */
public final class DispatchRunnable implements Runnable {

    public final Object target;
    public final int kind;

    public DispatchRunnable(Object target, int selector) {
        this.kind = selector;
        this.target = target;
    }

    @Override
    public final void run() {
        // Kind 0 expects an Activity target and opens the source editor for the prepared URL.
        switch (kind) {
            case 0: {
                Activity activity = (Activity) target;
                Objects.requireNonNull(activity);
                Intent editorIntent = new Intent(activity, SourceCodeEditor.class)
                        .putExtra(activity.getString(R.string.KEY_url), activity.prepareUrl());
                activity.startActivity(editorIntent);
            }
            break;
        }
    }
}
