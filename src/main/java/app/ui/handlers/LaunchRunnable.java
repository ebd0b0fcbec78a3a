/*
 * Starts the WebInspector screen for the URL the given activity prepares, passing it under the
 * KEY_url extra. The target must be that Activity type.
 */
package app.ui.handlers;

import android.content.Intent;

import com.dortevia.webpagehtmlsource.R;
import com.dortevia.webpagehtmlsource.StandaloneActivities.Activity;
import com.dortevia.webpagehtmlsource.StandaloneActivities.WebInspector;

import java.util.Objects;

/**
 * Opens the web inspector.
 */
public final class LaunchRunnable implements Runnable {

    public final int kind;
    public final Object target;

    public LaunchRunnable(Object target, int flag) {
        this.kind = flag;
        this.target = target;
    }

    @Override
    public final void run() {
        // Kind 0 opens the web inspector.
        switch (kind) {
            // Only selector 0 is handled; any other value makes run do nothing, and a target of
            // another type throws ClassCastException.
            case 0: {
                Activity activity = (Activity) target;
                Objects.requireNonNull(activity);
                String request = activity.prepareUrl();
                activity.startActivity(new Intent(activity, WebInspector.class)
                        .putExtra(activity.getString(R.string.KEY_url), request));
            }
            break;
        }
    }
}
