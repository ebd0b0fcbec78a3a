/*
 * Wires a per-request graph of factories and cached providers around a SignalComponentImpl and one
 * request key. The constructor first creates factories that hold only the request. It then creates
 * composite factories that join these with the component's factory, executor and loader providers.
 * Last, a stage map feeds a cached pre-processor, whose one-entry provider set backs the cached
 * signal loader. getSignalLoader and getTokenProvider read cached providers through zzb, while
 * getAppInfo and getSignalConfig build new objects from the request value on every call.
 */
package app.ads3;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class SignalModule {

    public final SignalBuilderFactory signalBuilderFactory;
    public final ProviderMap signalProviderMap;
    public final ProviderSetWrapper signalProviderWrapper;
    public final ProviderSet signalProviderList;
    public final SignalLoggerFactory signalLogger;
    public final LazyProvider preProcessor;
    public final LazyProvider signalLoader;
    public final SignalCollectorFactory signalCollector;
    public final SignalRecorderFactory signalRecorder;
    public final SignalRouterFactory signalRouter;
    public final SchedulerFactory signalScheduler;
    public final LazyProvider preProcessProvider;
    public final LazyProvider httpProvider;
    public final LazyProvider buildUrlProvider;
    public final LazyProvider gmsSignalProvider;
    public final LazyProvider tokenProvider;
    public final SignalComponentImpl component;
    public final core.ValueHolder request;
    public final RequestIdFactory requestIdFactory;
    public final DataFactory dataFactory;
    public final SignalFactory signalFactory;
    public final SignalHandlerFactory signalHandler;
    public final BundleFactory bundleFactory;
    public final SignalPolicyFactory signalPolicy;
    public final SignalMapperFactory signalMapper;
    public final SignalSenderFactory signalSender;
    public final SignalEncoderFactory signalEncoder;

    public SignalModule(SignalComponentImpl component,
            core.ValueHolder request) {
        this.component = component;
        this.request = request;
        // The token source is built from the component's requestProvider2 with code 1 and wrapped
        // by ProviderCache.cache; getTokenProvider reads it through that wrapper.
        final LazyProvider requestProvider = component.requestProvider2;
        final var tokenFactory = new TokenFactory(requestProvider, 1);
        this.tokenProvider = ProviderCache.cache(tokenFactory);
        // These request-only factories are shared by signalCollector and later composites, so they
        // must be created before them.
        this.requestIdFactory = new RequestIdFactory(request);
        this.signalFactory = new SignalFactory(request);
        this.bundleFactory = new BundleFactory(request);
        final ConfigProvider configProvider = bindings.BindingSet.configFactory;
        final BaseProvider common = bindings.BindingSet.commonFactory;
        final FactoryProvider fp = component.factoryProvider;
        final LazyProvider ex = component.scheduledExecutorProvider;
        this.signalCollector = new SignalCollectorFactory(fp, ex, requestIdFactory, signalFactory, bundleFactory);
        // dataFactory must exist before the encoder, router, builder, policy and sender factories
        // that take it.
        this.dataFactory = new DataFactory(request);
        ConfigProvider encoderConfig = modules.ModuleSet.encoderConfigFactory;
        signalEncoder = new SignalEncoderFactory(encoderConfig,
                fp,
                dataFactory,
                common,
                1);
        // base and common refer to the same provider, and the factories below take it under either
        // name.
        BaseProvider base = common;
        final LazyProvider lp = component.loaderProvider;
        this.signalRouter = new SignalRouterFactory(configProvider,
                requestIdFactory,
                fp,
                lp,
                ex,
                dataFactory,
                1);
        SchedulerProvider schedulerProvider = scheduling.SchedulerSet.schedulerFactory;
        this.signalScheduler = new SchedulerFactory(schedulerProvider, base, fp, 1);
        BuilderListProvider builderListProvider = modules.ModuleSet.builderListFactory;
        this.signalBuilderFactory = new SignalBuilderFactory(builderListProvider, base , dataFactory, 1);
        HandlerProvider handlerProvider = handlers.HandlerSet.handlerFactory;
        this.signalHandler = new SignalHandlerFactory(handlerProvider, ex, fp, 4);
        this.signalRecorder = new SignalRecorderFactory(common, 4);
        this.signalMapper = new SignalMapperFactory(request);
        StorageProvider storageProvider = storage.StorageSet.storageFactory;
        // The policy factory consumes signalMapper and bundleFactory, so it has to follow their
        // creation.
        this.signalPolicy = new SignalPolicyFactory(lp,
                signalMapper,
                bundleFactory,
                storageProvider,
                base,
                dataFactory,
                ex,
                0);
        SenderProvider senderProvider = shared.SharedModule.providerFactory;
        this.signalSender = new SignalSenderFactory(dataFactory,
                senderProvider,
                lp,
                ex,
                base,
                0);
        // The logger factory is bound to this request and is later handed to the pre-processor
        // factory.
        this.signalLogger = new SignalLoggerFactory(this.request, 2);
        this.gmsSignalProvider = ProviderCache.cache(androidx.activity.p_2.z);
        this.buildUrlProvider = ProviderCache.cache(androidx.activity.o.v);
        this.httpProvider = ProviderCache.cache(network.HttpFactories.httpFactory);
        this.preProcessProvider = ProviderCache.cache(ProviderMaps.preProcessFactory);
        // LinkedHashMap keeps insertion order, so the stages iterate as GMS_SIGNALS, BUILD_URL,
        // HTTP, PRE_PROCESS. The initial capacity is derived from the entry count 4.
        Map<SignalStage, LazyProvider> map = new LinkedHashMap(ProviderMaps.capacity(4));
        // Each provider goes through db.Guard.checkNotNull with the label provider before being
        // stored under its stage.
        SignalStage stage = SignalStage.GMS_SIGNALS;
        LazyProvider provider = this.gmsSignalProvider;
        db.Guard.checkNotNull(provider, "provider");
        map.put(stage, provider);
        stage = SignalStage.BUILD_URL;
        provider = this.buildUrlProvider;
        db.Guard.checkNotNull(provider, "provider");
        map.put(stage, provider);
        stage = SignalStage.HTTP;
        provider = this.httpProvider;
        db.Guard.checkNotNull(provider, "provider");
        map.put(stage, provider);
        stage = SignalStage.PRE_PROCESS;
        provider = this.preProcessProvider;
        db.Guard.checkNotNull(provider, "provider");
        map.put(stage, provider);
        this.signalProviderMap = new ProviderMap(map);
        final FactoryProvider factoryProvider = component.factoryProvider;
        // The pre-processor combines the logger, the component's factory provider, base and the
        // four-stage map, so it can only be built once the map is complete.
        PreProcessorFactory preProcessorFactory = new PreProcessorFactory(this.signalLogger,
            factoryProvider,
                        base,
                        this.signalProviderMap,
                0);

        this.preProcessor = ProviderCache.cache(preProcessorFactory);
        // The provider set gets an empty first list and a second list holding only the cached
        // pre-processor.
        final List<LazyProvider> l = Collections.emptyList();
        final var l1 = new ArrayList<LazyProvider>(1);
        l1.add(this.preProcessor);
        this.signalProviderList = new ProviderSet(l, l1);
        this.signalProviderWrapper = new ProviderSetWrapper(this.signalProviderList);
        final LazyProvider executorProvider = component.scheduledExecutorProvider;
        // The loader reuses SchedulerFactory with a different argument order and code 2, combining
        // base, the scheduled executor and the provider set wrapper.
        this.signalLoader = ProviderCache.cache(new SchedulerFactory(base, executorProvider, this.signalProviderWrapper, 2));
    }

    public final SignalLoader getSignalLoader() {
        // Each call goes through the cached provider's zzb and casts the result to SignalLoader.
        return (SignalLoader) this.signalLoader.zzb();
    }

    public final TokenSource getTokenProvider() {
        return (TokenSource) this.tokenProvider.zzb();
    }

    public final AppInfoSignal getAppInfo() {
        // A new AppInfoSignal is built on each call, running on TaskExecutors.DEFAULT.
        final TaskExecutor executor = TaskExecutors.DEFAULT;
        db.Guard.checkNotNull(executor);
        return new AppInfoSignal(executor,
                TextUtil.normalize(((SignalRequest) this.request.value).extras.getString("")));
    }

    public final SignalConfigSource getSignalConfig() {
        final TaskExecutor executor = TaskExecutors.DEFAULT;
        db.Guard.checkNotNull(executor);
        // The request's slots are null-checked and then handed, together with the default
        // executor, to a new SignalConfigSource.
        final var slots = ((SignalRequest) this.request.value).slots;
        db.Guard.checkNotNull(slots);
        return new SignalConfigSource(executor, slots);
    }

}
