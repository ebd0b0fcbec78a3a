/*
 * Builds the graph of providers and factories used for signal generation and exposes three results
 * from it. The constructor creates each object in dependency order from the SignalComponentImpl
 * context, the zzae input, the output handler and the AdsConfig. It wraps most providers with
 * Memoizer.wrap and hands them to later constructors, so each object must be built before any
 * object that takes it. Many parts share one requestFactory, timeProvider, cacheProvider or the
 * default executor factory. The accessors zza, zzb and zzc call get on signalCollector,
 * fallbackProvider and resolverProvider and cast the result.
 */
package app.ads3;

import com.google.android.gms.ads.nonagon.signalgeneration.zzae;
import com.google.android.gms.ads.nonagon.signalgeneration.zzaf;
import com.google.android.gms.ads.nonagon.signalgeneration.zzag;
import com.google.android.gms.ads.nonagon.signalgeneration.zzah;
import com.google.android.gms.ads.nonagon.signalgeneration.zzai;
import com.google.android.gms.ads.nonagon.signalgeneration.zzal;
import com.google.android.gms.ads.nonagon.signalgeneration.zzh;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;

/**
 * Each field holds one node of the graph and is final, so the constructor assigns it exactly once;
 * other nodes and the three accessors all refer to these same instances.
 */
public final class AdsComponent2 extends zzh {
    /**
     * A task built over signalsRegistry with the default executor factory; it is one of the two
     * collection entries of compositeList.
     */
    public final ValueProvider loaderProvider;
    public final RequestFactory requestFactory;
    /**
     * Returned by zza, and also passed to pipelineProvider and pipelineFactory, so all three read
     * the same collector.
     */
    public final ValueProvider signalCollector;
    public final ValueProvider pipelineProvider;
    public final ValueProvider resultProvider;
    public final SignalsRegistry signalsRegistry;
    public final ValueProvider signalsSupplier;
    public final ValueProvider rendererSupplier;
    public final ProviderMap providerMap;
    public final ValueProvider signalGenerator;
    public final ValueProvider executorSupplier;
    public final ValueProvider clockProvider;
    public final ValueProvider schedulerProvider;
    public final ValueProvider cacheProvider;
    public final CacheFactory cacheFactory;
    public final ValueProvider cacheLoader;
    public final ValueProvider cacheCollector;
    public final ValueProvider routerProvider;
    public final ValueProvider routerSupplier;
    public final ValueProvider tokenProvider;
    public final BatchFactory batchFactory;
    public final ConfigFactory batchConfig;
    public final ValueProvider handlerProvider;
    public final EventHandler eventHandler;
    public final EventProvider eventProvider;
    public final LoaderFactory loaderFactory;
    public final IdFactory idFactory;
    public final HandlerFactory timerFactory;
    public final PollerFactory pollerFactory;
    /**
     * Created by DeferredProvider.of(null) and holds the same object that deferredFactory
     * receives.
     */
    public final DeferredProvider deferredHolder;
    public final DeferredFactory deferredFactory;
    /**
     * Made the same way as deferredHolder, and shared with lateFactory.
     */
    public final DeferredProvider lateHolder;
    public final HolderFactory lateFactory;
    public final MergeProvider mergeProvider;
    public final ValueProvider tokenSupplier;
    public final ValueProvider resolverProvider;
    /**
     * Returned by zzb, and also handed to aggregateFactory alongside handlerList.
     */
    public final ValueProvider fallbackProvider;
    public final SignalComponentImpl context;
    public final ConfigFactory limiterFactory;
    public final GateFactory gateFactory;
    public final ChannelFactory channelFactory;
    public final ScheduleFactory scheduleFactory;
    public final FactoryProvider sourceFactory;
    public final ObserverFactory observerFactory;
    public final TracerFactory tracerFactory;
    public final ReporterFactory reporterFactory;
    public final ValueProvider reporterProvider;
    public final SyncFactory syncFactory;
    public final RefreshFactory refreshFactory;
    public final AuditFactory auditFactory;
    public final ChannelFactory mapperFactory;
    public final HolderFactory holderFactory;
    public final LinkFactory linkFactory;
    public final ProbeFactory probeFactory;
    public final RefreshFactory emitterFactory;
    public final HookFactory hookFactory;
    public final SyncFactory sinkFactory;
    public final BufferFactory bufferFactory;
    public final ConnectorFactory connectorFactory;
    public final DispatchFactory dispatchFactory;
    public final ContextProvider aggregateFactory;
    public final ResolverFactory resolverFactory;
    public final StoreAccessor storeAccessor;
    public final StoreProvider storeProvider;
    public final StoreFactory storeFactory;
    public final LogFactory logFactory;
    public final SettingsFactory settingsFactory;
    public final Dispatcher dispatcher;
    public final FlowFactory flowFactory;
    public final zzal resultFlow;
    public final BundleFactory bundleFactory;
    public final CompositeProvider compositeProvider;
    public final ProviderList compositeList;
    public final ValueProvider contextProvider;
    public final ValueProvider timeProvider;
    public final ValueProvider versionSupplier;
    public final ProviderList listProvider;
    public final ProviderList secondListProvider;
    public final ValueProvider configProvider;
    public final ChannelFactory bridgeFactory;
    public final ValueProvider idSupplier;
    public final ValueProvider bannerProvider;
    public final ValueProvider generatorProvider;
    public final ExecutorFactory executorFactory;
    public final HandlerFactory actionsHandler;
    public final RouterFactory routerFactory;
    public final PipelineFactory pipelineFactory;
    public final RegistryFactory registryFactory;
    public final GateFactory queueFactory;
    /**
     * Taken from the registration sequence near the end of the constructor; aggregateFactory is
     * its only consumer in this class.
     */
    public final ProviderList handlerList;

    /**
     * Raw AbstractMap and List locals are filled and passed to typed constructors, which the
     * compiler reports as unchecked; the annotation silences those warnings for the whole
     * constructor.
     */
    @SuppressWarnings("unchecked")
    public AdsComponent2(
            final SignalComponentImpl context,
            final zzae input,
            final bridge.OutputHandler output,
            final AdsConfig config
    ) {
        this.context = context;
        // Built first because signalGenerator and resolverFactory both take it.
        bundleFactory = new BundleFactory(context.contextSource);
        // The input parameter is read only through zzaf, zzag and zzah, which back
        // contextProvider, executorSupplier and handlerProvider.
        contextProvider = Memoizer.wrap(new zzaf(input));
        // A single timeProvider is shared by signalGenerator, clockProvider, sinkFactory and
        // resolverFactory.
        timeProvider = Memoizer.wrap(clock.ClockFactories.TIME);
        // Needs bundleFactory, contextProvider and timeProvider from the lines above, and later
        // becomes the generator half of signalsRegistry.
        signalGenerator = Memoizer.wrap(
                new SignalGenerator(context.contextSource,
                        bundleFactory,
                        context.executorHolder,
                        contextProvider,
                        timeProvider
                ));
        signalsSupplier = Memoizer.wrap(signals.SignalFactories.SIGNALS);
        rendererSupplier = Memoizer.wrap(RendererFactories.RENDERER);
        // LinkedHashMap keeps SIGNALS before RENDERER in insertion order; its initial capacity
        // comes from HashSizing.capacity(2), matching the two puts below.
        AbstractMap map = new LinkedHashMap<>(HashSizing.capacity(2));
        // A null supplier fails here with a NullPointerException whose message is provider, before
        // it can enter the map.
        Objects.requireNonNull(signalsSupplier, "provider");
        map.put(SignalSource.SIGNALS, signalsSupplier);
        Objects.requireNonNull(rendererSupplier, "provider");
        map.put(SignalSource.RENDERER, rendererSupplier);
        // signalsRegistry joins this ProviderMap with signalGenerator, and loaderProvider then
        // wraps the registry.
        providerMap = new ProviderMap(map);
        signalsRegistry = new SignalsRegistry(signalGenerator, providerMap);
        loaderProvider = Memoizer.wrap(new TaskFactory(exec.ExecutorFactories.DEFAULT,
                signalsRegistry, 2));
        // One RequestFactory built from config is passed, unwrapped, to thirteen constructors
        // below, from signalCollector through resolverFactory.
        requestFactory = new RequestFactory(config);
        // Read by signalCollector here and later by sinkFactory.
        versionSupplier = Memoizer.wrap(db.ValueFactories.VERSION);
        executorSupplier = Memoizer.wrap(new zzag(input));
        // executorSupplier and versionSupplier are built just before this collector because it
        // takes both of them.
        signalCollector = Memoizer.wrap(
                new CollectorFactory(context.collectorInput,
                        context.requestSource,
                        requestFactory,
                        versionSupplier,
                        executorSupplier,
                        0
                ));
        // listProvider gets two provider entries, FIRST then SECOND, and the immutable empty list
        // as its collections, so it has no collection entries.
        List providers = new ArrayList<>(2);
        List collections = Collections.emptyList();
        providers.add(listing.ListFactories.FIRST);
        providers.add(entries.EntryFactories.SECOND);
        listProvider = new ProviderList(providers, collections);
        // Chains the collector with listProvider; resultProvider later joins this pipeline with
        // schedulerProvider.
        pipelineProvider = Memoizer.wrap(
                new PipelineStep(
                        signalCollector,
                        listProvider,
                        context.pipelineInput,
                        2
                ));
        // secondListProvider holds the single provider p_2.A and no collections, and is used only
        // by schedulerProvider.
        List secondProviders = new ArrayList<>(1);
        List secondCollections = Collections.emptyList();
        secondProviders.add(androidx.activity.p_2.A);
        secondListProvider = new ProviderList(secondProviders, secondCollections);
        // clockProvider wraps timeProvider, schedulerProvider combines it with secondListProvider,
        // and resultProvider joins schedulerProvider with pipelineProvider, each built from the
        // ones before it.
        clockProvider = Memoizer.wrap(new ClockFactory(timeProvider, 3));
        schedulerProvider = Memoizer.wrap(new LoaderFactory(secondListProvider,
                clockProvider,
                4));
        resultProvider = Memoizer.wrap(new ResultFactory(pipelineProvider,
                schedulerProvider));
        // bridgeFactory pairs configProvider with the output handler, which is the only use of
        // output in this class.
        configProvider = Memoizer.wrap(new ConfigStep(context.configInput,
                context.deferredConfig,
                3));
        bridgeFactory = new ChannelFactory(output, configProvider);
        // idSupplier and the store chain of storeFactory, storeProvider and storeAccessor meet in
        // mergeProvider, which bannerProvider then wraps.
        idSupplier = Memoizer.wrap(db.ValueFactories.ID);
        storeFactory = new StoreFactory(context.contextSource);
        storeProvider = new StoreProvider(storeFactory, context.storeInput);
        storeAccessor = new StoreAccessor(storeProvider,
                context.settingsSource);
        mergeProvider = new MergeProvider(idSupplier, storeAccessor);
        bannerProvider = Memoizer.wrap(
                new BannerFactory(mergeProvider, 1));
        // compositeList gets providers resultProvider then bannerProvider, and collections
        // loaderProvider then bridgeFactory; the adds interleave, but each list's order comes only
        // from its own add calls.
        List compositeProviders = new ArrayList<>(2);
        List compositeCollections = new ArrayList<>(2);
        compositeCollections.add(loaderProvider);
        compositeProviders.add(resultProvider);
        compositeCollections.add(bridgeFactory);
        compositeProviders.add(bannerProvider);
        compositeList = new ProviderList(compositeProviders, compositeCollections);
        // compositeProvider feeds generatorProvider, which cacheCollector, resolverFactory and
        // resolverProvider all take.
        compositeProvider = new CompositeProvider(compositeList);
        generatorProvider = Memoizer.wrap(
                new GeneratorFactory(exec.ExecutorFactories.DEFAULT,
                        context.generatorInput,
                        compositeProvider,
                        2
                ));
        // logFactory, settingsFactory and dispatcher feed flowFactory, which resultFlow wraps with
        // the default executor factory; resultFlow is used only by resolverProvider.
        logFactory = new LogFactory(context.contextSource);
        settingsFactory = new SettingsFactory(context.settingsStore);
        dispatcher = new Dispatcher(context.contextSource,
                context.dispatchSource,
                settingsFactory,
                context.dispatchInput,
                context.fallbackInput
        );
        flowFactory = new FlowFactory(context.generatorInput, logFactory,
                dispatcher);
        resultFlow = new zzal(exec.ExecutorFactories.DEFAULT,
                flowFactory);
        // Built from config and the context source, cacheProvider is shared by cacheFactory,
        // cacheLoader, cacheCollector, loaderFactory, connectorFactory and linkFactory.
        cacheProvider = Memoizer.wrap(new CacheStep(config,
                context.contextSource,
                0
        ));
        cacheFactory = new CacheFactory(cacheProvider);
        // Reuses TaskFactory, the class behind loaderProvider, with cacheProvider, cacheFactory
        // and 3 instead of the executor factory, signalsRegistry and 2.
        cacheLoader = Memoizer.wrap(new TaskFactory(cacheProvider,
                cacheFactory, 3));
        cacheCollector = Memoizer.wrap(
                new CollectorStep(
                        generatorProvider,
                        cacheProvider, 2
                ));
        // Used only to build actionsHandler, the one entry passed to h rather than i below.
        executorFactory = new ExecutorFactory(exec.ExecutorFactories.DEFAULT, 5);
        actionsHandler = new HandlerFactory(
                executorFactory, context.generatorInput, 1);
        // routerSupplier wraps this provider, and routerFactory wraps routerSupplier.
        routerProvider = Memoizer.wrap(
                new GeneratorFactory(
                        context.pipelineInput,
                        context.requestSource,
                        requestFactory, 0
                ));
        routerSupplier = Memoizer.wrap(new GateFactory(context.pipelineInput,
                routerProvider, 1));
        routerFactory = new RouterFactory(routerSupplier);
        tokenProvider = Memoizer.wrap(
                new LoaderFactory(
                        context.contextSource,
                        context.requestSource, 6
                ));
        // Takes both routerFactory and the routerSupplier inside it, plus tokenProvider,
        // requestFactory and signalCollector, so all of these must already exist.
        pipelineFactory = new PipelineFactory(routerFactory,
                context.pipelineConfig, routerSupplier,
                tokenProvider, requestFactory,
                signalCollector
        );
        batchFactory = new BatchFactory(
                context.batchInput,
                requestFactory,
                context.contextSource,
                context.auditInput, 2
        );
        batchConfig = new ConfigFactory(context.pipelineInput,
                requestFactory, 5);
        // handlerProvider backs both eventHandler and registryFactory.
        handlerProvider = Memoizer.wrap(
                new zzah(
                        input
                ));
        eventHandler = new EventHandler(exec.ExecutorFactories.DEFAULT,
                context.contextSource,
                handlerProvider, 3
        );
        eventProvider = new EventProvider(exec.ExecutorFactories.DEFAULT,
                context.eventInput, context.eventConfig,
                context.eventOptions, 0
        );
        loaderFactory = new LoaderFactory(cacheProvider,
                exec.ExecutorFactories.DEFAULT, 5);
        registryFactory = new RegistryFactory(
                handlerProvider, 3);
        // Built from config and used only by timerFactory.
        idFactory = new IdFactory(config);
        timerFactory = new HandlerFactory(exec.ExecutorFactories.DEFAULT,
                idFactory, 2);
        queueFactory = new GateFactory(
                context.contextSource,
                exec.ExecutorFactories.DEFAULT, 4
        );
        // Combines cacheFactory with cacheLoader, both built in the cache section above.
        pollerFactory = new PollerFactory(cacheFactory,
                cacheLoader, 2
        );
        // of returns a Provider; the cast keeps the DeferredProvider type for deferredHolder,
        // while deferredFactory receives the same object.
        Provider deferred = DeferredProvider.of(null);
        deferredHolder = (DeferredProvider) deferred;
        deferredFactory = new DeferredFactory(deferred, 2);
        refreshFactory = new RefreshFactory(requestFactory,
                context.executorHolder, context.requestSource,
                0
        );
        syncFactory = new SyncFactory(exec.ExecutorFactories.DEFAULT,
                context.contextSource, 4);
        // reporterProvider is used only by reporterFactory.
        reporterProvider = Memoizer.wrap(
                new ReportStep(context.reportInput,
                        context.contextSource,
                        exec.ExecutorFactories.DEFAULT,
                        2
                ));
        reporterFactory = new ReporterFactory(reporterProvider,
                exec.ExecutorFactories.DEFAULT, 3);
        tracerFactory = new TracerFactory(exec.ExecutorFactories.DEFAULT,
                context.contextSource, context.executorHolder,
                4
        );
        observerFactory = new ObserverFactory(exec.ExecutorFactories.DEFAULT,
                context.contextSource, 4);
        sourceFactory = new FactoryProvider(exec.ExecutorFactories.DEFAULT, 3);
        channelFactory = new ChannelFactory(context.channelInput,
                exec.ExecutorFactories.DEFAULT,
                context.contextSource,
                1
        );
        scheduleFactory = new ScheduleFactory(exec.ExecutorFactories.DEFAULT, 2);
        gateFactory = new GateFactory(
                exec.ExecutorFactories.DEFAULT,
                context.gateInput, 5
        );
        limiterFactory = new ConfigFactory(
                exec.ExecutorFactories.DEFAULT,
                context.auditInput, 6
        );
        // With index 2, SourceSwitchProvider reads a RequestInfo from context.eventInput and wraps
        // it in an InfoHolder.
        tokenSupplier = Memoizer.wrap(
                new SourceSwitchProvider(context.eventInput, 2));
        // Receives tokenSupplier, which reads context.eventInput, and also takes
        // context.eventInput directly.
        connectorFactory = new ConnectorFactory(context.generatorInput,
                executorSupplier, context.connectorInput,
                cacheProvider, requestFactory,
                tokenSupplier, context.eventInput, context.connectorOptions
        );
        bufferFactory = new BufferFactory(
                exec.ExecutorFactories.DEFAULT,
                context.contextSource, 3
        );
        // A second of(null) call gives the object that lateHolder and lateFactory share.
        Provider late = DeferredProvider.of(null);
        lateHolder = (DeferredProvider) late;
        lateFactory = new HolderFactory(late, 5);
        // SyncFactory and RefreshFactory are reused here with other arguments than syncFactory and
        // refreshFactory above: the time and version suppliers, and the emitter input.
        sinkFactory = new SyncFactory(timeProvider,
                versionSupplier, 5);
        emitterFactory = new RefreshFactory(context.emitterInput,
                requestFactory,
                executorSupplier, 1
        );
        hookFactory = new HookFactory(exec.ExecutorFactories.DEFAULT,
                context.hookInput, 2);
        linkFactory = new LinkFactory(context.generatorInput,
                executorSupplier, cacheProvider,
                requestFactory, context.deferredConfig
        );
        probeFactory = new ProbeFactory(exec.ExecutorFactories.DEFAULT,
                requestFactory, 4);
        auditFactory = new AuditFactory(context.contextSource,
                context.auditInput,
                context.generatorInput
        );
        mapperFactory = new ChannelFactory(exec.ExecutorFactories.DEFAULT,
                requestFactory, context.mapperInput, 0);
        holderFactory = new HolderFactory(context.contextSource, 4);
        dispatchFactory = new DispatchFactory(context.contextSource,
                exec.ExecutorFactories.DEFAULT,
                requestFactory,
                context.executorHolder,
                2
        );
        // The 35 and 1 passed here equal the number of i calls and h calls that follow.
        // Thirty-four objects built in this constructor, plus context.batchInput and
        // context.handlerEntry taken straight from the context, are passed in this fixed sequence
        // before handlerList is taken.
        androidx.appcompat.widget.m_2 lazyClassKeyMap = new androidx.appcompat.widget.m_2(35, 1);
        lazyClassKeyMap.h(actionsHandler);
        lazyClassKeyMap.i(pipelineFactory);
        lazyClassKeyMap.i(batchFactory);
        lazyClassKeyMap.i(batchConfig);
        lazyClassKeyMap.i(eventHandler);
        lazyClassKeyMap.i(eventProvider);
        lazyClassKeyMap.i(loaderFactory);
        lazyClassKeyMap.i(registryFactory);
        lazyClassKeyMap.i(timerFactory);
        lazyClassKeyMap.i(queueFactory);
        lazyClassKeyMap.i(pollerFactory);
        lazyClassKeyMap.i(deferredFactory);
        lazyClassKeyMap.i(refreshFactory);
        lazyClassKeyMap.i(syncFactory);
        lazyClassKeyMap.i(reporterFactory);
        lazyClassKeyMap.i(tracerFactory);
        lazyClassKeyMap.i(context.batchInput);
        lazyClassKeyMap.i(observerFactory);
        lazyClassKeyMap.i(context.handlerEntry);
        lazyClassKeyMap.i(sourceFactory);
        lazyClassKeyMap.i(channelFactory);
        lazyClassKeyMap.i(scheduleFactory);
        lazyClassKeyMap.i(gateFactory);
        lazyClassKeyMap.i(limiterFactory);
        lazyClassKeyMap.i(connectorFactory);
        lazyClassKeyMap.i(bufferFactory);
        lazyClassKeyMap.i(lateFactory);
        lazyClassKeyMap.i(sinkFactory);
        lazyClassKeyMap.i(emitterFactory);
        lazyClassKeyMap.i(hookFactory);
        lazyClassKeyMap.i(linkFactory);
        lazyClassKeyMap.i(probeFactory);
        lazyClassKeyMap.i(auditFactory);
        lazyClassKeyMap.i(mapperFactory);
        lazyClassKeyMap.i(holderFactory);
        lazyClassKeyMap.i(dispatchFactory);
        handlerList = lazyClassKeyMap.j();
        // Built after the registrations and before aggregateFactory, which takes it together with
        // handlerList.
        fallbackProvider = Memoizer.wrap(new FactoryProvider(
                context.fallbackInput, 4));
        aggregateFactory = new ContextProvider(
                context.contextSource, handlerList,
                fallbackProvider, context.aggregateInput
        );
        // Gathers the generator, cache, bundle, settings, time, aggregate and request parts, so it
        // can only be built once all of them exist.
        resolverFactory = new ResolverFactory(
                generatorProvider, context.executorHolder, cacheFactory,
                bundleFactory,
                cacheLoader, cacheCollector,
                context.settingsSource,
                timeProvider, aggregateFactory,
                requestFactory
        );
        // The last step: zzai joins generatorProvider, resultFlow and resolverFactory, and zzc
        // returns this provider's value.
        resolverProvider = Memoizer.wrap(new zzai(
                generatorProvider, resultFlow,
                resolverFactory));
    }

    /**
     * Each accessor calls get on its provider and casts the result; a value of another type would
     * throw ClassCastException here.
     */
    @Override
    public final CollectedSignals zza() {
        return (CollectedSignals) signalCollector.get();
    }

    @Override
    public final FallbackResult zzb() {
        return (FallbackResult) fallbackProvider.get();
    }

    @Override
    public final PendingResult zzc() {
        return (PendingResult) resolverProvider.get();
    }
}
