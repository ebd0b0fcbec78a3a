package app.ui.handlers;

import android.app.Dialog;
import android.view.View;

import de.markusressel.kodeeditor.library.view.CodeEditorLayout;

/**
 * Click handler for two different targets, picked by the 'openEditor' mode:
 *
 *  1. mode 0: the target is a Dialog, which gets dismissed
 *  2. any other mode: the target is a CodeEditorLayout and nothing else happens
 */
public final class DialogOrEditorClickListener implements View.OnClickListener {

    public final Object target;
    public final int openEditor;

    public DialogOrEditorClickListener(Object dialog, int dialogMode) {
        openEditor = dialogMode;
        target = dialog;
    }

    @Override
    public final void onClick(View v) {
        // The mode decides how target is cast. A target of the wrong type throws
        // ClassCastException on click.
        switch (openEditor) {
            case 0:
                // close the dialog
                Dialog dialog = (Dialog) target;
                dialog.dismiss();
                break;
            default:
                // the target must be a CodeEditorLayout
                CodeEditorLayout editorLayout = (CodeEditorLayout) target;
                break;
        }
    }
}
