/*
 * Builds the object graph for one session and hands out the values it produces. The constructor
 * stores five outer objects and creates CacheStore, LifecycleStore, ClockHolder and ViewCache
 * itself. It then builds each provider field from fields assigned before it, and groups
 * contributions into ProviderList instances that feed further factories. Many fields share the
 * same inputs, such as viewCache, uiProvider, configProvider, rewardLoader and the single Reporter
 * taken from DataDefaults. createEngine and the create methods only read values through zzb on
 * these fields and assemble result objects from them.
 */
package app.ads3;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import core.CoreDefaults;
import data.DataDefaults;
import db.CacheStore;
import events.EventDefaults;
import store.LifecycleStore;
import tasks.TaskDefaults;

/** Component that wires the providers of one session. */
public final class AppComponent extends ComponentBase {
  /**
   * Stored as given; its fields (executor, clock, appContext, rules, zone, timer and others) feed
   * many factories below and createEngine.
   */
  public final SignalComponentImpl signalComponent;
  /**
   * Supplies the listener and callback lists added into the ProviderList groups, plus
   * contextProvider, settingsProvider, optionsProvider and sdk, which createEngine also reads.
   */
  public final AdServiceContainer serviceContainer;
  /**
   * Created by this component rather than passed in, so each component has its own; adCache,
   * pingStore and relayHolder all receive this same instance.
   */
  public final CacheStore cacheStore;
  public final ContextHolder contextHolder;
  public final NetSettings netSettings;
  public final SessionHolder sessionHolder;
  public final LifecycleStore lifecycleStore;
  public final ClockHolder clockHolder;
  /**
   * Built from contextHolder and passed to more factories than any other local object; all of them
   * share this one instance.
   */
  public final ViewCache viewCache;
  public final ValueSupplier adProvider;
  public final ValueSupplier adCache;
  public final ValueSupplier fetchProvider;
  public final ValueSupplier requestProvider;
  public final ValueSupplier loaderProvider;
  public final ValueSupplier parserProvider;
  public final ValueSupplier mapperProvider;
  public final ValueSupplier dispatcherProvider;
  public final ValueSupplier listProvider;
  /**
   * The first ProviderList; it feeds mergedListProvider, which createEngine and
   * createNetworkClient read as the NetworkClient and which listenerProvider wraps again.
   */
  public final ProviderList listFactory;
  public final ValueSupplier mergedListProvider;
  public final ValueSupplier uiProvider;
  public final ValueSupplier viewProvider;
  /**
   * One resolver shared by configProvider, eventProvider and logProvider.
   */
  public final ContextResolver resolverHolder;
  public final ZoneHolder zoneHolder;
  public final ValueSupplier bannerProvider;
  public final SessionFactory sessionProvider;
  public final StorageFactory storageHolder;
  public final ValueSupplier configProvider;
  public final PingFactory pingProvider;
  public final ValueSupplier eventProvider;
  public final ValueSupplier logProvider;
  public final ValueSupplier trackerProvider;
  public final ValueSupplier gateProvider;
  public final ValueSupplier hookProvider;
  public final ProviderList hookFactory;
  public final ValueSupplier hookHolder;
  public final HookSetter hookSetter;
  public final HookRunner hookRunner;
  public final ValueSupplier hookRelayProvider;
  public final ValueSupplier rewardProvider;
  public final HolderFactory rewardHolder;
  public final ProviderList rewardFactory;
  public final ValueSupplier rewardRouter;
  public final ValueSupplier rewardLoader;
  public final RewardWrapper rewardWrapper;
  public final RewardStore rewardStore;
  public final RewardNotifier rewardNotifier;
  public final ValueSupplier rewardPresenter;
  public final RewardCache rewardCache;
  public final ProviderList rewardSet;
  public final ValueSupplier rewardGate;
  public final ValueSupplier consentProvider;
  public final ValueSupplier consentGate;
  public final ConsentHolder consentHolder;
  public final ProviderList consentFactory;
  public final ValueSupplier consentRouter;
  public final ValueSupplier prefProvider;
  public final PrefHolder prefHolder;
  public final ProviderList pingHolder;
  public final ValueSupplier pingFactory;
  public final ValueSupplier pingRouter;
  public final ProviderList pingLoader;
  public final ValueSupplier pingWrapper;
  public final ValueSupplier pingStore;
  public final PingNotifier pingNotifier;
  public final PingPresenter pingPresenter;
  public final PresenterFactory pingCache;
  public final ProviderList pingSet;
  public final ValueSupplier pingGate;
  public final ValueSupplier relayProvider;
  public final RelayHolder relayHolder;
  public final ValueSupplier relayFactory;
  public final RelayRouter relayRouter;
  public final ProviderList relaySet;
  public final ValueSupplier relayWrapper;
  public final ProviderList noticeSet;
  public final ValueSupplier noticeProvider;
  public final ValueSupplier presenterProvider;
  public final PresenterCache presenterCache;
  public final ProviderList presenterSet;
  public final ValueSupplier presenterGate;
  public final ValueSupplier queueProvider;
  public final QueueHolder queueHolder;
  public final QueueBinding queueFactory;
  public final ValueSupplier queueRouter;
  public final QueueLoader queueLoader;
  public final ProviderList queueSet;
  public final QueueStore queueStore;
  public final ValueSupplier cacheProvider;
  public final ProviderList cacheSet;
  public final ValueSupplier cacheGate;
  public final ValueSupplier hintProvider;
  public final HintHolder hintHolder;
  public final ProviderList hintSet;
  public final ValueSupplier hintCache;
  public final ValueSupplier storeProvider;
  public final ValueSupplier lifecycleProvider;
  public final NetBinding netBinding;
  public final ProviderList netSet;
  public final ValueSupplier netProvider;
  public final ValueSupplier queryProvider;
  public final ValueSupplier listenerProvider;
  public final ListenerBinding listenerBinding;
  public final TokenBinding tokenBinding;
  public final ProviderList tokenSet;
  public final ValueSupplier tokenProvider;
  public final ValueSupplier tokenRouter;

  /**
   * No checks are made on the arguments. A null signalComponent or serviceContainer fails with
   * NullPointerException at the first field read from it, while a null sessionHolder only fails
   * when createEngine reads its version.
   */
  public AppComponent(SignalComponentImpl signalComponent, AdServiceContainer serviceContainer, ContextHolder contextHolder, NetSettings netSettings, SessionHolder sessionHolder) {
    this.signalComponent = signalComponent;
    this.serviceContainer = serviceContainer;
    cacheStore = new CacheStore();
    this.contextHolder = contextHolder;
    this.netSettings = netSettings;
    this.sessionHolder = sessionHolder;
    lifecycleStore = new LifecycleStore();
    clockHolder = new ClockHolder();
    viewCache = new ViewCache(contextHolder);
    // From here on each field is built strictly after the fields it receives. Java rejects reading
    // a blank final field before its assignment, so moving a line above its inputs fails to
    // compile unless those inputs move up too.
    adProvider = LazyProvider.wrap(new AdSourceFactory(serviceContainer.contextProvider, viewCache, signalComponent.adSwitch, 0));
    adCache = LazyProvider.wrap(new AdCacheFactory(cacheStore, adProvider, 0));
    fetchProvider = LazyProvider.wrap(new FetchFactory(signalComponent.fetchSource, 0));
    requestProvider = LazyProvider.wrap(new RequestFactory(viewCache, 0));
    // One chain: requestProvider feeds loaderProvider, loaderProvider feeds parserProvider and
    // mapperProvider, and those three with fetchProvider feed dispatcherProvider, so these lines
    // must keep this order.
    loaderProvider = LazyProvider.wrap(new LoaderFactory(signalComponent.timeSource, requestProvider, EventDefaults.LOADER_CONFIG));
    parserProvider = LazyProvider.wrap(new ParserFactory(signalComponent.appContext, loaderProvider, 2));
    mapperProvider = LazyProvider.wrap(new MapperFactory(loaderProvider, fetchProvider, TaskDefaults.MAPPER_CONFIG, 1));
    dispatcherProvider = LazyProvider.wrap(new DispatcherFactory(fetchProvider, parserProvider, signalComponent.executor, mapperProvider, signalComponent.scheduler, 0));
    // One Reporter instance is reused for every factory and holder below that takes a reporter, so
    // all of them report through the same object.
    Reporter reporter = DataDefaults.REPORTER;
    listProvider = LazyProvider.wrap(new ListFactory(dispatcherProvider, requestProvider));
    // Starting sizes match the adds: one item (adCache) and three sets (the two serviceContainer
    // listener lists and listProvider). Capacity is only a starting size, so adding more still
    // works.
    List listItems = new ArrayList<>(1);
    List listSets = new ArrayList<>(3);
    listSets.add(serviceContainer.adListeners);
    listSets.add(serviceContainer.clickListeners);
    listItems.add(adCache);
    listSets.add(listProvider);
    listFactory = new ProviderList(listItems, listSets);
    mergedListProvider = LazyProvider.wrap(new ListenerSetFactory(listFactory, 2));
    // A shared default from CoreDefaults; viewProvider, gateProvider, hookProvider, consentGate,
    // pingRouter, relayFactory and queueProvider each pair it with the executor.
    uiProvider = LazyProvider.wrap(CoreDefaults.UI_STATE);
    viewProvider = LazyProvider.wrap(new ViewFactory(uiProvider, signalComponent.executor, 0));
    resolverHolder = new ContextResolver(contextHolder);
    zoneHolder = new ZoneHolder(contextHolder);
    bannerProvider = LazyProvider.wrap(new BannerFactory(signalComponent.clock, signalComponent.random, viewCache, zoneHolder, serviceContainer.settingsProvider, 1));
    sessionProvider = new SessionFactory(netSettings, 1);
    storageHolder = new StorageFactory(netSettings);
    // Fourteen inputs, including bannerProvider, sessionProvider and storageHolder, which
    // therefore come first; pingProvider, hookRunner, consentHolder, pingNotifier and queueHolder
    // all read from this one provider.
    configProvider = LazyProvider.wrap(new ConfigFactory(signalComponent.appContext, signalComponent.executor, signalComponent.timer, resolverHolder, viewCache, serviceContainer.configSource, bannerProvider, sessionProvider, storageHolder, signalComponent.network, serviceContainer.timingSource, signalComponent.options, serviceContainer.settingsProvider, serviceContainer.configOptions));
    pingProvider = new PingFactory(configProvider, reporter, 0);
    eventProvider = LazyProvider.wrap(new EventFactory(signalComponent.appContext, signalComponent.tracker, signalComponent.rules, resolverHolder, viewCache, signalComponent.clock));
    logProvider = LazyProvider.wrap(new LogFactory(signalComponent.appContext, signalComponent.tracker, resolverHolder, viewCache, signalComponent.clock, signalComponent.zone, serviceContainer.logSource));
    trackerProvider = LazyProvider.wrap(new TrackerFactory(eventProvider, reporter, logProvider, 1));
    gateProvider = LazyProvider.wrap(new GateFactory(uiProvider, signalComponent.executor, 0));
    hookProvider = LazyProvider.wrap(new HookFactory(uiProvider, signalComponent.executor, 2));
    List hookItems = new ArrayList<>(1);
    List hookSets = new ArrayList<>(1);
    hookSets.add(serviceContainer.hookListeners);
    hookItems.add(hookProvider);
    hookFactory = new ProviderList(hookItems, hookSets);
    hookHolder = LazyProvider.wrap(new HookHolderFactory(hookFactory, viewCache, 0));
    hookSetter = new HookSetter(hookHolder, reporter, 0);
    hookRunner = new HookRunner(configProvider, reporter, 0);
    // TrackerFactory is reused with dispatcherProvider and requestProvider in place of
    // eventProvider and logProvider, and 0 in place of 1. Several factory classes below are reused
    // like this, so go by the arguments, not the class, to see what a field yields.
    hookRelayProvider = LazyProvider.wrap(new TrackerFactory(dispatcherProvider, reporter, requestProvider, 0));
    // Read once and passed to both rewardProvider and rewardPresenter, so the two share it.
    LifecycleBinding lifecycleBinding = androidx.lifecycle.g0_2.C;
    rewardProvider = LazyProvider.wrap(new RewardFactory(signalComponent.appContext, storageHolder, viewCache, signalComponent.timeSource, lifecycleBinding, 0));
    rewardHolder = new HolderFactory(netSettings, rewardProvider, 2);
    // Seven items and three sets, matching the adds below. The two serviceContainer reward lists
    // are added first in each list, ahead of the locally built providers.
    List rewardItems = new ArrayList<>(7);
    List rewardSets = new ArrayList<>(3);
    rewardItems.add(serviceContainer.rewardListeners);
    rewardItems.add(serviceContainer.rewardCallbacks);
    rewardSets.add(serviceContainer.rewardListenerSets);
    rewardSets.add(serviceContainer.rewardCallbackSets);
    rewardItems.add(trackerProvider);
    rewardItems.add(gateProvider);
    rewardItems.add(hookSetter);
    rewardItems.add(hookRunner);
    rewardSets.add(hookRelayProvider);
    rewardItems.add(rewardHolder);
    rewardFactory = new ProviderList(rewardItems, rewardSets);
    rewardRouter = LazyProvider.wrap(new RewardRouterFactory(rewardFactory, 0));
    rewardLoader = LazyProvider.wrap(new RewardLoaderFactory(rewardRouter, viewCache, signalComponent.timer, 0));
    // rewardLoader is shared by rewardWrapper, presenterCache, queueFactory and hintHolder, and
    // createEngine reads it again for the observer set.
    rewardWrapper = new RewardWrapper(netSettings, rewardLoader);
    rewardStore = new RewardStore(signalComponent.appContext, serviceContainer.rewardSource);
    rewardNotifier = new RewardNotifier(netSettings);
    rewardPresenter = LazyProvider.wrap(new PresenterFactory(rewardStore, signalComponent.appContext, signalComponent.keys, rewardNotifier, lifecycleBinding));
    rewardCache = new RewardCache(netSettings, rewardPresenter, 0);
    // Despite the field name rewardSet, this group is built from the gate listeners plus
    // viewProvider, pingProvider, rewardCache and rewardWrapper. It feeds rewardGate, which
    // relayProvider, queryProvider and both bundle methods read.
    List gateItems = new ArrayList<>(4);
    List gateSets = new ArrayList<>(3);
    gateItems.add(serviceContainer.gateListeners);
    gateSets.add(serviceContainer.gateListenerSets);
    gateSets.add(serviceContainer.gateCallbackSets);
    gateItems.add(viewProvider);
    gateItems.add(pingProvider);
    gateSets.add(rewardWrapper);
    gateItems.add(rewardCache);
    rewardSet = new ProviderList(gateItems, gateSets);
    rewardGate = LazyProvider.wrap(new RewardGateFactory(rewardSet, 1));
    // Same MapperFactory class as mapperProvider, but built from eventProvider, reporter and
    // logProvider with 3, so it yields a different value.
    consentProvider = LazyProvider.wrap(new MapperFactory(eventProvider, reporter, logProvider, 3));
    consentGate = LazyProvider.wrap(new ConsentGateFactory(uiProvider, signalComponent.executor, 0));
    consentHolder = new ConsentHolder(configProvider, reporter, 0);
    List consentItems = new ArrayList<>(5);
    List consentSets = new ArrayList<>(2);
    consentItems.add(serviceContainer.consentListeners);
    consentItems.add(serviceContainer.consentCallbacks);
    consentSets.add(serviceContainer.consentListenerSets);
    consentSets.add(serviceContainer.consentCallbackSets);
    consentItems.add(consentProvider);
    consentItems.add(consentGate);
    consentItems.add(consentHolder);
    consentFactory = new ProviderList(consentItems, consentSets);
    consentRouter = LazyProvider.wrap(new ConsentRouterFactory(consentFactory, 1));
    prefProvider = LazyProvider.wrap(new PrefFactory(viewCache, signalComponent.random, 1));
    prefHolder = new PrefHolder(prefProvider, reporter, 1);
    List prefItems = new ArrayList<>(1);
    List prefSets = new ArrayList<>(1);
    prefSets.add(serviceContainer.prefListenerSets);
    prefItems.add(prefHolder);
    // Despite its name, pingHolder groups prefHolder with the serviceContainer pref sets and feeds
    // pingFactory.
    pingHolder = new ProviderList(prefItems, prefSets);
    pingFactory = LazyProvider.wrap(new PingSetFactory(pingHolder, 1));
    pingRouter = LazyProvider.wrap(new PingFactory(uiProvider, signalComponent.executor, 1));
    List pingItems = new ArrayList<>(1);
    List pingSets = new ArrayList<>(1);
    pingSets.add(serviceContainer.pingListenerSets);
    pingItems.add(pingRouter);
    pingLoader = new ProviderList(pingItems, pingSets);
    pingWrapper = LazyProvider.wrap(new PingWrapperFactory(pingLoader, 1));
    pingStore = LazyProvider.wrap(new HolderFactory(cacheStore, adProvider, 1));
    pingNotifier = new PingNotifier(configProvider, 0);
    pingPresenter = new PingPresenter(netSettings, rewardProvider, 1);
    pingCache = new PresenterFactory(netSettings, serviceContainer.contextProvider, signalComponent.timeSource, viewCache, serviceContainer.rewardSource, 2);
    // Eight items and three sets: the four serviceContainer event lists come first, then
    // pingStore, pingNotifier, pingPresenter and pingCache. The resulting pingSet feeds pingGate,
    // which createEngine and both bundle methods read as the EventSink.
    List eventItems = new ArrayList<>(8);
    List eventSets = new ArrayList<>(3);
    eventItems.add(serviceContainer.eventListeners);
    eventItems.add(serviceContainer.eventCallbacks);
    eventItems.add(serviceContainer.eventObservers);
    eventSets.add(serviceContainer.eventListenerSets);
    eventSets.add(serviceContainer.eventCallbackSets);
    eventSets.add(serviceContainer.eventObserverSets);
    eventItems.add(serviceContainer.eventHandlers);
    eventItems.add(pingStore);
    eventItems.add(pingNotifier);
    eventItems.add(pingPresenter);
    eventItems.add(pingCache);
    pingSet = new ProviderList(eventItems, eventSets);
    pingGate = LazyProvider.wrap(new PingGateFactory(pingSet, 0));
    // Needs rewardGate, so it must stay after the gate group is built.
    relayProvider = LazyProvider.wrap(new RelayFactory(rewardGate, 0));
    relayHolder = new RelayHolder(cacheStore, relayProvider, 1);
    relayFactory = LazyProvider.wrap(new RouterFactory(uiProvider, signalComponent.executor, 0));
    relayRouter = new RelayRouter(netSettings, rewardProvider, 1);
    List relayItems = new ArrayList<>(3);
    List relaySets = new ArrayList<>(1);
    relaySets.add(serviceContainer.relayListenerSets);
    relayItems.add(relayHolder);
    relayItems.add(relayFactory);
    relayItems.add(relayRouter);
    relaySet = new ProviderList(relayItems, relaySets);
    relayWrapper = LazyProvider.wrap(new WrapperFactory(relaySet, 1));
    // Collections.emptyList is immutable, so noticeSet gets no items, and any add to noticeItems
    // would throw UnsupportedOperationException. cacheSets and hintItems below are empty in the
    // same way.
    List noticeItems = Collections.emptyList();
    List noticeSets = new ArrayList<>(1);
    noticeSets.add(serviceContainer.noticeListenerSets);
    noticeSet = new ProviderList(noticeItems, noticeSets);
    noticeProvider = LazyProvider.wrap(new NoticeFactory(noticeSet));
    presenterProvider = LazyProvider.wrap(new PresenterProviderFactory(eventProvider, reporter, logProvider, 1));
    presenterCache = new PresenterCache(netSettings, rewardLoader, 1);
    List presenterItems = new ArrayList<>(1);
    List presenterSets = new ArrayList<>(1);
    presenterItems.add(presenterProvider);
    presenterSets.add(presenterCache);
    presenterSet = new ProviderList(presenterItems, presenterSets);
    presenterGate = LazyProvider.wrap(new GateSetFactory(presenterSet, 0));
    queueProvider = LazyProvider.wrap(new PrefFactory(uiProvider, signalComponent.executor, 0));
    queueHolder = new QueueHolder(configProvider, reporter, 1);
    queueFactory = new QueueBinding(netSettings, rewardLoader, 1);
    queueRouter = LazyProvider.wrap(new ViewFactory(signalComponent.appContext, serviceContainer.settingsProvider, 3));
    queueLoader = new QueueLoader(netSettings, queueRouter, 3);
    List queueItems = new ArrayList<>(3);
    List queueSets = new ArrayList<>(2);
    queueSets.add(serviceContainer.queueListenerSets);
    queueItems.add(queueProvider);
    queueItems.add(queueHolder);
    queueSets.add(queueFactory);
    queueItems.add(queueLoader);
    // queueSet is wrapped by queueStore, which cacheGate takes. cacheGate's value ends up in
    // createEngine and in both bundles.
    queueSet = new ProviderList(queueItems, queueSets);
    queueStore = new QueueStore(queueSet);
    cacheProvider = LazyProvider.wrap(new CacheFactory(eventProvider, reporter, logProvider, 1));
    List cacheItems = new ArrayList<>(1);
    List cacheSets = Collections.emptyList();
    cacheItems.add(cacheProvider);
    cacheSet = new ProviderList(cacheItems, cacheSets);
    cacheGate = LazyProvider.wrap(new CacheGateFactory(queueStore, cacheSet, reporter, signalComponent.timer, 0));
    hintProvider = LazyProvider.wrap(new HintFactory(dispatcherProvider, requestProvider));
    hintHolder = new HintHolder(netSettings, rewardLoader, 1);
    List hintItems = Collections.emptyList();
    List hintSets = new ArrayList<>(3);
    hintSets.add(serviceContainer.hintListenerSets);
    hintSets.add(hintProvider);
    hintSets.add(hintHolder);
    hintSet = new ProviderList(hintItems, hintSets);
    hintCache = LazyProvider.wrap(new HintCacheFactory(serviceContainer.contextProvider, hintSet, viewCache, 0));
    storeProvider = LazyProvider.wrap(new PresenterFactory(clockHolder, serviceContainer.contextProvider, signalComponent.timeSource, viewCache, signalComponent.requestConfig, 1));
    lifecycleProvider = LazyProvider.wrap(new LifecycleFactory(lifecycleStore, serviceContainer.contextProvider, storeProvider, 0));
    netBinding = new NetBinding(netSettings, signalComponent.executor, 1);
    List netItems = new ArrayList<>(1);
    List netSets = new ArrayList<>(1);
    netSets.add(serviceContainer.netListenerSets);
    netItems.add(netBinding);
    netSet = new ProviderList(netItems, netSets);
    netProvider = LazyProvider.wrap(new WrapperFactory(netSet, 2));
    // Seventeen inputs drawn from nearly every earlier group. It must follow consentRouter,
    // rewardGate, relayWrapper, hintCache, lifecycleProvider, storeProvider, netProvider and
    // pingWrapper.
    queryProvider = LazyProvider.wrap(new QueryFactory(consentRouter, rewardGate, serviceContainer.querySource, relayWrapper, serviceContainer.optionsProvider, signalComponent.executor, hintCache, dispatcherProvider, lifecycleProvider, storeProvider, signalComponent.network, netProvider, signalComponent.clock, signalComponent.random, signalComponent.rules, signalComponent.zone, pingWrapper));
    listenerProvider = LazyProvider.wrap(new ListenerFactory(mergedListProvider, 2));
    listenerBinding = new ListenerBinding(listenerProvider, 1);
    tokenBinding = new TokenBinding(netSettings, queueRouter, 1);
    List tokenItems = new ArrayList<>(1);
    List tokenSets = new ArrayList<>(1);
    // listenerBinding wraps listenerProvider, which wraps mergedListProvider, so the token group
    // reaches the listener group built near the top.
    tokenSets.add(listenerBinding);
    tokenItems.add(tokenBinding);
    tokenSet = new ProviderList(tokenItems, tokenSets);
    tokenProvider = LazyProvider.wrap(new GateSetFactory(tokenSet, 1));
    // Assigned last because it needs both relayWrapper and tokenProvider.
    tokenRouter = LazyProvider.wrap(new RouterFactory(relayWrapper, tokenProvider, 1));
  }

  /**
   * Builds a new Engine on each call from eight parts: a RequestContext, the Android Context,
   * netSettings.config, sessionHolder.version, a RuleTracker, netSettings.state, an ObserverBundle
   * and the cacheGate result. Each part is read at call time. CacheStore.checkNotNull is applied
   * to the context info and details, the scheduler, the network state and the listener set.
   */
  @Override public final Engine createEngine() {
    ContextInfo info = this.contextHolder.info();
    CacheStore.checkNotNull(info);
    // The details field is read again below as requestDetails and checked again; both reads go to
    // the same field.
    ContextDetails details = (ContextDetails) this.contextHolder.details;
    CacheStore.checkNotNull(details);
    // Same provider that createNetworkClient reads.
    NetworkClient networkClient = (NetworkClient) mergedListProvider.zzb();
    EventSink eventSink = (EventSink) pingGate.zzb();
    SdkOptions options = serviceContainer.sdk.options;
    ContextDetails requestDetails = (ContextDetails) this.contextHolder.details;
    CacheStore.checkNotNull(requestDetails);
    String tag = (String) this.contextHolder.tag;
    FeatureFlags featureFlags = (FeatureFlags) serviceContainer.featureFlags.zzb();
    ContextFlags flags = this.contextHolder.flags();
    String id = (String) serviceContainer.idProvider.zzb();
    RequestInfo requestInfo = new RequestInfo(requestDetails, tag, featureFlags, flags, id);
    UiState uiState = (UiState) uiProvider.zzb();
    // Starting size 2: every sdk listener is added first, then one ScheduledItem pairing the
    // worker pool with Schedulers.DEFAULT. With one sdk listener, the builder receives two
    // entries.
    ItemSetBuilder listeners = new ItemSetBuilder(2);
    listeners.addAll(serviceContainer.sdk.listeners);
    WorkerPool workerPool = (WorkerPool) serviceContainer.workerPool.zzb();
    Scheduler scheduler = Schedulers.DEFAULT;
    CacheStore.checkNotNull(scheduler);
    listeners.add(new ScheduledItem(workerPool, scheduler));
    ItemSet listenerItems = listeners.build();
    ListenerBundle listenerBundle = new ListenerBundle(listenerItems);
    RequestContext requestContext = new RequestContext(info, details, networkClient, eventSink, options, requestInfo, uiState, listenerBundle);
    Context context = (Context) serviceContainer.contextProvider.zzb();
    NetConfig config = this.netSettings.config;
    int version = sessionHolder.version;
    RuleSet ruleSet = (RuleSet) signalComponent.rules.zzb();
    // info() is called a second time for the tracker and checked on its own.
    ContextInfo trackerInfo = this.contextHolder.info();
    CacheStore.checkNotNull(trackerInfo);
    ZoneInfo zoneInfo = (ZoneInfo) signalComponent.zone.zzb();
    RuleTracker ruleTracker = new RuleTracker(ruleSet, trackerInfo, zoneInfo);
    NetState state = this.netSettings.state;
    CacheStore.checkNotNull(state);
    // Receives every element of the set that netSettings returns for the rewardLoader result, then
    // one entry each from the rewardPresenter and queueRouter states. A one-element set gives
    // three entries, matching the starting size.
    ItemSetBuilder observers = new ItemSetBuilder(3);
    Set set = this.netSettings.listeners((LoadResult) rewardLoader.zzb());
    CacheStore.checkNotNull(set);
    observers.addAll(set);
    observers.add(NetSettings.presenterListeners((PresenterState) rewardPresenter.zzb()));
    observers.add(NetSettings.queueListeners((QueueState) this.queueRouter.zzb()));
    ItemSet observerItems = observers.build();
    ObserverBundle observerBundle = new ObserverBundle(observerItems);
    CacheResult cacheResult = (CacheResult) cacheGate.zzb();
    return new Engine(requestContext, context, config, version, ruleTracker, state, observerBundle, cacheResult);
  }

  /**
   * Each create method returns whatever the matching provider yields. These accessors build
   * nothing themselves.
   */
  @Override public final TokenSource createTokenSource() { return (TokenSource) tokenRouter.zzb(); }

  /**
   * queryProvider's factory takes seventeen inputs drawn from nearly every group built in the
   * constructor.
   */
  @Override public final ConfigSource createConfigSource() { return (ConfigSource) queryProvider.zzb(); }

  /**
   * rewardRouter is also the SessionSource passed into both bundles below.
   */
  @Override public final SessionSource createSessionSource() { return (SessionSource) rewardRouter.zzb(); }

  @Override public final NetworkClient createNetworkClient() { return (NetworkClient) mergedListProvider.zzb(); }

  /**
   * Arguments are evaluated left to right, so the ten values are requested in this order. The last
   * comes from cacheGate, which createEngine also reads.
   */
  @Override public final RequestBundle createRequestBundle() { return new RequestBundle((ConsentResult) consentRouter.zzb(), (WrapperResult) pingWrapper.zzb(), (SessionSource) rewardRouter.zzb(), (GateResult) rewardGate.zzb(), (EventSink) pingGate.zzb(), (OptionsResult) serviceContainer.optionsProvider.zzb(),
          (RelayResult) relayWrapper.zzb(), (NoticeResult) noticeProvider.zzb(), (PresenterResult) presenterGate.zzb(), (CacheResult) cacheGate.zzb()); }

  /**
   * Takes the same ten values in the same order as createRequestBundle; the two differ only in the
   * bundle type built.
   */
  @Override public final FallbackRequestBundle createFallbackRequestBundle() { return new FallbackRequestBundle((ConsentResult) consentRouter.zzb(), (WrapperResult) pingWrapper.zzb(), (SessionSource) rewardRouter.zzb(), (GateResult) rewardGate.zzb(), (EventSink) pingGate.zzb(), (OptionsResult) serviceContainer.optionsProvider.zzb(),
          (RelayResult) relayWrapper.zzb(), (NoticeResult) noticeProvider.zzb(), (PresenterResult) presenterGate.zzb(), (CacheResult) cacheGate.zzb()); }

} // class AppComponent
