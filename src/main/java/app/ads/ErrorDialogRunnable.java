/*
 * Runnable that builds and shows an alert dialog for context with the given message, titled Error
 * or Info according to isError. With neutralOnly it offers only Dismiss. Otherwise it adds a Learn
 * More button, whose SupportLinkClickListener opens a support page using this runnable's context.
 */
package app.ads;

import android.app.AlertDialog;
import android.content.Context;

import com.google.android.gms.ads.internal.util.zzs;
import com.google.android.gms.ads.internal.zzt;

public final class ErrorDialogRunnable implements Runnable {
    public final Context context;
    public final String message;
    public final boolean isError;
    public final boolean neutralOnly;

    public ErrorDialogRunnable(Context context, String msg, boolean isError, boolean neutralOnly) {
        this.context = context;
        this.message = msg;
        this.isError = isError;
        this.neutralOnly = neutralOnly;
    }

    @Override
    public final void run() {
                zzt.zzp();
                AlertDialog.Builder builder = zzs.zzG(this.context);
                builder.setMessage(this.message);
                if(this.isError) {
                    builder.setTitle("Error");
                } else {
                    builder.setTitle("Info");
                }

                // Buttons with a null listener simply close the dialog when tapped.
                if(this.neutralOnly) {
                    builder.setNeutralButton("Dismiss", null);
                } else {
                    builder.setPositiveButton("Learn More", new SupportLinkClickListener(this));
                    builder.setNegativeButton("Dismiss", null);
                }

                builder.create().show();
            }
}
