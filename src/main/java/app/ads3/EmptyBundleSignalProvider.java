/*
 * Supplies signal type 49 as an already-completed future holding a new empty Bundle. The future is
 * limited by a millisecond timeout read from bundleSignalTimeoutMs on the stored scheduler, then
 * transformed by BundleSignalStep.instance on the default signal executor.
 */
package app.ads3;

import android.os.Bundle;

import com.google.android.gms.ads.internal.client.zzba;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class EmptyBundleSignalProvider implements SignalSupplier {
    public final ScheduledExecutorService scheduler;

    public EmptyBundleSignalProvider(ScheduledExecutorService scheduledExecutorService) {
        scheduler = scheduledExecutorService;
    }

    @Override
    public final int getSignalType() {
        return 49;
    }

    @Override
    public final SignalFuture produceSignal() {
        SignalFuture immediate = SignalFutures.immediate(new Bundle());

        WaitFlag timeoutFlag = AdFlags.bundleSignalTimeoutMs;
        // The timeout wraps the immediate future first, so BundleSignalStep is applied to the
        // timed future, not to the raw one.
        return SignalFutures.transform(
                SignalFutures.withTimeout(
                        immediate,
                        ((Long) zzba.zzc().getValue(timeoutFlag)).longValue(),
                        TimeUnit.MILLISECONDS,
                        scheduler
                ),
                BundleSignalStep.instance,
                SignalExecutors.defaultExecutor
        );
    }
}
