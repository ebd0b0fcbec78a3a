/*
 * Builds and holds the provider graph for a request: request state, listener lists and emitters
 * for each event kind, trackers, and the native rendering chain. The constructor wires providers
 * from SignalComponentImpl, AppModule, RequestModule, EventModule and NativeModule into
 * ProviderList pairs. Each pair combines individual providers with provider sets, and most
 * factories are wrapped by SingletonProviders.of. The accessors resolve providers on demand.
 * getTaskSet and getTaskSetWithFlags gather the same ten emitters, and getPendingState resolves
 * the delegate bound at the end of construction.
 */
package app.ads3;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ServiceComponent extends BaseComponent {
    /**
     * Supplies the shared inputs used here: clock, context, executors, shared preferences,
     * settings, renderer, ad registry, request config, sdk info and debug settings.
     */
    public final SignalComponentImpl component;
    /**
     * Kept after construction because both task-set accessors read its mute emitter at call time.
     */
    public final AppModule appModule;
    /**
     * Built fresh for each component and shared by the request-state, request-load and visibility
     * listener factories.
     */
    public final db.DefaultModule defaultModule;
    /**
     * Read by most factories below, among them request state, config loader, ad instance, tracker,
     * reporter, listener group, failure source, native config, native assets and native events, so
     * it is built first among the providers.
     */
    public final RequestInfoProvider requestInfo;
    public final ValueSupplier requestState;
    public final ValueSupplier requestStateListener;
    public final ProviderList settingsListeners;
    /**
     * Built only from settingsListeners, whose sole individual provider is the request-state
     * listener; getSettingsState resolves it.
     */
    public final ValueSupplier settingsState;
    /**
     * Paired with the component clock in the timed listeners for open, click, impression, group,
     * app event, visibility and failure events; the native assets factory also takes it.
     */
    public final ValueSupplier timer;
    public final ValueSupplier timedOpenListener;
    public final RequestContextProvider requestContext;
    /**
     * Both read the same request module as requestInfo and requestContext, and feed the config
     * loader and native config.
     */
    public final RequestConfigProvider requestConfig;
    public final ValueSupplier configLoader;
    public final ModuleBindingProvider moduleBinding;
    public final ModuleMethodProvider moduleMethod;
    /**
     * Source for the open, click, impression, load and failure bindings, so each of those listener
     * lists reaches the ad instance provider.
     */
    public final ValueSupplier adInstance;
    public final ListenerBinding openListenerBinding;
    public final ProviderList openListeners;
    public final ValueSupplier openEmitter;
    /**
     * Together with reporter, feeds the click, impression, reward and failure tracker factories,
     * each also given executorSource.
     */
    public final ValueSupplier tracker;
    public final ValueSupplier reporter;
    public final ValueSupplier clickTracker;
    public final ValueSupplier timedClickListener;
    public final ClickListenerBinding clickListenerBinding;
    public final ProviderList clickListeners;
    public final ValueSupplier clickEmitter;
    public final ValueSupplier impressionTracker;
    public final ValueSupplier timedImpressionListener;
    /**
     * Sits in groupListeners beside the default listener; the resulting listener group reaches
     * impression events through groupListenerBinding.
     */
    public final ValueSupplier timedGroupListener;
    /**
     * Wraps d7.BaseValue.EMPTY; used by the default group listener and passed again to
     * PendingStateFactory.
     */
    public final ValueSupplier defaultProvider;
    public final DefaultListenerFactory defaultListener;
    public final ProviderList groupListeners;
    public final ValueSupplier listenerGroup;
    public final GroupListenerBinding groupListenerBinding;
    public final ScopedBinding impressionListenerBinding;
    public final ProviderList impressionListeners;
    public final ValueSupplier impressionEmitter;
    /**
     * Pairs requestInfo with component.settings and is the only input of adapterListenerBinding.
     */
    public final ValueSupplier requestFailureSource;
    public final AdapterListenerBinding adapterListenerBinding;
    public final ProviderList adapterListeners;
    public final ValueSupplier adapterEmitter;
    public final ValueSupplier timedAppEventListener;
    public final ProviderList appEventListeners;
    public final ValueSupplier appEventEmitter;
    public final ValueSupplier requestLoadListener;
    public final LoadListenerBinding loadListenerBinding;
    public final ProviderList loadListeners;
    public final ValueSupplier loadEmitter;
    /**
     * Derived from openEmitter, so the visibility listener depends on the open listener list.
     */
    public final ValueSupplier openSource;
    public final VisibilityListenerFactory visibilityListener;
    public final ValueSupplier timedVisibilityListener;
    public final ProviderList visibilityListeners;
    public final ValueSupplier visibilityEmitter;
    /**
     * Shared by the metadata source, the event module binding, the native renderer, the four
     * handlers and PendingStateFactory.
     */
    public final EventModuleProvider eventModuleProvider;
    public final MetadataSourceFactory metadataSource;
    public final MetadataListenerFactory metadataListener;
    public final ProviderList metadataListeners;
    public final ValueSupplier metadataEmitter;
    public final ValueSupplier rewardTracker;
    public final ProviderList rewardListeners;
    public final ValueSupplier rewardEmitter;
    public final ValueSupplier timedFailureListener;
    public final FailureListenerBinding failureListenerBinding;
    public final ProviderList failureListeners;
    public final FailureListenerFactory failureListenerFactory;
    public final ValueSupplier failureTracker;
    public final ProviderList failureTrackers;
    /**
     * Combines failureListenerFactory, which covers the timed listener, ad-instance binding and
     * app set, with failureTrackers, using both executorSource and the UI executor.
     */
    public final ValueSupplier failureEmitter;
    public final RequestViewProvider requestView;
    public final NativeConfigFactory nativeConfig;
    public final ProviderList nativeListeners;
    public final NativeListenerFactory nativeListenerFactory;
    public final NativeAssetsFactory nativeAssets;
    public final NativeModuleAssetsProvider nativeModuleAssets;
    public final NativeModuleViewProvider nativeModuleView;
    public final NativeModuleConfigProvider nativeModuleConfig;
    /**
     * Consumes the impression, click and app event emitters, so native events reach the same
     * listener lists as the other event sources.
     */
    public final ValueSupplier nativeEvents;
    public final TimedListenerFactory timedNativeEvents;
    public final ValueSupplier requestSource;
    public final NativeModuleBindingProvider nativeModuleBinding;
    public final NativeModuleSettingsProvider nativeModuleSettings;
    public final EventModuleBindingProvider eventModuleBinding;
    public final ValueSupplier eventBindingSource;
    public final NativeRendererFactory nativeRenderer;
    /**
     * Holds no delegate until the constructor's last statement; the handlers built earlier keep
     * the holder itself, not a resolved state.
     */
    public final DelegateHolder pendingState;
    public final ValueSupplier clickHandler;
    public final ValueSupplier impressionHandler;
    public final ValueSupplier videoHandler;
    public final ValueSupplier pendingStateListener;
    public final ValueSupplier compositeHandler;
    /**
     * Built from the context and request details, and consumed only by PendingStateFactory.
     */
    public final NativeContextFactory nativeContext;

    // Wires each listener set to the emitter built from it; the pending state is bound last through a delegate.
    public ServiceComponent(SignalComponentImpl component, AppModule appModule, RequestModule requestModule, EventModule eventModule, NativeModule nativeModule) {
        this.component = component;
        this.appModule = appModule;
        this.defaultModule = new db.DefaultModule();
        this.requestInfo = new RequestInfoProvider(requestModule);
        // Java reads each field at this point, so requestInfo must already be assigned; moving
        // this line above it would capture null.
        this.requestState = SingletonProviders.of(new RequestStateFactory(appModule.requestClient, this.requestInfo, component.requestConfig, 0));
        this.requestStateListener = SingletonProviders.of(new RequestStateListenerFactory(this.defaultModule, this.requestState, 0));
        // Each ProviderList takes a list of individual providers and a list of provider sets. The
        // capacities match the number of adds, here one individual provider and two sets.
        List list = new ArrayList(1);
        List list2 = new ArrayList(2);
        list2.add(appModule.settingsListenerSet);
        list2.add(appModule.settingsCallbackSet);
        list.add(this.requestStateListener);
        this.settingsListeners = new ProviderList(list, list2);
        this.settingsState = SingletonProviders.of(new SettingsStateFactory(this.settingsListeners, 2));
        this.timer = SingletonProviders.of(a0.SharedProviders.TIMER);
        this.timedOpenListener = SingletonProviders.of(new TimedListenerFactory(this.timer, component.clock, 0));
        this.requestContext = new RequestContextProvider(requestModule);
        this.requestConfig = new RequestConfigProvider(requestModule);
        this.configLoader = SingletonProviders.of(new ConfigLoaderFactory(component.sharedPrefs, component.settings, this.requestInfo, this.requestConfig, appModule.configStore, 1));
        this.moduleBinding = new ModuleBindingProvider(eventModule, 3);
        this.moduleMethod = new ModuleMethodProvider(eventModule, 3);
        // The static d7.BaseValue.EXECUTOR, shared by every binding and tracker factory below that
        // takes an executor.
        ExecutorSource executorSource = d7.BaseValue.EXECUTOR;
        // Must follow requestContext, requestInfo, configLoader and both module providers, since
        // their current field values are passed in.
        this.adInstance = SingletonProviders.of(new AdInstanceFactory(component.context, component.clock, component.uiExecutor, this.requestContext, this.requestInfo, appModule.adSettings, this.configLoader, this.moduleBinding, this.moduleMethod, component.adRegistry, appModule.webViewFactory, component.moduleProvider, appModule.configStore, appModule.adLoader));
        this.openListenerBinding = new ListenerBinding(this.adInstance, executorSource, 0);
        // Open events use three individual providers (app listener, timed listener, ad-instance
        // binding) and two app sets.
        List list3 = new ArrayList(3);
        List list4 = new ArrayList(2);
        list3.add(appModule.openListener);
        list4.add(appModule.openListenerSet);
        list4.add(appModule.openCallbackSet);
        list3.add(this.timedOpenListener);
        list3.add(this.openListenerBinding);
        this.openListeners = new ProviderList(list3, list4);
        this.openEmitter = SingletonProviders.of(new SourceFactory(this.openListeners, 1));
        this.tracker = SingletonProviders.of(new TrackerFactory(component.context, component.userAgent, component.sdkInfo, this.requestContext, this.requestInfo, component.sharedPrefs));
        this.reporter = SingletonProviders.of(new ReporterFactory(component.context, component.userAgent, this.requestContext, this.requestInfo, component.sharedPrefs, component.networkClient, appModule.appInfo));
        this.clickTracker = SingletonProviders.of(new ClickTrackerFactory(this.tracker, executorSource, this.reporter, 3));
        this.timedClickListener = SingletonProviders.of(new TimedClickListenerFactory(this.timer, component.clock, 0));
        this.clickListenerBinding = new ClickListenerBinding(this.adInstance, executorSource, 0);
        // Click events use five individual providers: the app listener and app tracker, the click
        // tracker, the timed listener and the ad-instance binding.
        List list5 = new ArrayList(5);
        List list6 = new ArrayList(2);
        list5.add(appModule.clickListener);
        list5.add(appModule.clickTracker);
        list6.add(appModule.clickListenerSet);
        list6.add(appModule.clickCallbackSet);
        list5.add(this.clickTracker);
        list5.add(this.timedClickListener);
        list5.add(this.clickListenerBinding);
        this.clickListeners = new ProviderList(list5, list6);
        this.clickEmitter = SingletonProviders.of(new ClickEmitterFactory(this.clickListeners, 1));
        // Uses the same tracker, executor and reporter as the click tracker, with trailing
        // argument 1 instead of 3.
        this.impressionTracker = SingletonProviders.of(new ImpressionTrackerFactory(this.tracker, executorSource, this.reporter, 1));
        this.timedImpressionListener = SingletonProviders.of(new TimedImpressionListenerFactory(this.timer, component.clock, 0));
        this.timedGroupListener = SingletonProviders.of(new TimedGroupListenerFactory(this.timer, component.clock, 2));
        this.defaultProvider = SingletonProviders.of(d7.BaseValue.EMPTY);
        this.defaultListener = new DefaultListenerFactory(this.defaultProvider, 0);
        List list7 = new ArrayList(2);
        List list8 = new ArrayList(1);
        list8.add(appModule.groupListenerSet);
        list7.add(this.timedGroupListener);
        list7.add(this.defaultListener);
        this.groupListeners = new ProviderList(list7, list8);
        this.listenerGroup = SingletonProviders.of(new ListenerGroupFactory(this.groupListeners, this.requestInfo, 0));
        // Added to the impression list below, so impression events also reach the listener group
        // built from groupListeners.
        this.groupListenerBinding = new GroupListenerBinding(this.listenerGroup, executorSource, 0);
        this.impressionListenerBinding = new ScopedBinding(this.adInstance, executorSource, 0);
        // Impression events use six individual providers, including both the group binding and the
        // ad-instance binding, plus two app sets.
        List list9 = new ArrayList(6);
        List list10 = new ArrayList(2);
        list9.add(appModule.impressionListener);
        list9.add(appModule.impressionTracker);
        list10.add(appModule.impressionListenerSet);
        list10.add(appModule.impressionCallbackSet);
        list9.add(this.impressionTracker);
        list9.add(this.timedImpressionListener);
        list9.add(this.groupListenerBinding);
        list9.add(this.impressionListenerBinding);
        this.impressionListeners = new ProviderList(list9, list10);
        this.impressionEmitter = SingletonProviders.of(new ImpressionEmitterFactory(this.impressionListeners, 0));
        // Unlike the timed failure binding, which uses timer and clock, this one pairs requestInfo
        // with the settings.
        this.requestFailureSource = SingletonProviders.of(new TimedBinding(this.requestInfo, component.settings, 1));
        this.adapterListenerBinding = new AdapterListenerBinding(this.requestFailureSource, executorSource, 1);
        List list11 = new ArrayList(1);
        List list12 = new ArrayList(1);
        list12.add(appModule.adapterListenerSet);
        list11.add(this.adapterListenerBinding);
        this.adapterListeners = new ProviderList(list11, list12);
        this.adapterEmitter = SingletonProviders.of(new AdapterEmitterFactory(this.adapterListeners, 1));
        // Reuses ListenerBinding with kind 1 over timer and clock, whereas openListenerBinding
        // uses kind 0 over the ad instance.
        this.timedAppEventListener = SingletonProviders.of(new ListenerBinding(this.timer, component.clock, 1));
        List list13 = new ArrayList(1);
        List list14 = new ArrayList(1);
        list14.add(appModule.appEventListenerSet);
        list13.add(this.timedAppEventListener);
        this.appEventListeners = new ProviderList(list13, list14);
        this.appEventEmitter = SingletonProviders.of(new AppEventEmitterFactory(this.appEventListeners, 1));
        // Shares defaultModule and requestState with the request-state listener, so load events
        // and settings events reach the same request state.
        this.requestLoadListener = SingletonProviders.of(new RequestLoadListenerFactory(this.defaultModule, this.requestState, 1));
        this.loadListenerBinding = new LoadListenerBinding(this.adInstance, 0);
        // Load events use six individual providers and three app sets, the largest pairing built
        // here.
        List list15 = new ArrayList(6);
        List list16 = new ArrayList(3);
        list15.add(appModule.loadListener);
        list15.add(appModule.loadTracker);
        list15.add(appModule.loadReporter);
        list16.add(appModule.loadListenerSet);
        list16.add(appModule.loadTrackerSet);
        list16.add(appModule.loadCallbackSet);
        list15.add(appModule.loadCallback);
        list15.add(this.requestLoadListener);
        list15.add(this.loadListenerBinding);
        this.loadListeners = new ProviderList(list15, list16);
        this.loadEmitter = SingletonProviders.of(new LoadEmitterFactory(this.loadListeners, 0));
        this.openSource = SingletonProviders.of(new DerivedSource(this.openEmitter, 0));
        this.visibilityListener = new VisibilityListenerFactory(this.defaultModule, this.openSource, 1);
        this.timedVisibilityListener = SingletonProviders.of(new TimedVisibilityListenerFactory(this.timer, component.clock, 0));
        List list17 = new ArrayList(2);
        List list18 = new ArrayList(1);
        list18.add(appModule.visibilityListenerSet);
        list17.add(this.visibilityListener);
        list17.add(this.timedVisibilityListener);
        this.visibilityListeners = new ProviderList(list17, list18);
        this.visibilityEmitter = SingletonProviders.of(new VisibilityEmitterFactory(this.visibilityListeners, 1));
        this.eventModuleProvider = new EventModuleProvider(eventModule);
        this.metadataSource = new MetadataSourceFactory(this.eventModuleProvider);
        this.metadataListener = new MetadataListenerFactory(this.metadataSource, component.clock);
        List list19 = new ArrayList(1);
        List list20 = new ArrayList(1);
        list20.add(appModule.metadataListenerSet);
        list19.add(this.metadataListener);
        this.metadataListeners = new ProviderList(list19, list20);
        this.metadataEmitter = SingletonProviders.of(new MetadataEmitterFactory(this.metadataListeners));
        this.rewardTracker = SingletonProviders.of(new RewardTrackerFactory(this.tracker, executorSource, this.reporter, 1));
        List list21 = new ArrayList(1);
        // Reward events have no provider sets, so an empty list stands in for the second argument.
        List list22 = Collections.emptyList();
        list21.add(this.rewardTracker);
        this.rewardListeners = new ProviderList(list21, list22);
        this.rewardEmitter = SingletonProviders.of(new RewardEmitterFactory(this.rewardListeners, 0));
        this.timedFailureListener = SingletonProviders.of(new TimedBinding(this.timer, component.clock, 0));
        this.failureListenerBinding = new FailureListenerBinding(this.adInstance, executorSource, 1);
        List list23 = new ArrayList(2);
        List list24 = new ArrayList(1);
        list24.add(appModule.failureListenerSet);
        list23.add(this.timedFailureListener);
        list23.add(this.failureListenerBinding);
        this.failureListeners = new ProviderList(list23, list24);
        this.failureListenerFactory = new FailureListenerFactory(this.failureListeners);
        this.failureTracker = SingletonProviders.of(new FailureTrackerFactory(this.tracker, executorSource, this.reporter, 1));
        List list25 = new ArrayList(1);
        // Failure trackers likewise have no provider sets, only the failure tracker.
        List list26 = Collections.emptyList();
        list25.add(this.failureTracker);
        this.failureTrackers = new ProviderList(list25, list26);
        this.failureEmitter = SingletonProviders.of(new CompositeFactory(this.failureListenerFactory, this.failureTrackers, executorSource, component.uiExecutor, 0));
        this.requestView = new RequestViewProvider(requestModule);
        // Combines request info, request view and request config with the app module's native
        // config and app context.
        this.nativeConfig = new NativeConfigFactory(this.requestInfo, this.requestView, appModule.nativeConfig, this.requestConfig, appModule.appContext);
        List list27 = new ArrayList(1);
        List list28 = new ArrayList(1);
        list28.add(appModule.nativeListenerSet);
        list27.add(appModule.nativeListener);
        this.nativeListeners = new ProviderList(list27, list28);
        this.nativeListenerFactory = new NativeListenerFactory(this.nativeListeners);
        // Needs settingsState and loadEmitter already built, since both are passed by field value.
        this.nativeAssets = new NativeAssetsFactory(this.requestContext, this.requestInfo, this.settingsState, this.loadEmitter, appModule.nativeTemplates, this.nativeConfig, this.timer, this.nativeListenerFactory);
        this.nativeModuleAssets = new NativeModuleAssetsProvider(nativeModule);
        this.nativeModuleView = new NativeModuleViewProvider(nativeModule);
        this.nativeModuleConfig = new NativeModuleConfigProvider(nativeModule);
        this.nativeEvents = SingletonProviders.of(new NativeEventsFactory(this.nativeModuleAssets, this.nativeModuleView, this.nativeModuleConfig, this.impressionEmitter, this.clickEmitter, this.appEventEmitter, appModule.requestClient, this.requestInfo, component.executor, appModule.requestDetails));
        // This TimedListenerFactory takes the native module and native events, unlike the
        // timer-and-clock instances above.
        this.timedNativeEvents = new TimedListenerFactory(nativeModule, this.nativeEvents);
        this.requestSource = SingletonProviders.of(new SourceFactory(this.requestInfo, 2));
        this.nativeModuleBinding = new NativeModuleBindingProvider(nativeModule, 1);
        this.nativeModuleSettings = new NativeModuleSettingsProvider(nativeModule, 1);
        this.eventModuleBinding = new EventModuleBindingProvider(this.eventModuleProvider);
        this.eventBindingSource = SingletonProviders.of(new DerivedSource(this.eventModuleBinding, 1));
        // Gathers the component renderer, request details, request source, event module, native
        // module binding and settings, the clock and the event binding source.
        this.nativeRenderer = new NativeRendererFactory(component.renderer, appModule.requestDetails, this.requestSource, this.eventModuleProvider, this.nativeModuleBinding, this.nativeModuleSettings, component.clock, this.eventBindingSource);
        // Created empty before the handlers, because the click, impression and video handlers, the
        // pending state listener and the composite factory need it, while PendingStateFactory
        // needs those in turn.
        this.pendingState = new DelegateHolder();
        this.clickHandler = SingletonProviders.of(new ClickHandlerFactory(this.requestView, this.pendingState, this.eventModuleProvider, 1));
        this.impressionHandler = SingletonProviders.of(new ImpressionHandlerFactory(this.requestView, this.pendingState, this.eventModuleProvider, 1));
        this.videoHandler = SingletonProviders.of(new VideoHandlerFactory(this.requestView, this.pendingState, this.eventModuleProvider, component.sdkInfo));
        this.pendingStateListener = SingletonProviders.of(new ScopedBinding(this.pendingState, this.eventModuleProvider, 1));
        this.compositeHandler = SingletonProviders.of(new CompositeFactory(component.context, this.eventModuleProvider, this.nativeRenderer, this.pendingState, 1));
        this.nativeContext = new NativeContextFactory(component.context, appModule.requestDetails);
        // Closes that cycle: the factory receives the handlers built from pendingState, and the
        // holder now delegates to it, so getPendingState resolves only after this statement.
        DelegateHolder.setDelegate(this.pendingState, SingletonProviders.of(new PendingStateFactory(this.nativeAssets, component.clock, this.eventModuleProvider, this.timedNativeEvents, this.nativeRenderer, this.requestSource, appModule.nativeOptions, this.clickHandler, this.impressionHandler, this.videoHandler, this.pendingStateListener, this.compositeHandler, this.nativeContext, component.adRegistry, component.executor, component.context, this.eventBindingSource, this.defaultProvider, component.debugSettings)));
    }

    @Override
    public final PendingState getPendingState() {
        // Resolves through the holder on each call, and no result is cached in this class.
        return (PendingState) pendingState.get();
    }

    @Override
    public final SettingsState getSettingsState() {
        return (SettingsState) settingsState.get();
    }

    @Override
    public final TaskSet getTaskSet() {
        // Resolves each emitter provider at call time; the mute emitter is the only one taken from
        // appModule.
        return new TaskSet((ClickEmitter) clickEmitter.get(), (AppEventEmitter) appEventEmitter.get(), (ImpressionEmitter) impressionEmitter.get(), (OpenEmitter) openEmitter.get(), (LoadEmitter) loadEmitter.get(), (MuteEmitter) appModule.muteEmitter.get(), (VisibilityEmitter) visibilityEmitter.get(), (AdMetadataEmitter) metadataEmitter.get(), (RewardEmitter) rewardEmitter.get(), (FailureEmitter) failureEmitter.get());
    }

    @Override
    public final FlaggedTaskSet getTaskSetWithFlags() {
        // Passes the same ten emitters in the same order as getTaskSet; only the wrapper type
        // differs.
        return new FlaggedTaskSet((ClickEmitter) clickEmitter.get(), (AppEventEmitter) appEventEmitter.get(), (ImpressionEmitter) impressionEmitter.get(), (OpenEmitter) openEmitter.get(), (LoadEmitter) loadEmitter.get(), (MuteEmitter) appModule.muteEmitter.get(), (VisibilityEmitter) visibilityEmitter.get(), (AdMetadataEmitter) metadataEmitter.get(), (RewardEmitter) rewardEmitter.get(), (FailureEmitter) failureEmitter.get());
    }
}
