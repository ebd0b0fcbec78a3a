/*
 * Async signal that holds its executors, ad unit id, context, app config and component. On zzb it
 * either submits a SignalCallable with code 6 or runs EmptySignalTask, so callers get a future in
 * both cases.
 */
package app.ads3;

import android.content.Context;

import com.google.android.gms.ads.internal.client.zzba;

import java.util.concurrent.ScheduledExecutorService;

public final class SignalFetcher implements AsyncSignal {
    public final AdsExecutor executor;
    public final String adUnitId;
    public final Context context;
    public final AppConfig appConfig;
    public final SignalComponent componentFactory;
    public final ScheduledExecutorService scheduler;

    public SignalFetcher(AdsExecutor executor,
                                         ScheduledExecutorService executorService,
                                         String adUnitId,
                                         Context context,
                                         AppConfig signalState,
                                         SignalComponent componentFactory) {
        this.executor = executor;
        this.scheduler = executorService;
        this.adUnitId = adUnitId;
        this.context = context;
        // The constructor parameter named signalState is what is stored as appConfig.
        this.appConfig = signalState;
        this.componentFactory = componentFactory;
    }

    @Override
    public final int zza() {
        // Fixed identifier returned for every instance.
        return 33;
    }

    @Override
    public final AdsFuture zzb() {
        // The callable runs only when the fetch flag is true and signalConfig is not equal to the
        // empty string. A null signalConfig also fails that equality, so it takes the callable
        // path as well.
        if (((Boolean) zzba.zzc().get(AdFlags.signalFetchFlag)).booleanValue()) {
            if (!"".equals(this.appConfig.signalConfig)) {
                return FutureHelper.submitAsync(new SignalCallable(this, 6), this.executor);
            }
        }
        return this.executor.submit(EmptySignalTask.INSTANCE);
    }
}
