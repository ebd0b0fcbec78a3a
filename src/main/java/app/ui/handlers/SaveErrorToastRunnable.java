/*
 * When its selector is 0, shows a long toast reporting a failed save, built from a
 * FileSaveCallback's context and the exception; other selectors do nothing.
 */
package app.ui.handlers;

import android.widget.Toast;

import com.dortevia.webpagehtmlsource.StandaloneActivities.SourceCodeEditor.FileSaveCallback;

/**
 * Shows a toast when the editor fails to save a file.
 */
public final class SaveErrorToastRunnable implements Runnable {

    public final Object first;
    public final Object second;
    public final int kind;

    public SaveErrorToastRunnable(Object first, Object second, int flag) {
        this.kind = flag;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        // Kind 0 shows a save-failure toast built from the exception.
        switch (kind) {
            case 0: {
                FileSaveCallback callback = (FileSaveCallback) first;
                Exception exception = (Exception) second;
                // Exception.toString gives the class name and message, so an IOException with
                // message disk full reads Unable To Save Because Of : java.io.IOException: disk
                // full.
                Toast.makeText(callback.context,
                        new StringBuilder("Unable To Save Because Of : ")
                                .append(exception.toString()).toString(),
                        Toast.LENGTH_LONG).show();
            }
            break;
        }
    }
}
