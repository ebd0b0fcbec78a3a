/*
 * Broadcast receiver that marks ad debug logging as unchecked and disabled under DebugLogger.lock
 * and logs that the setting is stale. It then calls zzd.zza with the receiving context.
 */
package app.ads;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.ads.internal.util.zzd;

import app.ads3.AdLogger;
import app.ads3.DebugLogger;

public final class DebugLoggingResetReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        synchronized (DebugLogger.lock) {
            DebugLogger.checked = false;
            DebugLogger.enabled = false;
            AdLogger.zzj("Ad debug logging enablement is out of date.");
        }
        zzd.zza(context);
    }
}
