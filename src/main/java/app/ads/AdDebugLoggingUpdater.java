/*
 * Refreshes the shared ad debug logging setting. zza asks the advertising ID service whether the
 * ad ID is faked for debug logging, treats any of the three lookup failures as false after logging
 * it, then stores the result in DebugLogger. DebugLoggingResetReceiver clears the same two fields.
 */
package app.ads;

import android.content.Context;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.ads.internal.util.zzb;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;

import java.io.IOException;

import app.ads3.AdLogger;
import app.ads3.DebugLogger;

public final class AdDebugLoggingUpdater extends zzb {
    public final Context context;

    public AdDebugLoggingUpdater(Context context) {
        this.context = context;
    }

    @Override
    public final void zza() {
        Throwable e = null;
        boolean isDebugLogging = false;
        try {
            isDebugLogging = AdvertisingIdClient.getIsAdIdFakeForDebugLogging(context);
        } catch (IOException e1) {
            e = e1;
        } catch (IllegalStateException e2) {
            e = e2;
        } catch (GooglePlayServicesNotAvailableException e3) {
            e = e3;
        }
        if (e != null) {
            AdLogger.zzh("Fail to get isAdIdFakeForDebugLogging", e);
            isDebugLogging = false;
        }
        // checked and enabled are written together under the lock, so code taking the same lock
        // sees both updated at once.
        synchronized (DebugLogger.lock) {
            DebugLogger.checked = true;
            DebugLogger.enabled = isDebugLogging;
        }
        AdLogger.zzj("Update ad debug logging enablement as " + isDebugLogging);
    }
}
