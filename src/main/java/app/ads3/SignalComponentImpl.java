/*
 * Builds and holds the object graph for signal generation: the constructor creates each provider
 * from the modules passed in and from providers built on earlier lines, and the overridden getters
 * hand out the results. Providers such as contextProvider, configProvider, signalRegistryProvider
 * and signalStateProvider are passed into many factories, so those factories share the same
 * provider objects. Getters come in two kinds: some cast the result of a provider's get, others
 * build a new helper around this component on each call. The static access methods expose selected
 * providers to code that holds only the component.
 */
package app.ads3;

import com.google.android.gms.ads.nonagon.signalgeneration.zzab;
import com.google.android.gms.ads.nonagon.signalgeneration.zzc;
import com.google.android.gms.ads.nonagon.signalgeneration.zzd;
import com.google.android.gms.ads.nonagon.signalgeneration.zzg;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;

public final class SignalComponentImpl extends SignalComponent {

    /**
     * Always equals this; the getters pass it to each helper they construct.
     */
    public final SignalComponentImpl component = this;
    /**
     * The ComponentModule given to the constructor; it is also passed directly to the
     * module-backed factories and providers below.
     */
    public final ComponentModule appContext;
    /**
     * Built with variant 0, so each get returns a new DefaultInstance and applicationModule is not
     * read by it.
     */
    public final ProviderSupplier defaultInstanceProvider;
    public final LazyProvider moduleValueProvider;
    public final LazyProvider combinedProvider;
    public final ResourceFactory resourceFactory;
    public final LazyProvider resourceProvider;
    public final ModuleContextProvider contextProvider;
    public final ModuleConfigProvider configProvider;
    public final ContextConfigFactory contextConfigFactory;
    public final LazyProvider tripleProvider;
    public final PairFactory pairFactory;
    public final LazyProvider schedulerSourceProvider;
    public final LazyProvider scheduledExecutorProvider;
    public final LazyProvider signalStateProvider;
    public final LazyProvider executorProvider;
    public final LazyProvider threadProvider;
    public final LazyProvider clockProvider;
    public final ContextValueProvider contextValueProvider;
    public final LazyProvider timerProvider;
    public final LazyProvider timedProvider;
    public final LazyProvider moduleBoundProvider;
    public final LazyProvider rootBoundProvider;
    public final ModuleSettingsProvider moduleSettingsProvider;
    public final LazyProvider moduleObjectProvider;
    public final LazyProvider configPairProvider;
    public final LazyProvider linkProvider;
    public final LazyProvider joinProvider;
    public final LazyProvider listenerProvider;
    public final LazyProvider listenerSourceProvider;
    public final LazyProvider combinedListenerProvider;
    public final ProviderList listenerSet;
    public final ListenerHub listenerHub;
    public final LazyProvider signalRegistryProvider;
    public final LazyProvider requestProvider;
    public final LazyProvider moduleSwitchProvider;
    public final LazyProvider rootValueProvider;
    public final LazyProvider dualProvider;
    public final LazyProvider wrapperProvider;
    public final LazyProvider contextWrapperProvider;
    public final LazyProvider requestPairProvider;
    public final LazyProvider compositeProvider;
    public final LazyProvider signalSourceProvider;
    public final ModuleBuilderProvider builder;
    public final LazyProvider commonProvider;
    public final LazyProvider aggregateProvider;
    /**
     * Wraps this component itself; zzab and ComponentValueProvider receive it.
     */
    public final InstanceProvider componentInstance;
    public final LazyProvider moduleServiceProvider;
    public final AppValueFactory appValueFactory;
    public final LazyProvider contextServiceProvider;
    public final LazyProvider registryBoundProvider;
    public final LazyProvider configJoinProvider;
    public final LazyProvider pipelineProvider;
    public final LazyProvider signalLoggerProvider;
    public final LazyProvider signalGenerationProvider;
    public final LazyProvider signalConfiguratorProvider;
    public final LazyProvider contextStateProvider;
    public final LazyProvider signalSettingsProvider;
    public final LazyProvider moduleHandleProvider;
    public final HandleProvider handleProvider;
    public final LazyProvider clockBoundProvider;
    public final HandleValueProvider handleValueProvider;
    public final LazyProvider loaderProvider;
    public final ContextAdapterProvider contextAdapter;
    public final LazyProvider adapterClockProvider;
    public final LazyProvider adapterProvider;
    public final ContextBindingProvider contextBinding;
    public final LazyProvider bindingClockProvider;
    public final LazyProvider clockWrapperProvider;
    public final ContextCacheProvider contextCache;
    public final LazyProvider valueProvider;
    public final AppOptionFactory appOptionFactory;
    public final LazyProvider moduleTimedProvider;
    public final ComponentValueProvider componentValue;
    public final ContextRegistryProvider contextRegistry;
    public final LazyProvider bridgeProvider;
    public final ComponentBinding componentBinding;
    public final ComponentBridge componentBridge;
    public final ModuleSwitchFactory appModuleSwitch;
    public final LazyProvider consentProvider;
    public final AppSettingFactory appSettingFactory;
    public final ScheduledClockProvider scheduledClock;
    public final LazyProvider dbProvider;
    public final LazyProvider configModuleProvider;
    public final LazyProvider contextOptionProvider;
    public final LazyProvider commonFallbackProvider;
    public final LazyProvider contextTaskProvider;

    /**
     * Each module feeds only certain providers: applicationModule the five
     * applicationModule-backed suppliers and factories, consentDataModule only ConsentFactory,
     * zwModule only the first ModuleSwitchFactory, adapterModule only ClockFactory, while
     * appContext feeds the most.
     */
    public SignalComponentImpl(
            ComponentModule appContext,
            ApplicationModule applicationModule,
            modules.ConfigModule consentDataModule,
            KotlinIntrinsics zwModule,
            modules.ConfigModule adapterModule) {
        this.appContext = appContext;
        // Order matters: each line uses only fields assigned above it, and reading a final field
        // through this before its assignment is a compile error, so moving a line above its inputs
        // breaks the build.
        this.defaultInstanceProvider = new ProviderSupplier(applicationModule, 0);
        this.moduleValueProvider = Memoizer.memoize(new ModuleValueFactory(appContext, 0));
        // The only provider here wrapped with OnceProvider.wrap instead of Memoizer.memoize; it
        // joins the default-instance supplier and the module value provider, and later feeds
        // resourceFactory, configPairProvider, registryBoundProvider and contextStateProvider.
        this.combinedProvider = OnceProvider.wrap(
                new CombiningFactory(this.defaultInstanceProvider, this.moduleValueProvider, 1));
        // One shared RootProvider constant, passed to many factories below.
        RootProvider root = defaults.RootProviders.ROOT;
        this.resourceFactory = new ResourceFactory(root, this.combinedProvider, 7);
        this.resourceProvider = Memoizer.memoize(this.resourceFactory);
        this.contextProvider = new ModuleContextProvider(appContext);
        this.configProvider = new ModuleConfigProvider(appContext);
        // Combines the context and config providers and feeds tripleProvider, pairFactory and
        // configPairProvider.
        this.contextConfigFactory = new ContextConfigFactory(this.contextProvider, this.configProvider);
        // A shared constant used by both TripleFactory and PairFactory.
        GlobalProvider global = androidx.activity.p_2.D;
        this.tripleProvider = Memoizer.memoize(
                new TripleFactory(this.resourceProvider, global, this.contextConfigFactory, 3));
        this.pairFactory = new PairFactory(global, this.contextConfigFactory, 5);
        this.schedulerSourceProvider = Memoizer.memoize(base.SchedulerProviders.SCHEDULER_SOURCE);
        this.scheduledExecutorProvider = Memoizer.memoize(new ExecutorFactory(this.schedulerSourceProvider, 3));
        // Needs tripleProvider, pairFactory and scheduledExecutorProvider first; the same provider
        // is later shared by joinProvider, pipelineProvider and contextStateProvider, and
        // getSignalState reads it.
        this.signalStateProvider = Memoizer.memoize(
                new StateFactory(this.tripleProvider, this.pairFactory, this.scheduledExecutorProvider, 2));
        this.executorProvider = Memoizer.memoize(common.CommonProviders.EXECUTOR);
        this.threadProvider = Memoizer.memoize(threads.ThreadProviders.THREAD_SOURCE);
        // The only use of adapterModule; this clock provider also feeds clockBoundProvider,
        // adapterClockProvider, bindingClockProvider, clockWrapperProvider, scheduledClock and
        // getSignalWriter.
        this.clockProvider = Memoizer.memoize(new ClockFactory(adapterModule, 1));
        this.contextValueProvider = new ContextValueProvider(this.contextProvider);
        this.timerProvider = Memoizer.memoize(timing.TimerProviders.TIMER);
        // Pairs the context value with the timer and is reused by moduleBoundProvider,
        // requestProvider, aggregateProvider and moduleTimedProvider.
        this.timedProvider = Memoizer.memoize(
                new TimedFactory(this.contextValueProvider, this.timerProvider, 2));
        this.moduleBoundProvider = Memoizer.memoize(new ModuleBoundFactory(appContext, this.timedProvider, 0));
        this.rootBoundProvider = Memoizer.memoize(new RootBoundFactory(root, 1));
        this.moduleSettingsProvider = new ModuleSettingsProvider(appContext);
        this.moduleObjectProvider = Memoizer.memoize(new ModuleObjectFactory(appContext, 0));
        this.configPairProvider = Memoizer.memoize(
                new ConfigPairFactory(this.combinedProvider, this.contextConfigFactory));
        // linkProvider and joinProvider both start from moduleObjectProvider; joinProvider then
        // feeds listenerProvider.
        this.linkProvider = Memoizer.memoize(
                new LinkFactory(this.moduleObjectProvider, this.configPairProvider, 2));
        this.joinProvider = Memoizer.memoize(
                new JoinFactory(this.moduleObjectProvider, this.signalStateProvider, 5));
        this.listenerProvider = Memoizer.memoize(new ListenerFactory(this.joinProvider, root, 1));
        this.listenerSourceProvider = Memoizer.memoize(values.ValueProviders.LISTENER_SOURCE);
        this.combinedListenerProvider = Memoizer.memoize(
                new CombiningFactory(this.listenerSourceProvider, root, 0));
        // The first list given to ProviderList is empty; the second holds listenerProvider then
        // combinedListenerProvider, sized 2 for exactly these entries.
        List list = Collections.emptyList();
        List list1 = new ArrayList<>(2);
        list1.add(this.listenerProvider);
        list1.add(this.combinedListenerProvider);
        this.listenerSet = new ProviderList(list, list1);
        // The hub wraps that set and is handed to RequestFactory.
        this.listenerHub = new ListenerHub(this.listenerSet);
        // Built from the context, config and timer providers; requestProvider, aggregateProvider,
        // registryBoundProvider, consentProvider, contextRegistry and getSignalRegistry all use
        // this one provider.
        this.signalRegistryProvider = Memoizer.memoize(
                new RegistryFactory(this.contextProvider, this.configProvider, this.timerProvider));
        // Takes nine inputs, so each of them, including listenerHub and signalRegistryProvider,
        // must be assigned before this line.
        this.requestProvider = Memoizer.memoize(new RequestFactory(
                this.executorProvider,
                this.contextProvider,
                this.moduleSettingsProvider,
                this.timedProvider,
                this.scheduledExecutorProvider,
                this.linkProvider,
                this.configProvider,
                this.listenerHub,
                this.signalRegistryProvider));
        this.moduleSwitchProvider = Memoizer.memoize(new ModuleSwitchFactory(zwModule, 1));
        this.rootValueProvider = Memoizer.memoize(new RootValueFactory(root, 2));
        this.dualProvider = Memoizer.memoize(new DualFactory(this.contextProvider, this.configProvider, 1));
        this.wrapperProvider = Memoizer.memoize(new WrapperFactory(this.contextProvider, 2));
        this.contextWrapperProvider = Memoizer.memoize(new ContextWrapperFactory(this.contextProvider, 3));
        // A second PairFactory, this time over the request and timer providers; it is separate
        // from the pairFactory field.
        this.requestPairProvider = Memoizer.memoize(new PairFactory(this.requestProvider, this.timerProvider, 3));
        FlagSource flags = binders.BinderProviders.FLAGS;
        this.compositeProvider = Memoizer.memoize(
                new CompositeFactory(this.contextProvider, this.dualProvider, flags, 1));
        // Needs dualProvider, compositeProvider and requestPairProvider first; getSignalSource
        // casts what this provider yields to SignalSource.
        this.signalSourceProvider = Memoizer.memoize(new SignalSourceFactory(
                this.dualProvider,
                this.wrapperProvider,
                this.contextWrapperProvider,
                this.contextProvider,
                this.configProvider,
                this.requestPairProvider,
                this.compositeProvider));
        this.builder = new ModuleBuilderProvider(appContext);
        this.commonProvider = Memoizer.memoize(common.CommonProviders.COMMON);
        // Gathers thirteen inputs, among them builder and commonProvider, created on the two
        // preceding lines.
        this.aggregateProvider = Memoizer.memoize(new AggregateFactory(
                this.contextProvider,
                this.configProvider,
                this.timedProvider,
                this.moduleBoundProvider,
                this.rootBoundProvider,
                this.requestProvider,
                this.moduleSwitchProvider,
                this.rootValueProvider,
                this.signalSourceProvider,
                this.builder,
                this.signalRegistryProvider,
                this.contextValueProvider,
                this.commonProvider));
        // Wraps this same instance while fields assigned after this line are still unset; the cast
        // expects InstanceProvider.of to return an InstanceProvider, otherwise ClassCastException.
        Provider componentProvider = InstanceProvider.of(this);
        this.componentInstance = (InstanceProvider) componentProvider;
        this.moduleServiceProvider = Memoizer.memoize(new ModuleServiceFactory(appContext, 0));
        this.appValueFactory = new AppValueFactory(applicationModule, 0);
        this.contextServiceProvider = Memoizer.memoize(new ContextServiceFactory(this.contextProvider, 1));
        this.registryBoundProvider = Memoizer.memoize(
                new RegistryBoundFactory(this.contextProvider, this.combinedProvider, this.signalRegistryProvider));
        // Another JoinFactory, here over configPairProvider and root with a different int than
        // joinProvider's.
        this.configJoinProvider = Memoizer.memoize(new JoinFactory(this.configPairProvider, root, 3));
        // Needs nine inputs; signalLoggerProvider is built from it next, and getSignalLogger reads
        // that logger provider.
        this.pipelineProvider = Memoizer.memoize(new PipelineFactory(
                this.contextProvider,
                this.executorProvider,
                this.moduleServiceProvider,
                this.configProvider,
                this.appValueFactory,
                this.contextServiceProvider,
                this.registryBoundProvider,
                this.configJoinProvider,
                this.signalStateProvider));
        this.signalLoggerProvider = Memoizer.memoize(new LoggerFactory(this.pipelineProvider, root, 0));
        // zzab receives the component wrapper, the logger and the scheduled executor among its
        // nine inputs.
        this.signalGenerationProvider = Memoizer.memoize(new zzab(
                componentProvider,
                this.contextProvider,
                this.moduleServiceProvider,
                this.signalLoggerProvider,
                root,
                this.scheduledExecutorProvider,
                this.configPairProvider,
                this.registryBoundProvider,
                this.configProvider));
        // getSignalConfigurator casts this provider's result to zzc.
        this.signalConfiguratorProvider = Memoizer.memoize(new zzd(this.configPairProvider));
        this.contextStateProvider = Memoizer.memoize(new ContextStateFactory(
                this.contextProvider,
                this.contextServiceProvider,
                this.combinedProvider,
                this.configJoinProvider,
                this.signalStateProvider,
                1));
        // getSignalSettings reads this provider, built from a shared constant rather than a
        // factory.
        this.signalSettingsProvider = Memoizer.memoize(androidx.activity.p_2.C);
        this.moduleHandleProvider = Memoizer.memoize(new ModuleHandleFactory(appContext, 0));
        // handleProvider and handleValueProvider are two separate wrappers over the same
        // moduleHandleProvider.
        this.handleProvider = new HandleProvider(this.moduleHandleProvider);
        this.clockBoundProvider = Memoizer.memoize(new ClockBoundFactory(this.clockProvider, 3));
        this.handleValueProvider = new HandleValueProvider(this.moduleHandleProvider);
        this.loaderProvider = Memoizer.memoize(binders.BinderProviders.LOADER);
        this.contextAdapter = new ContextAdapterProvider(this.contextProvider);
        this.adapterClockProvider = Memoizer.memoize(
                new AdapterClockFactory(this.contextAdapter, this.clockProvider, 7));
        this.adapterProvider = Memoizer.memoize(adapters.AdapterProviders.DEFAULT);
        this.contextBinding = new ContextBindingProvider(this.contextProvider);
        this.bindingClockProvider = Memoizer.memoize(new DualFactory(this.contextBinding, this.clockProvider, 3));
        this.clockWrapperProvider = Memoizer.memoize(new WrapperFactory(this.clockProvider, 3));
        this.contextCache = new ContextCacheProvider(this.contextProvider);
        this.valueProvider = Memoizer.memoize(values.ValueProviders.VALUE);
        this.appOptionFactory = new AppOptionFactory(applicationModule, 0);
        this.moduleTimedProvider = Memoizer.memoize(new ModuleTimedFactory(appContext, this.timedProvider, 0));
        this.componentValue = new ComponentValueProvider(componentProvider);
        this.contextRegistry = new ContextRegistryProvider(this.contextProvider, this.signalRegistryProvider);
        this.bridgeProvider = Memoizer.memoize(bridge.BridgeProviders.BRIDGE);
        // componentBinding and componentBridge receive this component directly, not the
        // InstanceProvider wrapper, and are returned by accessComponentBinding and
        // accessComponentBridge.
        this.componentBinding = new ComponentBinding(this);
        this.componentBridge = new ComponentBridge(this);
        // A second ModuleSwitchFactory, backed by applicationModule instead of zwModule and kept
        // apart from moduleSwitchProvider.
        this.appModuleSwitch = new ModuleSwitchFactory(applicationModule, 0);
        // consentDataModule is read only here.
        this.consentProvider = Memoizer.memoize(new ConsentFactory(
                consentDataModule, this.contextProvider, this.configProvider, this.signalRegistryProvider));
        this.appSettingFactory = new AppSettingFactory(applicationModule, 0);
        // Pairs the scheduled executor and clock providers, the same two that getSignalWriter
        // reads.
        this.scheduledClock = new ScheduledClockProvider(this.scheduledExecutorProvider, this.clockProvider);
        this.dbProvider = Memoizer.memoize(db.DbProviders.DEFAULT);
        this.configModuleProvider = Memoizer.memoize(modules.ConfigModule.DEFAULT);
        this.contextOptionProvider = Memoizer.memoize(new ContextOptionFactory(this.contextProvider, 0));
        this.commonFallbackProvider = Memoizer.memoize(common.CommonProviders.FALLBACK);
        this.contextTaskProvider = Memoizer.memoize(new ContextTaskFactory(this.contextProvider, 3));
    }

    /**
     * Static accessor for code that holds only the component; like the others below, it returns
     * the field itself, not the result of its get.
     */
    public static LazyProvider accessScheduledExecutorProvider(SignalComponentImpl component) {
        return component.scheduledExecutorProvider;
    }

    public static LazyProvider accessModuleSwitchProvider(SignalComponentImpl component) {
        return component.moduleSwitchProvider;
    }

    public static LazyProvider accessRequestProvider(SignalComponentImpl component) {
        return component.requestProvider;
    }

    /**
     * The LazyProvider return type requires ComponentBridge to be assignable to it; the same holds
     * below for ComponentBinding, ModuleConfigProvider and ModuleContextProvider.
     */
    public static LazyProvider accessComponentBridge(SignalComponentImpl component) {
        return component.componentBridge;
    }

    public static LazyProvider accessComponentBinding(SignalComponentImpl component) {
        return component.componentBinding;
    }

    public static LazyProvider accessConfigProvider(SignalComponentImpl component) {
        return component.configProvider;
    }

    public static LazyProvider accessContextProvider(SignalComponentImpl component) {
        return component.contextProvider;
    }

    public static LazyProvider accessRegistryProvider(SignalComponentImpl component) {
        return component.signalRegistryProvider;
    }

    @Override
    public final Executor getExecutor() {
        // Casts whatever executorProvider yields; a result that is not an Executor throws
        // ClassCastException.
        return (Executor) this.executorProvider.get();
    }

    @Override
    public final ScheduledExecutorService getScheduledExecutor() {
        return (ScheduledExecutorService) this.scheduledExecutorProvider.get();
    }

    @Override
    public final RequestSignals getRequestSignals() {
        // A new RequestSignals on every call; the cache, reader, dispatcher, mapper, collector,
        // store and clock getters below follow the same pattern.
        return new RequestSignals(this.component);
    }

    @Override
    public final SignalCache getSignalCache() {
        return new SignalCache(this.component);
    }

    @Override
    public final SignalWriter getSignalWriter() {
        // Builds a new SignalWriter per call from the current results of the scheduled executor
        // and clock providers.
        return new SignalWriter((ScheduledExecutorService) this.scheduledExecutorProvider.get(),
                (clock.ClockSource) this.clockProvider.get());
    }

    @Override
    public final SignalReader getSignalReader() {
        return new SignalReader(this.component);
    }

    @Override
    public final SignalDispatcher getSignalDispatcher() {
        return new SignalDispatcher(this.component);
    }

    @Override
    public final SignalMapper getSignalMapper() {
        return new SignalMapper(this.component);
    }

    @Override
    public final SignalSource getSignalSource() {
        return (SignalSource) this.signalSourceProvider.get();
    }

    @Override
    public final zzc getSignalConfigurator() {
        return (zzc) this.signalConfiguratorProvider.get();
    }

    @Override
    public final zzg getSignalCollector() {
        // Declared to return zzg, so SignalCollector must be assignable to zzg.
        return new SignalCollector(this.component);
    }

    @Override
    public final SignalBuilder buildSignals(options.SignalInput input) {
        // Passes input through together with the component; each call builds a new SignalBuilder.
        return new SignalBuilder(this.component, input);
    }

    @Override
    public final SignalStore getSignalStore() {
        return new SignalStore(this.component);
    }

    @Override
    public final signals.SignalClock getSignalClock() {
        return new signals.SignalClock(this.component);
    }

    @Override
    public final SignalSettings getSignalSettings() {
        return (SignalSettings) this.signalSettingsProvider.get();
    }

    @Override
    public final SignalLogger getSignalLogger() {
        return (SignalLogger) this.signalLoggerProvider.get();
    }

    @Override
    public final SignalState getSignalState() {
        return (SignalState) this.signalStateProvider.get();
    }

    @Override
    public final SignalRegistry getSignalRegistry() {
        return (SignalRegistry) this.signalRegistryProvider.get();
    }
}
