package app.ui.handlers;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.dortevia.webpagehtmlsource.StandaloneActivities.SeeDownloads;

import java.net.URLConnection;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

public final class ShareFileListener implements DialogInterface.OnClickListener {
	public final SeeDownloads activity;

	public ShareFileListener(SeeDownloads activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		try {
			Intent shareIntent = new Intent(Intent.ACTION_SEND);
			// The MIME type is guessed from the file extension; page.html gives text/html. An
			// unknown extension yields null, which leaves the type unset.
			shareIntent.setType(URLConnection.guessContentTypeFromName(activity.currentDirectory.getName()));
			// getUriForFile throws IllegalArgumentException for a file outside the provider's
			// configured paths, which sends control to the fallback.
			shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(activity, "com.dortevia.webpagehtmlsource.provider", activity.currentDirectory));
			activity. startActivity(Intent.createChooser(shareIntent, "Share Via"));
		} catch (Exception ex) {
			// The fallback builds its URI from the File's string form. If it fails too, the error
			// goes to Crashlytics and a toast is shown.
			try {
				Intent shareIntent = new Intent(Intent.ACTION_SEND);
				shareIntent.setType(URLConnection.guessContentTypeFromName(activity.currentDirectory.getName()));
				shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + activity.currentDirectory));
				activity. startActivity(Intent.createChooser(shareIntent, "Share File"));
			} catch (Exception exe) {
				FirebaseCrashlytics.getInstance().recordException(exe);
				Toast.makeText(activity.getApplicationContext(), "Error While Sharing File.", Toast.LENGTH_LONG).show();
			}
		}
	}
}
