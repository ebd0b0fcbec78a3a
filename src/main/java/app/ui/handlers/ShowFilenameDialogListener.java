/*
 * Dialog button handler for SourceCodeEditor. It closes the editor's current dialog and opens a
 * filename dialog, whose Cancel and Save buttons get their own listeners.
 */
package app.ui.handlers;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.dortevia.webpagehtmlsource.R;
import com.dortevia.webpagehtmlsource.StandaloneActivities.SourceCodeEditor;

public final class ShowFilenameDialogListener implements DialogInterface.OnClickListener {
	public final SourceCodeEditor activity;

	public ShowFilenameDialogListener(SourceCodeEditor activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int which) {
		activity.dialog.dismiss();

		final Dialog dialog = new Dialog(activity);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Back presses and outside taps cannot close this dialog, so it ends only through its
		// buttons.
		dialog.setCancelable(false);
		dialog.setContentView(R.layout.dialog_filename);
		// lp starts as a copy of the window's attributes, so applying it after show() changes only
		// the width and height.
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		lp.copyFrom(dialog.getWindow().getAttributes());
		lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
		lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		Button cancelButton = dialog.findViewById(R.id.dialog_button_cancel);
		cancelButton.setOnClickListener(new DialogDismissClickListener(dialog));
		Button saveButton = dialog.findViewById(R.id.dialog_button_save);
		// SaveAsDialogClickListener receives both the editor and this dialog.
		saveButton.setOnClickListener(new SaveAsDialogClickListener(activity, dialog));
		dialog.show();
		dialog.getWindow().setAttributes(lp);
	}
}
