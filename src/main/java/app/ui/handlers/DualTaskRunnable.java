package app.ui.handlers;

import android.widget.Toast;

import com.dortevia.webpagehtmlsource.StandaloneActivities.SourceCodeEditor.FileSaveCallback;

import tasks.TaskRunner;
import timing.RequestArgs;
import traces.TaskHandle;
import settings.ConfigHolder;

/**
 * Combined runnable handler used for multiple code paths.
 */
public final class DualTaskRunnable implements Runnable {

    public final Object first;
    public final Object second;
    public final int kind;

    public DualTaskRunnable(Object first, Object second, int flag) {
        this.kind = flag;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        // Kind 0 shows a save-failure toast built from the exception; any other kind creates a
        // task entry from the arguments.
        switch (kind) {
            case 0: {
                FileSaveCallback callback = (FileSaveCallback) first;
                Exception exception = (Exception) second;
                Toast.makeText(callback.context,
                        new StringBuilder("Unable To Save Because Of : ")
                                .append(exception.toString()).toString(),
                        Toast.LENGTH_LONG).show();
            }
            break;
            default: {
                TaskRunner runner = (TaskRunner) first;
                RequestArgs args = (RequestArgs) second;
                ConfigHolder config = TaskRunner.config;
                TaskHandle handle = runner.createEntry(args);
                // A null handle is not added to the runner's entries.
                if (handle != null) {
                    runner.entries.add(handle);
                }
            }
            break;
        }
    }
}
