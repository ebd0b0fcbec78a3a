/*
 * Wires a graph of signal suppliers around one RequestContext and Environment and exposes its
 * outputs. The constructor creates each node once, in dependency order, from the parent
 * SignalComponentImpl, the AppModule, the two given objects and a few locally created holders.
 * Most nodes are factories wrapped by Memoizer.of, and groups of them are collected into
 * ProviderList sets whose own suppliers feed later nodes. The getters call get() on one node and
 * cast the result. createSignalBundle resolves eleven nodes into a new SignalBundleSet, and
 * buildSignalSet assembles a BaseSignals directly from request fields, module suppliers and graph
 * nodes.
 */
package app.ads3;

import android.content.Context;

import bindings.ExecutorBindings;
import checks.SyncLock;
import dispatch.DispatchKeys;
import executors.ExecutorHolder;
import listing.ListBindings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

public final class AdSignalComponent extends BaseSignalComponent {
    public final SignalComponentImpl parentModule;
    public final AppModule appModule;
    /**
     * A single SyncLock instance is shared by sessionSignalProvider, mergerProvider and
     * retryLazyProvider; the static SyncLock.check calls in buildSignalSet are not passed this
     * instance.
     */
    public final SyncLock syncLock;
    public final ListenerRegistry listenerRegistry;
    public final RequestContext requestContext;
    public final Environment environment;
    public final ExecutorHolder executorHolder;
    public final CacheHolder cacheHolder;
    public final RequestContextBinding requestContextBinding;
    /**
     * Each ValueSupplier field holds one graph node, assigned exactly once in the constructor; the
     * public getters read them through get() and cast the value.
     */
    public final ValueSupplier authSignalProvider;
    public final ValueSupplier sessionSignalProvider;
    public final ValueSupplier deviceSignalProvider;
    public final ValueSupplier bannerSignalProvider;
    public final ValueSupplier requestSignalProvider;
    public final ValueSupplier transformerProvider;
    public final ValueSupplier mapperProvider;
    public final ValueSupplier combinerProvider;
    public final ValueSupplier selectorProvider;
    public final SessionHolder sessionHolder;
    public final SessionProvider sessionProvider;
    public final LazyProvider lazyProvider;
    /**
     * Every ProviderList pairs a list of single suppliers with a list of collection suppliers,
     * both built as locals just before the set is created.
     */
    public final ProviderList tertiarySet;
    public final ValueSupplier tertiarySignalsProvider;
    public final ValueSupplier listProvider;
    public final ValueSupplier holderProvider;
    public final StateHolder stateHolder;
    public final SignalEncoder signalEncoder;
    public final ValueSupplier configSignalProvider;
    public final SignalSink signalSink;
    public final ValueSupplier builderProvider;
    public final SignalWrapper signalWrapper;
    public final ValueSupplier timestampProvider;
    public final ValueSupplier providerSignalProvider;
    public final ValueSupplier timestampPairProvider;
    public final ValueSupplier optionsProvider;
    public final ValueSupplier sourceProvider;
    public final ProviderList optionsSet;
    public final ValueSupplier collectorProvider;
    public final SignalHolderRef holderRef;
    public final SignalStoreHolder storeHolder;
    public final ValueSupplier combinedPairProvider;
    public final ValueSupplier sessionSignalSetProvider;
    public final SignalMerger sessionMerger;
    public final ProviderList secondarySet;
    public final ValueSupplier secondarySignalsProvider;
    public final ValueSupplier signalSetProvider;
    public final CompositeSignalFactory compositeSignalFactory;
    public final PlatformSignalFactory platformSignalFactory;
    public final EnvironmentBinding environmentBinding;
    public final ValueSupplier producerProvider;
    public final EnvironmentSignalFactory environmentSignalFactory;
    public final ProviderList quaternarySet;
    public final ValueSupplier quaternarySignalsProvider;
    public final ValueSupplier timestampMapperProvider;
    public final ValueSupplier tickerProvider;
    public final SignalForwarder signalForwarder;
    public final ProviderList primarySet;
    public final ValueSupplier primarySignalsProvider;
    public final ValueSupplier clockProvider;
    public final SignalDispatcher signalDispatcher;
    public final ProviderList dispatchSet;
    public final ValueSupplier dispatchQueueProvider;
    public final ValueSupplier listWrapperProvider;
    public final ProviderList tickerSet;
    public final ValueSupplier filterProvider;
    public final ValueSupplier mergerProvider;
    public final SignalLinker signalLinker;
    public final SignalAdapter signalAdapter;
    public final SignalProducerFactory producerFactory;
    public final ProviderList gatewaySet;
    public final ValueSupplier gatewayProvider;
    public final ValueSupplier retryProvider;
    public final LazyProvider retryLazyProvider;
    public final ValueSupplier bridgeProvider;
    public final ValueSupplier fallbackProvider;
    public final SignalRelay signalRelay;
    public final ProviderList channelSet;
    public final ValueSupplier channelProvider;
    public final ProviderList validationSet;
    public final ValueSupplier validatorProvider;
    public final ValueSupplier switchProvider;
    public final SignalObserver signalObserver;
    public final ProviderList limiterSet;
    public final ValueSupplier limiterProvider;
    public final ValueSupplier clockListProvider;
    public final SignalTap signalTap;
    public final SignalReporter signalReporter;
    public final ValueSupplier listenerSignalProvider;
    public final SignalListenerFactory listenerFactory;
    public final ProviderList eventSet;
    public final SignalEventFactory eventFactory;
    public final ValueSupplier monitorProvider;
    public final ProviderList monitorSet;
    public final ValueSupplier eventBusProvider;
    public final ValueSupplier graphViewProvider;
    public final SignalGraphAdapter graphAdapter;
    public final SignalCallback signalCallback;
    public final ProviderList callbackSet;
    public final ValueSupplier callbackLimiterProvider;
    public final ValueSupplier bridgedChannelProvider;
    public final ValueSupplier urlClockProvider;
    public final SignalCollectorAdapter collectorAdapter;
    public final ProviderList adapterSet;
    public final ValueSupplier wrapperProvider;
    public final ValueSupplier joinerProvider;
    public final SignalEmitter signalEmitter;
    public final ProviderList contextSet;
    public final ValueSupplier contextSignalProvider;
    public final ValueSupplier cacheProducerProvider;
    public final ValueSupplier executorSignalProvider;
    public final SignalRequestFactory requestFactory;
    public final ProviderList requestSet;
    public final ValueSupplier requestChannelProvider;
    public final ValueSupplier requestSignalsProvider;
    public final ValueSupplier bannerSignalsProvider;

    /**
     * The construction order is a dependency order. Nodes are passed by simple field name, and
     * Java rejects reading a blank final field before it is assigned, so moving a line above the
     * nodes it names fails to compile.
     */
    public AdSignalComponent(SignalComponentImpl parent, AppModule module, RequestContext requestContext, Environment environment) {
        parentModule = parent;
        appModule = module;
        syncLock = new SyncLock();
        listenerRegistry = new ListenerRegistry();
        this.requestContext = requestContext;
        this.environment = environment;
        executorHolder = new ExecutorHolder();
        cacheHolder = new CacheHolder();
        // Most factories receive this binding; only StateHolder and SignalEncoder take
        // requestContext itself.
        requestContextBinding = new RequestContextBinding(requestContext);
        authSignalProvider = Memoizer.of(new AuthSignalFactory(module.contextProvider, requestContextBinding, parent.clockBinding, 0));
        sessionSignalProvider = Memoizer.of(new SessionSignalFactory(syncLock, authSignalProvider, 0));
        deviceSignalProvider = Memoizer.of(new DeviceSignalFactory(parent.deviceInput, 0));
        bannerSignalProvider = Memoizer.of(new BannerSignalFactory(requestContextBinding, 0));
        // bannerSignalProvider is shared: requestSignalProvider, selectorProvider,
        // combinedPairProvider, fallbackProvider and joinerProvider all receive this same supplier
        // object.
        requestSignalProvider = Memoizer.of(new RequestSignalFactory(parent.scheduler, bannerSignalProvider, module.gateway));
        transformerProvider = Memoizer.of(new SignalTransformer(parent.appContext, requestSignalProvider, 2));
        mapperProvider = Memoizer.of(new SignalMapper(requestSignalProvider, deviceSignalProvider, DispatchKeys.mapperKey, 1));
        // combinerProvider takes the device, transformer and mapper nodes plus the parent's time
        // and stats providers; the selector, combinedPair, fallback, joiner and requestSignals
        // nodes all depend on it.
        combinerProvider = Memoizer.of(new SignalCombiner(deviceSignalProvider, transformerProvider, parent.timeProvider, mapperProvider, parent.statsProvider, 0));
        // This executor reference is passed to thirteen nodes below, among them the pair, wrapper,
        // holder, forwarder, dispatcher, switch, tap, monitor and event bus nodes; buildSignalSet
        // uses SignalExecutors.defaultExecutor instead.
        ExecutorRef executor = ExecutorBindings.shared;
        selectorProvider = Memoizer.of(new SignalSelector(combinerProvider, bannerSignalProvider));
        // One SessionHolder over environment feeds sessionProvider and then lazyProvider, and is
        // also given to the builder and session signal set factories.
        sessionHolder = new SessionHolder(environment);
        sessionProvider = new SessionProvider(sessionHolder);
        lazyProvider = new LazyProvider(listenerRegistry, sessionProvider, 2);
        // The initial capacities match the adds that follow, two single suppliers and three
        // collection suppliers; they are only starting sizes, so an extra add still works.
        List tertiaryProviders = new ArrayList<>(2);
        List tertiaryCollections = new ArrayList<>(3);
        tertiaryCollections.add(module.tertiarySource);
        tertiaryCollections.add(module.tertiaryExtras);
        tertiaryProviders.add(sessionSignalProvider);
        tertiaryCollections.add(selectorProvider);
        tertiaryProviders.add(lazyProvider);
        // Resulting order: singles are sessionSignalProvider then lazyProvider, and collections
        // are tertiarySource, tertiaryExtras, selectorProvider; interleaving the adds across the
        // two lists does not change either list.
        tertiarySet = new ProviderList(tertiaryProviders, tertiaryCollections);
        tertiarySignalsProvider = Memoizer.of(new SignalGraphFactory(tertiarySet, 2));
        // listProvider wraps the shared ListBindings.factory; the holder, options, source, ticker,
        // listWrapper, bridge and clockList nodes take it, and buildSignalSet puts its value into
        // the collector holder.
        listProvider = Memoizer.of(ListBindings.factory);
        holderProvider = Memoizer.of(new SignalHolderFactory(listProvider, parent.timeProvider, 0));
        // stateHolder is shared by the builder, timestamp and provider signal factories.
        stateHolder = new StateHolder(requestContext);
        signalEncoder = new SignalEncoder(requestContext);
        configSignalProvider = Memoizer.of(new ConfigSignalFactory(parent.configSource, parent.configDefaults, requestContextBinding, signalEncoder, module.configProvider, 1));
        signalSink = new SignalSink(environment, 1);
        // builderProvider gathers fourteen inputs from both modules and this component; the
        // signalWrapper, storeHolder, signalForwarder, signalLinker and signalTap nodes all build
        // on it.
        builderProvider = Memoizer.of(new SignalBuilder(parent.appContext, parent.timeProvider, parent.optionsProvider, stateHolder, requestContextBinding,
                module.builderInput, configSignalProvider, signalSink, sessionHolder, parent.workerProvider, module.builderOptions,
                parent.builderConfig, module.configProvider, module.builderHook));
        signalWrapper = new SignalWrapper(builderProvider, executor, 0);
        // timestampProvider and providerSignalProvider form a pair reused four times, by the
        // timestampPair, timestampMapper, switch and monitor nodes, each also given the shared
        // executor.
        timestampProvider = Memoizer.of(new TimestampSignalFactory(parentModule.appContext, parentModule.timestampSource,
                parentModule.timestampDefaults, stateHolder, requestContextBinding, parentModule.configSource));
        providerSignalProvider = Memoizer.of(new ProviderSignalFactory(parentModule.appContext, parentModule.timestampSource, stateHolder,
                requestContextBinding, parentModule.configSource, parentModule.persistenceProvider, appModule.providerInput));
        timestampPairProvider = Memoizer.of(new SignalPairFactory(timestampProvider, executor, providerSignalProvider, 1));
        optionsProvider = Memoizer.of(new SignalOptionsFactory(listProvider, parentModule.timeProvider, 0));
        sourceProvider = Memoizer.of(new SignalSourceFactory(listProvider, parentModule.timeProvider, 2));
        // One single supplier and one collection supplier; optionsProvider itself is not in this
        // set but goes straight into secondaryProviders.
        List optionsProviders = new ArrayList<>(1);
        List optionsCollections = new ArrayList<>(1);
        optionsCollections.add(appModule.optionsExtras);
        optionsProviders.add(sourceProvider);
        optionsSet = new ProviderList(optionsProviders, optionsCollections);
        collectorProvider = Memoizer.of(new SignalCollector(optionsSet, requestContextBinding, 0));
        holderRef = new SignalHolderRef(collectorProvider, executor, 0);
        storeHolder = new SignalStoreHolder(builderProvider, executor, 0);
        // This is the same factory class as timestampPairProvider, here over the combiner and
        // banner nodes; it lands in secondaryCollections, not in the single list.
        combinedPairProvider = Memoizer.of(new SignalPairFactory(combinerProvider, executor, bannerSignalProvider, 0));
        // sessionSignalSetProvider is shared by sessionMerger, signalAdapter and signalRelay, each
        // also given environment.
        sessionSignalSetProvider = Memoizer.of(new SessionSignalSetFactory(parentModule.appContext, sessionHolder, requestContextBinding,
                parentModule.scheduler, appModule.urlFactory, 0));
        sessionMerger = new SignalMerger(environment, sessionSignalSetProvider, 2);
        // Seven single suppliers, two from appModule and five local, and three collection
        // suppliers, two from appModule plus combinedPairProvider.
        List secondaryProviders = new ArrayList<>(7);
        List secondaryCollections = new ArrayList<>(3);
        secondaryProviders.add(appModule.secondarySource);
        secondaryProviders.add(appModule.secondaryBase);
        secondaryCollections.add(appModule.secondaryExtras);
        secondaryCollections.add(appModule.secondaryDefaults);
        secondaryProviders.add(timestampPairProvider);
        secondaryProviders.add(optionsProvider);
        secondaryProviders.add(holderRef);
        secondaryProviders.add(storeHolder);
        secondaryCollections.add(combinedPairProvider);
        secondaryProviders.add(sessionMerger);
        secondarySet = new ProviderList(secondaryProviders, secondaryCollections);
        secondarySignalsProvider = Memoizer.of(new SignalBundleFactory(secondarySet, 0));
        // signalSetProvider is read by compositeSignalFactory, signalObserver, signalReporter and
        // signalEmitter, and by buildSignalSet through environment.collect.
        signalSetProvider = Memoizer.of(new SignalSetFactory(secondarySignalsProvider, requestContextBinding, parentModule.optionsProvider, 0));
        compositeSignalFactory = new CompositeSignalFactory(environment, signalSetProvider);
        platformSignalFactory = new PlatformSignalFactory(parentModule.appContext, appModule.platformInfo);
        environmentBinding = new EnvironmentBinding(environment);
        // producerProvider's value is also wrapped by SignalRegistry.wrapPlatform in
        // buildSignalSet; the SignalProducerFactory class is built twice more below with different
        // argument lists.
        producerProvider = Memoizer.of(new SignalProducerFactory(platformSignalFactory, parentModule.appContext, parentModule.keyProvider,
                environmentBinding, appModule.urlFactory));
        environmentSignalFactory = new EnvironmentSignalFactory(environment, producerProvider, 0);
        // Five singles and three collections; quaternarySignalsProvider, built from this set,
        // feeds the retry, urlClock, requestSignals and bannerSignals nodes.
        List quaternaryProviders = new ArrayList<>(5);
        List quaternaryCollections = new ArrayList<>(3);
        quaternaryProviders.add(appModule.quaternarySource);
        quaternaryCollections.add(appModule.quaternaryExtras);
        quaternaryCollections.add(appModule.quaternaryDefaults);
        quaternaryProviders.add(appModule.quaternaryBase);
        quaternaryProviders.add(holderProvider);
        quaternaryProviders.add(signalWrapper);
        quaternaryCollections.add(compositeSignalFactory);
        quaternaryProviders.add(environmentSignalFactory);
        quaternarySet = new ProviderList(quaternaryProviders, quaternaryCollections);
        quaternarySignalsProvider = Memoizer.of(new SignalUrlFactory(quaternarySet, 1));
        timestampMapperProvider = Memoizer.of(new SignalMapper(timestampProvider, executor, providerSignalProvider, 3));
        tickerProvider = Memoizer.of(new SignalTicker(listProvider, parentModule.timeProvider, 0));
        signalForwarder = new SignalForwarder(builderProvider, executor, 0);
        // Five singles (primarySource, primaryBase, timestampMapper, ticker, forwarder) and two
        // appModule collections.
        List primaryProviders = new ArrayList<>(5);
        List primaryCollections = new ArrayList<>(2);
        primaryProviders.add(appModule.primarySource);
        primaryProviders.add(appModule.primaryBase);
        primaryCollections.add(appModule.primaryExtras);
        primaryCollections.add(appModule.primaryDefaults);
        primaryProviders.add(timestampMapperProvider);
        primaryProviders.add(tickerProvider);
        primaryProviders.add(signalForwarder);
        primarySet = new ProviderList(primaryProviders, primaryCollections);
        primarySignalsProvider = Memoizer.of(new SignalCacheFactory(primarySet, 1));
        clockProvider = Memoizer.of(new SignalClockFactory(requestContextBinding, parentModule.configDefaults, 1));
        signalDispatcher = new SignalDispatcher(clockProvider, executor, 1);
        // Like the ticker and request sets, this single-entry set pairs one local supplier with
        // one appModule extras collection.
        List dispatchProviders = new ArrayList<>(1);
        List dispatchCollections = new ArrayList<>(1);
        dispatchCollections.add(appModule.dispatchExtras);
        dispatchProviders.add(signalDispatcher);
        dispatchSet = new ProviderList(dispatchProviders, dispatchCollections);
        dispatchQueueProvider = Memoizer.of(new SignalQueueFactory(dispatchSet, 1));
        // signalWrapper above and listWrapperProvider share the SignalWrapper class with different
        // inputs: the builder plus executor there, and the list plus time here.
        listWrapperProvider = Memoizer.of(new SignalWrapper(listProvider, parentModule.timeProvider, 1));
        List tickerProviders = new ArrayList<>(1);
        List tickerCollections = new ArrayList<>(1);
        tickerCollections.add(appModule.tickerExtras);
        tickerProviders.add(listWrapperProvider);
        tickerSet = new ProviderList(tickerProviders, tickerCollections);
        filterProvider = Memoizer.of(new SignalFilter(tickerSet, 1));
        // This second SignalMerger runs over syncLock and authSignalProvider, the same pair
        // sessionSignalProvider was built from.
        mergerProvider = Memoizer.of(new SignalMerger(syncLock, authSignalProvider, 1));
        signalLinker = new SignalLinker(builderProvider, 0);
        signalAdapter = new SignalAdapter(environment, sessionSignalSetProvider, 1);
        producerFactory = new SignalProducerFactory(environment, appModule.contextProvider, parentModule.scheduler, requestContextBinding,
                appModule.platformInfo, 2);
        // Eight singles, four from appModule followed by four local nodes, and three appModule
        // collections; gatewayProvider's value is also read in buildSignalSet.
        List gatewayProviders = new ArrayList<>(8);
        List gatewayCollections = new ArrayList<>(3);
        gatewayProviders.add(appModule.gatewaySource);
        gatewayProviders.add(appModule.gatewayBase);
        gatewayProviders.add(appModule.gatewayDefaults);
        gatewayCollections.add(appModule.gatewayExtras);
        gatewayCollections.add(appModule.gatewayOverrides);
        gatewayCollections.add(appModule.gatewayAdditions);
        gatewayProviders.add(appModule.gatewayFallback);
        gatewayProviders.add(mergerProvider);
        gatewayProviders.add(signalLinker);
        gatewayProviders.add(signalAdapter);
        gatewayProviders.add(producerFactory);
        gatewaySet = new ProviderList(gatewayProviders, gatewayCollections);
        gatewayProvider = Memoizer.of(new SignalGateway(gatewaySet, 0));
        retryProvider = Memoizer.of(new SignalRetry(quaternarySignalsProvider, 0));
        // retryLazyProvider wraps retryProvider with the shared syncLock; buildSignalSet reads
        // retryProvider directly, not through this wrapper.
        retryLazyProvider = new LazyProvider(syncLock, retryProvider, 1);
        bridgeProvider = Memoizer.of(new SignalBridge(listProvider, parentModule.timeProvider, 0));
        fallbackProvider = Memoizer.of(new SignalFallback(combinerProvider, executor, bannerSignalProvider, 0));
        signalRelay = new SignalRelay(environment, sessionSignalSetProvider, 1);
        // Three singles (retryLazy, bridge, relay) and two collections (channelExtras,
        // fallbackProvider); channelProvider, built from this set, backs getAuthSignals and
        // bridgedChannelProvider.
        List channelProviders = new ArrayList<>(3);
        List channelCollections = new ArrayList<>(2);
        channelCollections.add(appModule.channelExtras);
        channelProviders.add(retryLazyProvider);
        channelProviders.add(bridgeProvider);
        channelCollections.add(fallbackProvider);
        channelProviders.add(signalRelay);
        channelSet = new ProviderList(channelProviders, channelCollections);
        channelProvider = Memoizer.of(new SignalChannel(channelSet, 1));
        // Collections.emptyList() is immutable and holds no single suppliers, so validationSet
        // consists only of validationExtras; the monitor, adapter and context sets use the same
        // pattern for one side.
        List validationProviders = Collections.emptyList();
        List validationCollections = new ArrayList<>(1);
        validationCollections.add(appModule.validationExtras);
        validationSet = new ProviderList(validationProviders, validationCollections);
        validatorProvider = Memoizer.of(new SignalValidator(validationSet));
        switchProvider = Memoizer.of(new SignalSwitch(timestampProvider, executor, providerSignalProvider, 1));
        signalObserver = new SignalObserver(environment, signalSetProvider, 1);
        List limiterProviders = new ArrayList<>(1);
        List limiterCollections = new ArrayList<>(1);
        limiterProviders.add(switchProvider);
        limiterCollections.add(signalObserver);
        limiterSet = new ProviderList(limiterProviders, limiterCollections);
        limiterProvider = Memoizer.of(new SignalLimiter(limiterSet, 0));
        clockListProvider = Memoizer.of(new SignalClockFactory(listProvider, parentModule.timeProvider, 0));
        signalTap = new SignalTap(builderProvider, executor, 1);
        signalReporter = new SignalReporter(environment, signalSetProvider, 1);
        // listenerSignalProvider is used by listenerFactory and signalCallback, and, wrapped as a
        // listener signal, by buildSignalSet.
        listenerSignalProvider = Memoizer.of(new SignalHolderFactory(parentModule.appContext, appModule.configProvider, 3));
        listenerFactory = new SignalListenerFactory(environment, listenerSignalProvider, 3);
        // Three singles (clockList, tap, listenerFactory) and two collections (eventExtras,
        // signalReporter); eventFactory takes this set directly rather than through Memoizer.of.
        List eventProviders = new ArrayList<>(3);
        List eventCollections = new ArrayList<>(2);
        eventCollections.add(appModule.eventExtras);
        eventProviders.add(clockListProvider);
        eventProviders.add(signalTap);
        eventCollections.add(signalReporter);
        eventProviders.add(listenerFactory);
        eventSet = new ProviderList(eventProviders, eventCollections);
        eventFactory = new SignalEventFactory(eventSet);
        monitorProvider = Memoizer.of(new SignalMonitor(timestampProvider, executor, providerSignalProvider, 1));
        List monitorProviders = new ArrayList<>(1);
        List monitorCollections = Collections.emptyList();
        monitorProviders.add(monitorProvider);
        monitorSet = new ProviderList(monitorProviders, monitorCollections);
        // eventBusProvider combines eventFactory, the one-entry monitorSet, the shared executor
        // and the parent's options provider; it is read by buildSignalSet, createSignalBundle and
        // bannerSignalsProvider.
        eventBusProvider = Memoizer.of(new SignalEventBus(eventFactory, monitorSet, executor, parentModule.optionsProvider, 0));
        // graphViewProvider reads tertiarySignalsProvider, the same node that buildSignalSet and
        // getTertiarySignals use as the nonce.
        graphViewProvider = Memoizer.of(new SignalGraphView(tertiarySignalsProvider, 2));
        graphAdapter = new SignalGraphAdapter(graphViewProvider, 1);
        signalCallback = new SignalCallback(environment, listenerSignalProvider, 1);
        List callbackProviders = new ArrayList<>(1);
        List callbackCollections = new ArrayList<>(1);
        callbackCollections.add(graphAdapter);
        callbackProviders.add(signalCallback);
        callbackSet = new ProviderList(callbackProviders, callbackCollections);
        callbackLimiterProvider = Memoizer.of(new SignalLimiter(callbackSet, 1));
        // bridgedChannelProvider joins channelProvider with callbackLimiterProvider, whose set
        // holds signalCallback and graphAdapter; getDeviceSignals returns its value.
        bridgedChannelProvider = Memoizer.of(new SignalBridge(channelProvider, callbackLimiterProvider, 1));
        urlClockProvider = Memoizer.of(new SignalClockFactory(quaternarySignalsProvider, requestContextBinding, 2));
        collectorAdapter = new SignalCollectorAdapter(environment, urlClockProvider, 2);
        // adapterSet holds only collectorAdapter over urlClockProvider; wrapperProvider, built
        // from it, backs getSessionSignals.
        List adapterProviders = new ArrayList<>(1);
        List adapterCollections = Collections.emptyList();
        adapterProviders.add(collectorAdapter);
        adapterSet = new ProviderList(adapterProviders, adapterCollections);
        wrapperProvider = Memoizer.of(new SignalWrapperFactory(adapterSet, 0));
        joinerProvider = Memoizer.of(new SignalJoiner(combinerProvider, bannerSignalProvider));
        signalEmitter = new SignalEmitter(environment, signalSetProvider, 1);
        // contextSet has no single suppliers and three collections: contextExtras, joinerProvider
        // and signalEmitter.
        List contextProviders = Collections.emptyList();
        List contextCollections = new ArrayList<>(3);
        contextCollections.add(appModule.contextExtras);
        contextCollections.add(joinerProvider);
        contextCollections.add(signalEmitter);
        contextSet = new ProviderList(contextProviders, contextCollections);
        contextSignalProvider = Memoizer.of(new SignalContextFactory(appModule.contextProvider, contextSet, requestContextBinding, 0));
        // cacheProducerProvider goes both into executorSignalProvider and directly into
        // requestSignalsProvider.
        cacheProducerProvider = Memoizer.of(new SignalProducerFactory(cacheHolder, appModule.contextProvider, parentModule.scheduler,
                requestContextBinding, parentModule.cacheConfig, 1));
        executorSignalProvider = Memoizer.of(new SignalExecutorFactory(executorHolder, appModule.contextProvider, cacheProducerProvider, 0));
        requestFactory = new SignalRequestFactory(environment, parentModule.timeProvider, 1);
        List requestProviders = new ArrayList<>(1);
        List requestCollections = new ArrayList<>(1);
        requestCollections.add(appModule.requestExtras);
        requestProviders.add(requestFactory);
        requestSet = new ProviderList(requestProviders, requestCollections);
        requestChannelProvider = Memoizer.of(new SignalChannel(requestSet, 2));
        // requestSignalsProvider takes seventeen inputs, with filterProvider last; its primary,
        // quaternary, channel and combiner nodes are shared with other outputs.
        requestSignalsProvider = Memoizer.of(new RequestSignalsFactory(primarySignalsProvider, quaternarySignalsProvider, appModule.indexProvider,
                channelProvider, appModule.transportProvider, parentModule.timeProvider, contextSignalProvider, combinerProvider,
                executorSignalProvider, cacheProducerProvider, parentModule.workerProvider, requestChannelProvider, parentModule.configSource,
                parentModule.configDefaults, parentModule.timestampDefaults, parentModule.persistenceProvider, filterProvider));
        // The factory receives the same eleven suppliers, in the same order, that
        // createSignalBundle resolves by hand.
        bannerSignalsProvider = Memoizer.of(new BannerSignalsFactory(primarySignalsProvider, filterProvider, secondarySignalsProvider,
                quaternarySignalsProvider, gatewayProvider, eventBusProvider, appModule.transportProvider, validatorProvider, channelProvider,
                wrapperProvider, limiterProvider));
    }

    @Override
    public final SignalBundle getAuthSignals() {
        // The cast throws ClassCastException if channelProvider yields anything other than a
        // SignalBundle.
        return (SignalBundle) channelProvider.get();
    }

    @Override
    public final SignalSession getSessionSignals() {
        return (SignalSession) wrapperProvider.get();
    }

    @Override
    public final DeviceSignals getDeviceSignals() {
        return (DeviceSignals) bridgedChannelProvider.get();
    }

    @Override
    public final BaseSignals buildSignalSet() {
        // Each value read from requestContext or environment here is passed to SyncLock.check
        // before use. version is read three times: once for the collector holder, once for
        // SignalInfo and once for the result.
        SignalLock lock = this.requestContext.getLock();
        SyncLock.check(lock);
        SignalVersion version = (SignalVersion) this.requestContext.version;
        SyncLock.check(version);
        // The nonce and key holder come from tertiarySignalsProvider and gatewayProvider, the same
        // nodes that getTertiarySignals and createSignalBundle read.
        SignalNonce nonce = (SignalNonce) tertiarySignalsProvider.get();
        SignalKeyHolder keyHolder = (SignalKeyHolder) gatewayProvider.get();
        SignalPath path = appModule.base.path;
        SignalVersion infoVersion = (SignalVersion) this.requestContext.version;
        SyncLock.check(infoVersion);
        String tag = (String) this.requestContext.tag;
        SignalFlag flag = (SignalFlag) appModule.flagProvider.get();
        SignalFlagSet flagSet = this.requestContext.getFlagSet();
        String name = (String) appModule.nameProvider.get();
        SignalInfo info = new SignalInfo(infoVersion, tag, flag, flagSet, name);
        SignalList list = (SignalList) listProvider.get();
        // The source set holds appModule.base.defaultSignals plus one pair made of the module's
        // source and the default signal executor.
        SignalSetBuilder builder = new SignalSetBuilder(2);
        builder.addAll(appModule.base.defaultSignals);
        SignalSource source = (SignalSource) appModule.sourceProvider.get();
        SignalExecutor executor = SignalExecutors.defaultExecutor;
        SyncLock.check(executor);
        builder.add(new SourceExecutorPair(source, executor));
        ImmutableSignalSet sourceSet = builder.build();
        SignalHolder holder = new SignalHolder(sourceSet);
        // The collector holder takes eight parts in a fixed order: lock, version, nonce, key
        // holder, path, info, list and source holder.
        SignalCollectorHolder collectorHolder = new SignalCollectorHolder(lock, version, nonce, keyHolder, path, info, list, holder);
        Context context = (Context) appModule.contextProvider.get();
        // timer and store come from the same environment, here typed as SignalRegistry; only store
        // is checked.
        SignalRegistry registry = this.environment;
        SignalTimer timer = registry.timer;
        SignalStore store = registry.store;
        SyncLock.check(store);
        // The registry set is environment.collect over signalSetProvider's key set, plus the
        // wrapped platform signal and the wrapped listener signal.
        SignalSetBuilder registryBuilder = new SignalSetBuilder(3);
        Set set = this.environment.collect((SignalKeySet) signalSetProvider.get());
        SyncLock.check(set);
        registryBuilder.addAll(set);
        registryBuilder.add(SignalRegistry.wrapPlatform((PlatformSignal) producerProvider.get()));
        registryBuilder.add(SignalRegistry.wrapListener((ListenerSignal) listenerSignalProvider.get()));
        ImmutableSignalSet registrySet = registryBuilder.build();
        SignalSetHolder setHolder = new SignalSetHolder(registrySet);
        SignalEvents events = (SignalEvents) eventBusProvider.get();
        SignalIndex index = (SignalIndex) appModule.indexProvider.get();
        RetrySignal retry = (RetrySignal) retryProvider.get();
        SignalVersion resultVersion = (SignalVersion) this.requestContext.version;
        SyncLock.check(resultVersion);
        SignalMetrics metrics = (SignalMetrics) parentModule.metricsProvider.get();
        SignalNotifier notifier = (SignalNotifier) appModule.notifierProvider.get();
        // A new BaseSignals is built on every call, though the graph nodes it draws from are the
        // fields created in the constructor.
        return new BaseSignals(collectorHolder, context, timer, store, setHolder, events, index, retry, resultVersion, metrics, notifier);
    }

    @Override
    public final SignalWebView getRequestSignals() {
        return (SignalWebView) requestSignalsProvider.get();
    }

    @Override
    public final SignalBannerHolder getBannerSignals() {
        return (SignalBannerHolder) bannerSignalsProvider.get();
    }

    @Override
    public final SignalBundleSet createSignalBundle() {
        // Calls get() on each of the eleven nodes and builds a new SignalBundleSet every time,
        // instead of reading bannerSignalsProvider.
        return new SignalBundleSet(
                (PrimarySignals) primarySignalsProvider.get(),
                (FilterSignal) filterProvider.get(),
                (SecondarySignals) secondarySignalsProvider.get(),
                (QuaternarySignals) quaternarySignalsProvider.get(),
                (SignalKeyHolder) gatewayProvider.get(),
                (SignalEvents) eventBusProvider.get(),
                (TransportSignal) appModule.transportProvider.get(),
                (ValidationSignal) validatorProvider.get(),
                (SignalBundle) channelProvider.get(),
                (SignalSession) wrapperProvider.get(),
                (LimitSignal) limiterProvider.get()
        );
    }

    @Override
    public final PrimarySignals getPrimarySignals() {
        return (PrimarySignals) primarySignalsProvider.get();
    }

    @Override
    public final SecondarySignals getSecondarySignals() {
        return (SecondarySignals) secondarySignalsProvider.get();
    }

    /**
     * This is the same node buildSignalSet uses for its nonce.
     */
    @Override
    public final SignalNonce getTertiarySignals() {
        return (SignalNonce) tertiarySignalsProvider.get();
    }

    @Override
    public final QuaternarySignals getQuaternarySignals() {
        return (QuaternarySignals) quaternarySignalsProvider.get();
    }
}
