/*
 * Dialog button handler that opens SourceCodeEditor on the selected file. The extra named URL
 * holds a plain file path, such as /storage/emulated/0/page.html, not a URL.
 */
package app.ui.handlers;

import android.content.DialogInterface;
import android.content.Intent;

import com.dortevia.webpagehtmlsource.StandaloneActivities.SeeDownloads;
import com.dortevia.webpagehtmlsource.StandaloneActivities.SourceCodeEditor;

public final class OpenSourceEditorListener implements DialogInterface.OnClickListener {
	public final SeeDownloads activity;
	public OpenSourceEditorListener(SeeDownloads activity) { this.activity = activity; }

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		activity.startActivity(new Intent(activity, SourceCodeEditor.class).putExtra("URL", activity.currentDirectory.getAbsolutePath()));
	}
}
