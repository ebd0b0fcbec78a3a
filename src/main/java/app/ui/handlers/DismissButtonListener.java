/*
 * Stateless button handler shared through INSTANCE: any dialog button it is set on just dismisses
 * that dialog.
 */
package app.ui.handlers;

import android.content.DialogInterface;

public final class DismissButtonListener implements DialogInterface.OnClickListener {
	public static final DismissButtonListener INSTANCE = new DismissButtonListener();

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
