package app.ui.handlers;

import android.util.Log;

import com.dortevia.webpagehtmlsource.StandaloneActivities.FindText;

/**
 * Runs the text search of a FindText screen on a background thread.
 */
public final class FindTextSearchThread extends Thread {

    public final FindText target;

    public FindTextSearchThread(FindText parent) {
        this.target = parent;
    }

    @Override
    public final void run() {
        try {
            // Any IndexOutOfBoundsException from the search is logged and dropped, so the thread
            // ends quietly. Other exceptions still escape run().
            target.findMatches(target.pageSourceField, target.lastQuery, false);
        } catch (IndexOutOfBoundsException exc) {
            Log.d("FindText", Log.getStackTraceString(exc));
        }
    }
}
