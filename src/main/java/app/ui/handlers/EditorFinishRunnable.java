package app.ui.handlers;

import com.dortevia.webpagehtmlsource.StandaloneActivities.SourceCodeEditor;

/**
 * Closes the source code editor once leaving has been confirmed (run on the UI thread by
 * ActivityRunnable kind 4).
 */
public final class EditorFinishRunnable implements Runnable {
    public final SourceCodeEditor editor;

    public EditorFinishRunnable(SourceCodeEditor editor) {
        this.editor = editor;
    }

    @Override
    public final void run() {
        // Must run on the UI thread; the editor closes without asking again.
        editor.finish();
    }
}
