/*
 * Closes the dialog given at construction when the attached view is clicked, and keeps no other
 * state.
 */
package app.ui.handlers;

import android.app.Dialog;
import android.view.View;

/**
 * Closes the given dialog when clicked.
 */
public final class DialogDismissClickListener implements View.OnClickListener {

    public final Dialog dialog;

    public DialogDismissClickListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
