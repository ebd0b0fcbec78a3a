/*
 * Builds and holds the object graph behind an ad screen. The constructor takes two module
 * components, a DataSource and a ScreenHolder, then creates dozens of suppliers and helpers, each
 * from values assigned before it, and stores every one in a final field. Many suppliers are
 * grouped into ProviderList objects made from two lists, and these lists feed further factories,
 * so the graph is built bottom-up and ends with mainTask. The overridden create and provide
 * methods only read these fields later: they call get() on suppliers and cast the results to the
 * types each screen or report needs. buildRequestConfig assembles a new QkRequest on every call
 * and is shared by createScreen, createSummaryView and createReportView.
 */
package app.ads3;

import android.content.Context;
import android.view.View;

import schedule.ScheduleHolder;
import holders.Holders;
import checks.NullChecker;
import sets.SetBuilder;
import transforms.Transforms;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executor;

/**
 * Every field is final and assigned once in the constructor, and no method reassigns one, so the
 * wiring stays fixed for the component's lifetime.
 */
public final class AppComponent2 extends BaseComponent{
    /**
     * Holds the first constructor argument, moduleHolderA; the constructor reads most of its
     * executors and providers through the parameter, and later methods read them through this
     * field.
     */
    public final SignalComponentImpl moduleHolder;
    public final AdsComponent3 moduleHolderB;
    /**
     * A NullChecker instance handed to UiFactory, YieldProvider and the second FilterFactory; the
     * static NullChecker.checkNotNull calls in the methods below do not go through it.
     */
    public final NullChecker cacheStore;
    public final ObjectPool eventBus;
    /**
     * The ScreenHolder passed in; createScreen reads its depot, view, extras and loader, and
     * buildRequestConfig calls its create method to produce the QkRequest.
     */
    public final ScreenHolder appContext;
    /**
     * DataSource read by LazyHolder, ConfigHolder, MessageHolder and MenuHolder, and read directly
     * by createScreen and buildRequestConfig for primary, deviceConfig, identifier and source
     * info.
     */
    public final DataSource settings;
    public final SetBuilder networkClient;
    public final ResultCache prefsStore;
    /**
     * A LazyHolder over settings; this one object is passed to many factories, so they all read
     * settings through the same holder.
     */
    public final LazyHolder lifecycleOwner;
    public final ValueSupplier requestFactory;
    public final ValueSupplier uiFactory;
    public final ValueSupplier renderFactory;
    public final ValueSupplier webFactory;
    public final ValueSupplier queueFactory;
    public final ValueSupplier networkFactory;
    public final ValueSupplier valueFactory;
    public final ValueSupplier operationFactory;
    public final ValueSupplier sessionFactory;
    public final FileGenerator fileGenerator;
    public final RouteTable routeTable;
    public final FilterFactory filterFactory;
    public final ProviderList providerList;
    public final ValueSupplier yieldFactory;
    /**
     * Wraps the single ScheduleHolder.instance; the Player, Option, Route, Task, Job, Signal,
     * Timer and QueueInfo factories take it together with moduleHolderA.executor.
     */
    public final ValueSupplier scheduleHolder;
    public final ValueSupplier playerFactory;
    public final ConfigHolder configHolder;
    public final MessageHolder messageHolder;
    public final ValueSupplier timerFactory;
    public final TokenFactory tokenFactory;
    public final ValueSupplier generatorFactory;
    public final JobFactory jobFactory;
    public final ProviderList providerList2;
    public final ValueSupplier sinkFactory;
    public final ValueSupplier ioFactory;
    public final ValueSupplier joinFactory;
    public final ValueSupplier valueFactory2;
    public final ValueSupplier optionFactory;
    public final IdFactory idFactory;
    public final ProviderList providerList3;
    public final ValueSupplier zoneFactory;
    public final ValueSupplier signalFactory;
    public final ZoneProvider zoneProvider;
    public final ValueSupplier pipeFactory;
    public final ValueSupplier routeFactory;
    public final ValueSupplier taskFactory;
    public final ProviderList providerList4;
    public final ValueSupplier clockFactory;
    public final ShareFactory shareFactory;
    public final KeyFactory keyFactory;
    public final ValueSupplier pipeFactory2;
    public final ProviderList providerList5;
    public final ValueSupplier keepFactory;
    public final ValueSupplier queueInfoFactory;
    public final ThreadFactory threadFactory;
    public final ProviderList providerList6;
    public final ValueSupplier groupFactory;
    public final ValueSupplier jobFactory2;
    public final ProviderList providerList7;
    public final ValueSupplier keyedProvider;
    public final ValueSupplier signalProvider;
    public final ThreadFactory threadFactory2;
    public final ProviderList providerList8;
    public final ValueSupplier renderFactory2;
    public final ValueSupplier valueFactory3;
    public final ValueSupplier yieldProvider;
    public final ValueSupplier requestHolder;
    public final FilterFactory filterFactory2;
    public final ValueSupplier timerProvider;
    public final ProviderList providerList9;
    public final ValueSupplier yieldGroup;
    public final ProviderList providerList10;
    public final ValueSupplier initFactory;
    public final ValueSupplier transformFactory;
    public final ProviderList providerList11;
    public final ValueSupplier queueLoader;
    public final ValueSupplier queueInfoFactory2;
    public final AbsFactory absFactory;
    public final ProviderList providerList12;
    public final FlowKeeper flowKeeper;
    public final ValueSupplier jobGroup;
    public final ProviderList providerList13;
    public final ValueSupplier gateKeeper;
    public final YieldProvider yieldProvider2;
    public final AgentFactory agentFactory;
    public final XmlFactory xmlFactory;
    public final ListFactory listFactory;
    public final ProviderList providerList14;
    public final SinkProvider sinkProvider;
    public final MenuHolder menuHolder;
    public final UserJob userJob;
    public final ProviderList providerList15;
    public final UrlKeeper urlKeeper;
    public final MediaInfo mediaInfo;
    public final UserFactory userFactory;
    public final ViewFactory viewFactory;
    /**
     * Created empty and given to OptionsFactory before its delegate exists; the constructor fills
     * it afterwards, and createScreen hands it on as a LazyValue.
     */
    public final DelegateHolder delegateHolder;
    public final OptionsFactory optionsFactory;
    public final WrapperFactory wrapperFactory;
    public final BannerGenerator bannerGenerator;
    public final CookieGenerator cookieGenerator;
    public final ValueSupplier yieldGroup2;
    public final DeviceGenerator deviceGenerator;
    public final ValueSupplier textFactory;
    public final ProviderList providerList16;
    public final ValueSupplier ymProvider;
    public final ValueSupplier xmlFactory2;
    public final ValueSupplier navigationProvider;
    public final EventGenerator eventGenerator;
    public final ProviderList providerList17;
    public final ValueSupplier yieldGroup3;
    /**
     * The last supplier built, since MainTask takes seventeen inputs drawn from most of the graph;
     * provideRouter returns its value.
     */
    public final ValueSupplier mainTask;

    /**
     * Every statement below uses only fields, locals and parameters assigned above it, so the
     * steps must stay in dependency order; moving a line above something it reads breaks the build
     * or passes an unset value.
     */
    public AppComponent2(SignalComponentImpl moduleHolderA, AdsComponent3 moduleHolderB, DataSource settings, ScreenHolder appContext) {
        this.moduleHolder = moduleHolderA;
        this.moduleHolderB = moduleHolderB;
        this.cacheStore = new NullChecker();
        this.eventBus = new ObjectPool();
        this.appContext = appContext;
        this.settings = settings;
        this.networkClient = new SetBuilder();
        this.prefsStore = new ResultCache();
        // The local lazyHolder and the field lifecycleOwner are the same object; the local only
        // lets the next line use it without going through the field.
        LazyHolder lazyHolder = new LazyHolder(this.settings);
        this.lifecycleOwner = lazyHolder;
        // The locals wrap through wrap10 are the same wrapped suppliers stored in the fields
        // beside them and are reused as arguments further down.
        ValueSupplier wrap = ProviderHelper.wrap(new RequestFactory(this.moduleHolderB.contextProvider, lazyHolder, moduleHolderA.statsFactory, 0));
        this.requestFactory = wrap;
        this.uiFactory = ProviderHelper.wrap(new UiFactory(this.cacheStore, wrap, 0));
        ValueSupplier wrap2 = ProviderHelper.wrap(new RenderFactory(moduleHolderA.statsProvider, 0));
        this.renderFactory = wrap2;
        ValueSupplier wrap3 = ProviderHelper.wrap(new WebFactory(this.lifecycleOwner, 0));
        this.webFactory = wrap3;
        ValueSupplier wrap4 = ProviderHelper.wrap(new QueueFactory(moduleHolderA.configProvider, wrap3, androidx.lifecycle.g0_2.D));
        this.queueFactory = wrap4;
        ValueSupplier wrap5 = ProviderHelper.wrap(new NetworkFactory(moduleHolderA.factoryProvider, wrap4, 2));
        this.networkFactory = wrap5;
        // First of three ValueFactory suppliers; each is built from different inputs, so
        // valueFactory, valueFactory2 and valueFactory3 are separate objects.
        ValueSupplier wrap6 = ProviderHelper.wrap(new ValueFactory(wrap4, wrap2, Transforms.identity, 1));
        this.valueFactory = wrap6;
        // operationFactory combines the render, network and value suppliers with moduleHolderA's
        // executor and executorSelector; sessionFactory, pipeFactory2, textFactory, mainTask and
        // createTransport all use it.
        this.operationFactory = ProviderHelper.wrap(new OperationFactory(wrap2, wrap5, moduleHolderA.executor, wrap6, moduleHolderA.executorSelector, 0));
        this.sessionFactory = ProviderHelper.wrap(new SessionFactory(this.operationFactory, this.webFactory));
        // fileGenerator feeds routeTable, routeTable feeds filterFactory, and fileGenerator is
        // also passed to GeneratorFactory, SignalFactory and OptionsFactory.
        FileGenerator fileGenerator = new FileGenerator(this.appContext);
        this.fileGenerator = fileGenerator;
        this.routeTable = new RouteTable(fileGenerator);
        this.filterFactory = new FilterFactory(this.eventBus, this.routeTable, 2);
        // Each ProviderList takes a first list and a second list whose capacities match the adds
        // that follow. Adds may interleave between the two, but each list keeps its own order:
        // here the first list ends as uiFactory, filterFactory and the second as consentManager,
        // consentHelper, sessionFactory.
        List handlers = new ArrayList<>(2);
        List sinks = new ArrayList<>(3);
        sinks.add(moduleHolderB.consentManager);
        sinks.add(moduleHolderB.consentHelper);
        handlers.add(this.uiFactory);
        sinks.add(this.sessionFactory);
        handlers.add(this.filterFactory);
        this.providerList = new ProviderList(handlers, sinks);
        this.yieldFactory = ProviderHelper.wrap(new YieldFactory(this.providerList, 2));
        // ScheduleHolder.instance is wrapped once here, and the resulting supplier is reused by
        // every factory below that needs it.
        this.scheduleHolder = ProviderHelper.wrap(ScheduleHolder.instance);
        ValueSupplier wrap7 = ProviderHelper.wrap(new PlayerFactory(this.scheduleHolder, moduleHolderA.executor, 0));
        this.playerFactory = wrap7;
        this.configHolder = new ConfigHolder(this.settings);
        this.messageHolder = new MessageHolder(this.settings);
        this.timerFactory = ProviderHelper.wrap(new TimerFactory(moduleHolderA.networkProvider, moduleHolderA.uiProvider, this.lifecycleOwner, this.messageHolder, moduleHolderB.stateProvider, 1));
        this.tokenFactory = new TokenFactory(this.appContext);
        // GeneratorFactory takes the most inputs of any early step; generatorFactory is then
        // shared by JobFactory, IdFactory, KeyFactory, AbsFactory, ListFactory and
        // buildRequestConfig.
        ValueSupplier wrap8 = ProviderHelper.wrap(new GeneratorFactory(moduleHolderA.factoryProvider, moduleHolderA.executor, moduleHolderA.scheduledExecutorProvider, this.configHolder, this.lifecycleOwner, moduleHolderB.sessionProvider, this.timerFactory, this.tokenFactory, this.fileGenerator, moduleHolderA.appStateProvider, moduleHolderB.timeSource, moduleHolderA.headerFactory, moduleHolderB.stateProvider, moduleHolderB.eventHelper));
        this.generatorFactory = wrap8;
        // JobFactory, IdFactory, ShareFactory, KeyFactory, ThreadFactory and AbsFactory are stored
        // as built, without ProviderHelper.wrap, yet they go into the same lists as wrapped
        // suppliers.
        this.jobFactory = new JobFactory(wrap8, Holders.F, 0);
        List handlers2 = new ArrayList<>(3);
        List sinks2 = new ArrayList<>(2);
        handlers2.add(moduleHolderB.eventHandler);
        sinks2.add(moduleHolderB.eventFilter);
        sinks2.add(moduleHolderB.eventMap);
        // wrap7 is the playerFactory supplier, so this list ends as eventHandler, playerFactory,
        // jobFactory.
        handlers2.add(wrap7);
        handlers2.add(this.jobFactory);
        this.providerList2 = new ProviderList(handlers2, sinks2);
        this.sinkFactory = ProviderHelper.wrap(new SinkFactory(this.providerList2, 1));
        this.ioFactory = ProviderHelper.wrap(new IoFactory(moduleHolderA.factoryProvider, moduleHolderA.urlProvider, moduleHolderA.callbackProvider, this.configHolder, this.lifecycleOwner, moduleHolderA.networkProvider));
        this.joinFactory = ProviderHelper.wrap(new JoinFactory(moduleHolderA.factoryProvider, moduleHolderA.urlProvider, this.configHolder, this.lifecycleOwner, moduleHolderA.networkProvider, moduleHolderA.signalGeneratorProvider, moduleHolderB.timeProvider));
        // valueFactory2, pipeFactory, transformFactory and jobGroup are each built from ioFactory,
        // Holders.F and joinFactory with a different trailing number.
        this.valueFactory2 = ProviderHelper.wrap(new ValueFactory(this.ioFactory, Holders.F, this.joinFactory, 3));
        ValueSupplier wrap9 = ProviderHelper.wrap(new OptionFactory(this.scheduleHolder, moduleHolderA.executor, 0));
        this.optionFactory = wrap9;
        this.idFactory = new IdFactory(this.generatorFactory, Holders.F, 0);
        // Five entries end in this first list in this order: eventProviderI, eventProviderJ,
        // valueFactory2, optionFactory through wrap9, and idFactory.
        List handlers3 = new ArrayList<>(5);
        List sinks3 = new ArrayList<>(2);
        handlers3.add(moduleHolderB.eventProviderI);
        handlers3.add(moduleHolderB.eventProviderJ);
        sinks3.add(moduleHolderB.eventAdapter);
        sinks3.add(moduleHolderB.eventCounter);
        handlers3.add(this.valueFactory2);
        handlers3.add(wrap9);
        handlers3.add(this.idFactory);
        this.providerList3 = new ProviderList(handlers3, sinks3);
        this.zoneFactory = ProviderHelper.wrap(new ZoneFactory(this.providerList3, 1));
        ValueSupplier wrap10 = ProviderHelper.wrap(new SignalFactory(moduleHolderA.factoryProvider, this.fileGenerator, this.lifecycleOwner, moduleHolderA.configProvider, 0));
        this.signalFactory = wrap10;
        // zoneProvider takes the signalFactory supplier through wrap10; agentFactory and
        // buildRequestConfig also reach signalFactory.
        this.zoneProvider = new ZoneProvider(this.appContext, wrap10, 0);
        this.pipeFactory = ProviderHelper.wrap(new PipeFactory(this.ioFactory, Holders.F, this.joinFactory, 1));
        this.routeFactory = ProviderHelper.wrap(new RouteFactory(this.scheduleHolder, moduleHolderA.executor, 0));
        this.taskFactory = ProviderHelper.wrap(new TaskFactory(this.scheduleHolder, moduleHolderA.executor, 2));
        List handlers4 = new ArrayList<>(1);
        List sinks4 = new ArrayList<>(1);
        sinks4.add(moduleHolderB.eventTracker);
        handlers4.add(this.taskFactory);
        this.providerList4 = new ProviderList(handlers4, sinks4);
        // clockFactory is built on providerList4 and reused by shareFactory and threadFactory2.
        this.clockFactory = ProviderHelper.wrap(new ClockFactory(this.providerList4, this.lifecycleOwner, 0));
        this.shareFactory = new ShareFactory(this.clockFactory, Holders.F, 0);
        this.keyFactory = new KeyFactory(this.generatorFactory, Holders.F, 0);
        // pipeFactory2 pairs operationFactory with webFactory, while pipeFactory pairs ioFactory
        // with joinFactory; only pipeFactory2 goes into the second list below.
        this.pipeFactory2 = ProviderHelper.wrap(new PipeFactory(this.operationFactory, Holders.F, this.webFactory, 0));
        // The first list gets seven entries: two from moduleHolderB, then zoneProvider,
        // pipeFactory, routeFactory, shareFactory and keyFactory; the second gets eventSender,
        // eventPolicy and pipeFactory2.
        List handlers5 = new ArrayList<>(7);
        List sinks5 = new ArrayList<>(3);
        handlers5.add(moduleHolderB.eventMapper);
        handlers5.add(moduleHolderB.eventProviderB);
        sinks5.add(moduleHolderB.eventSender);
        sinks5.add(moduleHolderB.eventPolicy);
        handlers5.add(this.zoneProvider);
        handlers5.add(this.pipeFactory);
        handlers5.add(this.routeFactory);
        handlers5.add(this.shareFactory);
        handlers5.add(this.keyFactory);
        sinks5.add(this.pipeFactory2);
        this.providerList5 = new ProviderList(handlers5, sinks5);
        this.keepFactory = ProviderHelper.wrap(new KeepFactory(this.providerList5, 0));
        this.queueInfoFactory = ProviderHelper.wrap(new QueueInfoFactory(this.lifecycleOwner, moduleHolderA.uiProvider, 1));
        this.threadFactory = new ThreadFactory(this.queueInfoFactory, Holders.F, 1);
        List handlers6 = new ArrayList<>(1);
        List sinks6 = new ArrayList<>(1);
        sinks6.add(moduleHolderB.eventPool);
        handlers6.add(this.threadFactory);
        this.providerList6 = new ProviderList(handlers6, sinks6);
        this.groupFactory = ProviderHelper.wrap(new GroupFactory(this.providerList6, 1));
        // A second JobFactory, built from scheduleHolder and the executor, so it is a separate
        // object from jobFactory and is the only entry in handlers7.
        this.jobFactory2 = ProviderHelper.wrap(new JobFactory(this.scheduleHolder, moduleHolderA.executor, 1));
        List handlers7 = new ArrayList<>(1);
        List sinks7 = new ArrayList<>(1);
        sinks7.add(moduleHolderB.eventQueue);
        handlers7.add(this.jobFactory2);
        this.providerList7 = new ProviderList(handlers7, sinks7);
        this.keyedProvider = ProviderHelper.wrap(new KeyedProvider(this.providerList7, 1));
        this.signalProvider = ProviderHelper.wrap(new SignalProvider(this.scheduleHolder, moduleHolderA.executor, 0));
        this.threadFactory2 = new ThreadFactory(this.clockFactory, Holders.F, 0);
        List handlers8 = new ArrayList<>(2);
        List sinks8 = new ArrayList<>(1);
        sinks8.add(moduleHolderB.eventBuffer);
        handlers8.add(this.signalProvider);
        handlers8.add(this.threadFactory2);
        this.providerList8 = new ProviderList(handlers8, sinks8);
        this.renderFactory2 = ProviderHelper.wrap(new RenderFactory(this.providerList8, 1));
        // valueFactory3 joins lifecycleOwner, keepFactory and renderFactory2; yieldProvider2,
        // bannerGenerator and buildRequestConfig draw on it.
        this.valueFactory3 = ProviderHelper.wrap(new ValueFactory(this.lifecycleOwner, this.keepFactory, this.renderFactory2, 2));
        this.yieldProvider = ProviderHelper.wrap(new YieldProvider(this.cacheStore, this.requestFactory, 1));
        this.requestHolder = ProviderHelper.wrap(new RequestHolder(this.sinkFactory, 0));
        this.filterFactory2 = new FilterFactory(this.cacheStore, this.requestHolder, 1);
        this.timerProvider = ProviderHelper.wrap(new TimerProvider(this.scheduleHolder, moduleHolderA.executor, 0));
        List handlers9 = new ArrayList<>(2);
        List sinks9 = new ArrayList<>(1);
        sinks9.add(moduleHolderB.eventNotifier);
        handlers9.add(this.filterFactory2);
        handlers9.add(this.timerProvider);
        this.providerList9 = new ProviderList(handlers9, sinks9);
        this.yieldGroup = ProviderHelper.wrap(new YieldGroup(this.providerList9, 1));
        // Collections.emptyList() gives providerList10 a first list with no entries, and
        // providerList11 and providerList13 likewise get an empty second list; these empty lists
        // reject any later add.
        List handlers10 = Collections.emptyList();
        List sinks10 = new ArrayList<>(1);
        sinks10.add(moduleHolderB.eventSink);
        this.providerList10 = new ProviderList(handlers10, sinks10);
        this.initFactory = ProviderHelper.wrap(new InitFactory(this.providerList10));
        this.transformFactory = ProviderHelper.wrap(new TransformFactory(this.ioFactory, Holders.F, this.joinFactory, 1));
        List handlers11 = new ArrayList<>(1);
        List sinks11 = Collections.emptyList();
        handlers11.add(this.transformFactory);
        this.providerList11 = new ProviderList(handlers11, sinks11);
        this.queueLoader = ProviderHelper.wrap(new QueueLoader(this.providerList11, 0));
        this.queueInfoFactory2 = ProviderHelper.wrap(new QueueInfoFactory(this.scheduleHolder, moduleHolderA.executor, 0));
        this.absFactory = new AbsFactory(this.generatorFactory, Holders.F, 1);
        List handlers12 = new ArrayList<>(2);
        List sinks12 = new ArrayList<>(1);
        sinks12.add(moduleHolderB.eventScheduler);
        handlers12.add(this.queueInfoFactory2);
        handlers12.add(this.absFactory);
        this.providerList12 = new ProviderList(handlers12, sinks12);
        // flowKeeper is stored without wrapping and is passed only to GateKeeper, together with
        // providerList13 and moduleHolderA's scheduledExecutorProvider.
        this.flowKeeper = new FlowKeeper(this.providerList12);
        this.jobGroup = ProviderHelper.wrap(new JobGroup(this.ioFactory, Holders.F, this.joinFactory, 1));
        List handlers13 = new ArrayList<>(1);
        List sinks13 = Collections.emptyList();
        handlers13.add(this.jobGroup);
        this.providerList13 = new ProviderList(handlers13, sinks13);
        this.gateKeeper = ProviderHelper.wrap(new GateKeeper(this.flowKeeper, this.providerList13, Holders.F, moduleHolderA.scheduledExecutorProvider, 0));
        // A plain YieldProvider built from appContext and valueFactory3, separate from the wrapped
        // yieldProvider; the builder below gets both, but through different methods.
        this.yieldProvider2 = new YieldProvider(this.appContext, this.valueFactory3, 0);
        this.agentFactory = new AgentFactory(this.appContext, this.signalFactory, 0);
        this.xmlFactory = new XmlFactory(this.appContext, moduleHolderB.contextProvider, this.moduleHolder.configProvider, this.lifecycleOwner, moduleHolderB.bundleFactory, 0);
        this.listFactory = new ListFactory(this.generatorFactory, 0);
        // The constructor arguments 8 and 4 equal the counts of the i calls (eight) and h calls
        // (four) made below, and builder.j() then yields providerList14.
        androidx.appcompat.widget.m_2 builder = new androidx.appcompat.widget.m_2(8, 4);
        builder.i(moduleHolderB.eventProviderC);
        builder.i(moduleHolderB.eventProviderD);
        builder.i(moduleHolderB.eventProviderE);
        builder.h(moduleHolderB.eventReader);
        builder.h(moduleHolderB.eventWriter);
        builder.h(moduleHolderB.eventCodec);
        builder.i(moduleHolderB.eventProviderF);
        builder.h(this.yieldProvider2);
        builder.i(this.agentFactory);
        builder.i(this.xmlFactory);
        builder.i(this.yieldProvider);
        builder.i(this.listFactory);
        this.providerList14 = builder.j();
        // providerList14 reaches the graph only through sinkProvider, which MediaInfo takes.
        this.sinkProvider = new SinkProvider(this.appContext, this.providerList14, 0);
        this.menuHolder = new MenuHolder(this.settings);
        this.userJob = new UserJob(this.lifecycleOwner, this.menuHolder, moduleHolderB.executorProvider, this.messageHolder, moduleHolderB.nameProvider);
        List handlers15 = new ArrayList<>(1);
        List sinks15 = new ArrayList<>(1);
        sinks15.add(moduleHolderB.eventTimer);
        handlers15.add(moduleHolderB.eventChecker);
        this.providerList15 = new ProviderList(handlers15, sinks15);
        this.urlKeeper = new UrlKeeper(this.providerList15);
        // MediaInfo gathers configHolder, lifecycleOwner, yieldFactory, sinkProvider, userJob,
        // scheduleHolder and urlKeeper; OptionsFactory is the only step that uses it.
        this.mediaInfo = new MediaInfo(this.configHolder, this.lifecycleOwner, this.yieldFactory, this.sinkProvider, moduleHolderB.eventSerializer, this.userJob, this.scheduleHolder, this.urlKeeper);
        this.userFactory = new UserFactory(this.appContext);
        this.viewFactory = new ViewFactory(this.appContext);
        // DelegateHolder breaks a cycle: OptionsFactory needs the holder, WrapperFactory needs
        // OptionsFactory, and TargetProvider needs WrapperFactory. So the holder is passed in
        // empty and setDelegate installs TargetProvider only once WrapperFactory exists.
        this.delegateHolder = new DelegateHolder();
        this.optionsFactory = new OptionsFactory(this.mediaInfo, moduleHolderB.contextProvider, this.userFactory, this.tokenFactory, this.fileGenerator, this.viewFactory, moduleHolderB.eventFormatter, this.groupFactory, this.delegateHolder, this.moduleHolder.executor);
        WrapperFactory wrapperFactory = new WrapperFactory(this.optionsFactory);
        this.wrapperFactory = wrapperFactory;
        DelegateHolder.setDelegate(this.delegateHolder, new TargetProvider(moduleHolderB.contextProvider, moduleHolderB.eventFormatter2, moduleHolderB.bundleFactory, wrapperFactory, this.moduleHolder.callbackProvider));
        this.bannerGenerator = new BannerGenerator(this.appContext, this.valueFactory3, 0);
        this.cookieGenerator = new CookieGenerator(moduleHolderA.factoryProvider, moduleHolderB.bundleFactory);
        // yieldGroup2 wraps a YieldGroup built on cookieGenerator, while yieldGroup and
        // yieldGroup3 are built on ProviderLists, so the three are separate suppliers.
        this.yieldGroup2 = ProviderHelper.wrap(new YieldGroup(this.cookieGenerator, 0));
        this.deviceGenerator = new DeviceGenerator(this.appContext, this.yieldGroup2, 0);
        this.textFactory = ProviderHelper.wrap(new TextFactory(this.operationFactory, this.webFactory));
        List handlers16 = new ArrayList<>(1);
        List sinks16 = new ArrayList<>(3);
        sinks16.add(moduleHolderB.eventGuard);
        sinks16.add(this.bannerGenerator);
        handlers16.add(this.deviceGenerator);
        sinks16.add(this.textFactory);
        this.providerList16 = new ProviderList(handlers16, sinks16);
        this.ymProvider = ProviderHelper.wrap(new YmProvider(moduleHolderB.contextProvider, this.providerList16, this.lifecycleOwner, 0));
        // xmlFactory2 is built from prefsStore and metricsFactory, while xmlFactory uses
        // appContext and bundleFactory; navigationProvider and mainTask take xmlFactory2.
        this.xmlFactory2 = ProviderHelper.wrap(new XmlFactory(this.prefsStore, moduleHolderB.contextProvider, moduleHolderA.configProvider, this.lifecycleOwner, moduleHolderA.metricsFactory, 1));
        this.navigationProvider = ProviderHelper.wrap(new NavigationProvider(this.networkClient, moduleHolderB.contextProvider, this.xmlFactory2, 0));
        this.eventGenerator = new EventGenerator(this.appContext, moduleHolderB.vgHolder, 0);
        List handlers17 = new ArrayList<>(1);
        List sinks17 = new ArrayList<>(1);
        sinks17.add(moduleHolderB.eventProviderH);
        handlers17.add(this.eventGenerator);
        this.providerList17 = new ProviderList(handlers17, sinks17);
        this.yieldGroup3 = ProviderHelper.wrap(new YieldGroup(this.providerList17, 2));
        // mainTask has to come last: it reads zoneFactory, sinkFactory, yieldGroup, ymProvider,
        // operationFactory, navigationProvider, xmlFactory2, yieldGroup3 and keyedProvider, all
        // assigned above.
        this.mainTask = ProviderHelper.wrap(new MainTask(this.zoneFactory, this.sinkFactory, moduleHolderB.eventProviderH2, this.yieldGroup, moduleHolderB.eventProviderG, moduleHolderA.executor, this.ymProvider, this.operationFactory, this.navigationProvider, this.xmlFactory2, moduleHolderA.appStateProvider, this.yieldGroup3, moduleHolderA.networkProvider, moduleHolderA.uiProvider, moduleHolderA.callbackProvider, moduleHolderA.signalGeneratorProvider, this.keyedProvider));
    }

    @Override
    public final ManagedActivity createScreen() {
        // Gathers settings values, supplier results and a new request config into an AhRequest,
        // then pairs it with the screen's context, depot, view, extras, loader and source to build
        // a ReportingAdView.
        LgOther primary = this.settings.getPrimary();
        NullChecker.checkNotNull(primary);
        DgConfig deviceConfig = (DgConfig) this.settings.deviceConfig;
        NullChecker.checkNotNull(deviceConfig);
        // Each cast runs when get() returns; if a supplier yields another type, this method throws
        // ClassCastException at that point.
        NkKeeper nkKeeper = (NkKeeper) this.yieldFactory.get();
        // A new QkRequest is built here on each call, so every screen created gets its own request
        // config.
        QkRequest requestConfig = this.buildRequestConfig();
        DfImpl events = this.moduleHolderB.deps.events;
        // deviceConfig is read a second time for the session; both reads use the same settings
        // field and each gets its own checkNotNull.
        DgConfig sessionConfig = (DgConfig) this.settings.deviceConfig;
        NullChecker.checkNotNull(sessionConfig);
        String identifier = (String) this.settings.identifier;
        ClientInfo clientInfo = (ClientInfo) this.moduleHolderB.executorProvider.get();
        SourceInfo sourceInfo = this.settings.getSourceInfo();
        String name = (String) this.moduleHolderB.nameProvider.get();
        TjSession session = new TjSession(sessionConfig, identifier, clientInfo, sourceInfo, name);
        MlProvider mlProvider = (MlProvider) this.scheduleHolder.get();
        // The listener set starts with every entry in moduleHolderB.deps.timers, then adds one
        // WmHolder that pairs the token provider with executorA.
        GsBuilder listenerBuilder = new GsBuilder(2);
        listenerBuilder.addAll(this.moduleHolderB.deps.timers);
        ZvProvider zvProvider = (ZvProvider) this.moduleHolderB.tokenProvider.get();
        SdkExecutor executorA = K50Constants.executorA;
        NullChecker.checkNotNull(executorA);
        listenerBuilder.add(new WmHolder(zvProvider, executorA));
        HsSpec listeners = listenerBuilder.build();
        TkQualifier qualifier = new TkQualifier(listeners);
        AhRequest request = new AhRequest(primary, deviceConfig, nkKeeper, requestConfig, events, session, mlProvider, qualifier);
        Context context = (Context) this.moduleHolderB.contextProvider.get();
        EgDepot depot = this.appContext.depot;
        NullChecker.checkNotNull(depot);
        View view = this.appContext.view;
        NullChecker.checkNotNull(view);
        // extras is the only ScreenHolder value here passed on without a checkNotNull call; depot,
        // view and loader each get one.
        ScreenHolder screenHolder = this.appContext;
        ScreenExtras extras = screenHolder.extras;
        ScreenLoader loader = screenHolder.loader;
        NullChecker.checkNotNull(loader);
        LpSource source = (LpSource) this.moduleHolderB.factory.source;
        NullChecker.checkNotNull(source);
        BnProvider bnProvider = (BnProvider) this.groupFactory.get();
        // delegateHolder is passed as a LazyValue; by now the constructor has already set its
        // TargetProvider delegate.
        LazyValue delegate = ProviderHelper.asProvider(this.delegateHolder);
        Executor executor = (Executor) this.moduleHolder.executor.get();
        return new ReportingAdView(request, context, depot, view, extras, loader, source, bnProvider, delegate, executor);
    }

    @Override
    public final X51Report createSummaryView() {
        // Takes the same ten arguments in the same order as createReportView, including a new
        // buildRequestConfig result on each call.
        return new X51Report((VjProvider) this.zoneFactory.get(), (ZmProvider) this.keyedProvider.get(), (JkData) this.keepFactory.get(), (OkProvider) this.sinkFactory.get(), this.buildRequestConfig(), (TlProvider) this.moduleHolderB.eventProviderG.get(), (AlProvider) this.yieldGroup.get(), (HnProvider) this.initFactory.get(), (PlProvider) this.queueLoader.get(), (EkProvider) this.gateKeeper.get());

    }

    public final QkRequest buildRequestConfig() {
        ScreenHolder screenHolder = this.appContext;
        // The builder collects WmHolder entries in a fixed order: three from moduleHolderB, a
        // limit set, deps.fetches, an empty set, eventProviderF, then the valueFactory3,
        // signalFactory, PfHolder, yieldProvider and generator entries.
        GsBuilder builder = new GsBuilder(12);
        builder.add((WmHolder) this.moduleHolderB.eventProviderC.get());
        builder.add((WmHolder) this.moduleHolderB.eventProviderD.get());
        builder.add((WmHolder) this.moduleHolderB.eventProviderE.get());
        ZuProvider zuProvider = (ZuProvider) this.moduleHolderB.limitProvider.get();
        SdkExecutor executorA = K50Constants.executorA;
        NullChecker.checkNotNull(executorA);
        // setOf is given the limit provider and executorA; the set that comes back is checked and
        // added as a whole.
        Set limitSet = SetBuilder.setOf(zuProvider, executorA);
        NullChecker.checkNotNull(limitSet);
        builder.addAll(limitSet);
        builder.addAll(this.moduleHolderB.deps.fetches);
        Set set = Collections.emptySet();
        NullChecker.checkNotNull(set);
        builder.addAll(set);
        builder.add((WmHolder) this.moduleHolderB.eventProviderF.get());
        TgProvider tgProvider = (TgProvider) this.valueFactory3.get();
        SdkExecutor executorF = K50Constants.executorF;
        // The valueFactory3 result is paired with executorF, the same executor the PfHolder entry
        // uses below; the signalFactory entry uses executorE.
        Set notifySet = Collections.singleton(new WmHolder(tgProvider, executorF));
        NullChecker.checkNotNull(notifySet);
        builder.addAll(notifySet);
        RgProvider rgProvider = (RgProvider) this.signalFactory.get();
        builder.add(new WmHolder(rgProvider,
                K50Constants.executorE));
        Context context = (Context) this.moduleHolderB.contextProvider.get();
        C50Source source = (C50Source) this.moduleHolder.context.source;
        NullChecker.checkNotNull(source);
        DgConfig deviceConfig = (DgConfig) this.settings.deviceConfig;
        NullChecker.checkNotNull(deviceConfig);
        RgConfig config = this.moduleHolderB.loaderB.config;
        NullChecker.checkNotNull(config);
        // PfHolder combines the Android context, moduleHolder's C50Source, the device config and
        // loaderB's config; each of the last three gets checkNotNull first.
        WmHolder pfZoneSpec = new WmHolder(
                new PfHolder(context, source, deviceConfig, config),
                executorF);
        builder.add(pfZoneSpec);
        builder.add((WmHolder) this.yieldProvider.get());
        GeneratorListener generatorListener = (GeneratorListener) this.generatorFactory.get();
        builder.add(new WmHolder(generatorListener, executorA));
        // appContext turns the built set into the QkRequest, so the request config depends on the
        // screen holder passed to the constructor.
        return screenHolder.create(builder.build());
    }

    @Override
    public final JkData provideAuth() {
        // Returns the keepFactory value that createSummaryView, createTransport and
        // createReportView also pass on.
        return (JkData) this.keepFactory.get();
    }

    @Override
    public final NkKeeper provideSession() {
        // Reads the same yieldFactory supplier that createScreen uses for its NkKeeper.
        return (NkKeeper) this.yieldFactory.get();
    }

    @Override
    public final KtData provideRouter() {
        return (KtData) this.mainTask.get();
    }

    @Override
    public final XmReport provideTheme() {
        return (XmReport) this.ymProvider.get();
    }

    @Override
    public final Z51Report createTransport() {
        // Unlike the two report builders, createTransport does not call buildRequestConfig; it
        // combines five supplier values, including operationFactory and ymProvider.
        return new Z51Report((VjProvider) this.zoneFactory.get(),
                (JkData) this.keepFactory.get(),
                (BnProvider) this.groupFactory.get(),
                (XmReport) this.ymProvider.get(),
                (NeProvider) this.operationFactory.get());
    }

    @Override
    public final T51Report createReportView() {
        // Receives exactly the same arguments as createSummaryView; only the result type differs.
        return new T51Report((VjProvider) this.zoneFactory.get(),
                (ZmProvider) this.keyedProvider.get(),
                (JkData) this.keepFactory.get(),
                (OkProvider) this.sinkFactory.get(),
                this.buildRequestConfig(),
                (TlProvider) this.moduleHolderB.eventProviderG.get(),
                (AlProvider) this.yieldGroup.get(),
                (HnProvider) this.initFactory.get(),
                (PlProvider) this.queueLoader.get(),
                (EkProvider) this.gateKeeper.get());
    }
}
