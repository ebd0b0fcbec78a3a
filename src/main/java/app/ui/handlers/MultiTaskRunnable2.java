package app.ui.handlers;

import com.dortevia.webpagehtmlsource.StandaloneActivities.SourceCodeEditor;

/**
 * Runnable that shows a SourceCodeEditor load error (kind 0).
 */
public final class MultiTaskRunnable2 implements Runnable {

    // single-method dispatch — each kind runs one body
    @Override
    public final void run() {
        // The casts in each case depend on kind, so the captured objects must match the chosen
        // kind.
        switch (kind) {

        case 0: {
            // hand the exception to the editor
            SourceCodeEditor.showError((SourceCodeEditor) captured0, (Exception) captured1);
        }
        break;

        }
    }


    // free-variable holder — anything the lambda body reached for, frozen at the lambda's site
    public final Object captured0;
    public final Object captured1;

    // discriminator — picks among the bodies dispatched in run()
    public final int kind;

    public MultiTaskRunnable2(Object first, Object second, int mode) {
        kind = mode;
        captured0 = first; captured1 = second;
    }
}
