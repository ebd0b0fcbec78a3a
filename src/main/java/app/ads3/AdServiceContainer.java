/*
 * Builds the ad service's object graph in a single constructor pass: each factory or provider is
 * created from shared pieces of the parent component, from the constructor arguments, or from
 * fields already assigned above it, and is exposed as a public final field. Many results are
 * wrapped with ScopedProvider.of, and one wrapped object, such as webViewProvider or
 * mediaProvider, is handed to every consumer that needs it. String-keyed maps and two-part
 * provider lists group related providers, such as the JavaScript bridge handlers routed through
 * jsBridgeRouter and the app-open renderers keyed by type. These groups feed the larger factories
 * near the end, above all the one behind sessionManager. The overriding methods read fields set by
 * the constructor, calling get() where a wrapped provider is stored, and createRenderer passes
 * parent and this container to a new child component.
 */
package app.ads3;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;

/**
 * Final subclass of AdServiceComponent whose state is fixed entirely in the constructor: every
 * field is public and final, so other code reads the graph straight from these fields and nothing
 * can be replaced after construction.
 */
public final class AdServiceContainer extends AdServiceComponent {

    /**
     * Field initializers run before the constructor body, so self already refers to this object
     * when the constructor wraps it with InstanceProvider.of and when createRenderer passes it on.
     */
    public final AdServiceContainer self = this;

    /**
     * Source of most shared suppliers used below (context, versionInfo, executorSupplier,
     * handlerSupplier and others), and also passed to every AppComponent built by createRenderer.
     */
    public final SignalComponentImpl parent;
    public final AdConfig config;
    /**
     * Holds the appContext argument; the settings-related factories take appContext directly, so
     * they all see this same object, and getAppSettings reads appSettings from it.
     */
    public final AppContext settings;
    /**
     * One ConfigAdapter built from config and shared by the dispatcher, session, gate, sandbox,
     * header, queue, frame and worker factories among others, so all of them read config through
     * the same adapter.
     */
    public final ConfigAdapter adapter;
    /**
     * getIdentityProvider casts the value of this provider to IdentityInfo; the same wrapped
     * object also reaches sessionFactory, renderSetProvider, interstitialSource, appOpenLoader,
     * networkRenderer and adFormat.
     */
    public final ValueSupplier contextProvider;
    public final ValueSupplier executorProvider;
    public final ValueSupplier dispatcherProvider;
    public final SessionFactory sessionFactory;
    public final KeyStoreFactory keyStore;
    public final ValueSupplier clockProvider;
    public final ValueSupplier storageProvider;
    public final ValueSupplier signalProvider;
    public final ValueSupplier rendererProvider;
    /**
     * Maps SourceType.SIGNALS to signalProvider and SourceType.RENDERER to rendererProvider, in
     * that insertion order.
     */
    public final ProviderMap providerMap;
    public final DependencyResolver dependencyResolver;
    public final ValueSupplier cacheProvider;
    public final ProviderList listenerSet;
    public final ValueSupplier loaderProvider;
    public final ProviderList interceptorSet;
    public final ValueSupplier eventBusProvider;
    public final ValueSupplier handlerProvider;
    public final ValueSupplier bridgeProvider;
    public final ValueSupplier timerProvider;
    public final SchedulerFactory scheduler;
    public final ValueSupplier threadPoolProvider;
    public final PathResolver pathResolver;
    public final FileResolver fileResolver;
    public final FileOpener fileOpener;
    public final FileLoaderFactory loaderFactory;
    public final ValueSupplier inspectorProvider;
    public final ProviderList sourceSet;
    public final SourceCombiner sourceCombiner;
    public final ValueSupplier mediaProvider;
    public final MeasurementFactory appMeasurementProvider;
    public final InspectorDataFactory inspectorDataProvider;
    /**
     * Two JavaScript bridge method names; combined with methodRegistry inside jsBridgeRouter.
     */
    public final ProviderMap jsBridgeMethods;
    public final ValueSupplier webViewProvider;
    public final CookieHandlerFactory cookieHandler;
    public final RenderInBrowserFactory renderInBrowserHandler;
    public final ValueSupplier optedOutSettingProvider;
    public final VerticalOptOutFactory verticalOptOutHandler;
    public final ConsentConfigFactory consentConfigHandler;
    public final InspectorGestureFactory inspectorGestureHandler;
    public final TestModeFactory testModeHandler;
    /**
     * Seven further JavaScript bridge method names, built through ProviderMapBuilder rather than a
     * LinkedHashMap.
     */
    public final ProviderMap methodRegistry;
    public final JsBridgeRouter jsBridgeRouter;
    public final ContentResolverFactory contentResolver;
    public final ValueSupplier assetProvider;
    public final ValueSupplier adLoader;
    public final ValueSupplier configProvider;
    public final WebViewFactory webViewFactory;
    /**
     * Same object that is passed to rendererFactory as ilrdFactory, stored here under the
     * InstanceProvider type.
     */
    public final InstanceProvider scopeProvider;
    public final ValueSupplier rendererFactory;
    public final ValueSupplier clientFactory;
    public final ValueSupplier adapterProvider;
    public final ValueSupplier networkProvider;
    public final ValueSupplier responseProvider;
    public final ListenerHubFactory listenerHub;
    public final CallbackFactory callbackHandler;
    public final ValueSupplier networkClient;
    public final HandlerFactory bannerProvider;
    public final ViewHolderFactory viewHolder;
    public final ValueSupplier viewProvider;
    public final ValueSupplier eventProvider;
    public final LoggerFactory loggerProvider;
    public final LogSinkFactory logSink;
    public final ValueSupplier signalsProvider;
    public final ValueSupplier serviceProvider;
    public final SessionProviderFactory sessionProvider;
    public final SessionManagerFactory manager;
    public final StoreFactory storeProvider;
    public final RendererSetFactory rendererSet;
    public final ProviderList formatter;
    public final ProxyFactory proxyProvider;
    public final DeviceFactory deviceProvider;
    public final HandlerFactory cookieProvider;
    public final UiFactory uiProvider;
    public final BridgeHandlerFactory bridgeHandler;
    public final LogSinkFactory tokenProvider;
    public final ServiceFactory pairProvider;
    public final LifecycleFactory lifecycleProvider;
    public final TrackerFactory tracker;
    public final GateFactory gateProvider;
    public final RendererFactory clickHandler;
    public final ValueSupplier viewabilityProvider;
    public final UrlFactory urlProvider;
    public final NetworkFactory dataProvider;
    public final AdapterFactory clientProvider;
    public final InspectorDataFactory reporter;
    public final SchedulerFactory validator;
    public final TestModeFactory auditProvider;
    public final ServiceFactory historyProvider;
    public final RendererSetFactory pageProvider;
    public final ValueSupplier signalCollector;
    public final QueueFactory queueProvider;
    public final AlarmFactory alarmProvider;
    /**
     * Same object that is passed to cacheFactory as mediationInfoFactory, stored here under the
     * InstanceProvider type.
     */
    public final InstanceProvider bufferProvider;
    public final BufferFactory cacheFactory;
    public final RendererFactory linkTracker;
    public final GateFactory urlFactory;
    public final PageLoaderFactory pageLoader;
    public final FrameFactory frameProvider;
    public final SandboxFactory sandboxProvider;
    public final RenderFactory renderFactory;
    public final SchedulerFactory loggerFactory;
    public final BufferFactory renderProvider;
    public final HeaderFactory headerProvider;
    public final ProviderList renderSet;
    public final RenderSetFactory renderSetProvider;
    public final BundleFactory bundleProvider;
    public final AdapterListFactory adapterList;
    public final ValueSupplier renderManager;
    public final ValueSupplier clockSource;
    public final ProviderList clientSet;
    public final ValueSupplier appOpenProvider;
    public final ConfigReaderFactory configReader;
    public final ValueSupplier idProvider;
    public final ValueSupplier adFlowProvider;
    public final InstanceProvider selfProvider;
    public final FirstPartyDelegateFactory firstPartyDelegate;
    public final ThirdPartySettingsFactory thirdPartySettings;
    public final RtbRendererFactory rtbRenderer;
    public final ValueSupplier interstitialSource;
    public final InspectorGestureFactory eventListenerFactory;
    public final ValueSupplier interstitialLoader;
    public final FirstPartyRendererFactory firstPartyRenderer;
    public final ConfigFlagsFactory configFlags;
    public final SettingsFactory settingsProvider;
    public final RecursiveRendererFactory recursiveRenderer;
    public final ThirdPartyDelegateFactory thirdPartyDelegate;
    public final ThirdPartyRendererFactory thirdPartyRenderer;
    /**
     * Four app-open interstitial renderer factories keyed by the type strings put in the
     * constructor.
     */
    public final ProviderMap rendererMap;
    public final ValueSupplier rendererMapProvider;
    public final AppOpenLoaderFactory appOpenLoader;
    public final FileStorageFactory fileStorageProvider;
    public final ValueSupplier storageLoader;
    public final ProviderList storageSet;
    public final ValueSupplier storageSetProvider;
    /**
     * Created by InstanceProvider.ofNullable(null), so it wraps no component; it is passed to the
     * session manager factory.
     */
    public final InstanceProvider emptyProvider;
    public final NetworkInfoFactory networkInfo;
    public final MobileAdsFactory mobileAdsInfo;
    public final ApplicationInfoFactory applicationInfo;
    public final NetworkAdapterFactory networkAdapter;
    public final WebViewAdapterFactory webViewAdapter;
    public final AdapterBridgeFactory adapterBridge;
    public final NetworkRendererFactory networkRenderer;
    /**
     * Single-entry map under the key "Network", built as a NamedProviderMap instead of a
     * ProviderMap.
     */
    public final NamedProviderMap networkMap;
    public final CompositeFactory storageComposite;
    public final ValueSupplier storageRenderer;
    public final ValueSupplier workerProvider;
    public final ValueSupplier loaderBridge;
    public final ValueSupplier viewabilityLoader;
    public final ResponseFactory asyncResponse;
    public final SettingsBinderFactory settingsBinder;
    public final RendererFactory clientRenderer;
    public final ConnectivityFactory connectivity;
    public final ValueSupplier connectivityProvider;
    public final ProviderList networkSet;
    public final ListenerSetFactory networkListeners;
    public final NetworkEventFactory networkEvents;
    public final BannerContextFactory bannerContext;
    public final BannerWrapperFactory bannerWrapper;
    public final BannerFactory banner;
    public final InterstitialContextFactory interstitialContext;
    public final PackageInfoFactory packageInfo;
    public final InterstitialFactory interstitial;
    public final AdFormatFactory adFormat;
    /**
     * Backs getSessionManager; the factory it wraps takes the largest set of inputs in this
     * container, thirteen in all.
     */
    public final ValueSupplier sessionManager;
    public final AsyncLoaderFactory asyncLoader;
    public final OptionsFactory adOptions;
    public final StorageBridgeFactory storageBridge;
    public final AsyncTimerFactory asyncTimer;
    public final OptOutSettingFactory settingsOptOut;
    public final ConfigOptionsFactory configOptions;
    public final PageLoaderFactory storagePageLoader;
    public final ValueSupplier storageAdapter;
    public final AsyncEventFactory asyncEvents;
    public final SettingsReaderFactory settingsReader;
    public final SettingsOptionsFactory settingsOptions;
    public final EventFactory storageEvents;
    public final ValueSupplier storageSandbox;
    public final BridgeFactory asyncBridge;
    public final PolicyFactory policy;
    public final TrackerFactory settingsTracker;
    public final EventBusFactory settingsEventBus;
    public final ValueSupplier storageLogSink;
    public final ValueSupplier storageEventProvider;
    public final ValueSupplier asyncResultProvider;
    public final RetryFactory retry;
    public final SettingsStoreFactory settingsStore;
    public final SettingsAdapterFactory settingsAdapter;
    public final ValueSupplier renderManagerProvider;
    public final AsyncResultFactory asyncResult;
    public final ConsentConfigFactory settingsConsent;
    public final ProviderList asyncSet;
    public final ValueSupplier asyncSetProvider;
    public final ParamsFactory params;
    public final EmptySettingsFactory emptySettings;
    public final ConsentFactory consent;
    public final SettingsSourceFactory settingsSource;
    public final ProviderList settingsSet;
    public final ValueSupplier settingsSetProvider;
    public final SettingsLoaderFactory settingsLoader;
    public final RequestInfoFactory requestInfo;

    /**
     * Assigns every field once, in an order where each factory is built after the fields it reads;
     * Java requires a final field to be definitely assigned before any read through this, so
     * moving a line above its inputs stops compilation. initComponent, loaderComponent and
     * adOptionsComponent each reach one factory (webViewFactory, loaderBridge and adLoader), while
     * fileStorage and asyncComponent feed several. loaderComponent and asyncComponent share the
     * type LoaderComponent, so swapping them at a call site would still compile.
     */
    public AdServiceContainer(SignalComponentImpl parent, storage.FileStorage fileStorage, init.InitComponent initComponent, loading.LoaderComponent loaderComponent, loading.LoaderComponent asyncComponent, AppContext appContext, AdConfig config, options.AdOptionsComponent adOptionsComponent, IlrdComponent ilrdComponent, MediationInfoComponent mediationInfoComponent) {
        this.parent = parent;
        this.config = config;
        this.settings = appContext;
        // Built first because dispatcherProvider, sessionFactory and many later factories take the
        // adapter as an argument.
        this.adapter = new ConfigAdapter(config);
        this.contextProvider = ScopedProvider.of(new MeasurementFactory(parent.identitySupplier, 1));
        this.executorProvider = ScopedProvider.of(common.CommonProviders.executorFactory);
        // Read once from the static field and reused, so the dispatcher, session, formatter,
        // queue, link gate, frame and worker factories all receive the same event source.
        EventSource eventSource = events.EventProviders.eventSource;
        this.dispatcherProvider = ScopedProvider.of(new DispatcherFactory(parent.adapterSupplier, parent.clockModule, this.adapter, this.executorProvider, eventSource, 0));
        // Read once and shared by every factory below that takes backgroundExecutor, about forty
        // constructor calls.
        ExecutorSource backgroundExecutor = executors.ExecutorProviders.backgroundExecutor;
        this.sessionFactory = new SessionFactory(parent.scopeSupplier, parent.context, parent.versionInfo, this.adapter, eventSource, this.contextProvider, this.dispatcherProvider);
        this.keyStore = new KeyStoreFactory(parent.context);
        this.clockProvider = ScopedProvider.of(defaults.DefaultProviders.clockFactory);
        // Depends on keyStore and clockProvider, which is why both are assigned above it;
        // storageProvider is later reused by dependencyResolver, rendererFactory and
        // interstitialLoader.
        this.storageProvider = ScopedProvider.of(new StorageFactory(parent.context, this.keyStore, parent.versionInfo, androidx.lifecycle.g0_2.C, this.clockProvider));
        this.signalProvider = ScopedProvider.of(signals.SignalProviders.signalFactory);
        this.rendererProvider = ScopedProvider.of(RendererProviders.rendererFactory);
        // LinkedHashMap keeps insertion order, so iterating this map yields SIGNALS before
        // RENDERER; CollectionSizes.capacityFor is given the entry count, 2.
        AbstractMap sourcesMap = new LinkedHashMap<>(CollectionSizes.capacityFor(2));
        // requireNonNull throws NullPointerException with the message "provider" before a null
        // could be stored as a map value; the same guard precedes each put into the jsMethods and
        // rendererTypes maps.
        Objects.requireNonNull(this.signalProvider, "provider");
        sourcesMap.put(SourceType.SIGNALS, this.signalProvider);
        Objects.requireNonNull(this.rendererProvider, "provider");
        sourcesMap.put(SourceType.RENDERER, this.rendererProvider);
        this.providerMap = new ProviderMap(sourcesMap);
        // Pairs storageProvider with the SourceType map; the resolver then feeds cacheProvider,
        // which ends up in the second list of sourceSet.
        this.dependencyResolver = new DependencyResolver(this.storageProvider, this.providerMap);
        this.cacheProvider = ScopedProvider.of(new CompositeFactory(backgroundExecutor, this.dependencyResolver, 2));
        // The local collections is reused for several ProviderList builds: Collections.emptyList
        // returns an immutable list whose add throws UnsupportedOperationException, so each block
        // that adds to collections first assigns it a new ArrayList.
        List listeners = new ArrayList<>(2);
        List collections = Collections.emptyList();
        listeners.add(events.EventProviders.listenerFactory);
        listeners.add(callbacks.CallbackProviders.listenerFactory);
        // Two entries in the first list and none in the second; loaderProvider is the only
        // consumer of this list.
        this.listenerSet = new ProviderList(listeners, collections);
        // Chains dispatcherProvider into the request loader; bridgeProvider then combines this
        // loader with handlerProvider, giving the path dispatcher, loader, bridge, sourceSet.
        this.loaderProvider = ScopedProvider.of(new RequestLoaderFactory(this.dispatcherProvider, this.listenerSet, parent.executorSupplier, 2));
        List interceptors = new ArrayList<>(1);
        collections = Collections.emptyList();
        interceptors.add(androidx.activity.p_2.A);
        // One interceptor and an empty second list; handlerProvider is its only consumer.
        this.interceptorSet = new ProviderList(interceptors, collections);
        this.eventBusProvider = ScopedProvider.of(new EventBusFactory(this.clockProvider, 3));
        this.handlerProvider = ScopedProvider.of(new HandlerFactory(this.interceptorSet, this.eventBusProvider, 4));
        this.bridgeProvider = ScopedProvider.of(new BridgeFactory(this.loaderProvider, this.handlerProvider));
        this.timerProvider = ScopedProvider.of(new TimerFactory(parent.timerSupplier, parent.scopeSupplier, 3));
        // Pairs asyncComponent with timerProvider; every later factory that takes asyncComponent
        // (listenerHub, asyncResponse, asyncLoader, asyncTimer, asyncEvents, asyncBridge, retry,
        // asyncResult) takes timerProvider right after it.
        this.scheduler = new SchedulerFactory(asyncComponent, this.timerProvider);
        this.threadPoolProvider = ScopedProvider.of(common.CommonProviders.threadPoolFactory);
        // Path, file resolver, opener and loader factory form a chain, each taking the one before
        // it; fileResolver is also reused by adapterList.
        this.pathResolver = new PathResolver(parent.context);
        this.fileResolver = new FileResolver(this.pathResolver, parent.pathSupplier);
        this.fileOpener = new FileOpener(this.fileResolver, parent.sharedPrefs);
        this.loaderFactory = new FileLoaderFactory(this.threadPoolProvider, this.fileOpener);
        this.inspectorProvider = ScopedProvider.of(new InspectorFactory(this.loaderFactory, 1));
        List sourceList = new ArrayList<>(2);
        // The adds below interleave two lists, but only order within each list counts: sourceList
        // ends as bridgeProvider then inspectorProvider, and collections as cacheProvider then
        // scheduler.
        collections = new ArrayList<>(2);
        collections.add(this.cacheProvider);
        sourceList.add(this.bridgeProvider);
        collections.add(this.scheduler);
        sourceList.add(this.inspectorProvider);
        this.sourceSet = new ProviderList(sourceList, collections);
        // mediaProvider wraps this combiner, and that one wrapped object reaches eventProvider,
        // bundleProvider, rtbRenderer, thirdPartyRenderer, appOpenLoader, banner, adFormat and the
        // session manager factory.
        this.sourceCombiner = new SourceCombiner(this.sourceSet);
        this.mediaProvider = ScopedProvider.of(new MediaFactory(backgroundExecutor, parent.handlerSupplier, this.sourceCombiner, 2));
        this.appMeasurementProvider = new MeasurementFactory(parent.measurementSource, 0);
        this.inspectorDataProvider = new InspectorDataFactory(parent.inspectorSupplier, 1);
        // JS bridge handlers keyed by the method name they serve
        AbstractMap jsMethods = new LinkedHashMap<>(CollectionSizes.capacityFor(2));
        Objects.requireNonNull(this.appMeasurementProvider, "provider");
        // Keys are exact, case-sensitive method names; a second put with the same key would
        // replace the earlier value.
        jsMethods.put("setAppMeasurementNPA", this.appMeasurementProvider);
        Objects.requireNonNull(this.inspectorDataProvider, "provider");
        jsMethods.put("setInspectorServerData", this.inspectorDataProvider);
        this.jsBridgeMethods = new ProviderMap(jsMethods);
        // This single wrapped WebViewFactory is shared by the cookie handler, view holder, view,
        // event, queue, frame, ad flow, interstitial loader, first- and third-party delegates and
        // renderers, and the web view adapter.
        this.webViewProvider = ScopedProvider.of(new WebViewFactory(config, parent.context, 0));
        this.cookieHandler = new CookieHandlerFactory(this.webViewProvider, 0);
        this.renderInBrowserHandler = new RenderInBrowserFactory(parent.browserSupplier, 0);
        this.optedOutSettingProvider = ScopedProvider.of(new OptOutSettingFactory(parent.sharedPrefs, 0));
        this.verticalOptOutHandler = new VerticalOptOutFactory(parent.sharedPrefs, 0);
        this.consentConfigHandler = new ConsentConfigFactory(parent.context, 1);
        this.inspectorGestureHandler = new InspectorGestureFactory(parent.inspectorSupplier, 0);
        this.testModeHandler = new TestModeFactory(parent.inspectorSupplier, 0);
        // Built with 7, matching the seven put calls that follow.
        ProviderMapBuilder builder = new ProviderMapBuilder(7);
        builder.put("setCookie", this.cookieHandler);
        builder.put("setRenderInBrowser", this.renderInBrowserHandler);
        builder.put("contentUrlOptedOutSetting", this.optedOutSettingProvider);
        builder.put("contentVerticalOptedOutSetting", this.verticalOptOutHandler);
        builder.put("setAppMeasurementConsentConfig", this.consentConfigHandler);
        builder.put("setInspectorGesture", this.inspectorGestureHandler);
        builder.put("setTestMode", this.testModeHandler);
        this.methodRegistry = builder.build();
        // Receives both name maps, nine method names in total with none repeated between them; the
        // router itself is passed to the session manager factory.
        this.jsBridgeRouter = new JsBridgeRouter(this.jsBridgeMethods, this.methodRegistry);
        this.contentResolver = new ContentResolverFactory(parent.contentSupplier, parent.uriSupplier, parent.appSupplier, parent.networkSupplier);
        this.assetProvider = ScopedProvider.of(new AssetFactory(config, this.executorProvider, 1));
        this.adLoader = ScopedProvider.of(new AdLoaderFactory(adOptionsComponent, parent.executorSupplier, this.contentResolver, this.assetProvider, parent.assetSupplier));
        this.configProvider = ScopedProvider.of(new HandlerFactory(parent.context, parent.clockModule, 6));
        // A separate WebViewFactory instance from the one wrapped in webViewProvider, built from
        // initComponent and configProvider; it becomes the first entry of clientList.
        this.webViewFactory = new WebViewFactory(initComponent, this.configProvider, 2);
        // ofNullable accepts the nullable ilrdComponent; the result is used both as a
        // ProviderFactory argument to rendererFactory and, cast to InstanceProvider, as
        // scopeProvider for tracker.
        ProviderFactory ilrdFactory = InstanceProvider.ofNullable(ilrdComponent);
        this.scopeProvider = (InstanceProvider) ilrdFactory;
        // rendererFactory is shared by clientFactory and by the storage-side wrappers built later:
        // storageLoader, storageRenderer, storageAdapter, storageSandbox and storageEventProvider.
        this.rendererFactory = ScopedProvider.of(new RendererFactory(this.storageProvider, ilrdFactory, 2));
        this.clientFactory = ScopedProvider.of(new ClientFactory(this.rendererFactory, backgroundExecutor, 1));
        this.adapterProvider = ScopedProvider.of(new AdapterFactory(this.dispatcherProvider, parent.adapterSupplier, 2));
        this.networkProvider = ScopedProvider.of(new NetworkFactory(this.eventBusProvider, parent.networkSupplier, parent.clockModule, 2));
        this.responseProvider = ScopedProvider.of(new ResponseFactory(this.adapterProvider, backgroundExecutor, this.networkProvider, 2));
        this.listenerHub = new ListenerHubFactory(asyncComponent, this.timerProvider, 1);
        this.callbackHandler = new CallbackFactory(appContext, 2);
        // networkClient is read by bannerProvider here and by clientRenderer in the network list
        // further down.
        this.networkClient = ScopedProvider.of(new NetworkClientFactory(parent.inspectorSupplier, this.adapter, this.executorProvider, 0));
        this.bannerProvider = new HandlerFactory(this.networkClient, backgroundExecutor, 3);
        // viewHolder is used on its own and also inside viewProvider, lifecycleProvider and
        // bundleProvider.
        this.viewHolder = new ViewHolderFactory(this.webViewProvider);
        this.viewProvider = ScopedProvider.of(new CompositeFactory(this.webViewProvider, this.viewHolder, 3));
        this.eventProvider = ScopedProvider.of(new EventFactory(this.mediaProvider, this.webViewProvider, 2));
        this.loggerProvider = new LoggerFactory(backgroundExecutor, 5);
        this.logSink = new LogSinkFactory(this.loggerProvider, parent.handlerSupplier, 1);
        // Starts the chain signalsProvider, serviceProvider, sessionProvider, manager;
        // serviceProvider is also reused by every factory that takes fileStorage.
        this.signalsProvider = ScopedProvider.of(new MediaFactory(parent.executorSupplier, parent.clockModule, this.adapter, 0));
        this.serviceProvider = ScopedProvider.of(new ServiceFactory(parent.executorSupplier, this.signalsProvider, 1));
        this.sessionProvider = new SessionProviderFactory(this.serviceProvider);
        this.manager = new SessionManagerFactory(this.sessionProvider, parent.sessionSupplier, this.serviceProvider, this.configProvider, this.adapter, this.dispatcherProvider);
        this.storeProvider = new StoreFactory(parent.storeSupplier, this.adapter, parent.context, parent.historySupplier, 2);
        this.rendererSet = new RendererSetFactory(parent.executorSupplier, this.adapter, 5);
        // One entry, the shared eventSource, with an empty second list; proxyProvider and
        // uiProvider both take this same list.
        List formatList = new ArrayList<>(1);
        collections = Collections.emptyList();
        formatList.add(eventSource);
        this.formatter = new ProviderList(formatList, collections);
        this.proxyProvider = new ProxyFactory(backgroundExecutor, parent.context, this.formatter, 3);
        this.deviceProvider = new DeviceFactory(backgroundExecutor, parent.deviceSupplier, parent.displaySupplier, parent.packageSupplier, 0);
        this.cookieProvider = new HandlerFactory(this.webViewProvider, backgroundExecutor, 5);
        this.uiProvider = new UiFactory(this.formatter, 3);
        this.bridgeHandler = new BridgeHandlerFactory(config);
        this.tokenProvider = new LogSinkFactory(backgroundExecutor, this.bridgeHandler, 2);
        this.pairProvider = new ServiceFactory(parent.context, backgroundExecutor, 4);
        this.lifecycleProvider = new LifecycleFactory(this.viewHolder, this.viewProvider, 2);
        this.tracker = new TrackerFactory(this.scopeProvider, 2);
        this.gateProvider = new GateFactory(this.adapter, parent.versionInfo, parent.clockModule, 0);
        this.clickHandler = new RendererFactory(backgroundExecutor, parent.context, 4);
        this.viewabilityProvider = ScopedProvider.of(new ViewabilityFactory(parent.viewSupplier, parent.context, backgroundExecutor, 2));
        this.urlProvider = new UrlFactory(this.viewabilityProvider, backgroundExecutor, 3);
        this.dataProvider = new NetworkFactory(backgroundExecutor, parent.context, parent.versionInfo, 4);
        this.clientProvider = new AdapterFactory(backgroundExecutor, parent.context, 4);
        this.reporter = new InspectorDataFactory(backgroundExecutor, 3);
        this.validator = new SchedulerFactory(parent.reportSupplier, backgroundExecutor, parent.context, 1);
        this.auditProvider = new TestModeFactory(backgroundExecutor, 2);
        this.historyProvider = new ServiceFactory(backgroundExecutor, parent.browserSupplier, 5);
        this.pageProvider = new RendererSetFactory(backgroundExecutor, parent.historySupplier, 6);
        // Shared by queueProvider and thirdPartySettings.
        this.signalCollector = ScopedProvider.of(new OptOutSettingFactory(parent.deviceSupplier, 2));
        this.queueProvider = new QueueFactory(parent.handlerSupplier, eventSource, parent.accessorSupplier, this.webViewProvider, this.adapter, this.signalCollector, parent.deviceSupplier, parent.mapperSupplier);
        this.alarmProvider = new AlarmFactory(backgroundExecutor, parent.context, 3);
        // Same nullable wrapping as for ilrdComponent, applied to mediationInfoComponent.
        ProviderFactory mediationInfoFactory = InstanceProvider.ofNullable(mediationInfoComponent);
        this.bufferProvider = (InstanceProvider) mediationInfoFactory;
        this.cacheFactory = new BufferFactory(mediationInfoFactory, 5);
        this.linkTracker = new RendererFactory(this.clockProvider, this.executorProvider, 5);
        this.urlFactory = new GateFactory(parent.linkSupplier, this.adapter, eventSource, 1);
        this.pageLoader = new PageLoaderFactory(backgroundExecutor, parent.inspectorSupplier, 2);
        this.frameProvider = new FrameFactory(parent.handlerSupplier, eventSource, this.webViewProvider, this.adapter, parent.scopeSupplier);
        this.sandboxProvider = new SandboxFactory(backgroundExecutor, this.adapter, 4);
        this.renderFactory = new RenderFactory(parent.context, parent.historySupplier, parent.handlerSupplier);
        this.loggerFactory = new SchedulerFactory(backgroundExecutor, this.adapter, parent.loggerSupplier, 0);
        this.renderProvider = new BufferFactory(parent.context, 4);
        this.headerProvider = new HeaderFactory(parent.context, backgroundExecutor, this.adapter, parent.versionInfo, 2);
        // Set of all signal sources, built with room for 35 entries
        androidx.appcompat.widget.m_2 builder2 = new androidx.appcompat.widget.m_2(35, 1);
        // Entries are added in the order below, so every factory added here must already be
        // assigned; storeSupplier and renderSupplier come from parent rather than from fields of
        // this container.
        builder2.h(this.logSink);
        builder2.i(this.manager);
        builder2.i(this.storeProvider);
        builder2.i(this.rendererSet);
        builder2.i(this.proxyProvider);
        builder2.i(this.deviceProvider);
        builder2.i(this.cookieProvider);
        builder2.i(this.uiProvider);
        builder2.i(this.tokenProvider);
        builder2.i(this.pairProvider);
        builder2.i(this.lifecycleProvider);
        builder2.i(this.tracker);
        builder2.i(this.gateProvider);
        builder2.i(this.clickHandler);
        builder2.i(this.urlProvider);
        builder2.i(this.dataProvider);
        builder2.i(this.parent.storeSupplier);
        builder2.i(this.clientProvider);
        builder2.i(this.parent.renderSupplier);
        builder2.i(this.reporter);
        builder2.i(this.validator);
        builder2.i(this.auditProvider);
        builder2.i(this.historyProvider);
        builder2.i(this.pageProvider);
        builder2.i(this.queueProvider);
        builder2.i(this.alarmProvider);
        builder2.i(this.cacheFactory);
        builder2.i(this.linkTracker);
        builder2.i(this.urlFactory);
        builder2.i(this.pageLoader);
        builder2.i(this.frameProvider);
        builder2.i(this.sandboxProvider);
        builder2.i(this.renderFactory);
        builder2.i(this.loggerFactory);
        builder2.i(this.renderProvider);
        builder2.i(this.headerProvider);
        // The built set goes into renderSetProvider, which starts the chain bundleProvider,
        // adapterList, renderManager, clockSource, and clockSource becomes the last entry of
        // clientList.
        this.renderSet = builder2.j();
        this.renderSetProvider = new RenderSetFactory(parent.context, this.renderSet, this.contextProvider, parent.appSupplier);
        // bundleProvider is also passed to the session manager factory, so it is shared between
        // the render chain and the session.
        this.bundleProvider = new BundleFactory(this.mediaProvider, parent.versionInfo, this.viewHolder, this.keyStore, this.viewProvider, this.eventProvider, parent.sharedPrefs, this.clockProvider, this.renderSetProvider, this.adapter);
        this.adapterList = new AdapterListFactory(parent.context, this.bundleProvider, this.threadPoolProvider, this.fileResolver, parent.sharedPrefs);
        this.renderManager = ScopedProvider.of(new SandboxFactory(this.adapterList, parent.sharedPrefs, 3));
        this.clockSource = ScopedProvider.of(new AlarmFactory(this.renderManager, backgroundExecutor, 2));
        // Five entries go into clientList and two into collections, listenerHub then
        // callbackHandler; as with sourceSet, the interleaved adds do not change order within each
        // list.
        List clientList = new ArrayList<>(5);
        collections = new ArrayList<>(2);
        clientList.add(this.webViewFactory);
        clientList.add(this.clientFactory);
        clientList.add(this.responseProvider);
        collections.add(this.listenerHub);
        collections.add(this.callbackHandler);
        clientList.add(this.bannerProvider);
        clientList.add(this.clockSource);
        this.clientSet = new ProviderList(clientList, collections);
        // Combines appContext with clientSet; getAppOpenProvider returns the value of this
        // provider.
        this.appOpenProvider = ScopedProvider.of(new AssetFactory(appContext, this.clientSet, 2));
        this.configReader = new ConfigReaderFactory(config);
        this.idProvider = ScopedProvider.of(storage.FileStorage.idFactory);
        this.adFlowProvider = ScopedProvider.of(new AdFlowFactory(this.adLoader, parent.versionInfo, this.sessionProvider, parent.sessionSupplier, this.webViewProvider, this.configReader, this.idProvider, parent.executorSupplier, parent.viewSupplier));
        // Wraps this container while the constructor is still running: fields assigned from here
        // down stay null until the constructor returns, so consumers of selfFactory
        // (firstPartyDelegate, firstPartyRenderer, thirdPartyDelegate) must not read those fields
        // during construction.
        ProviderFactory selfFactory = InstanceProvider.of(this.self);
        this.selfProvider = (InstanceProvider) selfFactory;
        this.firstPartyDelegate = new FirstPartyDelegateFactory(this.webViewProvider, selfFactory);
        this.thirdPartySettings = new ThirdPartySettingsFactory(this.signalCollector);
        this.rtbRenderer = new RtbRendererFactory(this.mediaProvider, parent.listenerSupplier, this.firstPartyDelegate, this.thirdPartySettings, 0);
        this.interstitialSource = ScopedProvider.of(new HeaderFactory(parent.context, parent.handlerSupplier, parent.requestInfo, this.contextProvider, 0));
        this.eventListenerFactory = new InspectorGestureFactory(parent.eventListenerSource, 1);
        this.interstitialLoader = ScopedProvider.of(new InterstitialLoaderFactory(androidx.lifecycle.g0_2.B, this.webViewProvider, parent.viewSupplier, this.interstitialSource, parent.versionInfo, parent.params, this.storageProvider, this.eventListenerFactory));
        this.firstPartyRenderer = new FirstPartyRendererFactory(selfFactory, this.webViewProvider, parent.queueSupplier, this.interstitialLoader, this.adapter, parent.versionInfo);
        this.configFlags = new ConfigFlagsFactory(config);
        this.settingsProvider = new SettingsFactory(appContext);
        this.recursiveRenderer = new RecursiveRendererFactory(parent.scopeSupplier, this.configFlags, this.settingsProvider, this.adLoader, this.assetProvider, 1);
        this.thirdPartyDelegate = new ThirdPartyDelegateFactory(this.webViewProvider, selfFactory, backgroundExecutor, 2);
        this.thirdPartyRenderer = new ThirdPartyRendererFactory(this.mediaProvider, parent.listenerSupplier, parent.thirdPartySupplier, this.thirdPartyDelegate);
        // App open interstitial renderers keyed by renderer type
        AbstractMap rendererTypes = new LinkedHashMap<>(CollectionSizes.capacityFor(4));
        Objects.requireNonNull(this.rtbRenderer, "provider");
        rendererTypes.put("RtbRendererAppOpenInterstitial", this.rtbRenderer);
        Objects.requireNonNull(this.firstPartyRenderer, "provider");
        rendererTypes.put("FirstPartyRendererAppOpenInterstitial", this.firstPartyRenderer);
        Objects.requireNonNull(this.recursiveRenderer, "provider");
        rendererTypes.put("RecursiveRendererAppOpenInterstitial", this.recursiveRenderer);
        Objects.requireNonNull(this.thirdPartyRenderer, "provider");
        rendererTypes.put("ThirdPartyRendererAppOpenInterstitial", this.thirdPartyRenderer);
        // The four factories assigned just above are its values, so all four must be built before
        // this map; rendererMapProvider wraps it and appOpenLoader receives that wrapper.
        this.rendererMap = new ProviderMap(rendererTypes);
        this.rendererMapProvider = ScopedProvider.of(new LoggerFactory(this.rendererMap, 1));
        // Gathers adLoader, appOpenProvider, adFlowProvider, the renderer map and shared pieces;
        // the result is passed to the session manager factory.
        this.appOpenLoader = new AppOpenLoaderFactory(parent.context, this.mediaProvider, this.adLoader, this.appOpenProvider, this.adFlowProvider, parent.assetSupplier, this.rendererMapProvider, parent.handlerSupplier, this.assetProvider, this.contextProvider);
        this.fileStorageProvider = new FileStorageFactory(fileStorage, this.serviceProvider, 0);
        this.storageLoader = ScopedProvider.of(new LifecycleFactory(this.rendererFactory, backgroundExecutor, 1));
        List storageList = new ArrayList<>(2);
        collections = Collections.emptyList();
        storageList.add(this.fileStorageProvider);
        storageList.add(this.storageLoader);
        // Two entries, fileStorageProvider then storageLoader, with an empty second list;
        // storageSetProvider wraps it for the session manager factory.
        this.storageSet = new ProviderList(storageList, collections);
        this.storageSetProvider = ScopedProvider.of(new InspectorDataFactory(this.storageSet, 2));
        this.emptyProvider = (InstanceProvider) InstanceProvider.ofNullable(null);
        this.networkInfo = new NetworkInfoFactory(parent.context);
        this.mobileAdsInfo = new MobileAdsFactory(parent.mobileAdsSource);
        // Read from static fields here and used only by packageInfo.
        DeviceSource deviceSource = signals.DeviceProviders.deviceSource;
        LocaleSource localeSource = executors.ExecutorProviders.localeSource;
        // applicationInfo is shared by networkAdapter and adapterBridge, and mobileAdsInfo is
        // shared by applicationInfo and packageInfo.
        this.applicationInfo = new ApplicationInfoFactory(parent.context, parent.applicationSource, this.mobileAdsInfo, parent.applicationSupplier, parent.identitySupplier);
        this.networkAdapter = new NetworkAdapterFactory(this.networkInfo, this.applicationInfo, parent.identitySupplier, parent.context, parent.versionInfo);
        this.webViewAdapter = new WebViewAdapterFactory(this.webViewProvider);
        this.adapterBridge = new AdapterBridgeFactory(this.webViewAdapter, this.applicationInfo);
        this.networkRenderer = new NetworkRendererFactory(parent.context, this.adapter, this.adapterBridge, parent.handlerSupplier, this.threadPoolProvider, this.contextProvider);
        AbstractMap networks = new LinkedHashMap<>(CollectionSizes.capacityFor(1));
        networks.put("Network", this.networkRenderer);
        // networkEvents pairs this map with networkListeners, and adFormat takes networkListeners
        // as well.
        this.networkMap = new NamedProviderMap(networks);
        this.storageComposite = new CompositeFactory(fileStorage, this.serviceProvider);
        this.storageRenderer = ScopedProvider.of(new RendererSetFactory(this.rendererFactory, backgroundExecutor, 3));
        this.workerProvider = ScopedProvider.of(new WorkerFactory(parent.context, this.adapter, parent.versionInfo, parent.sharedPrefs, parent.displaySupplier, parent.identitySupplier, eventSource, 0));
        this.loaderBridge = ScopedProvider.of(new LoaderBridgeFactory(loaderComponent, this.workerProvider, 1));
        this.viewabilityLoader = ScopedProvider.of(new ViewabilityFactory(this.adapterProvider, backgroundExecutor, this.networkProvider, 1));
        this.asyncResponse = new ResponseFactory(asyncComponent, this.timerProvider);
        this.settingsBinder = new SettingsBinderFactory(appContext, 1);
        this.clientRenderer = new RendererFactory(this.networkClient, backgroundExecutor, 3);
        this.connectivity = new ConnectivityFactory(parent.context, parent.reportSupplier);
        this.connectivityProvider = ScopedProvider.of(new RendererSetFactory(this.connectivity, backgroundExecutor, 4));
        List networkList = new ArrayList<>(6);
        // networkList collects six entries in add order and collections two, asyncResponse then
        // settingsBinder; the capacity of six matches the six adds.
        collections = new ArrayList<>(2);
        networkList.add(this.storageComposite);
        networkList.add(this.storageRenderer);
        networkList.add(this.loaderBridge);
        networkList.add(this.viewabilityLoader);
        collections.add(this.asyncResponse);
        collections.add(this.settingsBinder);
        networkList.add(this.clientRenderer);
        networkList.add(this.connectivityProvider);
        this.networkSet = new ProviderList(networkList, collections);
        this.networkListeners = new ListenerSetFactory(this.networkSet);
        this.networkEvents = new NetworkEventFactory(this.networkMap, this.networkListeners);
        this.bannerContext = new BannerContextFactory(parent.context, parent.handlerSupplier);
        this.bannerWrapper = new BannerWrapperFactory(this.bannerContext);
        // Banner and interstitial each follow a context, wrapper or info, factory chain; both end
        // up as inputs to the session manager factory, the interstitial through adFormat.
        this.banner = new BannerFactory(this.bannerWrapper, this.mediaProvider);
        this.interstitialContext = new InterstitialContextFactory(parent.context, parent.handlerSupplier);
        this.packageInfo = new PackageInfoFactory(parent.context, parent.packageSource, parent.packageInfoSource, localeSource, this.mobileAdsInfo, deviceSource, 0);
        this.interstitial = new InterstitialFactory(this.interstitialContext, this.packageInfo);
        this.adFormat = new AdFormatFactory(this.networkListeners, this.interstitial, this.mediaProvider, this.adapter, parent.versionInfo, parent.identitySupplier, this.contextProvider, parent.context);
        // Every argument here is assigned above; the factories that follow are built afterwards,
        // so none of them can be an input to this session manager.
        this.sessionManager = ScopedProvider.of(new AdSessionFactory(this.sessionFactory, this.adapter, this.mediaProvider, this.jsBridgeRouter, this.appOpenLoader, this.storageSetProvider, this.emptyProvider, this.networkAdapter, this.bundleProvider, this.networkEvents, this.assetProvider, this.banner, this.adFormat));
        this.asyncLoader = new AsyncLoaderFactory(asyncComponent, this.timerProvider);
        this.adOptions = new OptionsFactory(appContext, 1);
        this.storageBridge = new StorageBridgeFactory(fileStorage, this.serviceProvider, 0);
        this.asyncTimer = new AsyncTimerFactory(asyncComponent, this.timerProvider, backgroundExecutor, 1);
        this.settingsOptOut = new OptOutSettingFactory(appContext, 3);
        this.configOptions = new ConfigOptionsFactory(config);
        this.storagePageLoader = new PageLoaderFactory(fileStorage, this.serviceProvider);
        this.storageAdapter = ScopedProvider.of(new AdapterFactory(this.rendererFactory, backgroundExecutor, 1));
        this.asyncEvents = new AsyncEventFactory(asyncComponent, this.timerProvider);
        this.settingsReader = new SettingsReaderFactory(appContext, 0);
        this.settingsOptions = new SettingsOptionsFactory(appContext, 1);
        this.storageEvents = new EventFactory(fileStorage, this.serviceProvider);
        this.storageSandbox = ScopedProvider.of(new SandboxFactory(this.rendererFactory, backgroundExecutor, 2));
        this.asyncBridge = new BridgeFactory(asyncComponent, this.timerProvider);
        this.policy = new PolicyFactory(appContext, 1);
        this.settingsTracker = new TrackerFactory(appContext, 5);
        this.settingsEventBus = new EventBusFactory(appContext, 4);
        this.storageLogSink = ScopedProvider.of(new LogSinkFactory(fileStorage, this.serviceProvider));
        this.storageEventProvider = ScopedProvider.of(new EventFactory(this.rendererFactory, backgroundExecutor, 0));
        this.asyncResultProvider = ScopedProvider.of(new AsyncResultFactory(this.adapterProvider, backgroundExecutor, this.networkProvider, 0));
        this.retry = new RetryFactory(asyncComponent, this.timerProvider, 1);
        this.settingsStore = new SettingsStoreFactory(appContext, 0);
        this.settingsAdapter = new SettingsAdapterFactory(appContext, 1);
        this.renderManagerProvider = ScopedProvider.of(new RenderManagerFactory(this.renderManager, backgroundExecutor, 3));
        this.asyncResult = new AsyncResultFactory(asyncComponent, this.timerProvider);
        this.settingsConsent = new ConsentConfigFactory(appContext, 4);
        // Reverse of the earlier lists: the first list is an immutable empty one and the second
        // holds asyncResult then settingsConsent.
        List noAsyncProviders = Collections.emptyList();
        List asyncList = new ArrayList<>(2);
        asyncList.add(this.asyncResult);
        asyncList.add(this.settingsConsent);
        this.asyncSet = new ProviderList(noAsyncProviders, asyncList);
        this.asyncSetProvider = ScopedProvider.of(new LoggerFactory(this.asyncSet, 2));
        this.params = new ParamsFactory(appContext, 2);
        this.emptySettings = new EmptySettingsFactory();
        this.consent = new ConsentFactory(appContext, 1);
        this.settingsSource = new SettingsSourceFactory(appContext, 0);
        // Same shape as asyncSet: empty first list, with settingsSource as the single entry of the
        // second.
        List noSettingsProviders = Collections.emptyList();
        List settingsList = new ArrayList<>(1);
        settingsList.add(this.settingsSource);
        this.settingsSet = new ProviderList(noSettingsProviders, settingsList);
        this.settingsSetProvider = ScopedProvider.of(new CookieHandlerFactory(this.settingsSet, 1));
        this.settingsLoader = new SettingsLoaderFactory(appContext, 0);
        this.requestInfo = new RequestInfoFactory(appContext, 2);
    }

    @Override
    public final RendererComponent createRenderer(RendererModule input, EventModule eventModule, RequestModule request) {
        // Builds a new AppComponent on every call and stores nothing, so two calls return distinct
        // children that share this container's parent and graph.
        return new AppComponent(this.parent, this.self, input, eventModule, request);
    }

    @Override
    public final AdSessionManager getSessionManager() {
        // Returns the value produced through the sessionManager wrapper, cast to AdSessionManager;
        // the cast throws ClassCastException if that value has another type.
        return (AdSessionManager) this.sessionManager.get();
    }

    @Override
    public final AppOpenAdProvider getAppOpenProvider() {
        // Casts the value of appOpenProvider, the wrapper around appContext and clientSet, to
        // AppOpenAdProvider.
        return (AppOpenAdProvider) this.appOpenProvider.get();
    }

    @Override
    public final AppSettings getAppSettings() {
        // Reads appSettings straight from the stored AppContext on each call, with no provider in
        // between.
        return this.settings.appSettings;
    }

    @Override
    public final ConfigState getConfigState() {
        // Reads config.state on each call rather than caching it, and passes the value through
        // CommonProviders.checkNotNull before returning it.
        ConfigState configState = this.config.state;
        common.CommonProviders.checkNotNull(configState);
        return configState;
    }

    @Override
    public final IdentityInfo getIdentityProvider() {
        // Returns the value of contextProvider, the wrapper around the MeasurementFactory built
        // from parent.identitySupplier, cast to IdentityInfo.
        return (IdentityInfo) this.contextProvider.get();
    }
}
