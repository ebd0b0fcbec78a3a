/*
 * Holds the state of a loader: the task being loaded, a fatal error slot and one executor thread.
 * Loading counts as in progress exactly while a task is stored in currentLoadable, so whoever sets
 * that field must also clear it.
 */
package app.ads3;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class MediaLoader {
    public static final LoadErrorAction RETRY_STATE_DEFAULT = new LoadErrorAction(2, -9223372036854775807L);
    public static final LoadErrorAction RETRY_STATE_ALT = new LoadErrorAction(3, -9223372036854775807L);
    public LoadTask currentLoadable;
    public final ExecutorService executor;
    public IOException fatalError;

    public MediaLoader() {
        // A single-thread executor runs submitted load tasks one after another on one named
        // thread.
        this.executor = Executors.newSingleThreadExecutor(new NamedThreadFactory("ExoPlayer:Loader:ProgressiveMediaPeriod"));
    }

    public final boolean isLoading() {
        return this.currentLoadable != null;
    }
}
