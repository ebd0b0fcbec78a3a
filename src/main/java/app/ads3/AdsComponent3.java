/*
 * Builds a large object graph for ad rendering in one constructor and exposes it through four
 * overrides. The graph is made of factories, provider handles, ordered provider lists and
 * string-keyed provider maps. Inputs come from the passed SignalComponentImpl and the other
 * arguments. Each later object is built from fields assigned earlier, so statement order is the
 * dependency order. A few fields recur across the graph: the shared executor, bundleFactory,
 * contextProvider, registryProvider and signalIdProvider. getSignals and getRendererPayload read
 * the graph's two roots, while createRenderer and createLoader pass the component and this
 * instance into new objects on each call.
 */
package app.ads3;

import banner.BannerEntries;
import entries.EntryFactories;
import factories.Factories;
import flags.Flags;
import holders.Holders;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;
import rendering.RendererKeys;
import scope.ContextHolder;
import signalkeys.GenericBindings;
import signalkeys.SignalFactories;
import storage.FileStorage;
import tasks.TaskRunner;
import timing.Clock;

/**
 * Every wired object is held in a public field, so code given this instance can reach any node of
 * the graph. The constructor below is the only place in this class that assigns them.
 */
public final class AdsComponent3 extends BaseComponent {
   /**
    * Field initializers run before the constructor body, so owner already equals this when
    * ProviderRef.ofSelf reads it during construction. createRenderer and createLoader pass it on
    * as their second argument.
    */
   public final AdsComponent3 owner = this;
   /**
    * Source of the shared providers read throughout the constructor, such as factoryProvider,
    * ttlProvider, backgroundExecutor and settings. It is also passed whole to each RendererImpl
    * and Loader.
    */
   public final SignalComponentImpl component;
   /**
    * Kept as given and also fed to many objects: providerSwitch, adapterProvider, contextSource
    * and most of the context-prefixed helpers built near the end of the constructor.
    */
   public final AppContext appContext;
   public final ConfigSource configSource;
   /**
    * The same payload object is shared by payloadHolder, payloadReader and payloadWriter, so they
    * all see one instance.
    */
   public final TaggedPayload payload;
   /**
    * The non-final fields from here down to hookRenderer are each assigned once in the
    * constructor. Outside code could replace them, but objects already built from them keep the
    * references they received during construction.
    */
   public ProviderHandle configProvider;
   public RequestBatcher requestBatcher;
   public SessionState sessionState;
   public ProviderHandle rendererKeyProvider;
   public ProviderHandle networkProvider;
   public ProviderRef keyedHolder;
   public ProviderHandle cacheProvider;
   public ProviderHandle fetcherProvider;
   public BundleFactory bundleFactory;
   public ProviderHandle httpProvider;
   public ProviderHandle storeProvider;
   public ProviderHandle queueProvider;
   public ProviderHandle dispatchProvider;
   public ProviderHandle ttlProvider;
   public ProviderHandle retryProvider;
   public ProviderHandle limitProvider;
   public RendererFactory rendererFactory;
   public ProviderSwitch providerSwitch;
   public ProviderHandle tokenProvider;
   public ProviderWrapper rendererHolder;
   public ProviderHandle signalsProvider;
   public ProviderHandle rendererProvider;
   public ProviderMap rendererMap;
   public Composite composite;
   public ProviderHandle adProvider;
   public ProviderList entryList;
   public ProviderHandle pipelineProvider;
   public ProviderList activityList;
   public ProviderHandle hookProvider;
   public ProviderHandle runnerProvider;
   public EventBus eventBus;
   public ProviderHandle clockSource;
   public Tracker tracker;
   public CacheAdapter cacheAdapter;
   public Mapper mapper;
   public Resolver resolver;
   public ProviderHandle resolverProvider;
   public ProviderList pipelineList;
   public Registry registry;
   public ProviderHandle registryProvider;
   public ProviderHandle contextProvider;
   public Pool pool;
   public ProviderHandle poolProvider;
   public ProviderHandle chainProvider;
   public MapperFactory mapperFactory;
   public Connector connector;
   public SourceHolder sourceHolder;
   public Dispatcher dispatcher;
   public ProviderList bindingList;
   public Scheduler scheduler;
   public ProviderHandle ticketProvider;
   public ProviderHandle loggerProvider;
   public Gate gate;
   public StateMachine stateMachine;
   public Sender sender;
   public Receiver receiver;
   public Observer observer;
   public Pinger pinger;
   public ProviderWrapper router;
   public Converter converter;
   public ResolverHelper resolverHelper;
   public Connector validator;
   public LoggerFactory builder;
   public ReaderFactory poolReader;
   public Reader keyedReader;
   public Scheduler bundleScheduler;
   public CacheFactory contextHandler;
   public ProviderHandle counterProvider;
   public CounterAdapter counterAdapter;
   public TtlFactory contextTtl;
   public QueueFactory contextQueue;
   public Timer executorTimer;
   public EventBus keyEventBus;
   public TimeoutFactory timeoutFactory;
   public LoggerFactory rendererLogger;
   public Receiver handlerReceiver;
   public ProviderHandle versionProvider;
   public SessionHolder session;
   public WrapperFactory contextWrapper;
   public ProviderRef loggerRef;
   public Listener listener;
   public CacheFactory httpHandler;
   public Scheduler lifecycleScheduler;
   public Filter filter;
   public AdHandler handler;
   public HookHelper hookHelper;
   public RenderState renderState;
   public EventBus gestureEventBus;
   public Listener contextListener;
   public DeliveryFactory deliveryFactory;
   public ProviderList signalList;
   public ProviderHandle signalIdProvider;
   public ContextChain contextChain;
   public Coordinator coordinator;
   public AdExecutor adExecutor;
   public ProviderHandle adExecutorProvider;
   public ProviderHandle wrappedExecutorProvider;
   public ProviderList rendererList;
   public ProviderHandle adapterProvider;
   public HookRenderer hookRenderer;
   /**
    * From here on the fields are final, so the compiler requires each to be assigned exactly once
    * before the constructor returns. Adding a field here means adding its assignment as well.
    */
   public final ValueSupplier measurementNpaSetter;
   public final Timer inspectorServerDataSetter;
   public final ProviderMap directSignalMap;
   public final CookieFactory cookieSetter;
   public final BrowserSetting renderInBrowserSetter;
   public final ProviderHandle contentUrlOptOutProvider;
   public final OptOutSetting contentVerticalOptOutSetter;
   public final ConsentFactory consentConfigSetter;
   public final GestureSetting inspectorGestureSetter;
   public final TimeoutFactory testModeSetter;
   public final ProviderMap settingSignalMap;
   public final MapPairSignalProvider signalMapPair;
   public final SignalAdapter signalAdapter;
   public final ProviderHandle adapterConfigProvider;
   public final ProviderHandle dispatcherProvider;
   public final ListenerDelegate listenerDelegate;
   public final ProviderHandle bannerServicesProvider;
   public final ProviderHandle bannerServiceProvider;
   public final ProviderRef selfRef;
   public final EventSource eventSource;
   public final MetaTracker metaTracker;
   public final RtbRenderer rtbRenderer;
   public final ProviderHandle deliveryProvider;
   public final LifecycleWrapper lifecycleWrapper;
   public final ProviderHandle notifierProvider;
   public final ProviderHandle syncProvider;
   public final RendererChain rendererChain;
   public final DelayRenderer delayRenderer;
   public final CompositeFactory firstPartyRenderer;
   public final RecursiveSwitcher recursiveSwitcher;
   public final ConfigHolder configHolder;
   public final ScreenHolder screenHolder;
   public final AppContextHolder appContextHolder;
   public final PayloadHolder payloadHolder;
   public final ProviderHandle outputProvider;
   public final RecursiveRenderer recursiveRenderer;
   public final TtlFactory thirdPartyHelper;
   public final ThirdPartyRenderer thirdPartyRenderer;
   public final RetryFactory recursiveRendererSwitcher;
   public final CustomAdapter customAdapter;
   public final CustomRenderer customRenderer;
   public final ProviderMap namedRendererMap;
   public final ProviderHandle namedRendererProvider;
   public final RendererComposite rendererComposite;
   public final BannerHelper bannerHelper;
   public final ProviderHandle readerProvider;
   public final ProviderList bannerList;
   public final ProviderHandle bannerTimerProvider;
   public final ProviderRef nullRef;
   public final SignalReader signalReader;
   public final ErrorHandler errorHandler;
   public final UriBuilder uriBuilder;
   public final BidHandler bidHandler;
   public final ContextTokenSource contextToken;
   public final TokenBridge tokenBridge;
   public final NetworkBridge networkBridge;
   public final InstanceMap networkMap;
   public final AdFactory adLogger;
   public final ProviderHandle cacheReceiverProvider;
   public final ProviderHandle settingsProvider;
   public final ProviderHandle clockedSettingsProvider;
   public final ProviderHandle queueCounterProvider;
   public final RetryFactory limitRetry;
   public final ContextSource contextSource;
   public final CacheFactory tokenHandler;
   public final KeyTokenSource keyTokenSource;
   public final ProviderHandle keyReceiverProvider;
   public final ProviderHandle lifecycleReportProvider;
   public final ProviderList eventList;
   public final EventHolder eventHolder;
   public final EventTracker eventTracker;
   public final ScheduledMeta scheduledMeta;
   public final MetaLogger metaLogger;
   public final MetaSink metaSink;
   public final ScheduledReporter scheduledReporter;
   public final EventRouter eventRouter;
   public final ReportHolder reportHolder;
   public final ReportTracker reportTracker;
   public final ProviderHandle signalSetProvider;
   public final SyncFactory limitSync;
   public final ContextAccessor contextAccessor;
   public final GateFactory loggerGate;
   public final NotifierFactory limitNotifier;
   public final SettingFactory contextSetting;
   public final ConfigObserver configObserver;
   public final ChainFactory loggerChain;
   public final ProviderHandle cacheHookProvider;
   public final RunnerFactory limitRunner;
   public final ContextPolicy contextPolicy;
   public final Filter loggerFilter;
   public final ProviderHandle cacheQueueProvider;
   public final EmitterFactory limitEmitter;
   public final ContextEmitter contextEmitter;
   public final ContextOption contextOption;
   public final Reader contextReader;
   public final DispatchFactory contextDispatch;
   public final ProviderHandle loggerConnectorProvider;
   public final ProviderHandle cacheChainProvider;
   public final ProviderHandle queueTrackerProvider;
   public final ProviderHandle executorTrackerProvider;
   public final ContextMonitor contextMonitor;
   public final QueueTrackerFactory limitTracker;
   public final ConsentFactory contextConsent;
   public final ProviderList trackerList;
   public final ProviderHandle trackerProvider;
   public final ReportFactory contextReporter;
   public final DefaultMonitor defaultMonitor;
   public final ContextRecorder contextRecorder;
   public final PayloadReader payloadReader;
   public final LimitRecorder limitRecorder;
   public final ContextGuard contextGuard;
   public final ContextChecker contextChecker;
   public final ContextMetrics contextMetrics;
   public final ContextCounter contextCounter;
   public final TokenThrottle tokenThrottle;
   public final PayloadWriter payloadWriter;
   public final ContextInspector contextInspector;
   public final ProviderList inspectorList;
   public final ProviderHandle inspectorProvider;
   public final ContextLimiter contextLimiter;
   public final OutputFactory contextOutput;

   /**
    * Statement order matters. A non-final field read before the statement that assigns it is still
    * null, and the dependent object receives that null without a compile error. clockA and clockB
    * share the Clock type, so swapping them at a call site still compiles; clockA feeds only
    * clockedSettingsProvider, and clockB feeds only the objects paired with limitProvider.
    */
   public AdsComponent3(SignalComponentImpl component, Injector injector, TaggedPayload payload, FileStorage fileStorage, TaskRunner taskRunner, Clock clockA, Clock clockB, AppContext appContext, ConfigSource configSource, ContextHolder contextHolder, ScreenInfo screenInfo, Lifecycle lifecycle, ScheduleConfig scheduleConfig, Logger logger) {
      this.component = component;
      this.appContext = appContext;
      this.configSource = configSource;
      this.payload = payload;
      // configProvider is read later by requestBatcher and stateMachine, so it has to be assigned
      // first.
      this.configProvider = Providers.of(new ProviderWrapper(component.factoryProvider, component.loaderHolder, 6));
      // Computed once from the entry count 2 and reused for both two-entry LinkedHashMaps: the
      // renderer-type map and the direct-signal map each receive exactly two puts.
      int mapCapacity = CollectionSizes.mapCapacity(2);
      // RequestBatcher is also built with (configSource, factoryProvider, 0) for contextProvider.
      // Java picks the constructor by argument types, so the two calls bind to different
      // overloads. This instance is the first of five entries in rendererList.
      this.requestBatcher = new RequestBatcher(taskRunner, this.configProvider, 2);
      this.sessionState = new SessionState(component.factoryProvider);
      this.rendererKeyProvider = Providers.of(RendererKeys.DEFAULT_FACTORY);
      this.networkProvider = Providers.of(new NetworkProviderFactory(component.factoryProvider, this.sessionState, component.backgroundExecutor, Flags.DEFAULT_FLAGS, this.rendererKeyProvider));
      // ProviderRef.of returns a ValueFactory. The uncast local goes to CacheFactory, while the
      // same object, cast to ProviderRef, is stored in keyedHolder and later read by keyedReader.
      // The cast throws ClassCastException if the returned object is not a ProviderRef.
      ValueFactory scheduleValue = ProviderRef.of(scheduleConfig);
      this.keyedHolder = (ProviderRef) scheduleValue;
      this.cacheProvider = Providers.of(new CacheFactory(this.networkProvider, scheduleValue, 2));
      // A single executor instance is shared by every object below that takes executor, so
      // fetchers, adapters, loggers, trackers and wrappers all hand their work to the same object.
      TaskExecutor executor = Factories.EXECUTOR;
      this.fetcherProvider = Providers.of(new FetcherFactory(this.cacheProvider, executor, 1));
      this.bundleFactory = new BundleFactory(configSource);
      this.httpProvider = Providers.of(Holders.HTTP_FACTORY);
      // defaultBinding is reused by storeProvider, bindingList, session, lifecycleScheduler,
      // handler, hookRenderer and settingsProvider, so all of them share one instance.
      DefaultBinding defaultBinding = androidx.lifecycle.g0_2.D;
      this.storeProvider = Providers.of(new StoreFactory(component.timeProvider, component.loaderHolder, this.bundleFactory, this.httpProvider, defaultBinding, 0));
      this.queueProvider = Providers.of(new QueueFactory(this.storeProvider, component.timeProvider, 2));
      this.dispatchProvider = Providers.of(new DispatchFactory(this.rendererKeyProvider, 3));
      this.ttlProvider = Providers.of(new TtlFactory(this.dispatchProvider, component.signalGeneratorProvider, component.loaderHolder, 2));
      this.retryProvider = Providers.of(new RetryFactory(this.queueProvider, executor, this.ttlProvider, 2));
      // limitProvider combines the component's token source and clock providers. Every use of
      // clockB in this constructor is paired with it, from rendererFactory and eventBus through
      // limitRecorder.
      this.limitProvider = Providers.of(new LimitFactory(this.component.tokenSourceProvider, this.component.clockProvider, 3));
      this.rendererFactory = new RendererFactory(clockB, this.limitProvider, 1);
      this.providerSwitch = new ProviderSwitch(appContext, 2);
      this.tokenProvider = Providers.of(new TokenFactory(this.component.getRequestProvider, this.bundleFactory, this.httpProvider, 0));
      // rendererHolder wraps tokenProvider with the shared executor and becomes the fourth entry
      // of rendererList.
      this.rendererHolder = new ProviderWrapper(this.tokenProvider, executor, 3);
      this.signalsProvider = Providers.of(SignalFactories.SIGNALS_FACTORY);
      this.rendererProvider = Providers.of(RendererDefaults.INSTANCE);
      // LinkedHashMap keeps insertion order, so SIGNALS precedes RENDERER when the map is
      // iterated. A second put with an existing key would replace the value but keep the key's
      // first position.
      AbstractMap rendererProviders = new LinkedHashMap<>(mapCapacity);
      // requireNonNull throws NullPointerException with the message "provider" before the map is
      // touched, so a null handle never reaches ProviderMap.
      Objects.requireNonNull(this.signalsProvider, "provider");
      rendererProviders.put(RendererType.SIGNALS, this.signalsProvider);
      Objects.requireNonNull(this.rendererProvider, "provider");
      rendererProviders.put(RendererType.RENDERER, this.rendererProvider);
      this.rendererMap = new ProviderMap(rendererProviders);
      // composite pairs networkProvider with the two-entry renderer map. It feeds adProvider,
      // which later becomes the first element of pipelineList's second list.
      this.composite = new Composite(this.networkProvider, this.rendererMap);
      this.adProvider = Providers.of(new AdFactory(executor, this.composite, 2));
      // entryList gets two fixed factories in its first list and Collections.emptyList() as its
      // second. That second list is immutable, so any add to it throws
      // UnsupportedOperationException.
      List entryProviders = new ArrayList<>(2);
      List entryCollections = Collections.emptyList();
      entryProviders.add(EntryFactories.PRIMARY);
      entryProviders.add(BannerEntries.SECONDARY);
      this.entryList = new ProviderList(entryProviders, entryCollections);
      // pipelineProvider joins storeProvider with entryList and the component's ttlProvider;
      // runnerProvider then pairs it with hookProvider.
      this.pipelineProvider = Providers.of(new PipelineFactory(this.storeProvider, this.entryList, this.component.ttlProvider, 2));
      List activityProviders = new ArrayList<>(1);
      List activityCollections = Collections.emptyList();
      activityProviders.add(androidx.activity.p_2.A);
      this.activityList = new ProviderList(activityProviders, activityCollections);
      this.hookProvider = Providers.of(new ProviderWrapper(this.activityList, this.dispatchProvider, 4));
      this.runnerProvider = Providers.of(new RunnerFactory(this.pipelineProvider, this.hookProvider));
      // eventBus is handed over directly rather than through Providers.of, and is placed in the
      // second list of pipelineList.
      this.eventBus = new EventBus(clockB, this.limitProvider);
      this.clockSource = Providers.of(Holders.CLOCK_FACTORY);
      this.tracker = new Tracker(this.component.factoryProvider);
      // tracker, cacheAdapter, mapper and resolver form a chain in which each wraps the previous
      // one. cacheAdapter is also reused by adExecutor further down.
      this.cacheAdapter = new CacheAdapter(this.tracker, this.component.storageProvider);
      this.mapper = new Mapper(this.cacheAdapter, this.component.settings);
      this.resolver = new Resolver(this.clockSource, this.mapper);
      this.resolverProvider = Providers.of(new ResolverFactory(this.resolver, 1));
      // The adds below interleave two lists, but each list keeps its own order. The result is
      // providers [runnerProvider, resolverProvider] and collections [adProvider, eventBus], each
      // of size 2, matching the capacities.
      List pipelineProviders = new ArrayList<>(2);
      List pipelineCollections = new ArrayList<>(2);
      pipelineCollections.add(this.adProvider);
      pipelineProviders.add(this.runnerProvider);
      pipelineCollections.add(this.eventBus);
      pipelineProviders.add(this.resolverProvider);
      this.pipelineList = new ProviderList(pipelineProviders, pipelineCollections);
      // registryProvider wraps registry with the executor and the scheduled executor. It is then
      // read by chainProvider, coordinator, rtbRenderer, thirdPartyRenderer, customRenderer,
      // rendererComposite, metaSink, reportTracker and the signal set factory.
      this.registry = new Registry(this.pipelineList);
      this.registryProvider = Providers.of(new RegistryFactory(executor, this.component.scheduledExecutorProvider, this.registry, 2));
      // contextProvider is assigned here, before its first readers (pool, poolProvider,
      // chainProvider and scheduler) and before many later renderers. Moving this statement below
      // any of them would hand that constructor a null.
      this.contextProvider = Providers.of(new RequestBatcher(configSource, this.component.factoryProvider, 0));
      this.pool = new Pool(this.contextProvider);
      // AdFactory is also built with (executor, composite, 2) and (fileStorage, loggerProvider).
      // Each call resolves to a different constructor by argument types. poolReader later combines
      // pool with this handle.
      this.poolProvider = Providers.of(new AdFactory(this.contextProvider, this.pool, 3));
      this.chainProvider = Providers.of(new ChainFactory(this.registryProvider, this.contextProvider, 2));
      this.mapperFactory = new MapperFactory(executor, 5);
      this.connector = new Connector(this.mapperFactory, this.component.scheduledExecutorProvider, 1);
      // injector is used only here; sourceHolder is then shared by dispatcher, scheduler and
      // recursiveRenderer.
      this.sourceHolder = new SourceHolder(injector);
      this.dispatcher = new Dispatcher(this.component.resolverProvider, this.component.factoryProvider, this.bundleFactory, this.sourceHolder);
      // bindingList holds only defaultBinding and feeds scheduler, observer and converter.
      List bindingProviders = new ArrayList<>(1);
      List bindingCollections = Collections.emptyList();
      bindingProviders.add(defaultBinding);
      this.bindingList = new ProviderList(bindingProviders, bindingCollections);
      this.scheduler = new Scheduler(this.sourceHolder, this.contextProvider, this.bindingList, 2);
      // ticketProvider must exist before loggerProvider, which wraps it. loggerProvider in turn
      // backs gate, stateMachine and every fileStorage-based helper built later.
      this.ticketProvider = Providers.of(new RegistryFactory(this.component.ttlProvider, this.component.loaderHolder, this.bundleFactory, 0));
      this.loggerProvider = Providers.of(new LoggerFactory(this.component.ttlProvider, this.ticketProvider, 1));
      // gate is shared by stateMachine and bannerServiceProvider, so both see the same instance.
      this.gate = new Gate(this.loggerProvider);
      this.stateMachine = new StateMachine(this.gate, this.component.sessionProvider, this.loggerProvider, this.configProvider, this.bundleFactory, this.storeProvider);
      this.sender = new Sender(this.component.reportProvider, this.bundleFactory, this.component.factoryProvider, this.component.handlerProvider, 2);
      this.receiver = new Receiver(this.component.ttlProvider, this.bundleFactory, 5);
      this.observer = new Observer(executor, this.component.factoryProvider, this.bindingList, 3);
      this.pinger = new Pinger(executor, this.component.versionProvider, this.component.sdkInfoProvider, this.component.offlineProvider, 0);
      this.router = new ProviderWrapper(this.contextProvider, executor, 5);
      this.converter = new Converter(this.bindingList, 3);
      this.resolverHelper = new ResolverHelper(configSource);
      this.validator = new Connector(executor, this.resolverHelper, 2);
      this.builder = new LoggerFactory(this.component.factoryProvider, executor, 4);
      this.poolReader = new ReaderFactory(this.pool, this.poolProvider, 2);
      // keyedReader reads from keyedHolder, the ProviderRef that wraps scheduleConfig.
      this.keyedReader = new Reader(this.keyedHolder, 2);
      this.bundleScheduler = new Scheduler(this.bundleFactory, this.component.backgroundExecutor, this.component.loaderHolder, 0);
      this.contextHandler = new CacheFactory(executor, this.component.factoryProvider, 4);
      this.counterProvider = Providers.of(new CompositeFactory(this.component.webViewProvider, this.component.factoryProvider, executor, 2));
      this.counterAdapter = new CounterAdapter(this.counterProvider, executor, 3);
      this.contextTtl = new TtlFactory(executor, this.component.factoryProvider, this.component.backgroundExecutor, 4);
      this.contextQueue = new QueueFactory(executor, this.component.factoryProvider, 4);
      this.executorTimer = new Timer(executor, 3);
      this.keyEventBus = new EventBus(this.component.keyStoreProvider, executor, this.component.factoryProvider, 1);
      this.timeoutFactory = new TimeoutFactory(executor, 2);
      this.rendererLogger = new LoggerFactory(executor, this.component.rendererSettingsProvider, 5);
      this.handlerReceiver = new Receiver(executor, this.component.handlerProvider, 6);
      // The field versionProvider wraps the component's versionProvider. session receives both the
      // field and the component's provider as separate arguments.
      this.versionProvider = Providers.of(new SettingFactory(this.component.versionProvider, 2));
      this.session = new SessionHolder(this.component.scheduledExecutorProvider, defaultBinding, this.component.extrasProvider, this.contextProvider, this.bundleFactory, this.versionProvider, this.component.versionProvider, this.component.eventLoggerProvider);
      this.contextWrapper = new WrapperFactory(executor, this.component.factoryProvider, 3);
      // logger is wrapped into a ProviderRef in the same way as scheduleConfig. listener takes the
      // uncast value, and loggerRef keeps the cast one.
      ValueFactory loggerValue = ProviderRef.of(logger);
      this.loggerRef = (ProviderRef) loggerValue;
      this.listener = new Listener(loggerValue, 5);
      this.httpHandler = new CacheFactory(this.rendererKeyProvider, this.httpProvider, 5);
      this.lifecycleScheduler = new Scheduler(this.component.lifecycleProvider, this.bundleFactory, defaultBinding, 1);
      this.filter = new Filter(executor, this.component.getRequestProvider, 2);
      this.handler = new AdHandler(this.component.scheduledExecutorProvider, defaultBinding, this.contextProvider, this.bundleFactory, this.component.clockProvider);
      this.hookHelper = new HookHelper(executor, this.bundleFactory, 4);
      this.renderState = new RenderState(this.component.factoryProvider, this.component.handlerProvider, this.component.scheduledExecutorProvider);
      this.gestureEventBus = new EventBus(executor, this.bundleFactory, this.component.gestureProvider, 0);
      this.contextListener = new Listener(this.component.factoryProvider, 4);
      this.deliveryFactory = new DeliveryFactory(this.component.factoryProvider, executor, this.bundleFactory, this.component.backgroundExecutor, 2);
      // The arguments 37 and 1 equal the counts of the calls made below: thirty-seven i calls,
      // plus one h call, which is made with connector.
      androidx.appcompat.widget.m_2 signalBuilder = new androidx.appcompat.widget.m_2(37, 1);
      signalBuilder.h(this.connector);
      signalBuilder.i(this.dispatcher);
      signalBuilder.i(this.scheduler);
      signalBuilder.i(this.stateMachine);
      signalBuilder.i(this.sender);
      signalBuilder.i(this.receiver);
      signalBuilder.i(this.observer);
      signalBuilder.i(this.pinger);
      signalBuilder.i(this.router);
      signalBuilder.i(this.converter);
      signalBuilder.i(this.validator);
      signalBuilder.i(this.builder);
      signalBuilder.i(this.poolReader);
      signalBuilder.i(this.keyedReader);
      signalBuilder.i(this.bundleScheduler);
      signalBuilder.i(this.contextHandler);
      signalBuilder.i(this.counterAdapter);
      signalBuilder.i(this.contextTtl);
      // reportProvider and impressionProvider come straight from the component rather than from
      // fields of this class.
      signalBuilder.i(this.component.reportProvider);
      signalBuilder.i(this.contextQueue);
      signalBuilder.i(this.component.impressionProvider);
      signalBuilder.i(this.executorTimer);
      signalBuilder.i(this.keyEventBus);
      signalBuilder.i(this.timeoutFactory);
      signalBuilder.i(this.rendererLogger);
      signalBuilder.i(this.handlerReceiver);
      signalBuilder.i(this.session);
      signalBuilder.i(this.contextWrapper);
      signalBuilder.i(this.listener);
      signalBuilder.i(this.httpHandler);
      signalBuilder.i(this.lifecycleScheduler);
      signalBuilder.i(this.filter);
      signalBuilder.i(this.handler);
      signalBuilder.i(this.hookHelper);
      signalBuilder.i(this.renderState);
      signalBuilder.i(this.gestureEventBus);
      signalBuilder.i(this.contextListener);
      signalBuilder.i(this.deliveryFactory);
      // The result of j becomes signalList, which contextChain receives next together with
      // signalIdProvider.
      this.signalList = signalBuilder.j();
      // signalIdProvider is created just before contextChain, its first reader. It is later reused
      // by hookRenderer, deliveryProvider, rendererComposite, networkBridge and reportTracker.
      this.signalIdProvider = Providers.of(new ValueSupplier(this.component.idProvider, 1));
      this.contextChain = new ContextChain(this.component.factoryProvider, this.signalList, this.signalIdProvider, this.component.analyticsProvider);
      // coordinator gathers the registry, pool, session state, chain and context chain objects.
      // The same instance is read by adExecutor and by the signal set factory, so both public
      // roots share it.
      this.coordinator = new Coordinator(
         this.registryProvider,
         this.component.backgroundExecutor,
         this.pool,
         this.sessionState,
         this.poolProvider,
         this.chainProvider,
         this.component.settings,
         this.rendererKeyProvider,
         this.contextChain,
         this.bundleFactory
      );
      // adExecutor starts a chain of wrappers. adExecutorProvider wraps it with settings,
      // wrappedExecutorProvider wraps that with the executor, and the result becomes the last
      // entry of rendererList. executorTrackerProvider also wraps adExecutorProvider later.
      this.adExecutor = new AdExecutor(this.component.factoryProvider, this.coordinator, this.clockSource, this.cacheAdapter, this.component.settings);
      this.adExecutorProvider = Providers.of(new HookHelper(this.adExecutor, this.component.settings, 3));
      this.wrappedExecutorProvider = Providers.of(new WrapperFactory(this.adExecutorProvider, executor, 2));
      // The capacities 5 and 2 match the adds below. Providers end as [requestBatcher,
      // fetcherProvider, retryProvider, rendererHolder, wrappedExecutorProvider], and collections
      // end as [rendererFactory, providerSwitch].
      List adapterProviders = new ArrayList<>(5);
      List adapterCollections = new ArrayList<>(2);
      adapterProviders.add(this.requestBatcher);
      adapterProviders.add(this.fetcherProvider);
      adapterProviders.add(this.retryProvider);
      adapterCollections.add(this.rendererFactory);
      adapterCollections.add(this.providerSwitch);
      adapterProviders.add(this.rendererHolder);
      adapterProviders.add(this.wrappedExecutorProvider);
      this.rendererList = new ProviderList(adapterProviders, adapterCollections);
      // adapterProvider is what getRendererPayload reads and casts. It is also passed to
      // delayRenderer and rendererComposite, so all three use one handle.
      this.adapterProvider = Providers.of(new AdapterFactory(appContext, this.rendererList, 2));
      // hookRenderer is built once and, in this constructor, passed only to the signal set
      // factory.
      this.hookRenderer = new HookRenderer(
         this.component.clockProvider,
         this.component.factoryProvider,
         this.component.backgroundExecutor,
         this.bundleFactory,
         defaultBinding,
         this.signalIdProvider,
         this.storeProvider
      );
      // Each setter is checked with requireNonNull and then put under its string key. The map
      // therefore ends with exactly two non-null entries in insertion order.
      this.measurementNpaSetter = new ValueSupplier(this.component.measurementModule, 0);
      this.inspectorServerDataSetter = new Timer(this.component.getRequestProvider, 1);
      AbstractMap directSignals = new LinkedHashMap<>(mapCapacity);
      Objects.requireNonNull(this.measurementNpaSetter, "provider");
      directSignals.put("setAppMeasurementNPA", this.measurementNpaSetter);
      Objects.requireNonNull(this.inspectorServerDataSetter, "provider");
      directSignals.put("setInspectorServerData", this.inspectorServerDataSetter);
      this.directSignalMap = new ProviderMap(directSignals);
      this.cookieSetter = new CookieFactory(this.contextProvider, 0);
      this.renderInBrowserSetter = new BrowserSetting(this.component.rendererSettingsProvider, 0);
      this.contentUrlOptOutProvider = Providers.of(new SettingFactory(this.component.settings, 0));
      this.contentVerticalOptOutSetter = new OptOutSetting(this.component.settings, 0);
      this.consentConfigSetter = new ConsentFactory(this.component.factoryProvider, 1);
      this.inspectorGestureSetter = new GestureSetting(this.component.getRequestProvider, 0);
      this.testModeSetter = new TimeoutFactory(this.component.getRequestProvider, 0);
      // The seven puts below match the argument 7. Unlike the LinkedHashMaps above, these values
      // go to ProviderMapBuilder without a separate null check here.
      ProviderMapBuilder settingSignals = new ProviderMapBuilder(7);
      settingSignals.put("setCookie", this.cookieSetter);
      settingSignals.put("setRenderInBrowser", this.renderInBrowserSetter);
      settingSignals.put("contentUrlOptedOutSetting", this.contentUrlOptOutProvider);
      settingSignals.put("contentVerticalOptedOutSetting", this.contentVerticalOptOutSetter);
      settingSignals.put("setAppMeasurementConsentConfig", this.consentConfigSetter);
      settingSignals.put("setInspectorGesture", this.inspectorGestureSetter);
      settingSignals.put("setTestMode", this.testModeSetter);
      this.settingSignalMap = settingSignals.build();
      // signalMapPair joins the two-entry direct map with the seven-entry settings map, and the
      // result goes to the signal set factory.
      this.signalMapPair = new MapPairSignalProvider(this.directSignalMap, this.settingSignalMap);
      // signalAdapter reads four component providers and reaches the rest of the graph only
      // through dispatcherProvider.
      this.signalAdapter = new SignalAdapter(
         this.component.trackingProvider, this.component.userAgentProvider, this.component.analyticsProvider, this.component.signalGeneratorProvider
      );
      // adapterConfigProvider is shared by dispatcherProvider, recursiveRenderer,
      // rendererComposite and the signal set factory.
      this.adapterConfigProvider = Providers.of(new AdapterFactory(configSource, this.httpProvider, 1));
      // contextHolder is used only here. dispatcherProvider is then read by bannerServiceProvider,
      // recursiveRenderer and rendererComposite.
      this.dispatcherProvider = Providers.of(
         new Dispatcher(contextHolder, this.component.ttlProvider, this.signalAdapter, this.adapterConfigProvider, this.component.activityProvider)
      );
      this.listenerDelegate = new ListenerDelegate(configSource);
      this.bannerServicesProvider = Providers.of(FileStorage.BANNER_SERVICES);
      // bannerServiceProvider needs dispatcherProvider, gate, contextProvider, listenerDelegate
      // and bannerServicesProvider to exist first. It is later passed to rendererComposite.
      this.bannerServiceProvider = Providers.of(
         new BannerServiceFactory(
            this.dispatcherProvider,
            this.component.backgroundExecutor,
            this.gate,
            this.component.sessionProvider,
            this.contextProvider,
            this.listenerDelegate,
            this.bannerServicesProvider,
            this.component.ttlProvider,
            this.component.webViewProvider
         )
      );
      // ofSelf receives this component while construction is still running, so fields assigned
      // after this statement are still null at that moment. selfRef then goes to eventSource,
      // rendererChain, delayRenderer, thirdPartyHelper and customRenderer.
      ValueFactory selfValue = ProviderRef.ofSelf(this.owner);
      this.selfRef = (ProviderRef) selfValue;
      this.eventSource = new EventSource(this.contextProvider, selfValue);
      this.metaTracker = new MetaTracker(this.versionProvider);
      // rtbRenderer is built from eventSource and metaTracker, so those two must precede it. It
      // later becomes the "RtbRendererBanner" entry of the named renderer map.
      this.rtbRenderer = new RtbRenderer(this.registryProvider, this.component.resolverProvider, this.eventSource, this.metaTracker, 1);
      this.deliveryProvider = Providers.of(
         new DeliveryFactory(
            this.component.factoryProvider, this.component.scheduledExecutorProvider, this.component.outputFactory, this.signalIdProvider, 0
         )
      );
      // lifecycle is wrapped once, and the same lifecycleWrapper goes to notifierProvider and
      // recursiveRenderer.
      this.lifecycleWrapper = new LifecycleWrapper(lifecycle);
      TaskExecutor lifecycleExecutor = androidx.lifecycle.g0_2.B;
      // The notifier takes deliveryProvider, networkProvider and lifecycleWrapper among its
      // arguments, so all three are built earlier.
      this.notifierProvider = Providers.of(
         new LifecycleNotifierFactory(
            lifecycleExecutor,
            this.contextProvider,
            this.component.webViewProvider,
            this.deliveryProvider,
            this.component.backgroundExecutor,
            this.component.exceptionReporter,
            this.networkProvider,
            this.lifecycleWrapper
         )
      );
      this.syncProvider = Providers.of(new SyncFactory(this.contextProvider, this.component.backgroundExecutor, this.bundleFactory, 0));
      // delayRenderer wraps rendererChain, and firstPartyRenderer takes both. The same
      // rendererChain is therefore reachable through both the "FirstPartyRendererBanner" and
      // "FirstPartyDelayBannerRenderer" entries.
      this.rendererChain = new RendererChain(this.selfRef, this.contextProvider, this.component.packageInfoProvider, this.notifierProvider, this.bundleFactory, this.syncProvider);
      this.delayRenderer = new DelayRenderer(this.selfRef, this.rendererChain, this.adapterProvider, this.component.scheduledExecutorProvider);
      this.firstPartyRenderer = new CompositeFactory(this.bundleFactory, this.delayRenderer, this.rendererChain, 0);
      this.recursiveSwitcher = new RecursiveSwitcher(this.bundleFactory);
      this.configHolder = new ConfigHolder(configSource);
      this.screenHolder = new ScreenHolder(screenInfo);
      this.appContextHolder = new AppContextHolder(appContext);
      this.payloadHolder = new PayloadHolder(payload);
      this.outputProvider = Providers.of(new OutputFactory(lifecycle, 1));
      // recursiveRenderer reads the four holders built just above, one each for configSource,
      // screenInfo, appContext and payload, plus lifecycleWrapper and sourceHolder.
      this.recursiveRenderer = new RecursiveRenderer(
         this.component.clockProvider,
         this.configHolder,
         this.screenHolder,
         this.appContextHolder,
         this.payloadHolder,
         this.lifecycleWrapper,
         this.sourceHolder,
         this.outputProvider,
         this.dispatcherProvider,
         this.adapterConfigProvider
      );
      // thirdPartyHelper must be ready before thirdPartyRenderer, which takes it as its last
      // argument.
      this.thirdPartyHelper = new TtlFactory(this.contextProvider, this.selfRef, this.component.packageInfoProvider, 3);
      this.thirdPartyRenderer = new ThirdPartyRenderer(this.registryProvider, this.component.resolverProvider, this.component.viewabilityProvider, this.thirdPartyHelper);
      // The switcher combines recursiveSwitcher, recursiveRenderer and thirdPartyRenderer, all
      // built above. The last two are also registered under their own names below, so the map
      // reaches them both directly and through the switcher.
      this.recursiveRendererSwitcher = new RetryFactory(this.recursiveSwitcher, this.recursiveRenderer, this.thirdPartyRenderer, 0);
      this.customAdapter = new CustomAdapter(screenInfo);
      this.customRenderer = new CustomRenderer(this.contextProvider, this.selfRef, this.registryProvider, this.component.resolverProvider, this.customAdapter, 1);
      // The string keys are the only link between a renderer name and its object here. Renaming a
      // key changes which name resolves to that renderer.
      ProviderMapBuilder rendererBuilder = new ProviderMapBuilder(7);
      rendererBuilder.put("RtbRendererBanner", this.rtbRenderer);
      rendererBuilder.put("FirstPartyRendererBanner", this.firstPartyRenderer);
      rendererBuilder.put("RecursiveRendererSwitcher", this.recursiveRendererSwitcher);
      rendererBuilder.put("ThirdPartyRendererBanner", this.thirdPartyRenderer);
      rendererBuilder.put("FirstPartyDelayBannerRenderer", this.delayRenderer);
      rendererBuilder.put("CustomRenderer", this.customRenderer);
      rendererBuilder.put("RecursiveRendererBanner", this.recursiveRenderer);
      this.namedRendererMap = rendererBuilder.build();
      // namedRendererProvider wraps the seven-entry map and is passed to rendererComposite, the
      // map's only reader in this constructor.
      this.namedRendererProvider = Providers.of(new MapperFactory(this.namedRendererMap, 1));
      this.rendererComposite = new RendererComposite(
         this.component.factoryProvider,
         this.registryProvider,
         this.dispatcherProvider,
         this.adapterProvider,
         this.bannerServiceProvider,
         this.component.activityProvider,
         this.namedRendererProvider,
         this.component.scheduledExecutorProvider,
         this.adapterConfigProvider,
         this.signalIdProvider
      );
      // bannerHelper and readerProvider form bannerList, which bannerTimerProvider wraps for the
      // signal set factory. Like every other fileStorage user here, bannerHelper is paired with
      // loggerProvider.
      this.bannerHelper = new BannerHelper(fileStorage, this.loggerProvider, 0);
      this.readerProvider = Providers.of(new ReaderFactory(this.cacheProvider, executor, 1));
      List bannerProviders = new ArrayList<>(2);
      List bannerCollections = Collections.emptyList();
      bannerProviders.add(this.bannerHelper);
      bannerProviders.add(this.readerProvider);
      this.bannerList = new ProviderList(bannerProviders, bannerCollections);
      this.bannerTimerProvider = Providers.of(new Timer(this.bannerList, 2));
      // nullRef wraps null and is passed to the signal set factory as one of its thirteen
      // arguments.
      this.nullRef = (ProviderRef) ProviderRef.of(null);
      this.signalReader = new SignalReader(this.component.factoryProvider);
      this.errorHandler = new ErrorHandler(this.component.errorModule);
      // genericBinding and eventBinding are fetched early but are read only by eventRouter further
      // down.
      GenericBinding genericBinding = GenericBindings.DEFAULT_BINDING;
      EventBinding eventBinding = Factories.EVENT_BINDING;
      // uriBuilder is shared by bidHandler and tokenBridge, and errorHandler is shared by
      // uriBuilder and eventRouter.
      this.uriBuilder = new UriBuilder(
         this.component.factoryProvider, this.component.urlModule, this.errorHandler, this.component.mediationProvider, this.component.idProvider
      );
      this.bidHandler = new BidHandler(this.signalReader, this.uriBuilder, this.component.idProvider, this.component.factoryProvider, this.component.backgroundExecutor);
      this.contextToken = new ContextTokenSource(this.contextProvider);
      this.tokenBridge = new TokenBridge(this.contextToken, this.uriBuilder);
      this.networkBridge = new NetworkBridge(
         this.component.factoryProvider,
         this.bundleFactory,
         this.tokenBridge,
         this.component.scheduledExecutorProvider,
         this.clockSource,
         this.signalIdProvider
      );
      // The capacity is computed for one entry, matching the single "Network" put.
      int singleMapCapacity = CollectionSizes.mapCapacity(1);
      AbstractMap networkBridges = new LinkedHashMap<>(singleMapCapacity);
      networkBridges.put("Network", this.networkBridge);
      this.networkMap = new InstanceMap(networkBridges);
      // The objects from adLogger through lifecycleReportProvider are the inputs to eventBuilder.
      // The builder arguments 7 and 2 equal the counts of i calls and h calls made on it.
      this.adLogger = new AdFactory(fileStorage, this.loggerProvider);
      this.cacheReceiverProvider = Providers.of(new Receiver(this.cacheProvider, executor, 3));
      this.settingsProvider = Providers.of(
         new SettingsFactory(
            this.component.factoryProvider,
            this.bundleFactory,
            this.component.backgroundExecutor,
            this.component.settings,
            this.component.sdkInfoProvider,
            this.component.idProvider,
            defaultBinding,
            0
         )
      );
      // clockA is used only here, to wrap settingsProvider; every other clocked object uses
      // clockB.
      this.clockedSettingsProvider = Providers.of(new ClockedFactory(clockA, this.settingsProvider, 1));
      this.queueCounterProvider = Providers.of(new CompositeFactory(this.queueProvider, executor, this.ttlProvider, 1));
      this.limitRetry = new RetryFactory(clockB, this.limitProvider);
      this.contextSource = new ContextSource(appContext, 1);
      this.tokenHandler = new CacheFactory(this.tokenProvider, executor, 3);
      this.keyTokenSource = new KeyTokenSource(this.component.factoryProvider, this.component.keyStoreProvider);
      this.keyReceiverProvider = Providers.of(new Receiver(this.keyTokenSource, executor, 4));
      this.lifecycleReportProvider = Providers.of(new ReportFactory(lifecycle, 1));
      androidx.appcompat.widget.m_2 eventBuilder = ProviderList.builder(7, 2);
      eventBuilder.i(this.adLogger);
      eventBuilder.i(this.cacheReceiverProvider);
      eventBuilder.i(this.clockedSettingsProvider);
      eventBuilder.i(this.queueCounterProvider);
      eventBuilder.h(this.limitRetry);
      eventBuilder.h(this.contextSource);
      eventBuilder.i(this.tokenHandler);
      eventBuilder.i(this.keyReceiverProvider);
      eventBuilder.i(this.lifecycleReportProvider);
      this.eventList = eventBuilder.j();
      // eventHolder wraps eventList and is shared by eventTracker and reportTracker.
      this.eventHolder = new EventHolder(this.eventList);
      this.eventTracker = new EventTracker(this.networkMap, this.eventHolder);
      this.scheduledMeta = new ScheduledMeta(this.component.factoryProvider, this.component.scheduledExecutorProvider);
      this.metaLogger = new MetaLogger(this.scheduledMeta);
      // metaSink stacks metaLogger over scheduledMeta and adds registryProvider.
      this.metaSink = new MetaSink(this.metaLogger, this.registryProvider);
      this.scheduledReporter = new ScheduledReporter(this.component.factoryProvider, this.component.scheduledExecutorProvider);
      this.eventRouter = new EventRouter(
        this.component.factoryProvider, this.component.networkModule, this.component.adapterModule, eventBinding, this.errorHandler, genericBinding, 0
      );
      // reportHolder joins scheduledReporter with eventRouter, and reportTracker then combines it
      // with eventHolder.
      this.reportHolder = new ReportHolder(this.scheduledReporter, this.eventRouter);
      this.reportTracker = new ReportTracker(
         this.eventHolder,
         this.reportHolder,
         this.registryProvider,
         this.bundleFactory,
         this.component.backgroundExecutor,
         this.component.idProvider,
         this.signalIdProvider,
         this.component.factoryProvider
      );
      // signalSetProvider is the root that getSignals reads. All thirteen of its arguments are
      // built above, and it is the last object that getSignals depends on.
      this.signalSetProvider = Providers.of(
         new SignalSetFactory(
            this.hookRenderer,
            this.bundleFactory,
            this.registryProvider,
            this.signalMapPair,
            this.rendererComposite,
            this.bannerTimerProvider,
            this.nullRef,
            this.bidHandler,
            this.coordinator,
            this.eventTracker,
            this.adapterConfigProvider,
            this.metaSink,
            this.reportTracker
         )
      );
      // Everything from here to the end is built after both signalSetProvider and adapterProvider,
      // so neither of those graphs takes these objects as inputs in this constructor.
      this.limitSync = new SyncFactory(clockB, this.limitProvider);
      this.contextAccessor = new ContextAccessor(appContext, 1);
      this.loggerGate = new GateFactory(fileStorage, this.loggerProvider, 0);
      this.limitNotifier = new NotifierFactory(clockB, this.limitProvider, executor, 1);
      this.contextSetting = new SettingFactory(appContext, 3);
      this.configObserver = new ConfigObserver(configSource);
      this.loggerChain = new ChainFactory(fileStorage, this.loggerProvider);
      // cacheHookProvider, cacheQueueProvider and cacheChainProvider each wrap cacheProvider with
      // the shared executor.
      this.cacheHookProvider = Providers.of(new HookHelper(this.cacheProvider, executor, 2));
      this.limitRunner = new RunnerFactory(clockB, this.limitProvider);
      this.contextPolicy = new ContextPolicy(appContext, 1);
      this.loggerFilter = new Filter(fileStorage, this.loggerProvider);
      this.cacheQueueProvider = Providers.of(new QueueFactory(this.cacheProvider, executor, 1));
      this.limitEmitter = new EmitterFactory(clockB, this.limitProvider);
      this.contextEmitter = new ContextEmitter(appContext, 0);
      this.contextOption = new ContextOption(appContext, 1);
      this.contextReader = new Reader(appContext, 5);
      this.contextDispatch = new DispatchFactory(appContext, 4);
      this.loggerConnectorProvider = Providers.of(new Connector(fileStorage, this.loggerProvider));
      this.cacheChainProvider = Providers.of(new ChainFactory(this.cacheProvider, executor, 0));
      this.queueTrackerProvider = Providers.of(new QueueTrackerFactory(this.queueProvider, executor, this.ttlProvider, 0));
      this.executorTrackerProvider = Providers.of(new TrackerFactory(this.adExecutorProvider, executor, 3));
      this.contextMonitor = new ContextMonitor(appContext, 0);
      this.limitTracker = new QueueTrackerFactory(clockB, this.limitProvider);
      this.contextConsent = new ConsentFactory(appContext, 4);
      // trackerBuilder receives no i calls and two h calls, matching its arguments 0 and 2. Its
      // result backs trackerProvider.
      androidx.appcompat.widget.m_2 trackerBuilder = ProviderList.builder(0, 2);
      trackerBuilder.h(this.limitTracker);
      trackerBuilder.h(this.contextConsent);
      this.trackerList = trackerBuilder.j();
      this.trackerProvider = Providers.of(new MapperFactory(this.trackerList, 2));
      this.contextReporter = new ReportFactory(appContext, 2);
      this.defaultMonitor = new DefaultMonitor();
      this.contextRecorder = new ContextRecorder(appContext, 1);
      this.payloadReader = new PayloadReader(payload);
      this.limitRecorder = new LimitRecorder(clockB, this.limitProvider, 1);
      this.contextGuard = new ContextGuard(appContext, 0);
      this.contextChecker = new ContextChecker(appContext, 1);
      this.contextMetrics = new ContextMetrics(appContext);
      this.contextCounter = new ContextCounter(appContext, 0);
      this.tokenThrottle = new TokenThrottle(this.tokenProvider, executor, 4);
      this.payloadWriter = new PayloadWriter(payload);
      this.contextInspector = new ContextInspector(appContext, 0);
      // The arguments 0 and 1 match the single h call below; the result backs inspectorProvider.
      androidx.appcompat.widget.m_2 inspectorBuilder = ProviderList.builder(0, 1);
      inspectorBuilder.h(this.contextInspector);
      this.inspectorList = inspectorBuilder.j();
      this.inspectorProvider = Providers.of(new CookieFactory(this.inspectorList, 1));
      this.contextLimiter = new ContextLimiter(appContext, 0);
      this.contextOutput = new OutputFactory(appContext, 2);
   }

   /**
    * Each call creates a new RendererImpl from the component, this instance, and the caller's
    * request and options. Nothing is cached here.
    */
   @Override
   public final Renderer createRenderer(RenderRequest request, RenderOptions options) {
      return new RendererImpl(this.component, this.owner, request, options);
   }

   /**
    * Each call creates a new Loader from the component, this instance, and the given request and
    * loader options.
    */
   @Override
   public final Loader createLoader(RenderRequest request, LoaderOptions loaderOptions) {
      return new Loader(this.component, this.owner, request, loaderOptions);
   }

   /**
    * Reads signalSetProvider and casts the result to SignalSet; a value of any other type throws
    * ClassCastException.
    */
   @Override
   public final SignalSet getSignals() {
      return (SignalSet) this.signalSetProvider.get();
   }

   /**
    * Reads adapterProvider and casts the result to RendererPayload; a value of any other type
    * throws ClassCastException.
    */
   @Override
   public final RendererPayload getRendererPayload() {
      return (RendererPayload) this.adapterProvider.get();
   }
}
