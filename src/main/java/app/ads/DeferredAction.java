/*
 * Runnable whose kind picks one of four deferred jobs on target. Kind 0 runs a zzb task's zza.
 * Kind 1 creates the shared ad shield once. Kind 2 disconnects a service client and flushes
 * pending Binder commands. Any other kind sets a signal flag. target must have the type its kind
 * expects, or run throws ClassCastException.
 */
package app.ads;

import android.os.Binder;

import com.google.android.gms.ads.internal.util.zzb;

import app.ads3.AdFlags;
import app.ads3.AdShieldFactory;
import app.ads3.AdShieldHolder;
import app.ads3.ServiceClientHolder;
import app.ads3.SignalTarget;

public final class DeferredAction implements Runnable {
    public final int kind;
    public final Object target;

    public DeferredAction(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                Thread.currentThread();
                ((zzb) target).zza();
                break;
            }
            case 1: {
                // Initialise the ad shield once; the flag stays false when it is disabled or fails to load
                if (((AdShieldHolder) target).enabled == null) {
                    // The outer test skips the lock once enabled is set. The inner test stops a
                    // thread that waited on the lock from creating the shield a second time.
                    synchronized(AdShieldHolder.ready) {
                        if (((AdShieldHolder) target).enabled == null) {
                            boolean isOk = false;
                            boolean flagEnabled = false;
                            try {
                                // If reading the flag throws IllegalStateException, flagEnabled
                                // stays false and no shield is created.
                                flagEnabled = (Boolean) AdFlags.adShieldEnabled.get();
                            } catch (IllegalStateException ignored) {
                            }
                            if (flagEnabled) {
                                try {
                                    AdShieldHolder.instance = AdShieldFactory.create(((AdShieldHolder) target).settings.context, "ADSHIELD");
                                    isOk = true;
                                } catch (Throwable ignored) {
                                }
                            }
                            ((AdShieldHolder) target).enabled = isOk;
                            // ready is opened after both success and failure, so anything waiting
                            // on it is released either way.
                            AdShieldHolder.ready.open();
                        }
                    }
                }
                break;
            }
            case 2: {
                ServiceClientHolder iconStrip = (ServiceClientHolder)target;
                if (iconStrip.client != null) {
                    iconStrip.client.disconnect();
                    Binder.flushPendingCommands();
                    }
                break;
            }
            default: {
                ((SignalTarget) target).signalled = true;
                break;
            }
        }
    }
}
