/*
 * Click handler for ErrorDialogRunnable's Learn More button. It calls zzt.zzp, then has zzs.zzQ
 * open a fixed support page URI with the owning runnable's context.
 */
package app.ads;

import android.content.DialogInterface;
import android.net.Uri;

import com.google.android.gms.ads.internal.util.zzs;
import com.google.android.gms.ads.internal.zzt;

public final class SupportLinkClickListener implements android.content.DialogInterface.OnClickListener {
    public final ErrorDialogRunnable owner;

    public SupportLinkClickListener(ErrorDialogRunnable errorDialogRunnable) {
        this.owner = errorDialogRunnable;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        zzt.zzp();
        zzs.zzQ(owner.context, Uri.parse("https://support.google.com/dfp_premium/answer/7160685#push"));
        return;
    }
}
