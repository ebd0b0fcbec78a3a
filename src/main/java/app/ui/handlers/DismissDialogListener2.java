package app.ui.handlers;

import android.content.DialogInterface;

/**
 * Stateless shared listener that only dismisses the dialog it belongs to.
 */
public final class DismissDialogListener2 implements DialogInterface.OnClickListener {
	public static final DismissDialogListener2 INSTANCE = new DismissDialogListener2();

	@Override
	public final void onClick(DialogInterface _dialog, int _which) {
		_dialog.dismiss();
	}
}
