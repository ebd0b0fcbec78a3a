/*
 * Receives ad load failure callbacks and passes the error's zzb field to helper.a, along with the
 * stored context and two true flags.
 */
package app.ads;

import android.content.Context;

import com.google.android.gms.ads.internal.client.zzcz;
import com.google.android.gms.ads.internal.client.zze;
import com.google.android.gms.ads.internal.util.zzaw;

public final class AdLoadCallback extends zzcz {
    public final zzaw helper;
    public final Context context;

    public AdLoadCallback(zzaw helper, Context context) {
        this.helper = helper;
        this.context = context;
    }

    @Override
    public final void zze(zze error) {
        // A null error is ignored, so helper.a only runs for real failures.
        if(error == null) {
            return;
        }
        this.helper.a(this.context, error.zzb, true, true);
    }
}
