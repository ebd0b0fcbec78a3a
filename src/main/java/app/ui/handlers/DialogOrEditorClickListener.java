/*
 * Dismisses its target on click only when mode is 0; any other mode makes the click do nothing.
 */
package app.ui.handlers;

import android.app.Dialog;
import android.view.View;

/**
 * Click handler that dismisses its Dialog target (mode 0).
 */
public final class DialogOrEditorClickListener implements View.OnClickListener {

    public final Object target;
    public final int mode;

    public DialogOrEditorClickListener(Object dialog, int dialogMode) {
        mode = dialogMode;
        target = dialog;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            // In mode 0 the Object target must be a Dialog, or the cast throws ClassCastException.
            case 0:
                // close the dialog
                Dialog dialog = (Dialog) target;
                dialog.dismiss();
                break;
        }
    }
}
