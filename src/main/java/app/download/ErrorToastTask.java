/*
 * Shows an error toast for one of two owners, chosen by kind. With 0, the owner is a
 * SharingHandler: its activity hosts the toast and its sharing snackbar is then dismissed. With 1,
 * the owner is an activity and its application context hosts the toast. Any other kind does
 * nothing.
 */
package app.download;

import android.widget.Toast;

import com.dortevia.webpagehtmlsource.StandaloneActivities.Activity;

public final class ErrorToastTask implements Runnable {
    public final int kind;
    public final Object owner;
    public final Object payload;

    public ErrorToastTask(Object owner, Object payload, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
    }

    @Override
    public final void run() {
        // 0 share error, 1 activity error.
        switch (kind) {
            case 0: {
                PageSourceActivity.SharingHandler handler = (PageSourceActivity.SharingHandler) owner;
                Exception e = (Exception) payload;
                Toast.makeText(handler.owner(), "Error : " + e.getMessage(), Toast.LENGTH_LONG).show();
                // This needs handler.snackbar to have been assigned by share, otherwise it throws
                // NullPointerException.
                handler.snackbar.dismiss();
                break;
            }
            case 1: {
                Activity activity = (Activity) owner;
                Exception e = (Exception) payload;
                Toast.makeText(activity.getApplicationContext(), "Error : " + e.getMessage(), Toast.LENGTH_LONG).show();
                break;
            }
        }
    }
}
