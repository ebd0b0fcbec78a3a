package app.ui.handlers;

import com.dortevia.webpagehtmlsource.StandaloneActivities.SourceCodeEditor;

/**
 * Runnable that shows a SourceCodeEditor load error (kind 0).
 */
public final class EditorErrorRunnable implements Runnable {

    @Override
    public final void run() {
        // The casts in each case depend on kind, so the stored objects must match the chosen
        // kind.
        switch (kind) {

        case 0: {
            // hand the exception to the editor
            SourceCodeEditor.showError((SourceCodeEditor) editor, (Exception) error);
        }
        break;

        }
    }


    public final Object editor;
    public final Object error;

    public final int kind;

    /**
     * For kind 0, first must be the SourceCodeEditor and second the Exception; any other kind
     * makes run() do nothing.
     */
    public EditorErrorRunnable(Object first, Object second, int mode) {
        kind = mode;
        editor = first; error = second;
    }
}
