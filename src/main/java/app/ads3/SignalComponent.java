/*
 * Declares the accessors a signal component exposes and builds one process-wide instance on
 * demand. getInstance takes the class lock and, on the first call, initializes flags, resolves SDK
 * info for the uid, wraps the context in an AppContextModule, assembles a SignalComponentImpl from
 * four modules, runs a series of context initializers and, when two flags allow it, starts the
 * offline signals database. The result is kept in sharedComponent, so later calls return it and
 * ignore their arguments. getSignalsFor packs a request and uid into a ValueHolder for
 * buildSignals.
 */
package app.ads3;

import android.content.Context;

import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.ads.internal.util.zzd;
import com.google.android.gms.ads.internal.zzt;
import com.google.android.gms.ads.nonagon.signalgeneration.zzc;
import com.google.android.gms.ads.nonagon.signalgeneration.zzg;

import java.lang.ref.WeakReference;
import java.util.UUID;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;

import javax.annotation.Nullable;

public abstract class SignalComponent implements BaseComponent {

    /**
     * Written only by getInstance while it holds the class lock, and stays null until a first
     * build completes.
     */
    @Nullable
    public static SignalComponentImpl sharedComponent;

    public abstract Executor getExecutor();

    public abstract RequestSignals getRequestSignals();

    public abstract SignalCache getSignalCache();

    public abstract SignalWriter getSignalWriter();

    public abstract SignalReader getSignalReader();

    public abstract SignalDispatcher getSignalDispatcher();

    public abstract SignalMapper getSignalMapper();

    public abstract SignalSource getSignalSource();

    public abstract zzc getSignalConfigurator();

    public abstract zzg getSignalCollector();

    /**
     * Combines the request and uid into one ValueHolder key so buildSignals receives both as a
     * single argument.
     */
    public final SignalModule getSignalsFor(SignalRequest request, int uid) {
        return this.buildSignals(new core.ValueHolder(request, uid));
    }

    public abstract SignalModule buildSignals(core.ValueHolder key);

    public abstract SignalStore getSignalStore();

    public abstract timing.SignalClock getSignalClock();

    public abstract SignalSettings getSignalSettings();

    public abstract SignalLogger getSignalLogger();

    public abstract SignalState getSignalState();

    public abstract SignalRegistry getSignalRegistry();

    public abstract ScheduledExecutorService getScheduledExecutor();

    public static SignalComponent getInstance(Context context, @Nullable ClientHandle component, int uid) {

        db.Guard key;
        SignalComponentImpl sc;
        synchronized (SignalComponent.class) {
            key = new db.Guard();
            sc = sharedComponent;
            // The null check and the final assignment both run under the lock, so concurrent first
            // calls build at most one component. If any step throws before publication, the field
            // stays null and the next call builds again.
            if (sc == null) {
                AdFlags.initialize(context);
                SdkRegistry sdkRegistry = SdkRegistry.getInstance(context);
                SdkInfo sdkInfo = sdkRegistry.getSdkInfo(uid);
                // The client handle is passed through as given, and the parameter allows null.
                sdkRegistry.setClient(component);
                final var arg = new AppContextBuilder();
                arg.sdkInfo = sdkInfo;
                arg.contextRef = new WeakReference<Context>(context);
                // Falls back to the given context when getApplicationContext returns null, so
                // appContext is set whenever context is non-null.
                arg.appContext = context.getApplicationContext() != null ?
                        context.getApplicationContext() : context;
                AppContextModule config = new AppContextModule(arg);
                GuardModule factory = new GuardModule(key, 0);
                shared.SharedModule sharedModule = new shared.SharedModule();
                SupportModule supportModule = new SupportModule();

                // The fifth argument is a second, separate SharedModule instance rather than the
                // sharedModule passed third.
                sc = new SignalComponentImpl(config,
                        factory,
                        sharedModule,
                        supportModule,
                        new shared.SharedModule());
                // These initializers run after the component is built and before it is published,
                // each with the same context; the first also receives the resolved sdkInfo.
                zzt.zzo().initialize(context, sdkInfo);
                zzt.zzc().initialize(context);
                zzt.zzp().zzj(context);
                zzt.zzp().zzi(context);
                zzd.zza(context);
                zzt.zzb().initialize(context);
                zzt.zzv().zzb(context);
                ContextInitializer.initialize(context);
                // The offline store starts only when the offline flag is true and the offline-off
                // flag is false; either other combination skips the block entirely.
                if ((Boolean)zzba.zzc().get(AdFlags.offlineSignalsFlag))
                {
                    if (!(Boolean)zzba.zzc().get(AdFlags.offlineSignalsOffFlag))
                    {
                        OfflineDbHelper dbHelper = new OfflineDbHelper(context);
                        OfflineDbOpener dbOpener = new OfflineDbOpener(context);
                        // The database gets its executor from the new component's clockProvider,
                        // so this step must follow construction of sc.
                        OfflineDatabase offlineDatabase = new OfflineDatabase(
                                dbOpener,
                                (AdsExecutor) sc.clockProvider.zzb());
                        zzt.zzp();
                        // Each startup gets a fresh random UUID string, the component's
                        // SignalState and a value read from the settings.
                        OfflineStartupTask startupTask = new OfflineStartupTask(new OfflineSignalsStore(context,
                                sdkInfo,
                                new OfflineDbAccess(dbHelper),
                                offlineDatabase,
                                UUID.randomUUID().toString(),
                                (SignalState) sc.signalGeneratorProvider.zzb()),
                                zzt
                                        .zzo()
                                        .getSettings()
                                        .zzP());

                        // Startup failures are logged with the exception message, which
                        // String.valueOf renders as null when absent, and then swallowed, so the
                        // component is still published and returned.
                        try {
                            offlineDatabase.runTask(startupTask);
                        } catch (Exception e) {
                            AdsLog.zzg(
                                    "Error in offline signals database startup: ".concat(
                                            String.valueOf(e.getMessage())));
                        }
                    }
                }

                // Published only after all setup has run, so a caller blocked on the lock never
                // receives a partly initialized component.
                sharedComponent = sc;
            }
        }

        return sc;
    }


}
