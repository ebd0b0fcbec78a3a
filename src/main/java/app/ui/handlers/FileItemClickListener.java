/*
 * Item-click handler for the folder browser in SeeDownloads. It resolves the tapped name against
 * the folder on top of directoryStack. A directory is pushed onto the stack and its contents are
 * listed. A file opens a choice dialog whose buttons go to other listeners, which read
 * activity.currentDirectory, so that field must be set before the dialog shows.
 */
package app.ui.handlers;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.dortevia.webpagehtmlsource.StandaloneActivities.SeeDownloads;

import java.io.File;

import androidx.appcompat.app.ActionBar;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

public final class FileItemClickListener implements AdapterView.OnItemClickListener {
	public final SeeDownloads activity;

	public FileItemClickListener(SeeDownloads activity) {
		this.activity = activity;
	}


	@Override
	public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		// position indexes fileNames, which must be the array behind the list's current adapter.
		// The top of directoryStack is the folder being shown.
		activity.currentDirectory = new File(activity.directoryStack.get(activity.directoryStack.size() - 1), File.separator + activity.fileNames[position]);

		if (activity.currentDirectory.isDirectory()) {
			activity.directoryStack.add(activity.currentDirectory);
			ActionBar bar = activity.getSupportActionBar();

			if (bar != null) {
				// Shortens the subtitle path; for example, /storage/emulated/0/Download becomes
				// InternalStorage/Download.
				bar.setSubtitle(activity.currentDirectory.getAbsolutePath().replace("/storage/emulated/0", "InternalStorage"));
			}

			activity.fileNames = activity.directoryStack.get(activity.directoryStack.size() - 1).list();

			// File.list returns null when the folder cannot be read, so a one-entry placeholder is
			// listed instead.
			if (activity.fileNames == null) {
				activity.fileNames = new String[] {"Didn't Find Any Source file"};
			}

			ArrayAdapter<String> listAdapter = new ArrayAdapter<>(
				activity,
				android.R.layout.simple_list_item_1,
				activity.fileNames
			);

			activity.listView.setAdapter(listAdapter);
		} else if (!activity. isFinishing()) {
			try {
				// This uses contains, not endsWith, so any name holding .pdf, such as
				// report.pdf.txt, gets the PDF dialog with View and Share File.
				if (activity.currentDirectory.getName().contains(".pdf")) {
					new AlertDialog.Builder(activity)
						.setTitle("File Selected")
						.setMessage("What Do You Want To Do With The Selected File? \nFilename : " + activity.currentDirectory.getName())
						.setPositiveButton("View", new OpenPdfListener(activity))
						.setNegativeButton("Share File", new MultiActionDialogListener(activity, 1))
						.show();
				} else {
					new AlertDialog.Builder(activity)
						.setTitle("File Selected")
						.setMessage("What Do You Want To Do With The Selected File? \nFilename : " + activity.currentDirectory.getName())
						.setPositiveButton("View", new OpenPreviewListener(activity))
						.setNegativeButton("Edit", new OpenSourceEditorListener(activity))
						.setNeutralButton("Share", new ShareFileListener(activity))
						.show();
				}
			} catch (Exception e) {
				// A failure while building or showing the dialog is recorded in Crashlytics
				// instead of ending the click handler with an exception.
				FirebaseCrashlytics.getInstance().recordException(e);
			}
		}
	}

}
