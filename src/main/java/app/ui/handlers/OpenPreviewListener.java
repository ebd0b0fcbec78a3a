package app.ui.handlers;

import android.content.DialogInterface;
import android.content.Intent;

import com.dortevia.webpagehtmlsource.R;
import com.dortevia.webpagehtmlsource.StandaloneActivities.Preview;
import com.dortevia.webpagehtmlsource.StandaloneActivities.SeeDownloads;

public final class OpenPreviewListener implements DialogInterface.OnClickListener {
	public final SeeDownloads activity;
	public OpenPreviewListener(SeeDownloads activity) { this.activity = activity; }

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		activity.startActivity(new Intent(activity.getApplicationContext(), Preview.class).putExtra(activity.getString(R.string.KEY_url), "file://" + activity.currentDirectory.getAbsolutePath()));
	}
}
