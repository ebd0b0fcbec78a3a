package app.ui.handlers;

import android.util.Log;

import com.dortevia.webpagehtmlsource.StandaloneActivities.FindText;

/**
 * Runs the text search of a FindText screen on a background thread.
 */
public final class FindTextSearchThreadAlt extends Thread {

    public final FindText target;

    public FindTextSearchThreadAlt(FindText parent) {
        this.target = parent;
    }

    @Override
    public final void run() {
        try {
            target.findMatches(target.pageSourceField, target.lastQuery, false);
        } catch (IndexOutOfBoundsException exc) {
            Log.d("FindText", Log.getStackTraceString(exc));
        }
    }
}
