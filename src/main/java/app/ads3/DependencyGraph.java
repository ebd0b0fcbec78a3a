/*
 * Builds the whole object graph of one component in the constructor, from a signal component, an
 * ads component, a config holder and an adapter factory. Factories are wrapped by Memoizer.memoize
 * into ValueSupplier fields and grouped with sources from the ads component into ProviderList
 * pairs. Those groups feed emitter factories, which in turn feed the report and the emitter
 * accessors. Each statement must come after the fields it reads, so the constructor follows
 * dependency order. The accessors only call get on the stored suppliers, cast the results and, for
 * the bundle, set and assembly methods, wrap them in new objects.
 */
package app.ads3;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import logging.LogHelper;
import storage.FileStorage;
import supply.SupplyDefaults;
import timing.TimingFactories;
import values.ValueDefaults;

/**
 * Wires the providers and listener lists of the component.
 */
public final class DependencyGraph extends GraphComponent {

    /**
     * Parent component whose suppliers are read while wiring; after construction only assembly
     * reads from it, through monitorSupplier.
     */
    public final SignalComponentImpl signalComponent;
    /**
     * Parent component read both during wiring and later, by emitterBundle, emitterSet and
     * assembly, for the shared emitter, context, device info, version string and collector.
     */
    public final AdsComponent adsComponent;
    /**
     * Instance passed as an input to CheckedSourceFactory, checkedBindingProvider and
     * checkedListenerBinding; the null checks in this class use the static checkNotNull instead.
     */
    public final db.Checks checks;
    public final IoHelper ioHelper;
    public final ConfigHolder configHolder;
    public final AdapterFactory adapterFactory;
    public final LogHelper logHelper;
    public final CacheHelper cacheHelper;
    /**
     * One LoaderFactory built from configHolder and handed to many factories below, so they all
     * share this instance.
     */
    public final LoaderFactory loaderFactory;
    public final ValueSupplier loaderContextProvider;
    public final ValueSupplier checkedSourceProvider;
    public final ValueSupplier singleSourceProvider;
    public final ValueSupplier loaderSourceProvider;
    public final ValueSupplier settingsSourceProvider;
    public final ValueSupplier contextSourceProvider;
    public final ValueSupplier executorPairProvider;
    public final ValueSupplier compositeSourceProvider;
    public final ValueSupplier pairedSourceProvider;
    /**
     * A single AdapterSource feeds adapterSourceWrapper, the aggregate factory and the adapter
     * source factory.
     */
    public final AdapterSource adapterSource;
    public final AdapterSourceWrapper adapterSourceWrapper;
    public final ListenerBinding wrappedListenerBinding;
    public final ProviderList primaryListeners;
    public final ValueSupplier bannerProvider;
    public final ValueSupplier timingProvider;
    public final ValueSupplier timedSourceProvider;
    /**
     * Both configReader and configMonitor wrap configHolder. configReader goes to the aggregate
     * and context factories, while configMonitor goes only to the state factory.
     */
    public final ConfigReader configReader;
    public final ConfigMonitor configMonitor;
    public final ValueSupplier stateSourceProvider;
    public final AdapterBinding adapterBinding;
    public final ValueSupplier aggregateSourceProvider;
    public final DualSourceBinding aggregateSourceBinding;
    public final ValueSupplier contextTrackerProvider;
    public final ValueSupplier contextPairProvider;
    public final ValueSupplier executorBoundProvider;
    public final ValueSupplier clockBoundProvider;
    public final ValueSupplier clockPairProvider;
    public final ProviderList clockPairListeners;
    public final ValueSupplier loaderListProvider;
    public final LoaderListBinding loaderListBinding;
    public final AggregateBinding aggregateBinding;
    public final ValueSupplier compositeBoundProvider;
    public final ValueSupplier adapterSourceProvider;
    public final SourceBinding adapterSourceBinding;
    public final ProviderList mainListeners;
    public final ValueSupplier listenerListProvider;
    public final ValueSupplier listenerLoaderProvider;
    public final LoaderAdapterBinding loaderAdapterBinding;
    public final RequestModule requestModule;
    public final AdapterOptions adapterOptions;
    public final ValueSupplier multiSourceProvider;
    public final MultiSourceBinding multiSourceBinding;
    public final ProviderList timedListeners;
    public final ValueSupplier timedEmitterProvider;
    public final ValueSupplier trackerPairProvider;
    public final ValueSupplier clockSourceProvider;
    public final AggregateListenerBinding aggregateListenerBinding;
    public final ProviderList trackerListeners;
    public final ValueSupplier trackerEmitterProvider;
    public final ValueSupplier loaderTimingProvider;
    public final TimedBinding timedBinding;
    public final ProviderList bindingListeners;
    public final ValueSupplier bindingEmitterProvider;
    public final ValueSupplier clockListenerProvider;
    public final ProviderList clockListeners;
    public final ValueSupplier clockEmitterProvider;
    public final ValueSupplier checkedBindingProvider;
    public final AggregateLink aggregateLink;
    public final AdapterLink adapterLink;
    /**
     * Unlike multiSourceProvider and cacheSourceProvider, this MultiSourceFactory is stored
     * without Memoizer.memoize and added directly to the request group.
     */
    public final MultiSourceFactory requestSource;
    public final ProviderList requestListeners;
    public final ValueSupplier requestEmitterProvider;
    public final ValueSupplier emitterStateProvider;
    public final ListenerBinding checkedListenerBinding;
    public final ValueSupplier timingPairProvider;
    public final ValueSupplier compositeUnitProvider;
    public final AdapterSourceLink adapterSourceLink;
    public final ProviderList unitListeners;
    public final ValueSupplier unitEmitterProvider;
    public final ProviderList singleListeners;
    public final ValueSupplier singleEmitterProvider;
    public final ValueSupplier trackerTaskProvider;
    public final LoaderLink loaderLink;
    public final ProviderList taskListeners;
    public final ValueSupplier taskEmitterProvider;
    public final ValueSupplier clockTimingProvider;
    public final AggregateHandler aggregateHandler;
    public final LoaderHandler loaderHandler;
    public final ValueSupplier contextTimedProvider;
    public final TimedHandler timedHandler;
    public final ProviderList handlerListeners;
    public final HandlerGroup handlerGroup;
    public final ValueSupplier trackerGroupProvider;
    public final ProviderList trackerGroupListeners;
    public final ValueSupplier groupEmitterProvider;
    public final ValueSupplier listenerSetLinkProvider;
    public final ListenerSetLink listenerSetLink;
    public final TimedLink timedLink;
    public final ProviderList linkListeners;
    public final ValueSupplier linkEmitterProvider;
    public final ValueSupplier unitLinkProvider;
    public final ValueSupplier compositePairProvider;
    public final LoaderNotifier loaderNotifier;
    public final ProviderList notifierListeners;
    public final ValueSupplier notifierEmitterProvider;
    public final ValueSupplier cacheSourceProvider;
    public final ValueSupplier logSourceProvider;
    public final ClockNotifier clockNotifier;
    public final ProviderList clockNotifierListeners;
    public final ValueSupplier clockNotifierEmitterProvider;
    public final ValueSupplier reportProvider;

    /**
     * The constructor calls get on none of the suppliers it wires; it only creates helpers,
     * factories and groups and stores them in the fields.
     */
    public DependencyGraph(SignalComponentImpl signalComponent,
                         AdsComponent adsComponent,
                         ConfigHolder configHolder,
                         AdapterFactory adapterFactory) {
        this.signalComponent = signalComponent;
        this.adsComponent = adsComponent;
        // checks, ioHelper, logHelper and cacheHelper are created here for each graph instead of
        // being taken from either parent.
        this.checks = new db.Checks();
        this.ioHelper = new IoHelper();
        this.configHolder = configHolder;
        this.adapterFactory = adapterFactory;
        this.logHelper = new LogHelper();
        this.cacheHelper = new CacheHelper();
        this.loaderFactory = new LoaderFactory(configHolder);

        // Must be assigned before checkedSourceProvider and checkedBindingProvider, because both
        // of them take it together with checks.
        this.loaderContextProvider = Memoizer.memoize(new LoaderContextFactory(adsComponent.contextSupplier,
                                                                     this.loaderFactory,
                                                                     signalComponent.stateModule,
                                                                     0));
        this.checkedSourceProvider = Memoizer.memoize(new CheckedSourceFactory(this.checks,
                                                                     this.loaderContextProvider,
                                                                     0));
        this.singleSourceProvider = Memoizer.memoize(new SingleSourceFactory(signalComponent.sourceSupplier, 0));

        // loaderSourceProvider must exist before settingsSourceProvider. It is later paired with
        // compositeSourceProvider in four places: the paired, composite bound, composite unit and
        // composite pair providers.
        this.loaderSourceProvider = Memoizer.memoize(new LoaderSourceFactory(this.loaderFactory, 0));
        this.settingsSourceProvider = Memoizer.memoize(new SettingsSourceFactory(signalComponent.settingsModule,
                                                            this.loaderSourceProvider,
                                                            FileStorage.defaultSupplier));
        this.contextSourceProvider =
            Memoizer.memoize(new ContextSourceFactory(signalComponent.contextModule, this.settingsSourceProvider, 2));
        this.executorPairProvider =
            Memoizer.memoize(new ExecutorPairFactory(this.settingsSourceProvider,
                                                    this.singleSourceProvider,
                                                    ValueDefaults.primary,
                                                    1));
        // Gathers five suppliers, including executorPairProvider, so those must be built first; it
        // is also one of the inputs of reportProvider.
        this.compositeSourceProvider =
            Memoizer.memoize(
                new CompositeSourceFactory(this.singleSourceProvider,
                                            this.contextSourceProvider,
                                            signalComponent.clockSupplier,
                                            this.executorPairProvider,
                                            signalComponent.scheduleSupplier,
                                            0));
        // The same SupplyDefaults.common value is handed to every factory or binding below that
        // takes a common supplier, for example aggregateSourceBinding and executorBoundProvider.
        SharedSupplier commonSupplier = SupplyDefaults.common;
        this.pairedSourceProvider =
            Memoizer.memoize(new PairedSourceFactory(this.compositeSourceProvider,
                                                       this.loaderSourceProvider));
        this.adapterSource = new AdapterSource(adapterFactory);
        this.adapterSourceWrapper = new AdapterSourceWrapper(this.adapterSource);
        this.wrappedListenerBinding = new ListenerBinding(this.ioHelper, this.adapterSourceWrapper, 2);
        // Each ProviderList takes two lists, and each list here is sized to exactly the entries
        // added to it (2 and 3). Entries from this graph and from adsComponent are interleaved,
        // and the add calls set the element order within each list.
        List tmpList0 = new ArrayList(2);
        List tmpList1 = new ArrayList(3);
        tmpList1.add(adsComponent.listenerSetSources);
        tmpList1.add(adsComponent.listenerSetExtraSources);

        tmpList0.add(this.checkedSourceProvider);

        tmpList1.add(this.pairedSourceProvider);

        tmpList0.add(this.wrappedListenerBinding);

        this.primaryListeners = new ProviderList(tmpList0, tmpList1);
        // bannerProvider is shared by listenerSet(), assembly and listenerSetLinkProvider, so all
        // three read one supplier.
        this.bannerProvider = Memoizer.memoize(new ListenerSetFactory(this.primaryListeners, 2));

        // timingProvider is paired with signalComponent.clockSupplier in seven providers: the
        // timed source, clock bound, clock pair, clock source, clock listener, timing pair and
        // clock timing providers. assembly also reads it directly.
        this.timingProvider = Memoizer.memoize(TimingFactories.defaultFactory);
        this.timedSourceProvider = Memoizer.memoize(new TimedSourceFactory(this.timingProvider,
                                                             signalComponent.clockSupplier,
                                                            0));

        this.configReader = new ConfigReader(configHolder);
        this.configMonitor = new ConfigMonitor(configHolder);
        // stateSourceProvider is read only by the aggregate factory below, so it has to be
        // assigned before it.
        this.stateSourceProvider = Memoizer.memoize(
                new StateSourceFactory(signalComponent.stateSupplier,
                                         signalComponent.storeSupplier,
                                         this.loaderFactory,
                                         this.configMonitor,
                                         adsComponent.sessionSupplier,
                                         1));
        this.adapterBinding = new AdapterBinding(adapterFactory, 1);

        // Takes fourteen inputs from both parents and this graph. It is then wrapped five times:
        // aggregateSourceBinding, aggregateBinding, aggregateListenerBinding, aggregateLink and
        // aggregateHandler.
        this.aggregateSourceProvider =
            Memoizer.memoize(
                new AggregateSourceFactory(
                        signalComponent.contextModule,
                        signalComponent.clockSupplier,
                        signalComponent.optionsSupplier,
                        this.configReader,
                        this.loaderFactory,
                        adsComponent.nodeSupplier,
                        this.stateSourceProvider,
                        this.adapterBinding,
                        this.adapterSource,
                        signalComponent.workSupplier,
                        adsComponent.unitSupplier,
                        signalComponent.reportingModule,
                        adsComponent.sessionSupplier,
                        adsComponent.signalModule));

        // A DualSourceBinding stored without Memoizer.memoize, whereas clockListenerProvider
        // further down memoizes the same type.
        this.aggregateSourceBinding =
            new DualSourceBinding(this.aggregateSourceProvider, commonSupplier, 0);

        // contextTrackerProvider and contextPairProvider go together with commonSupplier into four
        // providers: executorBoundProvider, trackerPairProvider, trackerTaskProvider and
        // trackerGroupProvider.
        this.contextTrackerProvider =
            Memoizer.memoize(
                new ContextTrackerFactory(signalComponent.contextModule,
                                            signalComponent.trackerSupplier,
                                            signalComponent.trackerStateSupplier,
                                            this.configReader,
                                            this.loaderFactory,
                                            signalComponent.stateSupplier));

        this.contextPairProvider =
            Memoizer.memoize(
                new ContextPairFactory(signalComponent.contextModule,
                                            signalComponent.trackerSupplier,
                                            this.configReader,
                                            this.loaderFactory,
                                            signalComponent.stateSupplier,
                                            signalComponent.pairSupplier,
                                            adsComponent.gateSupplier));

        // ExecutorBoundFactory is built again for compositeBoundProvider with other inputs and a
        // trailing 0, so the two are separate instances.
        this.executorBoundProvider =
            Memoizer.memoize(new ExecutorBoundFactory(this.contextTrackerProvider,
                                                   commonSupplier,
                                                   this.contextPairProvider,
                                                   1));
        this.clockBoundProvider =
            Memoizer.memoize(
                new ClockBoundFactory(
                        this.timingProvider,
                        signalComponent.clockSupplier,
                        0));
        this.clockPairProvider =
            Memoizer.memoize(new ClockPairFactory(this.timingProvider,
                                                                signalComponent.clockSupplier,
                                                                2));
        // Group of one entry per list; loaderListProvider takes it, so it must be complete before
        // that line.
        List tmpList0_1 = new ArrayList(1);
        List tmpList1_1 = new ArrayList(1);
        tmpList1_1.add(adsComponent.clockPairSources);

        tmpList0_1.add(this.clockPairProvider);

        this.clockPairListeners = new ProviderList(tmpList0_1, tmpList1_1);
        this.loaderListProvider =
            Memoizer.memoize(new LoaderListFactory(this.clockPairListeners,
                                                    this.loaderFactory,
                                                    0));
        this.loaderListBinding = new LoaderListBinding(this.loaderListProvider, commonSupplier, 0);
        this.aggregateBinding = new AggregateBinding(this.aggregateSourceProvider, commonSupplier, 0);
        this.compositeBoundProvider =
            Memoizer.memoize(
                new ExecutorBoundFactory(this.compositeSourceProvider,
                         commonSupplier,
                         this.loaderSourceProvider,
                        0));
        // adapterSourceProvider feeds three wrappers: adapterSourceBinding, adapterLink and
        // adapterSourceLink.
        this.adapterSourceProvider =
            Memoizer.memoize(
                new AdapterSourceFactory(signalComponent.contextModule,
                                        this.adapterSource,
                                         this.loaderFactory,
                             signalComponent.settingsModule,
                            ValueDefaults.secondary,
                             0));
        this.adapterSourceBinding = new SourceBinding(adapterFactory, this.adapterSourceProvider, 2);

        // The largest listener group: seven entries in the first list and three in the second,
        // matching the capacities. Its result feeds listenerListProvider.
        List tmpList0_2 = new ArrayList(7);
        List tmpList1_2 = new ArrayList(3);
        tmpList0_2.add(adsComponent.listenerListEntry);
        tmpList0_2.add(adsComponent.listenerListExtraEntry);

        tmpList1_2.add(adsComponent.listenerListSources);
        tmpList1_2.add(adsComponent.listenerListExtraSources);

        tmpList0_2.add(this.executorBoundProvider);

        tmpList0_2.add(this.clockBoundProvider);

        tmpList0_2.add(this.loaderListBinding);

        tmpList0_2.add(this.aggregateBinding);

        tmpList1_2.add(this.compositeBoundProvider);

        tmpList0_2.add(this.adapterSourceBinding);

        this.mainListeners = new ProviderList(tmpList0_2, tmpList1_2);

        // Read by listenerLoaderProvider, listenerList(), emitterBundle and emitterSet.
        this.listenerListProvider =
            Memoizer.memoize(new ListenerListFactory(this.mainListeners, 0));

        // listenerLoaderProvider feeds loaderAdapterBinding, loaderLink, loaderHandler and
        // loaderNotifier, and it reaches assembly through adapterFactory.collectEntries.
        this.listenerLoaderProvider =
            Memoizer.memoize(new ListenerLoaderFactory(this.listenerListProvider,
                                       this.loaderFactory,
                                        signalComponent.optionsSupplier,
                                        0));

        this.loaderAdapterBinding = new LoaderAdapterBinding(adapterFactory, this.listenerLoaderProvider);
        this.requestModule = new RequestModule(signalComponent.contextModule,
                                                     adsComponent.requestFactory);
        this.adapterOptions = new AdapterOptions(adapterFactory);

        // multiSourceProvider also gives assembly one of its source entries through
        // AdapterFactory.sourceEntries.
        this.multiSourceProvider =
            Memoizer.memoize(new MultiSourceFactory(this.requestModule,
                               signalComponent.contextModule,
                               signalComponent.keySupplier,
                              this.adapterOptions,
                               ValueDefaults.secondary));
        this.multiSourceBinding = new MultiSourceBinding(adapterFactory, this.multiSourceProvider, 0);

        // Timed group with five and three entries; timedEmitterProvider reads it.
        List tmpList0_3 = new ArrayList(5);
        List tmpList1_3 = new ArrayList(3);
        tmpList0_3.add(adsComponent.timedEntry);
        tmpList1_3.add(adsComponent.timedSources);
        tmpList1_3.add(adsComponent.timedExtraSources);
        tmpList0_3.add(adsComponent.timedExtraEntry);

        tmpList0_3.add(this.timedSourceProvider);

        tmpList0_3.add(this.aggregateSourceBinding);

        tmpList1_3.add(this.loaderAdapterBinding);

        tmpList0_3.add(this.multiSourceBinding);

        this.timedListeners = new ProviderList(tmpList0_3, tmpList1_3);

        // timedEmitterProvider is read by emitterStateProvider, reportProvider and both emitter
        // accessors.
        this.timedEmitterProvider =
            Memoizer.memoize(new TimedEmitterFactory(this.timedListeners, 1));
        // The same ExecutorPairFactory type as executorPairProvider, but with the tracker and pair
        // inputs and a trailing 3.
        this.trackerPairProvider =
            Memoizer.memoize(new ExecutorPairFactory(this.contextTrackerProvider,
                                                    commonSupplier,
                                                    this.contextPairProvider,
                                                    3));

        this.clockSourceProvider =
            Memoizer.memoize(new ClockSourceFactory(this.timingProvider,
                                                    signalComponent.clockSupplier,
                                                    0));
        this.aggregateListenerBinding =
            new AggregateListenerBinding(this.aggregateSourceProvider, commonSupplier, 0);
        // Tracker group with five and two entries; it mixes the tracker pair, the clock source and
        // an aggregate wrapper.
        List tmpList0_4 = new ArrayList(5);
        List tmpList1_4 = new ArrayList(2);
        tmpList0_4.add(adsComponent.trackerEntry);
        tmpList0_4.add(adsComponent.trackerExtraEntry);
        tmpList1_4.add(adsComponent.trackerSources);
        tmpList1_4.add(adsComponent.trackerExtraSources);

        tmpList0_4.add(this.trackerPairProvider);

        tmpList0_4.add(this.clockSourceProvider);

        tmpList0_4.add(this.aggregateListenerBinding);
        this.trackerListeners = new ProviderList(tmpList0_4, tmpList1_4);

        this.trackerEmitterProvider =
            Memoizer.memoize(new TrackerEmitterFactory(this.trackerListeners, 1));
        // PairSourceFactory takes the loader factory and store supplier here, while
        // clockTimingProvider builds it from timing and clock.
        this.loaderTimingProvider =
            Memoizer.memoize(
                new PairSourceFactory(
                        this.loaderFactory,
                        signalComponent.storeSupplier,
                        1));
        this.timedBinding = new TimedBinding(this.loaderTimingProvider, commonSupplier, 1);
        List tmpList0_5 = new ArrayList(1);
        List tmpList1_5 = new ArrayList(1);
        tmpList1_5.add(adsComponent.bindingSources);

        tmpList0_5.add(this.timedBinding);

        this.bindingListeners = new ProviderList(tmpList0_5, tmpList1_5);
        this.bindingEmitterProvider =
            Memoizer.memoize(new BindingEmitterFactory(this.bindingListeners, 1));
        // In this place a DualSourceBinding is wrapped by Memoizer.memoize, unlike the bare
        // aggregateSourceBinding.
        this.clockListenerProvider =
            Memoizer.memoize(new DualSourceBinding(this.timingProvider,
                                                    signalComponent.clockSupplier,
                                                    1));
        List tmpList0_6 = new ArrayList(1);
        List tmpList1_6 = new ArrayList(1);
        tmpList1_6.add(adsComponent.clockSources);

        tmpList0_6.add(this.clockListenerProvider);

        this.clockListeners = new ProviderList(tmpList0_6, tmpList1_6);
        this.clockEmitterProvider =
            Memoizer.memoize(new ClockEmitterFactory(this.clockListeners, 1));
        // A SourceBinding over checks and the loader context, memoized, whereas
        // adapterSourceBinding is a SourceBinding stored bare.
        this.checkedBindingProvider =
            Memoizer.memoize(
                new SourceBinding(this.checks,
                                           this.loaderContextProvider,
                                            1));
        this.aggregateLink = new AggregateLink(this.aggregateSourceProvider, 0);
        this.adapterLink = new AdapterLink(this.adapterFactory, this.adapterSourceProvider, 1);
        this.requestSource =
            new MultiSourceFactory(
                    this.adapterFactory,
                    adsComponent.contextSupplier,
                    signalComponent.settingsModule,
                    this.loaderFactory,
                    adsComponent.requestFactory,
                    2);
        // Request group with eight and three entries. It is the only group in which adsComponent
        // supplies four entries to the first list.
        List tmpList0_7 = new ArrayList(8);
        List tmpList1_7 = new ArrayList(3);
        tmpList0_7.add(adsComponent.requestEntry);
        tmpList0_7.add(adsComponent.requestSecondEntry);
        tmpList0_7.add(adsComponent.requestThirdEntry);
        tmpList1_7.add(adsComponent.requestSources);
        tmpList1_7.add(adsComponent.requestSecondSources);
        tmpList1_7.add(adsComponent.requestThirdSources);
        tmpList0_7.add(adsComponent.requestLastEntry);

        tmpList0_7.add(this.checkedBindingProvider);

        tmpList0_7.add(this.aggregateLink);

        tmpList0_7.add(this.adapterLink);

        tmpList0_7.add(this.requestSource);

        this.requestListeners = new ProviderList(tmpList0_7, tmpList1_7);

        // requestEmitterProvider is read by assembly and by both emitter accessors.
        this.requestEmitterProvider =
            Memoizer.memoize(new RequestEmitterFactory(this.requestListeners, 0));
        // Derived only from timedEmitterProvider. It feeds checkedListenerBinding in the unit
        // group and is read by assembly.
        this.emitterStateProvider =
            Memoizer.memoize(
                new EmitterStateFactory(this.timedEmitterProvider,
                                         0));
        // This is the second ListenerBinding; wrappedListenerBinding is built from ioHelper and
        // adapterSourceWrapper instead.
        this.checkedListenerBinding = new ListenerBinding(this.checks, this.emitterStateProvider, 1);
        this.timingPairProvider =
            Memoizer.memoize(
                new TimingPairFactory(this.timingProvider,
                                             signalComponent.clockSupplier,
                                             0));

        this.compositeUnitProvider =
            Memoizer.memoize(
                new CompositeUnitFactory(this.compositeSourceProvider,
                                             commonSupplier,
                                             this.loaderSourceProvider,
                                            0));

        this.adapterSourceLink = new AdapterSourceLink(adapterFactory, this.adapterSourceProvider, 1);
        // Unit group with three and two entries; both unitEmitterProvider and, through it,
        // unitLinkProvider depend on it.
        List tmpList0_8 = new ArrayList(3);
        List tmpList1_8 = new ArrayList(2);
        tmpList1_8.add(adsComponent.unitSources);

        tmpList0_8.add(this.checkedListenerBinding);

        tmpList0_8.add(this.timingPairProvider);

        tmpList1_8.add(this.compositeUnitProvider);

        tmpList0_8.add(this.adapterSourceLink);

        this.unitListeners = new ProviderList(tmpList0_8, tmpList1_8);
        this.unitEmitterProvider =
            Memoizer.memoize(new UnitEmitterFactory(this.unitListeners, 1));

        // Collections.emptyList() is immutable, so this first list can never take entries; an add
        // would throw UnsupportedOperationException. The same holds for the empty lists in the
        // tracker group and notifier group.
        List tmpList0_9 = Collections.emptyList();
        List tmpList1_9 = new ArrayList(1);
        tmpList1_9.add(adsComponent.singleSources);

        this.singleListeners = new ProviderList(tmpList0_9, tmpList1_9);
        this.singleEmitterProvider =
            Memoizer.memoize(new SingleEmitterFactory(this.singleListeners));

        this.trackerTaskProvider =
            Memoizer.memoize(new TrackerTaskFactory(this.contextTrackerProvider,
                                                    commonSupplier,
                                                    this.contextPairProvider,
                                                    1));
        this.loaderLink = new LoaderLink(adapterFactory, this.listenerLoaderProvider, 1);
        List tmpList0_10 = new ArrayList(1);
        List tmpList1_10 = new ArrayList(1);
        tmpList0_10.add(this.trackerTaskProvider);

        tmpList1_10.add(this.loaderLink);

        this.taskListeners = new ProviderList(tmpList0_10, tmpList1_10);
        this.taskEmitterProvider =
            Memoizer.memoize(new TaskEmitterFactory(this.taskListeners, 0));

        // Another PairSourceFactory, this time over timingProvider and the clock supplier with a
        // trailing 0, distinct from loaderTimingProvider.
        this.clockTimingProvider =
            Memoizer.memoize(new PairSourceFactory(this.timingProvider,
                                                    signalComponent.clockSupplier,
                                                    0));

        this.aggregateHandler = new AggregateHandler(this.aggregateSourceProvider, commonSupplier, 1);

        this.loaderHandler = new LoaderHandler(adapterFactory, this.listenerLoaderProvider, 1);
        // TimedSourceFactory reused with the context module and session supplier and a trailing 3.
        // The result feeds timedHandler, timedLink and the timer entry of assembly.
        this.contextTimedProvider =
            Memoizer.memoize(new TimedSourceFactory(signalComponent.contextModule, adsComponent.sessionSupplier, 3));

        this.timedHandler = new TimedHandler(adapterFactory, this.contextTimedProvider, 3);

        // Handler group with three and two entries, wrapped in handlerGroup, which
        // GroupEmitterFactory takes together with trackerGroupListeners.
        List tmpList0_11 = new ArrayList(3);
        List tmpList1_11 = new ArrayList(2);
        tmpList1_11.add(adsComponent.handlerSources);

        tmpList0_11.add(this.clockTimingProvider);

        tmpList0_11.add(this.aggregateHandler);

        tmpList1_11.add(this.loaderHandler);
        tmpList0_11.add(this.timedHandler);

        this.handlerListeners = new ProviderList(tmpList0_11, tmpList1_11);

        this.handlerGroup = new HandlerGroup(this.handlerListeners);

        this.trackerGroupProvider =
            Memoizer.memoize(
                new TrackerGroupFactory(this.contextTrackerProvider,
                                             commonSupplier,
                                              this.contextPairProvider,
                                             1));
        List tmpList0_12 = new ArrayList(1);
        List tmpList1_12 = Collections.emptyList();
        tmpList0_12.add(this.trackerGroupProvider);

        this.trackerGroupListeners = new ProviderList(tmpList0_12, tmpList1_12);

        // Needs both handlerGroup and trackerGroupListeners, so both have to be built before this
        // line.
        this.groupEmitterProvider =
            Memoizer.memoize(new GroupEmitterFactory(this.handlerGroup,
                                                 this.trackerGroupListeners,
                                                 commonSupplier,
                                                 signalComponent.optionsSupplier,
                                                 0));

        // Built from bannerProvider; its wrapper listenerSetLink goes into the second list of the
        // link group.
        this.listenerSetLinkProvider =
            Memoizer.memoize(new ListenerSetLinkFactory(this.bannerProvider, 2));
        this.listenerSetLink = new ListenerSetLink(this.listenerSetLinkProvider, 1);

        this.timedLink = new TimedLink(adapterFactory, this.contextTimedProvider, 1);
        List tmpList0_13 = new ArrayList(1);
        List tmpList1_13 = new ArrayList(1);
        tmpList1_13.add(this.listenerSetLink);

        tmpList0_13.add(this.timedLink);

        this.linkListeners = new ProviderList(tmpList0_13, tmpList1_13);

        this.linkEmitterProvider =
            Memoizer.memoize(new TaskEmitterFactory(this.linkListeners, 1));

        // TimingPairFactory here combines two emitter providers instead of timing and clock, and
        // unitLink() returns its value.
        this.unitLinkProvider =
            Memoizer.memoize(
                new TimingPairFactory(
                     this.unitEmitterProvider,
                     this.linkEmitterProvider,
                        1));
        this.compositePairProvider =
            Memoizer.memoize(
                new CompositePairFactory(this.compositeSourceProvider,
                                               this.loaderSourceProvider));

        this.loaderNotifier = new LoaderNotifier(adapterFactory, this.listenerLoaderProvider, 1);
        List tmpList0_14 = Collections.emptyList();
        List tmpList1_14 = new ArrayList(3);
        tmpList1_14.add(adsComponent.notifierSources);
        tmpList1_14.add(this.compositePairProvider);
        tmpList1_14.add(this.loaderNotifier);

        this.notifierListeners = new ProviderList(tmpList0_14, tmpList1_14);

        this.notifierEmitterProvider =
            Memoizer.memoize(new NotifierEmitterFactory(adsComponent.contextSupplier,
                                                        this.notifierListeners,
                                                        this.loaderFactory,
                                                        0));
        // cacheSourceProvider feeds logSourceProvider and is also passed directly to
        // reportProvider.
        this.cacheSourceProvider =
            Memoizer.memoize(new MultiSourceFactory(this.cacheHelper,
                          adsComponent.contextSupplier,
                          signalComponent.settingsModule,
                          this.loaderFactory,
                          signalComponent.storageModule,
                          1));
        this.logSourceProvider =
            Memoizer.memoize(
                new LogSourceFactory(this.logHelper,
                                             adsComponent.contextSupplier,
                                              this.cacheSourceProvider,
                                             0));
        this.clockNotifier = new ClockNotifier(adapterFactory, signalComponent.clockSupplier, 1);
        List tmpList0_15 = new ArrayList(1);
        List tmpList1_15 = new ArrayList(1);

        tmpList1_15.add(adsComponent.clockNotifierSources);

        tmpList0_15.add(this.clockNotifier);

        this.clockNotifierListeners = new ProviderList(tmpList0_15, tmpList1_15);
        // UnitEmitterFactory again, here over clockNotifierListeners with a trailing 2;
        // unitEmitterProvider used it with 1.
        this.clockNotifierEmitterProvider = Memoizer.memoize(
                new UnitEmitterFactory(this.clockNotifierListeners, 2));

        // Assigned last because it reads seventeen suppliers, several of them built just above,
        // such as the notifier, log, cache and clock notifier emitters.
        this.reportProvider =
            Memoizer.memoize(
                new ReportFactory(this.trackerEmitterProvider,
                              this.timedEmitterProvider,
                             adsComponent.reportSource,
                              this.unitEmitterProvider,
                             adsComponent.sharedEmitter,
                             signalComponent.clockSupplier,
                             this.notifierEmitterProvider,
                             this.compositeSourceProvider,
                             this.logSourceProvider,
                              this.cacheSourceProvider,
                             signalComponent.workSupplier,
                              this.clockNotifierEmitterProvider,
                             signalComponent.stateSupplier,
                             signalComponent.storeSupplier,
                             signalComponent.trackerStateSupplier,
                             signalComponent.pairSupplier,
                              this.clockEmitterProvider));
    }

    /**
     * Returns whatever the TimingPairFactory supplier yields, cast to UnitLink; a different type
     * fails here with ClassCastException.
     */
    @Override
    public final UnitLink unitLink() {
        return (UnitLink) this.unitLinkProvider.get();
    }

    @Override
    public final Report report() {
        return (Report) this.reportProvider.get();
    }

    /**
     * Creates a new EmitterBundle on every call from ten suppliers, evaluated left to right. The
     * argument list matches emitterSet exactly.
     */
    @Override
    public final EmitterBundle emitterBundle() {
        return new EmitterBundle((TrackerEmitter) this.trackerEmitterProvider.get(),
                        (ClockEmitter) this.clockEmitterProvider.get(),
                        (ListenerList) this.listenerListProvider.get(),
                        (TimedEmitter) this.timedEmitterProvider.get(),
                        (RequestEmitter) this.requestEmitterProvider.get(),
                        (SharedEmitter) adsComponent.sharedEmitter.get(),
                        (UnitEmitter) this.unitEmitterProvider.get(),
                        (SingleEmitter) this.singleEmitterProvider.get(),
                        (TaskEmitter) this.taskEmitterProvider.get(),
                        (GroupEmitter) this.groupEmitterProvider.get());
    }

    /**
     * Uses the same ten suppliers in the same order as emitterBundle; only the wrapper type
     * differs.
     */
    @Override
    public final EmitterSet emitterSet() {
        return new EmitterSet((TrackerEmitter) this.trackerEmitterProvider.get(),
                        (ClockEmitter) this.clockEmitterProvider.get(),
                        (ListenerList) this.listenerListProvider.get(),
                        (TimedEmitter) this.timedEmitterProvider.get(),
                        (RequestEmitter) this.requestEmitterProvider.get(),
                        (SharedEmitter) adsComponent.sharedEmitter.get(),
                        (UnitEmitter) this.unitEmitterProvider.get(),
                        (SingleEmitter) this.singleEmitterProvider.get(),
                        (TaskEmitter) this.taskEmitterProvider.get(),
                        (GroupEmitter) this.groupEmitterProvider.get());
    }

    /**
     * Builds a fresh Assembly on every call. It first assembles a ConfigPackage from config and
     * emitter parts, then a set of source entries, and then adds the registry, emitter state,
     * monitor and group emitter. Every checkNotNull guards a value read from configHolder,
     * adapterFactory or TaskExecutors before it is used.
     */
    @Override
    public final Assembly assembly() {
        // createLoader and, below, createFetcher are called again on every assembly call.
        ConfigLoader loader = this.configHolder.createLoader();
        db.Checks.checkNotNull(loader);
        ConfigDetails details = (ConfigDetails) this.configHolder.details;
        db.Checks.checkNotNull(details);
        ListenerSet listenerSet = (ListenerSet) this.bannerProvider.get();
        RequestEmitter requestEmitter = (RequestEmitter) this.requestEmitterProvider.get();
        Dispatcher dispatcher = adsComponent.context.dispatcher;
        // details is read and checked a second time, this time for the ConfigBundle rather than
        // the ConfigPackage.
        ConfigDetails bundleDetails = (ConfigDetails) this.configHolder.details;
        db.Checks.checkNotNull(bundleDetails);
        String name = (String) this.configHolder.name;
        DeviceInfo deviceInfo = (DeviceInfo) adsComponent.deviceInfo.get();
        ConfigFetcher fetcher = this.configHolder.createFetcher();
        String sdkVersion = (String) adsComponent.sdkVersion.get();
        ConfigBundle configBundle = new ConfigBundle(bundleDetails, name, deviceInfo, fetcher, sdkVersion);
        TimingSource timingSource = (TimingSource) this.timingProvider.get();
        // The entry set holds the context's defaultEntries plus one ExecutorEntry that pairs the
        // collector with the default executor.
        FrozenSetBuilder entryBuilder = new FrozenSetBuilder(2);
        entryBuilder.addAll(adsComponent.context.defaultEntries);
        SignalCollector collector = (SignalCollector) adsComponent.collectorSupplier.get();
        TaskExecutor executor = TaskExecutors.defaultExecutor;
        db.Checks.checkNotNull(executor);
        entryBuilder.add(new ExecutorEntry(collector, executor));
        FrozenSet entries = entryBuilder.build();
        EntryRegistry entryRegistry = new EntryRegistry(entries);
        ConfigPackage configPackage = new ConfigPackage(loader, details, listenerSet, requestEmitter, dispatcher,
                configBundle, timingSource, entryRegistry);
        Context context = (Context) adsComponent.contextSupplier.get();
        AdapterConfig config = this.adapterFactory.config;
        // Source entries combine the set collected from the loaded listeners with one entry from
        // the multi source and one from the context timer.
        FrozenSetBuilder sourceBuilder = new FrozenSetBuilder(3);
        Set set = this.adapterFactory.collectEntries((LoadedListeners) this.listenerLoaderProvider.get());
        db.Checks.checkNotNull(set);
        sourceBuilder.addAll(set);
        sourceBuilder.add(AdapterFactory.sourceEntries((MultiSource) this.multiSourceProvider.get()));
        sourceBuilder.add(AdapterFactory.timerEntries((ContextTimer) this.contextTimedProvider.get()));
        FrozenSet sources = sourceBuilder.build();
        EntrySet sourceEntries = new EntrySet(sources);
        AdapterRegistry registry = this.adapterFactory.registry;
        db.Checks.checkNotNull(registry);
        EmitterState emitterState = (EmitterState) this.emitterStateProvider.get();
        Monitor monitor = (Monitor) this.signalComponent.monitorSupplier.get();
        GroupEmitter groupEmitter = (GroupEmitter) this.groupEmitterProvider.get();
        return new Assembly(configPackage, context, config, sourceEntries, registry, emitterState, monitor, groupEmitter);
    }


    /**
     * Reads the same bannerProvider that assembly puts into its ConfigPackage.
     */
    @Override
    public final ListenerSet listenerSet() {
        return (ListenerSet) this.bannerProvider.get();
    }

    @Override
    public final TrackerEmitter trackerEmitter() {
        return (TrackerEmitter) this.trackerEmitterProvider.get();
    }

    @Override
    public final ListenerList listenerList() {
        return (ListenerList) this.listenerListProvider.get();
    }

    @Override
    public final UnitEmitter unitEmitter() {
        return (UnitEmitter) this.unitEmitterProvider.get();
    }

    /**
     * This is the only place bindingEmitterProvider is read; reportProvider does not take it.
     */
    @Override
    public final BindingEmitter bindingEmitter() {
        return (BindingEmitter) bindingEmitterProvider.get();
    }
}
