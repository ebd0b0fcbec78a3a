/*
 * Dialog button handler that opens the selected file with an external PDF viewer. The file is
 * passed as a FileProvider content URI with read permission granted.
 */
package app.ui.handlers;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.dortevia.webpagehtmlsource.StandaloneActivities.SeeDownloads;

public final class OpenPdfListener implements DialogInterface.OnClickListener {
	public final SeeDownloads activity;

	public OpenPdfListener(SeeDownloads activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// getUriForFile runs before the try block, so any exception it throws goes back to the
		// caller instead of to the fallbacks below.
		Uri pdfPath = FileProvider.getUriForFile(activity, "com.dortevia.webpagehtmlsource.provider", activity.currentDirectory);
		Intent pdfIntent = new Intent(Intent.ACTION_VIEW);

		try {
			pdfIntent.setDataAndType(pdfPath, "application/pdf");
			pdfIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			pdfIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			activity.startActivity(Intent.createChooser(pdfIntent, activity.currentDirectory.getName()));
		} catch (Exception ex) {
			// If the chooser cannot start, the bare intent is tried next. If that also fails, the
			// dialog is dismissed and a toast reports that no app can open the file.
			try {
				activity.startActivity(pdfIntent);
			} catch (Exception exe) {
				dialog.dismiss();
				Toast.makeText(activity, "No App Found To Open This File.", Toast.LENGTH_LONG).show();
			}
		}
	}
}
