package app.ui.handlers;

import android.util.Log;

/**
 * Background task that Splash runs on builds that look like an emulator; it notes the build in
 * the log under the caller's tag.
 */
public final class EmulatorReportTask implements Runnable {
    public final String tag;

    public EmulatorReportTask(String tag) {
        this.tag = tag;
    }

    @Override
    public final void run() {
        // Logs at debug level only and changes no state, so repeats are harmless.
        Log.d(tag, "Running on an emulator build");
    }
}
