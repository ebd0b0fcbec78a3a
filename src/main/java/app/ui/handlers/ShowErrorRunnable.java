/*
 * Runnable that reports an exception inside FindText. It puts the exception message into the page
 * source field and dismisses the progress dialog.
 */
package app.ui.handlers;

import android.widget.Toast;

import com.dortevia.webpagehtmlsource.StandaloneActivities.FindText;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

public final class ShowErrorRunnable implements Runnable {
	public final FindText activity;
	public final Exception exception;

	public ShowErrorRunnable(FindText activity, Exception exception) {
		this.activity = activity;
		this.exception = exception;
	}

	@Override public final void run() {
		// Nothing is done once the activity is finishing.
		if (!activity.isFinishing()) {
			String errorMessage = exception.getMessage();
			try {
				// If updating the views throws, that failure goes to Crashlytics and the original
				// message is shown as a long toast instead.
				activity.pageSourceField.setText(errorMessage);

				if(activity.progressDialog != null & !activity.isFinishing())
					activity.progressDialog.dismiss();
			} catch (Exception ex) {
				FirebaseCrashlytics.getInstance().recordException(ex);
				Toast.makeText(activity, errorMessage, Toast.LENGTH_LONG)
						.show();
			}
		}
	}
}
