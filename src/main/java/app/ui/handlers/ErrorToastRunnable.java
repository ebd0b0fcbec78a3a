/*
 * Shows a long toast reading "Error : " plus the exception's message, using the application
 * context of the save handler's activity. A null message shows as "Error : null".
 */
package app.ui.handlers;

import android.widget.Toast;

import com.dortevia.webpagehtmlsource.StandaloneActivities.FindText;

public final class ErrorToastRunnable implements Runnable {

    public final Exception error;
    public final FindText.SaveResultHandler owner;

    public ErrorToastRunnable(FindText.SaveResultHandler saveCallback, Exception e) {
        owner = saveCallback;
        error = e;
    }

    public final void run() {
        String errorMessage = "Error : " + error.getMessage();
        Toast.makeText(owner.activity.getApplicationContext(), errorMessage, Toast.LENGTH_LONG).show();
    }
}
