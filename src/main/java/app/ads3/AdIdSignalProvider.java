/*
 * Produces signal type 40 asynchronously. When the adIdQueryParamEnabled flag is off, it returns
 * an already-failed future. Otherwise it may start AdIdTask on the default signal executor to fill
 * a fresh AdIdHolder, wraps that holder as a future and transforms it with AdIdStep on the given
 * executor. The result is bounded by a millisecond timeout read from adIdTimeoutMs and run on the
 * scheduler, and any Throwable from the chain is handed to AdIdFallback. Both AdIdStep and
 * AdIdFallback receive this provider, so its public fields are reachable from them.
 */
package app.ads3;

import android.content.Context;

import availability.GoogleApiAvailabilityHolder;

import com.google.android.gms.ads.internal.client.zzay;
import com.google.android.gms.ads.internal.client.zzba;

import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class AdIdSignalProvider implements SignalSupplier {
    public final AdConfig adConfig;
    public final Context context;
    public final ScheduledExecutorService scheduler;
    public final Executor executor;
    public final boolean limitedTrackingEnabled;
    public final boolean customAdIdEnabled;

    public AdIdSignalProvider(
            AdConfig adConfig,
            Context context,
            ScheduledExecutorService scheduledExecutorService,
            Executor executor,
            int i,
            boolean limitedTrackingEnabled,
            boolean customAdIdEnabled
    ) {
        this.adConfig = adConfig;
        this.context = context;
        scheduler = scheduledExecutorService;
        this.executor = executor;
        this.limitedTrackingEnabled = limitedTrackingEnabled;
        this.customAdIdEnabled = customAdIdEnabled;
    }

    @Override
    public final int getSignalType() {
        return 40;
    }

    @Override
    public final SignalFuture produceSignal() {
        BooleanFlag flag = AdFlags.adIdQueryParamEnabled;
        // The flag value is unboxed from a Boolean, so a null value would throw
        // NullPointerException here.
        if (!((Boolean) zzba.zzc().getValue(flag))) {
            return new FailedFuture(new Exception("Did not ad Ad ID into query param."));
        }

        Objects.requireNonNull(adConfig);
        AdIdHolder adIdHolder = new AdIdHolder();
        zzay.zzb();
        // The lookup task only runs when the availability check returns 0 or 2.
        int availability = GoogleApiAvailabilityHolder.instance.checkPlayServices(context, 12451000);
        if (availability == 0 || availability == 2) {
            SignalExecutors.defaultExecutor.execute(new AdIdTask(context, adIdHolder));
        }

        // If the availability check skipped the task, nothing in this method writes adIdHolder
        // before it is wrapped.
        SignalFuture future = SignalFutures.transform(FutureBase.wrap(adIdHolder), new AdIdStep(this), executor);

        WaitFlag timeoutFlag = AdFlags.adIdTimeoutMs;
        future = SignalFutures.withTimeout(future, ((Long) zzba.zzc().getValue(timeoutFlag)).longValue(), TimeUnit.MILLISECONDS, scheduler);
        // The timed future is cast to FutureBase, and the fallback is registered for Throwable,
        // the widest catchable type.
        return SignalFutures.catching((FutureBase) future, Throwable.class, new AdIdFallback(this), executor);
    }
}
