/*
 * Builds a dependency graph in its constructor from five inputs (a signal component, an app
 * module, a module holder, a context holder and a spec builder), then hands out finished objects
 * through overridden getters. Statement order follows dependency order, because Java forbids
 * reading a blank final field before it is assigned. Listener sets are ProviderList instances that
 * merge single providers with providers of collections. Most of these sets feed an emitter
 * factory, and several of those emitters later feed the presenter, ad config and logging
 * suppliers. One ProviderCell starts empty, is passed to several suppliers, and gets its request
 * factory source only once those suppliers exist.
 */
package app.ads3;

import common.CommonSources;
import db.Checks;
import registry.Registry;
import shared.SharedSources;
import v8.Tokens;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class AppComponent3 extends BaseComponent {
    /**
     * Supplies the executor, scheduler, handler, storage, time, version and app info suppliers
     * that many factories below take; it is kept as a field so later statements read them through
     * this.
     */
    public final SignalComponentImpl signalComponent;
    /**
     * Source of the app-level listener and observer collections merged into the ProviderLists, and
     * of the adapter, session, renderer, native and banner suppliers; buildSignalsBundle also
     * reads its valueHolder.
     */
    public final AppModule appModule;
    /**
     * Created here rather than passed in, and shared by uiSupplier, lifecycleSupplier and
     * videoFilter, so those three factories hold the same instance.
     */
    public final Checks checks;
    public final ContextHolder contextHolder;
    /**
     * Feeds wrapProvider, delegateSupplier, the event set's UiFactory and specFactory;
     * buildSignalsBundle reads its field u as the SpecValue.
     */
    public final androidx.appcompat.widget.m_2 specBuilder;
    public final ValueSupplier statsSupplier;
    public final ModuleProvider moduleProvider;
    public final WrapProvider wrapProvider;
    public final ValueSupplier wrapSupplier;
    public final DelegateProvider delegateProvider;
    public final ValueSupplier delegateSupplier;
    public final ValueSupplier querySupplier;
    public final ValueSupplier clockSupplier;
    public final ValueSupplier switchSupplier;
    public final ValueSupplier optionSupplier;
    public final ValueSupplier sourceSupplier;
    public final ValueSupplier envSupplier;
    public final ValueSupplier uiSupplier;
    /**
     * Set of load listeners read by configSupplier; MediationFactory takes configSupplier, so load
     * listeners reach mediation through it.
     */
    public final ProviderList loadListenerSet;
    public final ValueSupplier configSupplier;
    public final ValueSupplier commonSupplier;
    public final ValueSupplier pipelineSupplier;
    public final ModuleConfigFactory moduleConfig;
    public final ModuleSettingsFactory moduleSettings;
    public final ValueSupplier storeSupplier;
    public final ServiceProvider serviceProvider;
    public final FutureFactory futureFactory;
    public final ValueSupplier builderSupplier;
    public final JoinFactory clickJoin;
    public final ProviderList clickListenerSet;
    public final ValueSupplier clickEmitterSupplier;
    public final ValueSupplier storageSourceSupplier;
    public final ValueSupplier preferenceSourceSupplier;
    public final ValueSupplier impressionSwitchSupplier;
    public final ValueSupplier impressionSupplier;
    public final InputFactory impressionInput;
    public final ProviderList impressionListenerSet;
    public final ValueSupplier impressionEmitterSupplier;
    public final ValueSupplier eventPairSupplier;
    public final ValueSupplier storagePairSupplier;
    public final ValueSupplier eventRequestSupplier;
    public final ValueSupplier closeTaskSupplier;
    public final ValueSupplier timerSupplier;
    public final MonitorFactory closeMonitor;
    public final ProviderList closeListenerSet;
    public final ValueSupplier closeCollectorSupplier;
    public final HandlerFactory closeHandler;
    public final KeyedFactory eventKeyed;
    public final ContextOptionsFactory contextOptions;
    public final ValueSupplier jobSupplier;
    public final UiFactory uiFactory;
    public final ProviderList eventListenerSet;
    public final ValueSupplier eventEmitterSupplier;
    public final ValueSupplier rewardQueueSupplier;
    public final ScopedFactory rewardScope;
    public final ProviderList rewardListenerSet;
    public final ValueSupplier rewardEmitterSupplier;
    public final ValueSupplier metadataJoinSupplier;
    public final ProviderList metadataListenerSet;
    public final ValueSupplier metadataEmitterSupplier;
    public final ValueSupplier lifecycleSupplier;
    public final LifecycleCallbackFactory lifecycleCallback;
    public final ProviderList lifecycleListenerSet;
    public final ValueSupplier lifecycleEmitterSupplier;
    public final ValueSupplier clickRelaySupplier;
    public final FilterFactory videoFilter;
    public final ValueSupplier videoTrackerSupplier;
    public final ProviderList videoListenerSet;
    public final ValueSupplier videoEmitterSupplier;
    public final ProviderList appEventListenerSet;
    public final ValueSupplier appEventEmitterSupplier;
    public final ValueSupplier impressionCallbackSupplier;
    public final ProviderList impressionCallbackSet;
    public final ValueSupplier impressionCallbackEmitterSupplier;
    public final ValueSupplier adapterQueueSupplier;
    public final AdapterFactory adapterListener;
    public final ProviderList adapterListenerSet;
    public final AdapterEmitterFactory adapterEmitter;
    public final ValueSupplier adapterCallbackSupplier;
    public final ProviderList adapterCallbackSet;
    public final ValueSupplier adapterGatewaySupplier;
    public final ModuleViewFactory moduleView;
    public final ViewStateFactory viewState;
    public final ProviderList firstPartyListenerSet;
    public final FirstPartyEmitterFactory firstPartyEmitter;
    public final MediationFactory mediationFactory;
    public final SpecFactory specFactory;
    public final ValueSupplier specRequestSupplier;
    public final ValueSupplier nativeSourceSupplier;
    public final ProviderList nativeListenerSet;
    public final ValueSupplier nativeLinkSupplier;
    public final ValueSupplier presenterSupplier;
    public final PresenterSource presenterSource;
    public final ValueSupplier tokenJoinSupplier;
    public final ValueSupplier uploadSupplier;
    public final RenderFactory renderFactory;
    public final CollectorFactory rendererCollector;
    public final OptionsWatcherFactory optionsWatcher;
    public final ValueSupplier optionsRelaySupplier;
    public final UpdateFactory updateFactory;
    /**
     * Starts empty and receives its delegate near the end of the constructor; getAppRequestFactory
     * reads it, and five suppliers are handed it before it is filled.
     */
    public final ProviderCell appRequestCell;
    public final ValueSupplier viewLinkSupplier;
    public final ValueSupplier viewUpdateSupplier;
    public final ValueSupplier viewVersionSupplier;
    public final ValueSupplier requestKeyedSupplier;
    public final ValueSupplier signalGatewaySupplier;
    public final NotifierFactory notifier;
    public final ValueSupplier adConfigModuleSupplier;
    public final ValueSupplier adapterInputSupplier;
    public final ValueSupplier signalsModuleSupplier;
    public final ValueSupplier loggingModuleSupplier;

    /**
     * Keeps no reference to moduleHolder; it is used only to build moduleProvider, moduleConfig,
     * moduleSettings and moduleView, which carry it into the graph.
     */
    public AppComponent3(SignalComponentImpl signalComponent, AppModule appModule, ModuleHolder moduleHolder, ContextHolder contextHolder, androidx.appcompat.widget.m_2 specBuilder) {
        this.signalComponent = signalComponent;
        this.appModule = appModule;
        this.checks = new Checks();
        this.contextHolder = contextHolder;
        this.specBuilder = specBuilder;
        this.statsSupplier = ScopedProviders.scoped(new StatsFactory(signalComponent.statsSource, 0));
        this.moduleProvider = new ModuleProvider(moduleHolder);
        this.wrapProvider = new WrapProvider(specBuilder);
        // wrapSupplier, delegateProvider and delegateSupplier form a chain, each built on the
        // previous one; delegateSupplier then feeds the query, source, event pair and native
        // source suppliers, while delegateProvider goes directly to jobSupplier, updateFactory and
        // the request factory source.
        this.wrapSupplier = ScopedProviders.scoped(new ScopedFactory(moduleProvider, wrapProvider, 2));
        this.delegateProvider = new DelegateProvider(wrapSupplier);
        this.delegateSupplier = ScopedProviders.scoped(new ValueFactory(specBuilder, delegateProvider, 4));
        // Held in a local so the same token source reaches querySupplier here and
        // tokenJoinSupplier further down.
        TokenSource tokenSource = Tokens.DEFAULT;
        this.querySupplier = ScopedProviders.scoped(new QueryFactory(signalComponent.appInfo, delegateSupplier, tokenSource));
        this.clockSupplier = ScopedProviders.scoped(new ClockFactory(signalComponent.appContext, querySupplier, 2));
        this.switchSupplier = ScopedProviders.scoped(new SwitchFactory(querySupplier, statsSupplier, Registry.DEFAULT, 1));
        // optionSupplier needs statsSupplier, clockSupplier and switchSupplier to exist already;
        // clockSupplier and switchSupplier both read querySupplier, so querySupplier must come
        // first.
        this.optionSupplier = ScopedProviders.scoped(new OptionFactory(statsSupplier, clockSupplier, signalComponent.executorSupplier, switchSupplier, signalComponent.schedulerSupplier, 0));
        // One shared source instance, held in a local, goes to every later factory that takes a
        // sharedSource argument, such as the join, input, pair, handler, keyed, scoped, adapter,
        // callback and gateway factories.
        SharedSource sharedSource = SharedSources.DEFAULT_SOURCE;
        this.sourceSupplier = ScopedProviders.scoped(new SourceFactory(optionSupplier, delegateSupplier));
        this.envSupplier = ScopedProviders.scoped(new EnvFactory(appModule.adapterSupplier, moduleProvider, signalComponent.clientInfo, 0));
        this.uiSupplier = ScopedProviders.scoped(new UiFactory(checks, envSupplier, 0));
        // ProviderList takes single providers in its first list and collection providers in its
        // second. Here uiSupplier adds one element, while the two app module collections and
        // sourceSupplier add their whole contents, so sourceSupplier must yield a Collection or
        // ProviderList.get fails on its cast.
        List loadElements = new ArrayList<>(1);
        List loadCollections = new ArrayList<>(3);
        loadCollections.add(appModule.loadListeners);
        loadCollections.add(appModule.loadObservers);
        loadCollections.add(sourceSupplier);
        loadElements.add(uiSupplier);
        this.loadListenerSet = new ProviderList(loadElements, loadCollections);
        this.configSupplier = ScopedProviders.scoped(new ConfigFactory(loadListenerSet, 2));
        // commonSupplier is shared by the pipeline, impression, event request, close task,
        // metadata join, video tracker and adapter queue suppliers, and by mediationFactory.
        this.commonSupplier = ScopedProviders.scoped(CommonSources.DEFAULT_FACTORY);
        this.pipelineSupplier = ScopedProviders.scoped(new PipelineFactory(commonSupplier, signalComponent.executorSupplier, 0));
        this.moduleConfig = new ModuleConfigFactory(moduleHolder);
        this.moduleSettings = new ModuleSettingsFactory(moduleHolder);
        this.storeSupplier = ScopedProviders.scoped(new StoreFactory(signalComponent.storageSupplier, signalComponent.timeSupplier, moduleProvider, moduleSettings, appModule.sessionConfigSupplier, 1));
        // serviceProvider and futureFactory both wrap contextHolder and are created only to be
        // passed into BuilderFactory.
        this.serviceProvider = new ServiceProvider(contextHolder, 3);
        this.futureFactory = new FutureFactory(contextHolder, 3);
        // builderSupplier is read by clickJoin, impressionInput, eventKeyed, lifecycleCallback and
        // adapterListener, so the click, impression, event, lifecycle and adapter sets each
        // include a member built from it.
        this.builderSupplier = ScopedProviders.scoped(
            new BuilderFactory(
                signalComponent.appContext,
                signalComponent.executorSupplier,
                signalComponent.handlerSupplier,
                moduleConfig,
                moduleProvider,
                appModule.sessionSupplier,
                storeSupplier,
                serviceProvider,
                futureFactory,
                signalComponent.requestSupplier,
                appModule.settingsSupplier,
                signalComponent.sharedFutureFactory,
                appModule.sessionConfigSupplier,
                appModule.parametersSource));
        this.clickJoin = new JoinFactory(builderSupplier, sharedSource, 0);
        // Three single providers and two collection providers. The adds are interleaved, which
        // does not change the result, because ProviderList collects into a HashSet that keeps no
        // insertion order.
        List clickElements = new ArrayList<>(3);
        List clickCollections = new ArrayList<>(2);
        clickElements.add(appModule.clickListener);
        clickCollections.add(this.appModule.clickListeners);
        clickCollections.add(this.appModule.clickObservers);
        clickElements.add(pipelineSupplier);
        clickElements.add(clickJoin);
        this.clickListenerSet = new ProviderList(clickElements, clickCollections);
        this.clickEmitterSupplier = ScopedProviders.scoped(new ClickEmitterFactory(clickListenerSet, 1));
        // storageSourceSupplier and preferenceSourceSupplier appear together each time, with
        // sharedSource between them, in the impression switch, storage pair, triple and callback
        // factories.
        this.storageSourceSupplier = ScopedProviders.scoped(
            new StorageSourceFactory(
                this.signalComponent.appContext, this.signalComponent.timeoutSupplier, this.signalComponent.versionSupplier, moduleConfig, moduleProvider, this.signalComponent.storageSupplier));
        this.preferenceSourceSupplier = ScopedProviders.scoped(
            new PreferenceSourceFactory(
                this.signalComponent.appContext, this.signalComponent.timeoutSupplier, moduleConfig, moduleProvider, this.signalComponent.storageSupplier, this.signalComponent.preferencesSupplier, this.appModule.jsonSupplier));
        this.impressionSwitchSupplier = ScopedProviders.scoped(
            new SwitchFactory(storageSourceSupplier, sharedSource, preferenceSourceSupplier, 3));
        this.impressionSupplier = ScopedProviders.scoped(new ImpressionFactory(commonSupplier, this.signalComponent.executorSupplier, 0));
        this.impressionInput = new InputFactory(builderSupplier, sharedSource, 0);
        // Five single providers and two app module collections; the switch, impression and input
        // members are added after the app module's own listener and observer.
        List impressionElements = new ArrayList<>(5);
        List impressionCollections = new ArrayList<>(2);
        impressionElements.add(this.appModule.impressionListener);
        impressionElements.add(this.appModule.impressionObserver);
        impressionCollections.add(this.appModule.impressionListeners);
        impressionCollections.add(this.appModule.impressionObservers);
        impressionElements.add(impressionSwitchSupplier);
        impressionElements.add(impressionSupplier);
        impressionElements.add(impressionInput);
        this.impressionListenerSet = new ProviderList(impressionElements, impressionCollections);
        this.impressionEmitterSupplier = ScopedProviders.scoped(new ImpressionEmitterFactory(impressionListenerSet, 1));
        // eventPairSupplier goes into the event set's collection list and storagePairSupplier into
        // its single list, so the first must yield a Collection while the second adds one element.
        this.eventPairSupplier = ScopedProviders.scoped(
            new PairFactory(optionSupplier, sharedSource, delegateSupplier, 0));
        this.storagePairSupplier = ScopedProviders.scoped(
            new PairFactory(storageSourceSupplier, sharedSource, preferenceSourceSupplier, 1));
        this.eventRequestSupplier = ScopedProviders.scoped(new RequestFactory(commonSupplier, this.signalComponent.executorSupplier, 0));
        this.closeTaskSupplier = ScopedProviders.scoped(new TaskFactory(commonSupplier, this.signalComponent.executorSupplier, 2));
        // timerSupplier wraps SharedSources.EMPTY_SOURCE and is read by closeMonitor and by the
        // request factory source placed in appRequestCell.
        this.timerSupplier = ScopedProviders.scoped(SharedSources.EMPTY_SOURCE);
        this.closeMonitor = new MonitorFactory(timerSupplier, 0);
        // Two single providers and one collection. The resulting set is passed with moduleProvider
        // to closeCollectorSupplier, and closeHandler, built on that collector, becomes one member
        // of the event set.
        List closeElements = new ArrayList<>(2);
        List closeCollections = new ArrayList<>(1);
        closeCollections.add(this.appModule.closeListeners);
        closeElements.add(closeTaskSupplier);
        closeElements.add(closeMonitor);
        this.closeListenerSet = new ProviderList(closeElements, closeCollections);
        this.closeCollectorSupplier = ScopedProviders.scoped(new CollectorFactory(closeListenerSet, moduleProvider, 0));
        this.closeHandler = new HandlerFactory(closeCollectorSupplier, sharedSource, 0);
        this.eventKeyed = new KeyedFactory(builderSupplier, sharedSource, 0);
        // contextOptions is shared by jobSupplier, optionsWatcher, updateFactory,
        // presenterSupplier, the view, keyed and signal gateway suppliers, and the request factory
        // source.
        this.contextOptions = new ContextOptionsFactory(contextHolder);
        this.jobSupplier = ScopedProviders.scoped(
            new JobFactory(contextOptions, delegateProvider, 0));
        // A second UiFactory, separate from the one inside uiSupplier and built from specBuilder
        // and jobSupplier; it joins the event set as a single provider.
        this.uiFactory = new UiFactory(specBuilder, jobSupplier, 1);
        // Seven single providers and three collection providers, matching the list capacities.
        List eventElements = new ArrayList<>(7);
        List eventCollections = new ArrayList<>(3);
        eventElements.add(this.appModule.eventListener);
        eventElements.add(this.appModule.eventObserver);
        eventCollections.add(this.appModule.eventListeners);
        eventCollections.add(this.appModule.eventObservers);
        eventCollections.add(eventPairSupplier);
        eventElements.add(storagePairSupplier);
        eventElements.add(eventRequestSupplier);
        eventElements.add(closeHandler);
        eventElements.add(eventKeyed);
        eventElements.add(uiFactory);
        this.eventListenerSet = new ProviderList(eventElements, eventCollections);
        this.eventEmitterSupplier = ScopedProviders.scoped(new EventEmitterFactory(eventListenerSet, 0));
        // The reward set has one collection from the app module and one single provider,
        // rewardScope, which wraps rewardQueueSupplier with sharedSource.
        this.rewardQueueSupplier = ScopedProviders.scoped(
            new QueueFactory(moduleProvider, this.signalComponent.timeSupplier, 1));
        this.rewardScope = new ScopedFactory(rewardQueueSupplier, sharedSource, 1);
        List rewardElements = new ArrayList<>(1);
        List rewardCollections = new ArrayList<>(1);
        rewardCollections.add(this.appModule.rewardListeners);
        rewardElements.add(rewardScope);
        this.rewardListenerSet = new ProviderList(rewardElements, rewardCollections);
        this.rewardEmitterSupplier =
            ScopedProviders.scoped(new RewardEmitterFactory(rewardListenerSet, 1));
        this.metadataJoinSupplier = ScopedProviders.scoped(new JoinFactory(commonSupplier, this.signalComponent.executorSupplier, 1));
        List metadataElements = new ArrayList<>(1);
        List metadataCollections = new ArrayList<>(1);
        metadataCollections.add(this.appModule.metadataListeners);
        metadataElements.add(metadataJoinSupplier);
        this.metadataListenerSet = new ProviderList(metadataElements, metadataCollections);
        this.metadataEmitterSupplier = ScopedProviders.scoped(new MetadataEmitterFactory(metadataListenerSet, 1));
        // Built from the same checks and envSupplier as uiSupplier. The lifecycle set then takes
        // four single members from the app module plus this supplier and lifecycleCallback, and
        // three collections.
        this.lifecycleSupplier = ScopedProviders.scoped(new LifecycleFactory(checks, envSupplier, 1));
        this.lifecycleCallback = new LifecycleCallbackFactory(builderSupplier, 0);
        List lifecycleElements = new ArrayList<>(6);
        List lifecycleCollections = new ArrayList<>(3);
        lifecycleElements.add(this.appModule.lifecycleListener);
        lifecycleElements.add(this.appModule.lifecycleObserver);
        lifecycleElements.add(this.appModule.lifecycleHook);
        lifecycleCollections.add(this.appModule.lifecycleListeners);
        lifecycleCollections.add(this.appModule.lifecycleObservers);
        lifecycleCollections.add(this.appModule.lifecycleCallbacks);
        lifecycleElements.add(this.appModule.lifecycleHandler);
        lifecycleElements.add(lifecycleSupplier);
        lifecycleElements.add(lifecycleCallback);
        this.lifecycleListenerSet = new ProviderList(lifecycleElements, lifecycleCollections);
        // lifecycleEmitterSupplier is one of MediationFactory's inputs, so lifecycle listeners
        // reach mediation through it.
        this.lifecycleEmitterSupplier = ScopedProviders.scoped(new LifecycleEmitterFactory(lifecycleListenerSet, 0));
        // clickRelaySupplier wraps clickEmitterSupplier and feeds videoFilter, so the video set
        // holds a member built on the click emitter.
        this.clickRelaySupplier = ScopedProviders.scoped(new RelayFactory(clickEmitterSupplier, 0));
        this.videoFilter = new FilterFactory(checks, clickRelaySupplier, 1);
        this.videoTrackerSupplier = ScopedProviders.scoped(new TrackerFactory(commonSupplier, this.signalComponent.executorSupplier, 0));
        List videoElements = new ArrayList<>(2);
        List videoCollections = new ArrayList<>(1);
        videoCollections.add(this.appModule.videoListeners);
        videoElements.add(videoFilter);
        videoElements.add(videoTrackerSupplier);
        this.videoListenerSet = new ProviderList(videoElements, videoCollections);
        this.videoEmitterSupplier =
            ScopedProviders.scoped(new VideoEmitterFactory(videoListenerSet, 1));
        // An immutable empty list suits the single-provider side because nothing is added to it;
        // the set comes only from the app module's collection.
        List appEventElements = Collections.emptyList();
        List appEventCollections = new ArrayList<>(1);
        appEventCollections.add(this.appModule.appEventListeners);
        this.appEventListenerSet = new ProviderList(appEventElements, appEventCollections);
        this.appEventEmitterSupplier =
            ScopedProviders.scoped(new AppEventEmitterFactory(appEventListenerSet));
        this.impressionCallbackSupplier =
            ScopedProviders.scoped(
                new TripleFactory(storageSourceSupplier, sharedSource, preferenceSourceSupplier, 1));
        List impressionCallbackElements = new ArrayList<>(1);
        // The collection side is an immutable empty list, so this set holds exactly the one
        // element from impressionCallbackSupplier.
        List impressionCallbackCollections = Collections.emptyList();
        impressionCallbackElements.add(impressionCallbackSupplier);
        this.impressionCallbackSet = new ProviderList(impressionCallbackElements, impressionCallbackCollections);
        this.impressionCallbackEmitterSupplier = ScopedProviders.scoped(new ImpressionCallbackEmitterFactory(impressionCallbackSet, 0));
        // The adapter set holds adapterQueueSupplier and adapterListener plus the app module's
        // collection; adapterEmitter is not wrapped by ScopedProviders.scoped and is passed
        // straight into GatewayFactory.
        this.adapterQueueSupplier = ScopedProviders.scoped(
            new QueueFactory(commonSupplier, this.signalComponent.executorSupplier, 0));
        this.adapterListener =
            new AdapterFactory(builderSupplier, sharedSource, 1);
        List adapterElements = new ArrayList<>(2);
        List adapterCollections = new ArrayList<>(1);
        adapterCollections.add(this.appModule.adapterListeners);
        adapterElements.add(adapterQueueSupplier);
        adapterElements.add(adapterListener);
        this.adapterListenerSet = new ProviderList(adapterElements, adapterCollections);
        this.adapterEmitter = new AdapterEmitterFactory(adapterListenerSet);
        this.adapterCallbackSupplier = ScopedProviders.scoped(
            new CallbackFactory(storageSourceSupplier, sharedSource, preferenceSourceSupplier, 1));
        List adapterCallbackElements = new ArrayList<>(1);
        List adapterCallbackCollections = Collections.emptyList();
        adapterCallbackElements.add(adapterCallbackSupplier);
        this.adapterCallbackSet = new ProviderList(adapterCallbackElements, adapterCallbackCollections);
        this.adapterGatewaySupplier = ScopedProviders.scoped(
            new GatewayFactory(
                adapterEmitter, adapterCallbackSet, sharedSource, this.signalComponent.handlerSupplier, 0));
        this.moduleView = new ModuleViewFactory(moduleHolder);
        // Combines moduleProvider, moduleView, moduleSettings and the app module's view and flags
        // suppliers, and is passed only to mediationFactory.
        this.viewState =
            new ViewStateFactory(
                moduleProvider, moduleView, this.appModule.viewSupplier, moduleSettings, this.appModule.flagsSupplier);
        List firstPartyElements = new ArrayList<>(1);
        List firstPartyCollections = new ArrayList<>(1);
        firstPartyCollections.add(this.appModule.firstPartyListeners);
        firstPartyElements.add(this.appModule.firstPartyListener);
        this.firstPartyListenerSet = new ProviderList(firstPartyElements, firstPartyCollections);
        this.firstPartyEmitter =
            new FirstPartyEmitterFactory(firstPartyListenerSet);
        // mediationFactory is not scoped itself; it reaches the graph only through the request
        // factory source set into appRequestCell.
        this.mediationFactory =
            new MediationFactory(
                moduleConfig,
                moduleProvider,
                configSupplier,
                lifecycleEmitterSupplier,
                this.appModule.mediationSource,
                viewState,
                commonSupplier,
                firstPartyEmitter);
        // specFactory feeds specRequestSupplier, presenterSupplier, renderFactory and
        // rendererCollector.
        this.specFactory =
            new SpecFactory(
                specBuilder);
        this.specRequestSupplier =
            ScopedProviders.scoped(
                new RequestFactory(specFactory, this.signalComponent.schedulerSupplier, 1));
        this.nativeSourceSupplier =
            ScopedProviders.scoped(new NativeSourceFactory(optionSupplier, delegateSupplier));
        // No single providers: the set is the union of the app module's native listeners and the
        // contents of nativeSourceSupplier, which must therefore yield a Collection.
        List nativeElements = Collections.emptyList();
        List nativeCollections = new ArrayList<>(2);
        nativeCollections.add(this.appModule.nativeListeners);
        nativeCollections.add(nativeSourceSupplier);
        this.nativeListenerSet = new ProviderList(nativeElements, nativeCollections);
        this.nativeLinkSupplier =
            ScopedProviders.scoped(
                new ModuleLinkFactory(this.appModule.adapterSupplier, nativeListenerSet, moduleProvider, 0));
        // Gathers the event, impression and metadata emitters with spec, option, native link and
        // session inputs; presenterSource wraps it for renderFactory and the request factory
        // source.
        this.presenterSupplier =
            ScopedProviders.scoped(
                new PresenterFactory(
                    this.appModule.adapterSupplier,
                    this.appModule.infoSource,
                    wrapProvider,
                    specFactory,
                    contextOptions,
                    this.signalComponent.requestSupplier,
                    eventEmitterSupplier,
                    impressionEmitterSupplier,
                    metadataEmitterSupplier,
                    moduleProvider,
                    this.signalComponent.appInfo,
                    this.appModule.deviceSource,
                    optionSupplier,
                    specRequestSupplier,
                    this.signalComponent.schedulerSupplier,
                    nativeLinkSupplier,
                    this.signalComponent.timeSupplier,
                    this.appModule.sessionConfigSupplier));
        this.presenterSource =
            new PresenterSource(presenterSupplier);
        // Reuses the tokenSource local from querySupplier's construction, so querySupplier and
        // this join share one instance.
        this.tokenJoinSupplier =
            ScopedProviders.scoped(new JoinFactory(this.signalComponent.appInfo, tokenSource, 2));
        // uploadSupplier is read by renderFactory and signalsModuleSupplier.
        this.uploadSupplier =
            ScopedProviders.scoped(
                new UploadFactory(tokenJoinSupplier, this.signalComponent.executorSupplier, this.appModule.adapterSupplier, this.signalComponent.schedulerSupplier, 0));
        this.renderFactory =
            new RenderFactory(this.appModule.rendererSupplier, specFactory, uploadSupplier, presenterSource, 0);
        this.rendererCollector =
            new CollectorFactory(this.appModule.rendererSupplier, specFactory, 1);
        // optionsWatcher is built on contextOptions and relayed through optionsRelaySupplier,
        // which both updateFactory and the request factory source take.
        this.optionsWatcher =
            new OptionsWatcherFactory(contextOptions);
        this.optionsRelaySupplier =
            ScopedProviders.scoped(new RelayFactory(optionsWatcher, 1));
        // Combines renderFactory and rendererCollector with network and device sources, and is
        // shared by signalGatewaySupplier and the request factory source.
        this.updateFactory =
            new UpdateFactory(
                this.signalComponent.networkSource,
                this.appModule.deviceSource,
                delegateProvider,
                contextOptions,
                renderFactory,
                rendererCollector, this.signalComponent.executorSupplier, optionsRelaySupplier);
        this.appRequestCell =
            new ProviderCell();
        // These five suppliers receive appRequestCell while it is still empty, and
        // AppRequestFactorySource below takes them as inputs; the cell lets each side refer to the
        // other.
        this.viewLinkSupplier =
            ScopedProviders.scoped(new ModuleLinkFactory(moduleView, appRequestCell, contextOptions, 1));
        this.viewUpdateSupplier =
            ScopedProviders.scoped(new ViewUpdateFactory(moduleView, appRequestCell, contextOptions, 1));
        this.viewVersionSupplier =
            ScopedProviders.scoped(new ViewVersionFactory(moduleView, appRequestCell, contextOptions, this.signalComponent.versionSupplier));
        this.requestKeyedSupplier =
            ScopedProviders.scoped(new KeyedFactory(appRequestCell, contextOptions, 1));
        this.signalGatewaySupplier =
            ScopedProviders.scoped(
                new GatewayFactory(this.signalComponent.appContext, contextOptions, updateFactory, appRequestCell, 1));
        this.notifier =
            new NotifierFactory(this.signalComponent.appContext, this.appModule.deviceSource);
        // The request factory depends on suppliers built from the cell, so the cell is filled last.
        ProviderCell.setDelegate(
            appRequestCell,
            ScopedProviders.scoped(
                new AppRequestFactorySource(
                    mediationFactory, this.signalComponent.executorSupplier, contextOptions,
                    presenterSource,
                    updateFactory,
                    delegateProvider,
                    this.appModule.infoSource,
                    viewLinkSupplier,
                    viewUpdateSupplier,
                    viewVersionSupplier,
                    requestKeyedSupplier,
                    signalGatewaySupplier,
                    notifier,
                    this.signalComponent.requestSupplier,
                    this.signalComponent.appInfo,
                    this.signalComponent.appContext,
                    optionsRelaySupplier,
                    timerSupplier,
                    this.signalComponent.idSupplier)));
        // adConfigModuleSupplier and loggingModuleSupplier take the same impression, click,
        // native, video and banner inputs; the logging one also takes metadataEmitterSupplier.
        this.adConfigModuleSupplier =
            ScopedProviders.scoped(
                new AdConfigModuleFactory(
                    impressionEmitterSupplier, clickEmitterSupplier, this.appModule.nativeSupplier, videoEmitterSupplier, this.appModule.bannerSupplier,
                    moduleProvider, moduleSettings));
        this.adapterInputSupplier =
            ScopedProviders.scoped(new InputFactory(this.appModule.adapterSupplier, moduleProvider, 1));
        // Combines the executor, uploadSupplier and adapterInputSupplier; getSignalsModule returns
        // its value.
        this.signalsModuleSupplier =
            ScopedProviders.scoped(
                new SwitchFactory(
                    this.signalComponent.executorSupplier, uploadSupplier, adapterInputSupplier, 4));
        this.loggingModuleSupplier =
            ScopedProviders.scoped(
                new LoggingModuleFactory(
                    impressionEmitterSupplier, clickEmitterSupplier, this.appModule.nativeSupplier, videoEmitterSupplier, this.appModule.bannerSupplier,
                    metadataEmitterSupplier, 1));
    }

    @Override
    public final AdClock getClockSource() {
        throw null;
    }

    @Override
    public final TimingSource getTimeSource() {
        throw null;
    }

    /**
     * Reads the app module, context and spec holder values at call time, so the bundle reflects
     * what the holders contain when it is built. Each value goes through Checks.checkNotNull, and
     * a cast throws ClassCastException if a holder contains another type. The gateway supplier is
     * passed through ScopedProviders.lazy instead of having get called on it here.
     */
    @Override
    public final SignalsBundle buildSignalsBundle() {
        AppModuleValue appModuleValue = (AppModuleValue) appModule.valueHolder.value;
        Checks.checkNotNull(appModuleValue);
        ContextValue contextValue = (ContextValue) this.contextHolder.value;
        Checks.checkNotNull(contextValue);
        SpecValue specValue = (SpecValue) this.specBuilder.u;
        Checks.checkNotNull(specValue);
        LazyValue gateway = ScopedProviders.lazy(this.signalGatewaySupplier);
        return new SignalsBundle(
            appModuleValue,
            contextValue,
            specValue,
            gateway);
    }

    /**
     * Returns what the cell's delegate yields, which is the scoped request factory source set near
     * the end of the constructor, cast to AppRequestFactory.
     */
    @Override
    public final AppRequestFactory getAppRequestFactory() {
        return (AppRequestFactory) this.appRequestCell.get();
    }

    /**
     * Each of these getters goes through its scoped supplier and casts the value, so a value of
     * another type raises ClassCastException.
     */
    @Override
    public final AdConfigModule getAdConfigModule() {
        return (AdConfigModule) this.adConfigModuleSupplier.get();
    }

    @Override
    public final LoggingModule getLoggingModule() {
        return (LoggingModule) this.loggingModuleSupplier.get();
    }

    @Override
    public final SignalsModule getSignalsModule() {
        return (SignalsModule) this.signalsModuleSupplier.get();
    }

    @Override
    public final LegacyComponent getLegacyComponent() {
        throw null;
    }
}
