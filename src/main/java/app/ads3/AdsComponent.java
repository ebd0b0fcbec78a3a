/*
 * Builds a large graph of provider objects for ad loading in one constructor and exposes three
 * entry points over it. Inputs come from the fields of the SignalComponentImpl passed as config
 * and from the other constructor arguments. Each new object takes objects built on earlier lines,
 * so the order of assignments is the order of dependencies, and every consumer must come after
 * everything it takes. Many factories are wrapped with CachedSupplier.wrap, grouped into
 * ProviderList, ProviderMap or keyed builder instances, and handed to later factories.
 * getInterstitialAd and getBidder read two suppliers assigned late in that chain, and
 * createAdLoader hands config and this component to a new child component.
 */
package app.ads3;

import addons.AddonSignals;
import cache.CacheStorage;
import db.DbFactories;
import defaults.FactoryDefaults;
import extras.ExtraSignals;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;
import registry.QueryRegistry;
import registry.SignalRegistry;
import session.SessionSource;
import settings.SettingsDefaults;
import signals.SignalSource;
import sources.SourceDefaults;
import storage.FileStorage;

/**
 * Component that wires the ad loading providers and exposes the top-level services.
 */
public final class AdsComponent extends BaseComponent2 {
    /**
     * Field initializers run before the constructor body, so this already refers to the component
     * when the constructor wraps it into sessionProvider4 and when createAdLoader passes it to
     * each child component.
     */
    public final AdsComponent selfRef = this;
    /**
     * Parent component whose fields (factoryProvider, loaderHolder, configProvider,
     * eventLoggerProvider, executorProvider and many more) feed most factories here. The
     * constructor reads it again and again, and createAdLoader passes this same object to every
     * child component.
     */
    public final SignalComponentImpl config;
    /**
     * Passed straight to BidderFactory, ProviderSwitch, RecursiveSourceFactory and many of the
     * small setter and holder factories built at the end of the constructor.
     */
    public final AppContext context;
    /**
     * Built first because adapterFactory and adCacheManager both take it, and each of them is
     * constructed later.
     */
    public final ValueSupplier dataProvider;
    /**
     * Built from the cacheStorage argument and dataProvider, and placed first in the first list of
     * adapterListHolder, which bidderProvider consumes.
     */
    public final AdapterSourceFactory adapterFactory;
    /**
     * Input to bundleProvider and auctionRunner, so it is assigned before both.
     */
    public final GatewayFactory gatewayFactory;
    /**
     * Wraps SourceDefaults.factory and feeds bundleProvider, tokenProvider2, networkAdapter and
     * auctionRunner.
     */
    public final ValueSupplier sourceProvider;
    /**
     * Feeds mediaProvider, rendererMapHolder and firstPartyProvider.
     */
    public final ValueSupplier bundleProvider;
    /**
     * Same object as the supplier built from clientFactory with InstanceSupplier.ofNullable, kept
     * under the InstanceSupplier type; mediaProvider's factory and eventHolder receive that same
     * object.
     */
    public final InstanceSupplier instanceProvider;
    /**
     * Shared input of bannerLoader, adBuilderProvider, signalProvider3, clickHandlerProvider,
     * viewabilityProvider2 and rewardSource.
     */
    public final ValueSupplier mediaProvider;
    public final ValueSupplier bannerLoader;
    /**
     * Built from lifecycleOwner and handed to the factories that take an owner scope, among them
     * requestLoader, logProvider, adCacheManager, cookieHolder, auctionRunner, bidRequestBuilder
     * and interstitialHolder.
     */
    public final OwnerScopeFactory lazyHolder;
    /**
     * Wraps DbFactories.holderFactory and feeds requestLoader, logProvider, networkAdapter and
     * rendererLoader.
     */
    public final ValueSupplier factoryHolder;
    /**
     * Feeds requestProvider3, signalAdapter, adCacheManager and bidRequestBuilder.
     */
    public final ValueSupplier requestLoader;
    /**
     * Feeds signalProvider2, impressionAdapter and rewardProvider2, each together with
     * scheduleProvider and mainFactory.
     */
    public final ValueSupplier requestProvider3;
    /**
     * Feeds scheduleProvider and clientAdapter.
     */
    public final ValueSupplier tokenProvider2;
    public final ValueSupplier scheduleProvider;
    public final ValueSupplier signalProvider2;
    /**
     * Built from config.tokenSourceProvider and config.injectorHolder, then paired with the
     * ttlSource argument in nine later factories, from statsHolder to rewardAdapter2.
     */
    public final ValueSupplier timerProvider2;
    public final StatsFactory statsHolder;
    public final ProviderSwitch switchHolder;
    /**
     * Feeds logSignalFactory and impressionEventProvider.
     */
    public final ValueSupplier logProvider;
    public final ContextDataFactory logSignalFactory;
    public final ValueSupplier signalsProvider;
    public final ValueSupplier rendererProvider;
    /**
     * Holds two entries keyed ProviderKind.SIGNALS and ProviderKind.RENDERER, in that insertion
     * order, and is consumed by rendererMapHolder.
     */
    public final ProviderMap serviceMap;
    public final RendererMapFactory rendererMapHolder;
    public final ValueSupplier bannerHolder;
    public final ProviderList signalListHolder;
    public final ValueSupplier signalAdapter;
    public final ProviderList clientListHolder;
    public final ValueSupplier clientAdapter;
    public final ValueSupplier gatewayAdapter;
    public final ServiceFactory serviceHolder;
    public final ValueSupplier bundleAdapter;
    public final TokenHolderFactory tokenHolder;
    public final TokenAdapterFactory tokenAdapter;
    public final StorageAdapterFactory storageAdapter;
    public final StorageHolderFactory storageHolder;
    public final ValueSupplier adFormatProvider;
    public final ProviderList listHolder;
    public final ListWrapperFactory listWrapper;
    /**
     * The most widely shared banner source: renderProvider, auctionRunner, rtbRenderer,
     * thirdPartyRenderer, customRenderer, adLoaderFactory, scheduleProvider2, interstitialHolder
     * and interstitialProvider all take it.
     */
    public final ValueSupplier bannerProvider;
    /**
     * Built from lifecycleOwner and config.factoryProvider, and passed to fourteen later
     * constructor calls, from contextProvider to auctionHolder3.
     */
    public final ValueSupplier fallbackProvider;
    public final ContextProviderFactory contextProvider;
    public final ValueSupplier tokenProvider;
    public final ValueSupplier renderProvider;
    public final SinkFactory sinkHolder;
    public final SinkProviderFactory sinkProvider;
    public final ValueSupplier loggingProvider;
    /**
     * Feeds loggingHolder and adCacheManager, and is paired with the fileStorage argument in six
     * later factories, among them adRequestHandler, expiryAdapter and rewardProvider.
     */
    public final ValueSupplier loggingAdapter;
    public final LoggingHolderFactory loggingHolder;
    /**
     * Constructed directly rather than wrapped, and passed as one of the values that make up
     * requestModule.
     */
    public final AdCacheManager adCacheManager;
    public final CacheControllerFactory cacheController;
    public final CacheProviderFactory cacheProvider2;
    public final ProviderList cacheListHolder;
    public final ClickFactory clickProvider;
    public final ClickHolderFactory clickHolder;
    public final ContextDataFactory clickAdapter;
    public final ViewHolderFactory viewHolder;
    public final OwnerViewFactory viewAdapter;
    public final SinkProviderFactory viewProvider;
    public final LoggingAdapterFactory viewProvider2;
    public final EventFactory eventProvider;
    public final EventHolderFactory eventHolder;
    public final EventAdapterFactory eventAdapter;
    public final MediaFactory eventProvider2;
    public final ValueSupplier eventSource;
    public final EventListFactory eventHolder2;
    public final ScheduleFactory sessionHolder2;
    public final RequestFactory sessionAdapter;
    public final SessionFactory sessionProvider3;
    public final ServiceFactory sessionHolder3;
    public final SessionLinkFactory sessionLink;
    public final LoggingAdapterFactory sessionLink2;
    public final CacheProviderFactory sessionAdapter2;
    /**
     * Built from config.sharedPrefsProvider and taken by cookieHolder and adHolder.
     */
    public final ValueSupplier cookieProvider2;
    public final CookieHolderFactory cookieHolder;
    public final CookieAdapterFactory cookieAdapter;
    public final InstanceSupplier networkProvider;
    public final NetworkFactory networkProvider5;
    public final MediaFactory networkAdapter;
    public final EventAdapterFactory networkLink;
    public final NetworkProviderFactory networkProvider2;
    public final NetworkHolderFactory networkHolder2;
    public final NetworkAdapterFactory networkAdapter2;
    public final HeaderHolderFactory headerHolder2;
    public final ServiceFactory headerAdapter;
    public final NetworkFactory headerProvider2;
    public final HeaderLinkFactory headerLink;
    /**
     * Produced by the m_2 instance after the cache, click, view, event, session, cookie, network
     * and header providers have been passed to it; contextHolder takes it.
     */
    public final ProviderList requestModule;
    public final ValueSupplier settingsProvider;
    public final ContextProvider contextHolder;
    public final AuctionRunnerFactory auctionRunner;
    public final BidRequestFactory bidRequestBuilder2;
    /**
     * Feeds auctionAdapter and rewardSource2.
     */
    public final ValueSupplier auctionProvider;
    public final ValueSupplier auctionAdapter;
    public final ProviderList adapterListHolder;
    /**
     * Supplier read by getBidder; it is built from context and adapterListHolder.
     */
    public final ValueSupplier bidderProvider;
    public final BidRequestBuilderFactory bidRequestBuilder;
    public final MeasurementFactory appMeasurementHolder;
    public final SessionFactory inspectorHolder;
    /**
     * Two string-keyed entries, setAppMeasurementNPA and setInspectorServerData, which
     * rendererServiceHolder combines with rendererServiceMap.
     */
    public final ProviderMap networkServiceMap;
    public final CookieSetterFactory cookieSetter;
    public final RenderInBrowserFactory renderInBrowserSetter;
    public final ValueSupplier optedOutProvider;
    public final OptedOutFactory optedOutSetter;
    public final ConsentConfigFactory measurementConsentSetter;
    public final InspectorGestureFactory inspectorGestureSetter;
    public final SessionLinkFactory testModeSetter;
    /**
     * Despite its name, holds the seven setter entries keyed from setCookie to setTestMode; the
     * renderer factories sit in rendererMap.
     */
    public final ProviderMap rendererServiceMap;
    public final RendererServiceFactory rendererServiceHolder;
    public final TokenStorageFactory tokenStorageHolder;
    /**
     * Built from lifecycleOwner and factoryHolder, and shared by adRequestProvider,
     * recursiveRenderer, adLoaderFactory and interstitialProvider.
     */
    public final ValueSupplier rendererLoader;
    /**
     * The only user of the sessionSource argument; placeholderProvider, recursiveRenderer and
     * adLoaderFactory take it.
     */
    public final ValueSupplier adRequestProvider;
    public final OwnerScheduleFactory scheduleHolder;
    public final ValueSupplier bannerFactory;
    public final ValueSupplier placeholderProvider;
    public final InstanceSupplier sessionProvider4;
    public final AdLoaderHelperFactory adLoaderHelper;
    public final AdHolderFactory adHolder;
    public final RtbRendererFactory rtbRenderer;
    public final ThirdPartyHelperFactory thirdPartyHelper;
    public final ThirdPartyRendererFactory thirdPartyRenderer;
    public final ValueSupplier cacheHelper;
    public final InspectorGestureFactory rendererSetter;
    public final ValueSupplier firstPartyProvider;
    public final FirstPartyRendererFactory firstPartyRenderer;
    public final CustomHolderFactory customHolder;
    public final CustomSourceFactory customSource;
    public final CustomRendererFactory customRenderer;
    public final CustomTabsRendererFactory customTabsRenderer;
    public final OwnerRecursiveFactory recursiveHelper;
    public final RecursiveHolderFactory recursiveHolder;
    public final RecursiveSourceFactory recursiveSource;
    public final RecursiveRendererFactory recursiveRenderer;
    /**
     * Six renderer factories keyed by name; it reaches adLoaderFactory only through
     * rendererMapProvider2.
     */
    public final ProviderMap rendererMap;
    public final ValueSupplier rendererMapProvider2;
    public final AdLoaderFactory adLoaderFactory;
    public final AdRequestHandlerFactory adRequestHandler;
    public final ValueSupplier adBuilderProvider;
    /**
     * First list holds adRequestHandler then adBuilderProvider, and the second list is empty;
     * adBuilderHolder wraps it.
     */
    public final ProviderList adBuilderList;
    public final ValueSupplier adBuilderHolder;
    /**
     * Built from an explicit null through InstanceSupplier.ofNullable, unlike instanceProvider and
     * networkProvider, which wrap constructor arguments; interstitialProvider takes it.
     */
    public final InstanceSupplier consentProvider;
    public final ConsentRequestFactory consentRequester;
    public final ConsentHolderFactory consentHolder;
    public final BiddingFactory biddingHolder;
    public final AuctionFactory auctionHolder2;
    public final AuctionHolderFactory auctionHolder3;
    public final BiddingHolderFactory biddingHolder2;
    public final NetworkRequestFactory networkRequester2;
    /**
     * Single entry keyed Network that holds networkRequester2; eventDispatcher takes it together
     * with impressionHolder.
     */
    public final ProviderMapSupplier mapHolder2;
    public final BannerHolderFactory sessionSignalProvider2;
    public final ValueSupplier signalProvider3;
    public final ValueSupplier impressionProvider2;
    public final ValueSupplier impressionHolder3;
    public final ValueSupplier impressionAdapter;
    public final SignalFactory impressionFactory;
    public final ImpressionSetterFactory impressionSetter;
    public final MediaFactory impressionEventProvider;
    public final ClickTrackerFactory clickTracker;
    public final ValueSupplier clickTrackerProvider;
    public final ProviderList impressionListHolder;
    public final ImpressionListFactory impressionHolder;
    public final EventDispatcherFactory eventDispatcher;
    public final SchedulerFactory scheduler;
    public final ScheduleAdapterFactory scheduleAdapter;
    public final ScheduleProviderFactory scheduleProvider2;
    public final ScheduleHolderFactory scheduleHolder2;
    public final ScheduleSetterFactory scheduleSetter;
    public final ScheduleBuilderFactory scheduleBuilder;
    public final InterstitialHolderFactory interstitialHolder;
    /**
     * Supplier read by getInterstitialAd; its factory takes thirteen inputs, so every one of them
     * must be assigned before it.
     */
    public final ValueSupplier interstitialProvider;
    public final ExpiryFactory expiryProvider;
    public final ExpiryHolderFactory expiryHolder;
    public final ExpiryAdapterFactory expiryAdapter;
    public final ExpiryProviderFactory expiryAdapter2;
    public final CookieFactory expiryProvider2;
    public final ValueSupplier analyticsProvider;
    public final ConsentConfigFactory analyticsHolder;
    public final OwnerAnalyticsFactory analyticsAdapter;
    public final NetworkProviderFactory impressionTracker;
    public final ValueSupplier clickHandlerProvider;
    public final ClickHandlerFactory clickHandlerHolder;
    public final ClickHandlerAdapterFactory clickHandlerAdapter;
    public final ClickHandlerSetterFactory clickHandlerSetter;
    public final RenderFactory viewabilityHolder;
    public final ValueSupplier viewabilityProvider2;
    public final GatewayAdapterFactory viewabilityAdapter;
    public final ViewabilitySetterFactory viewabilitySetter;
    public final EventHolderFactory viewabilityHolder2;
    public final TokenFactory viewabilityHolder3;
    public final ValueSupplier rewardProvider;
    public final ValueSupplier rewardSource;
    public final ValueSupplier rewardProvider2;
    public final RewardAdapterFactory rewardAdapter;
    public final RewardHolderFactory rewardHolder;
    public final RewardSetterFactory rewardSetter;
    public final ValueSupplier rewardSource2;
    public final RewardFactory rewardAdapter2;
    public final ConsentConfigFactory rewardHolder2;
    public final ProviderList rewardListHolder;
    public final ValueSupplier rewardListProvider;
    public final RewardListFactory rewardSetter2;
    public final StaticSignalFactory staticSignalSource;
    public final SignalSetterFactory signalSetter;
    public final PlaceholderSetterFactory placeholderSetter2;
    public final ProviderList placeholderListHolder;
    public final ValueSupplier placeholderProvider2;
    public final SessionTrackerFactory sessionTracker;
    public final ClickHandlerHolderFactory clickHandler;

    /**
     * Takes the parent config plus the platform pieces it wires in; cacheStorage, signalSource and
     * sessionSource each reach exactly one factory, while ttlSource, fileStorage, context and
     * lifecycleOwner reach many. The body's only explicit null checks are the requireNonNull calls
     * made before the two LinkedHashMaps are filled.
     */
    public AdsComponent(SignalComponentImpl config, FileStorage fileStorage, CacheStorage cacheStorage, SignalSource signalSource, SignalSource ttlSource, AppContext context, OwnerModule lifecycleOwner, SessionSource sessionSource, ClockModule clock, ClientModule clientFactory, ConsentModule consentSource) {
        this.config = config;
        this.context = context;
        ContextFactory contextFactory = config.factoryProvider;
        LoaderHolder loaderHolder = config.loaderHolder;
        // Assigned first because adapterFactory and adCacheManager take it; the config fields it
        // reads are copied into locals just before each use.
        this.dataProvider = CachedSupplier.wrap(new ContextDataFactory(contextFactory, loaderHolder, 6));
        // Capacity for two entries, reused by both two-entry LinkedHashMaps: the one behind
        // serviceMap and the one behind networkServiceMap.
        int mapCapacity = CollectionSizes.capacity(2);
        adapterFactory = new AdapterSourceFactory(cacheStorage, this.dataProvider, 2);
        ContextFactory contextFactory1 = config.factoryProvider;
        gatewayFactory = new GatewayFactory(contextFactory1);
        this.sourceProvider = CachedSupplier.wrap(SourceDefaults.factory);
        ContextFactory contextFactory2 = config.factoryProvider;
        ConfigFactory configFactory = config.configProvider;
        SourceFactory sourceFactory = SettingsDefaults.sourceFactory;
        bundleProvider = CachedSupplier.wrap(new BundleFactory(contextFactory2, gatewayFactory, configFactory, sourceFactory, this.sourceProvider));
        // clientSupplier and instanceProvider are one object; the cast throws ClassCastException
        // if ofNullable returns a BaseSupplier that is not an InstanceSupplier.
        BaseSupplier clientSupplier = InstanceSupplier.ofNullable(clientFactory);
        this.instanceProvider = (InstanceSupplier) clientSupplier;
        this.mediaProvider = CachedSupplier.wrap(new MediaFactory(bundleProvider, clientSupplier, 2));
        // One static singleton reused as an input by dozens of factories below; every use gets the
        // same reference.
        SingletonFactory mainFactory = FactoryDefaults.mainFactory;
        bannerLoader = CachedSupplier.wrap(new BannerLoaderFactory(this.mediaProvider, mainFactory, 1));
        this.lazyHolder = new OwnerScopeFactory(lifecycleOwner);
        // factoryHolder must exist before requestLoader, which takes it together with lazyHolder.
        factoryHolder = CachedSupplier.wrap(DbFactories.holderFactory);
        ValueSupplier adInfoFactory = config.adInfoFactory;
        LoaderHolder loaderHolder1 = config.loaderHolder;
        // Also reused by requestLoader, the only entry of cacheListHolder, cookieHolder,
        // networkLink, networkHolder2, bidRequestBuilder and impressionProvider2.
        SingletonFactory baseFactory = FileStorage.baseFactory;
        requestLoader = CachedSupplier.wrap(new RequestLoaderFactory(adInfoFactory, loaderHolder1, this.lazyHolder, factoryHolder, baseFactory, 0));
        ValueSupplier adInfoFactory1 = config.adInfoFactory;
        this.requestProvider3 = CachedSupplier.wrap(new RequestFactory(requestLoader, adInfoFactory1, 2));
        this.tokenProvider2 = CachedSupplier.wrap(new TokenFactory(this.sourceProvider, 3));
        ValueSupplier schedulerProvider = config.schedulerProvider;
        LoaderHolder loaderHolder2 = config.loaderHolder;
        // scheduleProvider needs tokenProvider2, which is built on the line before;
        // signalProvider2 then needs both requestProvider3 and scheduleProvider.
        this.scheduleProvider = CachedSupplier.wrap(new ScheduleFactory(this.tokenProvider2, schedulerProvider, loaderHolder2, 2));
        this.signalProvider2 = CachedSupplier.wrap(new SignalFactory(this.requestProvider3, mainFactory, this.scheduleProvider, 2));
        SignalComponentImpl component = this.config;
        ValueSupplier tokenSourceProvider = component.tokenSourceProvider;
        InstanceSupplier injectorHolder = component.injectorHolder;
        this.timerProvider2 = CachedSupplier.wrap(new TimerFactory(tokenSourceProvider, injectorHolder, 3));
        // Left unwrapped, it goes into the second list of adapterListHolder next to switchHolder.
        statsHolder = new StatsFactory(ttlSource, this.timerProvider2, 1);
        this.switchHolder = new ProviderSwitch(context, 2);
        ValueSupplier renderHolder = this.config.renderHolder;
        this.logProvider = CachedSupplier.wrap(new LogFactory(renderHolder, this.lazyHolder, factoryHolder, 0));
        logSignalFactory = new ContextDataFactory(this.logProvider, mainFactory, 3);
        this.signalsProvider = CachedSupplier.wrap(SignalRegistry.signalsFactory);
        rendererProvider = CachedSupplier.wrap(RendererDefaults.factory);
        // LinkedHashMap keeps insertion order, so iteration yields SIGNALS before RENDERER.
        AbstractMap map = new LinkedHashMap<>(mapCapacity);
        ProviderKind signalsKey = ProviderKind.SIGNALS;
        // Throws NullPointerException with the message provider if the wrapped supplier is null,
        // before anything is put into the map.
        Objects.requireNonNull(this.signalsProvider, "provider");
        map.put(signalsKey, this.signalsProvider);
        ProviderKind rendererKey = ProviderKind.RENDERER;
        Objects.requireNonNull(rendererProvider, "provider");
        map.put(rendererKey, rendererProvider);
        serviceMap = new ProviderMap(map);
        rendererMapHolder = new RendererMapFactory(bundleProvider, serviceMap);
        bannerHolder = CachedSupplier.wrap(new BannerHolderFactory(mainFactory, rendererMapHolder, 2));
        // First list gets ExtraSignals.factory then AddonSignals.factory; the second is an
        // immutable empty list, so nothing can be added to it later.
        List list = new ArrayList<>(2);
        List list1 = Collections.emptyList();
        list.add(ExtraSignals.factory);
        list.add(AddonSignals.factory);
        signalListHolder = new ProviderList(list, list1);
        ValueSupplier executorProvider = this.config.executorProvider;
        signalAdapter = CachedSupplier.wrap(new SignalAdapterFactory(requestLoader, signalListHolder, executorProvider, 2));
        List list2 = new ArrayList<>(1);
        List list3 = Collections.emptyList();
        // The only entry in the first list of clientListHolder; its second list is empty.
        list2.add(androidx.activity.p_2.A);
        clientListHolder = new ProviderList(list2, list3);
        clientAdapter = CachedSupplier.wrap(new ContextDataFactory(clientListHolder, this.tokenProvider2, 4));
        // gatewayAdapter needs signalAdapter and clientAdapter, so both of their list holders are
        // built above it.
        gatewayAdapter = CachedSupplier.wrap(new GatewayAdapterFactory(signalAdapter, clientAdapter));
        serviceHolder = new ServiceFactory(ttlSource, this.timerProvider2);
        bundleAdapter = CachedSupplier.wrap(DbFactories.bundleFactory);
        SignalComponentImpl component1 = this.config;
        ContextFactory contextFactory3 = component1.factoryProvider;
        // Chain of four: tokenHolder feeds tokenAdapter, tokenAdapter feeds storageAdapter, and
        // storageAdapter feeds storageHolder, which adFormatProvider takes.
        tokenHolder = new TokenHolderFactory(contextFactory3);
        ValueSupplier clockProvider = component1.clockProvider;
        tokenAdapter = new TokenAdapterFactory(tokenHolder, clockProvider);
        VersionInfoFactory versionInfo = component1.versionInfoHolder;
        storageAdapter = new StorageAdapterFactory(tokenAdapter, versionInfo);
        storageHolder = new StorageHolderFactory(bundleAdapter, storageAdapter);
        adFormatProvider = CachedSupplier.wrap(new AdFormatFactory(storageHolder, 1));
        // The adds alternate between the two lists, but each ArrayList keeps its own insertion
        // order: the first ends as gatewayAdapter, adFormatProvider and the second as
        // bannerHolder, serviceHolder.
        List list4 = new ArrayList<>(2);
        List list5 = new ArrayList<>(2);
        list5.add(bannerHolder);
        list4.add(gatewayAdapter);
        list5.add(serviceHolder);
        list4.add(adFormatProvider);
        listHolder = new ProviderList(list4, list5);
        // listWrapper feeds bannerProvider, so both lists must be complete before it.
        listWrapper = new ListWrapperFactory(listHolder);
        ValueSupplier eventLoggerProvider = this.config.eventLoggerProvider;
        bannerProvider = CachedSupplier.wrap(new BannerProviderFactory(mainFactory, eventLoggerProvider, listWrapper, 2));
        ContextFactory contextFactory4 = this.config.factoryProvider;
        // Same class as adapterFactory but a separate instance built from different inputs.
        fallbackProvider = CachedSupplier.wrap(new AdapterSourceFactory(lifecycleOwner, contextFactory4, 0));
        contextProvider = new ContextProviderFactory(fallbackProvider);
        tokenProvider = CachedSupplier.wrap(new BannerHolderFactory(fallbackProvider, contextProvider, 3));
        renderProvider = CachedSupplier.wrap(new RenderFactory(bannerProvider, fallbackProvider, 2));
        sinkHolder = new SinkFactory(mainFactory, 5);
        SignalComponentImpl component2 = this.config;
        ValueSupplier eventLoggerProvider1 = component2.eventLoggerProvider;
        sinkProvider = new SinkProviderFactory(sinkHolder, eventLoggerProvider1, 1);
        ValueSupplier executorProvider1 = component2.executorProvider;
        LoaderHolder loaderHolder3 = component2.loaderHolder;
        // Same factory class as bannerProvider but a separate instance with executor, loader and
        // owner-scope inputs; loggingAdapter takes it.
        loggingProvider = CachedSupplier.wrap(new BannerProviderFactory(executorProvider1, loaderHolder3, this.lazyHolder, 0));
        ValueSupplier executorProvider2 = this.config.executorProvider;
        loggingAdapter = CachedSupplier.wrap(new LoggingAdapterFactory(executorProvider2, loggingProvider, 1));
        // loggingHolder is shared by adCacheManager and placeholderProvider.
        loggingHolder = new LoggingHolderFactory(loggingAdapter);
        SignalComponentImpl component3 = this.config;
        ValueSupplier appInfoProvider = component3.appInfoProvider;
        OwnerScopeFactory ownerScope = this.lazyHolder;
        this.adCacheManager = new AdCacheManager(loggingHolder, appInfoProvider, loggingAdapter, this.dataProvider, ownerScope, requestLoader);
        ValueSupplier sharedSignalProvider = component3.sharedSignalProvider;
        ContextFactory contextFactory5 = component3.factoryProvider;
        ValueSupplier packageInfoProvider = component3.packageInfoProvider;
        // cacheController and cacheProvider2 take the owner scope held in the ownerScope local,
        // which is the same object as lazyHolder.
        this.cacheController = new CacheControllerFactory(sharedSignalProvider, ownerScope, contextFactory5, packageInfoProvider, 2);
        ValueSupplier executorProvider3 = component3.executorProvider;
        cacheProvider2 = new CacheProviderFactory(executorProvider3, ownerScope, 5);
        // The first list holds only baseFactory and the second is empty; clickProvider and
        // viewHolder both take this holder.
        List list6 = new ArrayList<>(1);
        List list7 = Collections.emptyList();
        list6.add(baseFactory);
        cacheListHolder = new ProviderList(list6, list7);
        SignalComponentImpl component4 = this.config;
        ContextFactory contextFactory6 = component4.factoryProvider;
        clickProvider = new ClickFactory(mainFactory, contextFactory6, cacheListHolder, 3);
        ValueSupplier sharedPrefsProvider = component4.sharedPrefsProvider;
        ValueSupplier locationProvider = component4.locationProvider;
        ValueSupplier deviceStateProvider = component4.deviceStateProvider;
        clickHolder = new ClickHolderFactory(mainFactory, sharedPrefsProvider, locationProvider, deviceStateProvider, 0);
        this.clickAdapter = new ContextDataFactory(fallbackProvider, mainFactory, 5);
        this.viewHolder = new ViewHolderFactory(cacheListHolder, 3);
        this.viewAdapter = new OwnerViewFactory(lifecycleOwner);
        this.viewProvider = new SinkProviderFactory(mainFactory, this.viewAdapter, 2);
        ContextFactory contextFactory7 = component4.factoryProvider;
        this.viewProvider2 = new LoggingAdapterFactory(contextFactory7, mainFactory, 4);
        this.eventProvider = new EventFactory(contextProvider, tokenProvider, 2);
        eventHolder = new EventHolderFactory(this.instanceProvider, 2);
        ConfigFactory configFactory1 = component4.configProvider;
        LoaderHolder loaderHolder4 = component4.loaderHolder;
        this.eventAdapter = new EventAdapterFactory(this.lazyHolder, configFactory1, loaderHolder4, 0);
        ContextFactory contextFactory8 = component4.factoryProvider;
        this.eventProvider2 = new MediaFactory(mainFactory, contextFactory8, 4);
        ValueSupplier backgroundExecutorProvider = component4.backgroundExecutorProvider;
        ContextFactory contextFactory9 = component4.factoryProvider;
        eventSource = CachedSupplier.wrap(new EventSourceFactory(backgroundExecutorProvider, contextFactory9, mainFactory, 2));
        eventHolder2 = new EventListFactory(eventSource, mainFactory, 3);
        SignalComponentImpl component5 = this.config;
        ContextFactory contextFactory10 = component5.factoryProvider;
        ConfigFactory configFactory2 = component5.configProvider;
        this.sessionHolder2 = new ScheduleFactory(mainFactory, contextFactory10, configFactory2, 4);
        ContextFactory contextFactory11 = component5.factoryProvider;
        this.sessionAdapter = new RequestFactory(mainFactory, contextFactory11, 4);
        this.sessionProvider3 = new SessionFactory(mainFactory, 3);
        ValueSupplier networkInfoProvider = component5.networkInfoProvider;
        ContextFactory contextFactory12 = component5.factoryProvider;
        this.sessionHolder3 = new ServiceFactory(networkInfoProvider, mainFactory, contextFactory12, 1);
        this.sessionLink = new SessionLinkFactory(mainFactory, 2);
        ValueSupplier sdkSettingsProvider = component5.sdkSettingsProvider;
        this.sessionLink2 = new LoggingAdapterFactory(mainFactory, sdkSettingsProvider, 5);
        ValueSupplier packageInfoProvider1 = component5.packageInfoProvider;
        this.sessionAdapter2 = new CacheProviderFactory(mainFactory, packageInfoProvider1, 6);
        ValueSupplier sharedPrefsProvider1 = component5.sharedPrefsProvider;
        this.cookieProvider2 = CachedSupplier.wrap(new CookieFactory(sharedPrefsProvider1, 2));
        SignalComponentImpl component6 = this.config;
        ValueSupplier eventLoggerProvider2 = component6.eventLoggerProvider;
        ValueSupplier sessionStateProvider = component6.sessionStateProvider;
        // These locals alias fields and the owner scope and point to the same objects; they only
        // shorten the long argument lists that follow.
        ValueSupplier fallback = fallbackProvider;
        OwnerScopeFactory ownerScope1 = this.lazyHolder;
        ValueSupplier sharedPrefsProvider2 = component6.sharedPrefsProvider;
        ValueSupplier consentStateProvider = component6.consentStateProvider;
        // Takes eight inputs, including cookieProvider2 and fallbackProvider, so both must be
        // built before it.
        this.cookieHolder = new CookieHolderFactory(eventLoggerProvider2, baseFactory, sessionStateProvider, fallback, ownerScope1, this.cookieProvider2, sharedPrefsProvider2, consentStateProvider);
        ContextFactory contextFactory13 = component6.factoryProvider;
        cookieAdapter = new CookieAdapterFactory(mainFactory, contextFactory13, 3);
        // The consentSource argument goes through the same ofNullable and cast as clientFactory;
        // networkProvider is that supplier, and networkProvider5 receives it.
        BaseSupplier consentSupplier = InstanceSupplier.ofNullable(consentSource);
        networkProvider = (InstanceSupplier) consentSupplier;
        networkProvider5 = new NetworkFactory(consentSupplier, 5);
        networkAdapter = new MediaFactory(this.sourceProvider, factoryHolder, 5);
        ValueSupplier userAgentProvider = component6.userAgentProvider;
        networkLink = new EventAdapterFactory(userAgentProvider, ownerScope1, baseFactory, 1);
        ValueSupplier renderHolder1 = component6.renderHolder;
        networkProvider2 = new NetworkProviderFactory(mainFactory, renderHolder1, 2);
        ValueSupplier eventLoggerProvider3 = component6.eventLoggerProvider;
        InstanceSupplier injectorHolder1 = component6.injectorHolder;
        networkHolder2 = new NetworkHolderFactory(eventLoggerProvider3, baseFactory, fallback, ownerScope1, injectorHolder1);
        networkAdapter2 = new NetworkAdapterFactory(mainFactory, ownerScope1, 4);
        ContextFactory contextFactory14 = component6.factoryProvider;
        ValueSupplier packageInfoProvider2 = component6.packageInfoProvider;
        ValueSupplier eventLoggerProvider4 = component6.eventLoggerProvider;
        headerHolder2 = new HeaderHolderFactory(contextFactory14, packageInfoProvider2, eventLoggerProvider4);
        ValueSupplier telemetryProvider = component6.telemetryProvider;
        headerAdapter = new ServiceFactory(mainFactory, ownerScope1, telemetryProvider, 0);
        ContextFactory contextFactory15 = component6.factoryProvider;
        headerProvider2 = new NetworkFactory(contextFactory15, 4);
        ContextFactory contextFactory16 = component6.factoryProvider;
        ConfigFactory configFactory3 = component6.configProvider;
        headerLink = new HeaderLinkFactory(contextFactory16, mainFactory, ownerScope1, configFactory3, 2);
        // Odd name kept as is; the m_2 instance is given sinkProvider through h, then thirty-five
        // values through i in this order, two of them read straight from config, and j produces
        // requestModule.
        androidx.appcompat.widget.m_2 listBuilder = new androidx.appcompat.widget.m_2(35, 1);
        listBuilder.h(sinkProvider);
        listBuilder.i(this.adCacheManager);
        listBuilder.i(this.cacheController);
        listBuilder.i(cacheProvider2);
        listBuilder.i(clickProvider);
        listBuilder.i(clickHolder);
        listBuilder.i(this.clickAdapter);
        listBuilder.i(this.viewHolder);
        listBuilder.i(this.viewProvider);
        listBuilder.i(this.viewProvider2);
        listBuilder.i(this.eventProvider);
        listBuilder.i(eventHolder);
        listBuilder.i(this.eventAdapter);
        listBuilder.i(this.eventProvider2);
        listBuilder.i(eventHolder2);
        listBuilder.i(this.sessionHolder2);
        listBuilder.i(this.config.sharedSignalProvider);
        listBuilder.i(this.sessionAdapter);
        listBuilder.i(this.config.sharedSignalProvider2);
        listBuilder.i(this.sessionProvider3);
        listBuilder.i(this.sessionHolder3);
        listBuilder.i(this.sessionLink);
        listBuilder.i(this.sessionLink2);
        listBuilder.i(this.sessionAdapter2);
        listBuilder.i(this.cookieHolder);
        listBuilder.i(cookieAdapter);
        listBuilder.i(networkProvider5);
        listBuilder.i(networkAdapter);
        listBuilder.i(networkLink);
        listBuilder.i(networkProvider2);
        listBuilder.i(networkHolder2);
        listBuilder.i(networkAdapter2);
        listBuilder.i(headerHolder2);
        listBuilder.i(headerAdapter);
        listBuilder.i(headerProvider2);
        listBuilder.i(headerLink);
        requestModule = listBuilder.j();
        ValueSupplier flagProvider = this.config.flagProvider;
        // settingsProvider is reused by contextHolder, bidRequestBuilder, cacheHelper,
        // adLoaderFactory, networkRequester2 and interstitialHolder.
        settingsProvider = CachedSupplier.wrap(new MeasurementFactory(flagProvider, 1));
        SignalComponentImpl component7 = this.config;
        ContextFactory contextFactory17 = component7.factoryProvider;
        ValueSupplier requestIdProvider = component7.requestIdProvider;
        // Needs requestModule, so it can only be built after j has been called.
        contextHolder = new ContextProvider(contextFactory17, requestModule, settingsProvider, requestIdProvider);
        ConfigFactory configFactory4 = component7.configProvider;
        VersionInfoFactory versionInfo1 = component7.versionInfoHolder;
        // Takes ten inputs and is shared by bidRequestBuilder2 and interstitialProvider.
        auctionRunner = new AuctionRunnerFactory(bannerProvider, configFactory4, contextProvider, gatewayFactory, tokenProvider, renderProvider, versionInfo1, this.sourceProvider, contextHolder, this.lazyHolder);
        ContextFactory contextFactory18 = component7.factoryProvider;
        VersionInfoFactory versionInfo2 = component7.versionInfoHolder;
        bidRequestBuilder2 = new BidRequestFactory(contextFactory18, auctionRunner, bundleAdapter, tokenAdapter, versionInfo2);
        VersionInfoFactory versionInfo3 = component7.versionInfoHolder;
        // auctionProvider wraps bidRequestBuilder2 and feeds auctionAdapter and rewardSource2.
        auctionProvider = CachedSupplier.wrap(new NetworkAdapterFactory(bidRequestBuilder2, versionInfo3, 3));
        auctionAdapter = CachedSupplier.wrap(new CookieAdapterFactory(auctionProvider, mainFactory, 2));
        // First list ends with five entries, adapterFactory, bannerLoader, signalProvider2,
        // logSignalFactory, auctionAdapter; the second has two, statsHolder then switchHolder.
        List list8 = new ArrayList<>(5);
        List list9 = new ArrayList<>(2);
        list8.add(adapterFactory);
        list8.add(bannerLoader);
        list8.add(this.signalProvider2);
        list9.add(statsHolder);
        list9.add(this.switchHolder);
        list8.add(logSignalFactory);
        list8.add(auctionAdapter);
        adapterListHolder = new ProviderList(list8, list9);
        // Supplier behind getBidder, built from context and the five-plus-two lists above.
        bidderProvider = CachedSupplier.wrap(new BidderFactory(context, adapterListHolder, 2));
        SignalComponentImpl component8 = this.config;
        InstanceSupplier injectorHolder2 = component8.injectorHolder;
        ContextFactory contextFactory19 = component8.factoryProvider;
        ConfigFactory configFactory5 = component8.configProvider;
        // Takes seven inputs, among them settingsProvider and requestLoader, and is passed on only
        // to interstitialProvider.
        bidRequestBuilder = new BidRequestBuilderFactory(injectorHolder2, contextFactory19, configFactory5, this.lazyHolder, baseFactory, settingsProvider, requestLoader);
        MeasurementModule measurementModule = component8.measurementFactory;
        appMeasurementHolder = new MeasurementFactory(measurementModule, 0);
        ValueSupplier renderHolder2 = component8.renderHolder;
        inspectorHolder = new SessionFactory(renderHolder2, 1);
        // Reuses the two-entry capacity; insertion order puts setAppMeasurementNPA before
        // setInspectorServerData.
        AbstractMap map1 = new LinkedHashMap<>(mapCapacity);
        Objects.requireNonNull(appMeasurementHolder, "provider");
        map1.put("setAppMeasurementNPA", appMeasurementHolder);
        Objects.requireNonNull(inspectorHolder, "provider");
        map1.put("setInspectorServerData", inspectorHolder);
        networkServiceMap = new ProviderMap(map1);
        cookieSetter = new CookieSetterFactory(fallbackProvider, 0);
        SignalComponentImpl component9 = this.config;
        ValueSupplier sdkSettingsProvider1 = component9.sdkSettingsProvider;
        renderInBrowserSetter = new RenderInBrowserFactory(sdkSettingsProvider1, 0);
        VersionInfoFactory versionInfo4 = component9.versionInfoHolder;
        this.optedOutProvider = CachedSupplier.wrap(new CookieFactory(versionInfo4, 0));
        SignalComponentImpl component10 = this.config;
        VersionInfoFactory versionInfo5 = component10.versionInfoHolder;
        optedOutSetter = new OptedOutFactory(versionInfo5, 0);
        ContextFactory contextFactory20 = component10.factoryProvider;
        measurementConsentSetter = new ConsentConfigFactory(contextFactory20, 1);
        ValueSupplier renderHolder3 = component10.renderHolder;
        inspectorGestureSetter = new InspectorGestureFactory(renderHolder3, 0);
        ValueSupplier renderHolder4 = component10.renderHolder;
        testModeSetter = new SessionLinkFactory(renderHolder4, 0);
        // Seven string-keyed setter entries are put in this order, with no duplicate keys, and
        // build yields rendererServiceMap.
        ProviderMapBuilder setterBuilder = new ProviderMapBuilder(7);
        setterBuilder.put("setCookie", cookieSetter);
        setterBuilder.put("setRenderInBrowser", renderInBrowserSetter);
        setterBuilder.put("contentUrlOptedOutSetting", this.optedOutProvider);
        setterBuilder.put("contentVerticalOptedOutSetting", optedOutSetter);
        setterBuilder.put("setAppMeasurementConsentConfig", measurementConsentSetter);
        setterBuilder.put("setInspectorGesture", inspectorGestureSetter);
        setterBuilder.put("setTestMode", testModeSetter);
        this.rendererServiceMap = setterBuilder.build();
        // Joins the two keyed maps, networkServiceMap and rendererServiceMap, into one input for
        // interstitialProvider.
        rendererServiceHolder = new RendererServiceFactory(networkServiceMap, this.rendererServiceMap);
        SignalComponentImpl component11 = this.config;
        ValueSupplier cacheStoreProvider = component11.cacheStoreProvider;
        ValueSupplier uiExecutorProvider = component11.uiExecutorProvider;
        ValueSupplier requestIdProvider1 = component11.requestIdProvider;
        ValueSupplier schedulerProvider1 = component11.schedulerProvider;
        // Built only from config suppliers; adRequestProvider takes it.
        this.tokenStorageHolder = new TokenStorageFactory(cacheStoreProvider, uiExecutorProvider, requestIdProvider1, schedulerProvider1);
        this.rendererLoader = CachedSupplier.wrap(new BidderFactory(lifecycleOwner, factoryHolder, 1));
        SignalComponentImpl component12 = this.config;
        ValueSupplier executorProvider4 = component12.executorProvider;
        ValueSupplier timerProvider = component12.timerProvider;
        adRequestProvider = CachedSupplier.wrap(new AdRequestFactory(sessionSource, executorProvider4, this.tokenStorageHolder, this.rendererLoader, timerProvider));
        this.scheduleHolder = new OwnerScheduleFactory(lifecycleOwner);
        bannerFactory = CachedSupplier.wrap(FileStorage.bannerFactory);
        SignalComponentImpl component13 = this.config;
        ConfigFactory configFactory6 = component13.configProvider;
        ValueSupplier appInfoProvider1 = component13.appInfoProvider;
        ValueSupplier executorProvider5 = component13.executorProvider;
        ValueSupplier backgroundExecutorProvider1 = component13.backgroundExecutorProvider;
        // Takes nine inputs, including adRequestProvider, loggingHolder and scheduleHolder, so all
        // of them must come first.
        placeholderProvider = CachedSupplier.wrap(new PlaceholderFactory(adRequestProvider, configFactory6, loggingHolder, appInfoProvider1, fallbackProvider, this.scheduleHolder, bannerFactory, executorProvider5, backgroundExecutorProvider1));
        // Hands out this component while its constructor is still running, so fields assigned
        // below are still null at this point; code given selfSupplier can read them only after
        // construction completes.
        BaseSupplier selfSupplier = InstanceSupplier.of(this.selfRef);
        this.sessionProvider4 = (InstanceSupplier) selfSupplier;
        ValueSupplier fallback1 = fallbackProvider;
        // adLoaderHelper and adHolder feed rtbRenderer, so they are built just before it.
        this.adLoaderHelper = new AdLoaderHelperFactory(fallback1, selfSupplier);
        this.adHolder = new AdHolderFactory(this.cookieProvider2);
        ValueSupplier bannerSource = bannerProvider;
        SignalComponentImpl component14 = this.config;
        ValueSupplier rendererStateProvider = component14.rendererStateProvider;
        this.rtbRenderer = new RtbRendererFactory(bannerSource, rendererStateProvider, this.adLoaderHelper, this.adHolder);
        ConfigFactory configFactory7 = component14.configProvider;
        this.thirdPartyHelper = new ThirdPartyHelperFactory(fallback1, configFactory7, selfSupplier, mainFactory, 1);
        ValueSupplier rendererStateProvider1 = component14.rendererStateProvider;
        ValueSupplier webViewProvider = component14.webViewProvider;
        thirdPartyRenderer = new ThirdPartyRendererFactory(bannerSource, rendererStateProvider1, webViewProvider, this.thirdPartyHelper);
        ContextFactory contextFactory21 = component14.factoryProvider;
        ValueSupplier eventLoggerProvider5 = component14.eventLoggerProvider;
        ClickHandlerHolderFactory webViewFactory = component14.webViewFactory;
        // cacheHelper takes config.webViewFactory and settingsProvider and is passed on to
        // firstPartyProvider.
        cacheHelper = CachedSupplier.wrap(new HeaderLinkFactory(contextFactory21, eventLoggerProvider5, webViewFactory, settingsProvider, 0));
        SignalComponentImpl component15 = this.config;
        InspectorFactory inspectorFactory = component15.inspectorFactory;
        this.rendererSetter = new InspectorGestureFactory(inspectorFactory, 1);
        SingletonFactory lifecycleFactory = androidx.lifecycle.g0_2.B;
        ValueSupplier backgroundExecutorProvider2 = component15.backgroundExecutorProvider;
        ConfigFactory configFactory8 = component15.configProvider;
        RewardListFactory taskRunner = component15.taskRunner;
        // Needs cacheHelper and rendererSetter from the lines above, and firstPartyRenderer then
        // takes the result.
        firstPartyProvider = CachedSupplier.wrap(new FirstPartyProviderFactory(lifecycleFactory, fallbackProvider, backgroundExecutorProvider2, cacheHelper, configFactory8, taskRunner, bundleProvider, this.rendererSetter));
        ValueSupplier fallback2 = fallbackProvider;
        SignalComponentImpl component16 = this.config;
        ConfigFactory configFactory9 = component16.configProvider;
        ValueSupplier customTabsProvider = component16.customTabsProvider;
        firstPartyRenderer = new FirstPartyRendererFactory(fallback2, configFactory9, this.lazyHolder, customTabsProvider, selfSupplier, firstPartyProvider);
        // The clock argument is used only here and by recursiveHolder.
        customHolder = new CustomHolderFactory(clock);
        this.customSource = new CustomSourceFactory(selfSupplier);
        ValueSupplier rendererStateProvider2 = component16.rendererStateProvider;
        customRenderer = new CustomRendererFactory(bannerProvider, rendererStateProvider2, customHolder, this.customSource, 1);
        ValueSupplier customTabsProvider1 = component16.customTabsProvider;
        ValueSupplier sdkSettingsProvider2 = component16.sdkSettingsProvider;
        customTabsRenderer = new CustomTabsRendererFactory(fallback2, customTabsProvider1, selfSupplier, sdkSettingsProvider2, 1);
        recursiveHelper = new OwnerRecursiveFactory(lifecycleOwner);
        recursiveHolder = new RecursiveHolderFactory(clock);
        recursiveSource = new RecursiveSourceFactory(context);
        InstanceSupplier injectorHolder3 = component16.injectorHolder;
        // Takes six inputs, among them adRequestProvider and rendererLoader, which must already be
        // assigned.
        recursiveRenderer = new RecursiveRendererFactory(injectorHolder3, recursiveHelper, recursiveHolder, recursiveSource, adRequestProvider, this.rendererLoader);
        // Six renderer entries keyed RtbRendererInterstitial, ThirdPartyRenderer,
        // FirstPartyRenderer, CustomRenderer, CustomTabsRenderer and RecursiveRenderer; build
        // yields rendererMap.
        ProviderMapBuilder rendererBuilder = new ProviderMapBuilder(6);
        rendererBuilder.put("RtbRendererInterstitial", this.rtbRenderer);
        rendererBuilder.put("ThirdPartyRenderer", thirdPartyRenderer);
        rendererBuilder.put("FirstPartyRenderer", firstPartyRenderer);
        rendererBuilder.put("CustomRenderer", customRenderer);
        rendererBuilder.put("CustomTabsRenderer", customTabsRenderer);
        rendererBuilder.put("RecursiveRenderer", recursiveRenderer);
        rendererMap = rendererBuilder.build();
        rendererMapProvider2 = CachedSupplier.wrap(new SinkFactory(rendererMap, 1));
        SignalComponentImpl component17 = this.config;
        ContextFactory contextFactory22 = component17.factoryProvider;
        ValueSupplier timerProvider1 = component17.timerProvider;
        ValueSupplier eventLoggerProvider6 = component17.eventLoggerProvider;
        // Takes ten inputs, among them bidderProvider, placeholderProvider and
        // rendererMapProvider2, so it sits after all of them; interstitialProvider takes it.
        adLoaderFactory = new AdLoaderFactory(contextFactory22, bannerProvider, adRequestProvider, bidderProvider, placeholderProvider, timerProvider1, rendererMapProvider2, eventLoggerProvider6, this.rendererLoader, settingsProvider);
        adRequestHandler = new AdRequestHandlerFactory(fileStorage, loggingAdapter, 0);
        adBuilderProvider = CachedSupplier.wrap(new EventFactory(this.mediaProvider, mainFactory, 1));
        List list10 = new ArrayList<>(2);
        List list11 = Collections.emptyList();
        list10.add(adRequestHandler);
        list10.add(adBuilderProvider);
        adBuilderList = new ProviderList(list10, list11);
        adBuilderHolder = CachedSupplier.wrap(new SessionFactory(adBuilderList, 2));
        // Wraps an explicit null, so this supplier carries no value from the arguments; the cast
        // rule for ofNullable applies here too.
        consentProvider = (InstanceSupplier) InstanceSupplier.ofNullable(null);
        SignalComponentImpl component18 = this.config;
        ContextFactory contextFactory23 = component18.factoryProvider;
        consentRequester = new ConsentRequestFactory(contextFactory23);
        OfflineUtilsFactory offlineUtilsFactory = component18.offlineUtilsFactory;
        consentHolder = new ConsentHolderFactory(offlineUtilsFactory);
        ContextFactory contextFactory24 = component18.factoryProvider;
        // queryFactory and queryFlags are read here but first used much later, by scheduleSetter.
        QueryFactory queryFactory = QueryRegistry.queryFactory;
        WorkManagerFactory workManagerFactory = component18.workManagerFactory;
        ValueSupplier storageProvider = component18.storageProvider;
        QueryFlagFactory queryFlags = FactoryDefaults.queryFlags;
        ValueSupplier flagProvider1 = component18.flagProvider;
        // biddingHolder needs consentHolder; auctionHolder2 and biddingHolder2 then both take
        // biddingHolder.
        biddingHolder = new BiddingFactory(contextFactory24, workManagerFactory, consentHolder, storageProvider, flagProvider1);
        ValueSupplier flagProvider2 = component18.flagProvider;
        ContextFactory contextFactory25 = component18.factoryProvider;
        ConfigFactory configFactory10 = component18.configProvider;
        auctionHolder2 = new AuctionFactory(consentRequester, biddingHolder, flagProvider2, contextFactory25, configFactory10);
        auctionHolder3 = new AuctionHolderFactory(fallbackProvider);
        biddingHolder2 = new BiddingHolderFactory(auctionHolder3, biddingHolder);
        ContextFactory contextFactory26 = component18.factoryProvider;
        ValueSupplier eventLoggerProvider7 = component18.eventLoggerProvider;
        // networkRequester2 takes biddingHolder2 and bundleAdapter, and becomes the only value of
        // mapHolder2.
        networkRequester2 = new NetworkRequestFactory(contextFactory26, this.lazyHolder, biddingHolder2, eventLoggerProvider7, bundleAdapter, settingsProvider);
        // Capacity for a one-entry map, used only by map2.
        int singleCapacity = CollectionSizes.capacity(1);
        AbstractMap map2 = new LinkedHashMap<>(singleCapacity);
        // The value comes straight from a new expression, so it cannot be null when it is put.
        map2.put("Network", networkRequester2);
        mapHolder2 = new ProviderMapSupplier(map2);
        sessionSignalProvider2 = new BannerHolderFactory(fileStorage, loggingAdapter);
        signalProvider3 = CachedSupplier.wrap(new CacheProviderFactory(this.mediaProvider, mainFactory, 3));
        SignalComponentImpl component19 = this.config;
        ContextFactory contextFactory27 = component19.factoryProvider;
        ConfigFactory configFactory11 = component19.configProvider;
        VersionInfoFactory versionInfo6 = component19.versionInfoHolder;
        ValueSupplier locationProvider1 = component19.locationProvider;
        ValueSupplier flagProvider3 = component19.flagProvider;
        // Takes eight inputs, including baseFactory and config.locationProvider; impressionHolder3
        // wraps it together with the signalSource argument.
        impressionProvider2 = CachedSupplier.wrap(new ImpressionFactory(contextFactory27, this.lazyHolder, configFactory11, versionInfo6, locationProvider1, flagProvider3, baseFactory, 0));
        impressionHolder3 = CachedSupplier.wrap(new ImpressionHolderFactory(signalSource, impressionProvider2, 1));
        impressionAdapter = CachedSupplier.wrap(new EventSourceFactory(this.requestProvider3, mainFactory, this.scheduleProvider, 1));
        this.impressionFactory = new SignalFactory(ttlSource, this.timerProvider2);
        impressionSetter = new ImpressionSetterFactory(context, 1);
        impressionEventProvider = new MediaFactory(this.logProvider, mainFactory, 3);
        SignalComponentImpl component20 = this.config;
        ContextFactory contextFactory28 = component20.factoryProvider;
        ValueSupplier networkInfoProvider1 = component20.networkInfoProvider;
        clickTracker = new ClickTrackerFactory(contextFactory28, networkInfoProvider1);
        clickTrackerProvider = CachedSupplier.wrap(new CacheProviderFactory(clickTracker, mainFactory, 4));
        // First list ends with six entries, sessionSignalProvider2, signalProvider3,
        // impressionHolder3, impressionAdapter, impressionEventProvider, clickTrackerProvider; the
        // second holds impressionFactory then impressionSetter.
        List list12 = new ArrayList<>(6);
        List list13 = new ArrayList<>(2);
        list12.add(sessionSignalProvider2);
        list12.add(signalProvider3);
        list12.add(impressionHolder3);
        list12.add(impressionAdapter);
        list13.add(this.impressionFactory);
        list13.add(impressionSetter);
        list12.add(impressionEventProvider);
        list12.add(clickTrackerProvider);
        impressionListHolder = new ProviderList(list12, list13);
        impressionHolder = new ImpressionListFactory(impressionListHolder);
        // eventDispatcher needs mapHolder2 and impressionHolder, and interstitialProvider takes
        // it.
        this.eventDispatcher = new EventDispatcherFactory(mapHolder2, impressionHolder);
        SignalComponentImpl component21 = this.config;
        ContextFactory contextFactory29 = component21.factoryProvider;
        ValueSupplier eventLoggerProvider8 = component21.eventLoggerProvider;
        this.scheduler = new SchedulerFactory(contextFactory29, eventLoggerProvider8);
        // scheduleAdapter wraps scheduler, and scheduleProvider2 then combines it with the banner
        // source.
        scheduleAdapter = new ScheduleAdapterFactory(this.scheduler);
        ValueSupplier bannerSource1 = bannerProvider;
        this.scheduleProvider2 = new ScheduleProviderFactory(scheduleAdapter, bannerSource1);
        ContextFactory contextFactory30 = component21.factoryProvider;
        ValueSupplier eventLoggerProvider9 = component21.eventLoggerProvider;
        scheduleHolder2 = new ScheduleHolderFactory(contextFactory30, eventLoggerProvider9);
        ContextFactory contextFactory31 = component21.factoryProvider;
        QueryInfoFactory queryInfoFactory = component21.queryInfoFactory;
        QueryInfoLoader queryInfoLoader = component21.queryInfoLoader;
        // Takes seven inputs, among them queryFlags, consentHolder and queryFactory read earlier;
        // scheduleBuilder joins it with scheduleHolder2.
        scheduleSetter = new ScheduleSetterFactory(contextFactory31, queryInfoFactory, queryInfoLoader, queryFlags, consentHolder, queryFactory, 0);
        this.scheduleBuilder = new ScheduleBuilderFactory(scheduleHolder2, scheduleSetter);
        OwnerScopeFactory ownerScope2 = this.lazyHolder;
        ConfigFactory configFactory12 = component21.configProvider;
        ValueSupplier flagProvider4 = component21.flagProvider;
        ContextFactory contextFactory32 = component21.factoryProvider;
        // Takes eight inputs; impressionHolder and scheduleBuilder must be built first, and
        // interstitialProvider then takes this holder.
        interstitialHolder = new InterstitialHolderFactory(impressionHolder, this.scheduleBuilder, bannerSource1, ownerScope2, configFactory12, flagProvider4, settingsProvider, contextFactory32);
        // Last composite built; it gathers the request, render, auction, event and schedule
        // branches assembled above into the supplier behind getInterstitialAd.
        interstitialProvider = CachedSupplier.wrap(new InterstitialFactory(bidRequestBuilder, ownerScope2, bannerSource1, rendererServiceHolder, adLoaderFactory, adBuilderHolder, consentProvider, auctionHolder2, auctionRunner, this.eventDispatcher, this.rendererLoader, this.scheduleProvider2, interstitialHolder));
        ValueSupplier timerSource = this.timerProvider2;
        // The remaining objects take only constructor arguments, static defaults, providers built
        // earlier or lists assembled in this stretch; none of them is passed to the interstitial
        // or bidder chains.
        expiryProvider = new ExpiryFactory(ttlSource, timerSource);
        this.expiryHolder = new ExpiryHolderFactory(context, 1);
        expiryAdapter = new ExpiryAdapterFactory(fileStorage, loggingAdapter, 0);
        expiryAdapter2 = new ExpiryProviderFactory(ttlSource, timerSource, mainFactory, 1);
        this.expiryProvider2 = new CookieFactory(context, 3);
        // analyticsProvider wraps QueryRegistry.analyticsFactory, and analyticsHolder takes it.
        analyticsProvider = CachedSupplier.wrap(QueryRegistry.analyticsFactory);
        analyticsHolder = new ConsentConfigFactory(analyticsProvider, 3);
        analyticsAdapter = new OwnerAnalyticsFactory(lifecycleOwner);
        this.impressionTracker = new NetworkProviderFactory(fileStorage, loggingAdapter);
        clickHandlerProvider = CachedSupplier.wrap(new RequestFactory(this.mediaProvider, mainFactory, 1));
        clickHandlerHolder = new ClickHandlerFactory(ttlSource, this.timerProvider2);
        clickHandlerAdapter = new ClickHandlerAdapterFactory(context, 0);
        clickHandlerSetter = new ClickHandlerSetterFactory(context, 1);
        viewabilityHolder = new RenderFactory(fileStorage, loggingAdapter);
        viewabilityProvider2 = CachedSupplier.wrap(new NetworkAdapterFactory(this.mediaProvider, mainFactory, 2));
        viewabilityAdapter = new GatewayAdapterFactory(ttlSource, this.timerProvider2);
        viewabilitySetter = new ViewabilitySetterFactory(context, 1);
        viewabilityHolder2 = new EventHolderFactory(context, 5);
        viewabilityHolder3 = new TokenFactory(context, 4);
        rewardProvider = CachedSupplier.wrap(new SinkProviderFactory(fileStorage, loggingAdapter));
        rewardSource = CachedSupplier.wrap(new RenderFactory(this.mediaProvider, mainFactory, 0));
        rewardProvider2 = CachedSupplier.wrap(new RewardFactory(this.requestProvider3, mainFactory, this.scheduleProvider, 0));
        rewardAdapter = new RewardAdapterFactory(ttlSource, this.timerProvider2, 1);
        rewardHolder = new RewardHolderFactory(context, 0);
        rewardSetter = new RewardSetterFactory(context, 1);
        rewardSource2 = CachedSupplier.wrap(new RewardSourceFactory(auctionProvider, mainFactory, 3));
        rewardAdapter2 = new RewardFactory(ttlSource, this.timerProvider2);
        rewardHolder2 = new ConsentConfigFactory(context, 4);
        // The first list is empty and immutable; the second holds rewardAdapter2 then
        // rewardHolder2, and rewardListProvider wraps the holder.
        List list14 = Collections.emptyList();
        List list15 = new ArrayList<>(2);
        list15.add(rewardAdapter2);
        list15.add(rewardHolder2);
        rewardListHolder = new ProviderList(list14, list15);
        rewardListProvider = CachedSupplier.wrap(new SinkFactory(rewardListHolder, 2));
        rewardSetter2 = new RewardListFactory(context, 2);
        // The only object here built with no inputs at all.
        staticSignalSource = new StaticSignalFactory();
        signalSetter = new SignalSetterFactory(context, 1);
        placeholderSetter2 = new PlaceholderSetterFactory(context, 0);
        // Mirrors the reward list: empty first list, one entry, placeholderSetter2, in the second;
        // placeholderProvider2 wraps it.
        List list16 = Collections.emptyList();
        List list17 = new ArrayList<>(1);
        list17.add(placeholderSetter2);
        placeholderListHolder = new ProviderList(list16, list17);
        placeholderProvider2 = CachedSupplier.wrap(new CookieSetterFactory(placeholderListHolder, 1));
        sessionTracker = new SessionTrackerFactory(context, 0);
        clickHandler = new ClickHandlerHolderFactory(context, 2);
    }

    /**
     * Calls get on interstitialProvider each time it is invoked; the cast throws
     * ClassCastException if the supplied object is not an InterstitialService.
     */
    @Override
    public final InterstitialService getInterstitialAd() {
        return (InterstitialService) interstitialProvider.get();
    }

    /**
     * Calls get on bidderProvider each time it is invoked and casts the result, so a value that is
     * not a BidderService throws ClassCastException.
     */
    @Override
    public final BidderService getBidder() {
        return (BidderService) bidderProvider.get();
    }

    /**
     * Each call returns a new AdLoaderComponentImpl that gets its own adRequestConfig and adType,
     * plus the shared config and this component through selfRef.
     */
    @Override
    public final AdLoaderComponent createAdLoader(AdRequestConfig adRequestConfig, AdType adType) {
        return new AdLoaderComponentImpl(config, selfRef, adRequestConfig, adType);
    }
}
