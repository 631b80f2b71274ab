/*
 * Boots the application's shared services by building helpers, managers, stores and utilities and
 * registering each one in the ObjectGraph under a class key, where other code looks them up.
 * start2 runs on the caller's thread in a fixed order: logging, the Facebook SDK, Urban Airship,
 * then the core components. It finishes by handing initTask to the ExecutorService those
 * components just registered. initTask registers the data stores, loads the configuration, marks
 * the instance initialized and posts SetupAndInitFinishedEvent, and only then migrates the
 * analytics tracking id. The static accessors read whatever instance was passed to setInstance.
 */
package com.solrodor.library;

import android.app.Application;
import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.VolleyLog;
import com.facebook.FacebookSdk;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.iid.InstanceID;
import com.solrodor.library.data.analytics.AnalyticsTrackingIdMigration;
import com.solrodor.library.data.cache.dbcache.ArticleContentDataStore;
import com.solrodor.library.data.cache.dbcache.MirrorDatabaseHelper;
import com.solrodor.library.data.cache.dbcache.OnBoardingDataStore;
import com.solrodor.library.data.cache.dbcache.TacoArticlesDataStore;
import com.solrodor.library.data.cache.dbcache.TacoObjectDataStore;
import com.solrodor.library.data.cache.dbcache.TacosListDataStore;
import com.solrodor.library.data.cache.dbcache.dbhelper.ArticleTypeHelper;
import com.solrodor.library.data.cache.dbcache.dbhelper.ContentTypeHelper;
import com.solrodor.library.data.cache.dbcache.dbhelper.GalleryImageContentTypeHelper;
import com.solrodor.library.data.cache.dbcache.dbhelper.PhotoGalleryContentTypeHelper;
import com.solrodor.library.data.cache.dbcache.dbhelper.TacoHelper;
import com.solrodor.library.data.config.ConfigurationManager;
import com.solrodor.library.data.data.mapper.ArticleContentMapper;
import com.solrodor.library.data.data.mapper.ContentMapper;
import com.solrodor.library.data.jobs.ContentJobManager;
import com.solrodor.library.data.jobs.JobManagerConfig;
import com.solrodor.library.event.MirrorBus;
import com.solrodor.library.event.SetupAndInitFinishedEvent;
import com.solrodor.library.manager.ArticleContentManager;
import com.solrodor.library.manager.StringPair;
import com.solrodor.library.manager.TacoDataRequestManager;
import com.solrodor.library.manager.TacoListManager;
import com.solrodor.library.manager.TaboolaRecommendationManager;
import com.solrodor.library.utils.AppInfo;
import com.solrodor.library.utils.AppPreferences;
import com.solrodor.library.utils.ContextNetworkChecker;
import com.solrodor.library.utils.MirrorActivityLifecycleCallbacks;
import com.solrodor.library.utils.NetworkChecker;
import com.solrodor.library.utils.RequestQueueFactory;
import com.solrodor.library.utils.RxSchedulers;
import com.solrodor.news.analytics.AnalyticsLifecycleCallbacks;
import com.solrodor.news.analytics.AnalyticsTracker;
import com.urbanairship.UAirship;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import rx.Single;
import rx.Observable;

/**
 * Base Initializer that will setup all the application specifics and configure
 * all the dependencies for the application.
 */
public class MirrorInitializer {
    /**
     * Process-wide instance read by the static accessors; it is null until setInstance is called,
     * and while it is null isDebug reports false.
     */
    private static MirrorInitializer instance;
    protected static final String LOG_TAG = MirrorInitializer.class.getSimpleName();
    protected final Context context;
    /**
     * Decides whether Taboola is set up and supplies its key and publisher id; the same object is
     * also registered in the graph for other readers.
     */
    private final FeatureFlags settings;
    private final boolean debug;
    /**
     * Shared registry keyed by class; some registrations read earlier ones back, such as
     * TacoListManager taking the RequestQueue, so registration order matters.
     */
    protected final ObjectGraph objectGraph;
    /**
     * Written on an executor thread by finishInit and read from any thread through isInitialized,
     * so it is volatile to make the change visible without locking.
     */
    private volatile boolean initialized = false;

    //Do Everything that we need to do in background thread.
    private final Runnable initTask = new Runnable() {
        @Override
        public void run() {
            // Runs off the caller's thread, after registerCoreComponents, because finishInit reads
            // the ConfigurationManager registered there.
            registerDataStores();
            finishInit();

            // Runs only after the finished event has been posted, so listeners of that event can
            // run before the tracking id migration is done.
            migrateAnalytics();
        }
    };

    /**
     * @param context     Application context.
     * @param objectGraph Object graph to start with.
     * @param settings    Feature flags object so that you can disable certain integrations as needed.
     */
    public MirrorInitializer(Context context, ObjectGraph objectGraph, boolean debug, FeatureFlags settings) {
        // Nothing is set up here: start2 does the work, and setInstance must be called separately
        // for the static accessors to see this object.
        this.context = context;
        this.objectGraph = objectGraph;
        this.settings = settings;
        this.debug = debug;
    }

    public static boolean isDebug() {
        return (instance != null) && instance.debug;
    }

    public static void setInstance(MirrorInitializer initializer) {
        MirrorInitializer.instance = initializer;
    }

    public static Context getContext() {
        return instance.context;
    }

    public static boolean isInitialized() {
        return instance.initialized;
    }

    //TODO change method name
    public void start2() {
        //Basic application setup
        setupLogging();

        //Facebook setup.
        FacebookSdk.sdkInitialize(context);

        //UA init
        initUrbanAirship((Application) context);

        //Core services (registers a bunch of components on the objectGraph.
        registerCoreComponents();

        //Fire up the executor
        objectGraph.get(ExecutorService.class).execute(initTask);
    }

    protected void initUrbanAirship(Application application) {
        // Push state is applied from stored preferences once Urban Airship reports ready; the
        // Application cast in start2 requires the context to be the Application object.
        UAirship.takeOff(application, new UAirship.OnReadyCallback() {
            @Override
            public void onAirshipReady(UAirship airship) {
                AppPreferences prefs = new AppPreferences(application.getApplicationContext());
                // Push is enabled only when a notifications setting exists and is on, so with no
                // stored setting user notifications are turned off.
                boolean enabled = prefs.hasNotificationsSetting() && prefs.isNotificationsOn();
                MirrorInitializer.setPushEnabled(enabled);
            }
        });
    }

    public static void setPushEnabled(boolean enabled) {
        // Goes through UAirship.shared(), which needs takeOff to have been called first, as
        // initUrbanAirship does.
        UAirship.shared().getPushManager().setUserNotificationsEnabled(enabled);
    }

    protected ExecutorService createExecutorService() {
        // Overridable; a cached pool creates threads on demand and reuses idle ones, so initTask
        // gets a thread as soon as it is submitted.
        return Executors.newCachedThreadPool();
    }

    /**
     * Runs on the calling thread during start2. initVolley comes first because TacoListManager
     * reads the RequestQueue back from the graph. The ExecutorService is registered last, just
     * before start2 fetches it.
     */
    protected void registerCoreComponents() {
        // Network
        initVolley();

        //Database Helper objects
        MirrorDatabaseHelper helper = new MirrorDatabaseHelper(context);
        // Each table helper below wraps this one instance, so they all work on the same database.
        objectGraph.register(MirrorDatabaseHelper.class, helper);

        TacoHelper tacoHelper = new TacoHelper(helper);
        objectGraph.register(TacoHelper.class, tacoHelper);

        ArticleTypeHelper articleHelper = new ArticleTypeHelper(helper);
        objectGraph.register(ArticleTypeHelper.class, articleHelper);

        PhotoGalleryContentTypeHelper photoGalleryHelper = new PhotoGalleryContentTypeHelper(helper);
        objectGraph.register(PhotoGalleryContentTypeHelper.class, photoGalleryHelper);

        GalleryImageContentTypeHelper galleryImageContentTypeHelper = new GalleryImageContentTypeHelper(helper);
        objectGraph.register(GalleryImageContentTypeHelper.class, galleryImageContentTypeHelper);

        ContentTypeHelper contentTypeHelper = new ContentTypeHelper(helper);
        objectGraph.register(ContentTypeHelper.class, contentTypeHelper);

        //Conversion Helpers
        ArticleContentMapper articleContentMapper = new ArticleContentMapper(context);
        // Registered under the ContentMapper interface, so lookups by ContentMapper return the
        // article mapper.
        objectGraph.register(ContentMapper.class, articleContentMapper);

        // Configuration "manager"
        ConfigurationManager configurationManager = new ConfigurationManager(context);
        objectGraph.register(ConfigurationManager.class, configurationManager);

        //Taco list manager - listens for taco data.
        RequestQueue rq = objectGraph.get(RequestQueue.class);
        TacoListManager tacoListManager = new TacoListManager(rq);
        // Subscribes before it is registered, so the manager is already listening when other code
        // obtains it from the graph.
        tacoListManager.registerForEvents();
        objectGraph.register(TacoListManager.class, tacoListManager);

        //job service.
        initJobManager();

        //activity lifecycle callbacks
        MirrorActivityLifecycleCallbacks lifecycleCallback = new MirrorActivityLifecycleCallbacks();
        // The same object is kept in the graph and registered with the Application, so the
        // callback that tracks activities is also the one others look up.
        objectGraph.register(MirrorActivityLifecycleCallbacks.class, lifecycleCallback);
        ((Application) context).registerActivityLifecycleCallbacks(lifecycleCallback);

        //Feature flags, read by the article screens
        objectGraph.register(FeatureFlags.class, settings);

        //Analytics
        AnalyticsTracker analyticsTracker = new AnalyticsTracker(context);
        objectGraph.register(AnalyticsTracker.class, analyticsTracker);
        // These analytics callbacks are only put in the graph here; unlike the Mirror callbacks
        // above, they are not registered with the Application.
        objectGraph.register(AnalyticsLifecycleCallbacks.class, new AnalyticsLifecycleCallbacks(analyticsTracker));

        //Connectivity Utility
        ContextNetworkChecker contextNetworkChecker = new ContextNetworkChecker(context);
        objectGraph.register(NetworkChecker.class, contextNetworkChecker);

        //Stationary app information.
        AppInfo appInfo = new AppInfo(context);
        objectGraph.register(AppInfo.class, appInfo);

        //Thread pool / executor service
        ExecutorService executorService = createExecutorService();
        objectGraph.register(ExecutorService.class, executorService);
    }

    /**
     * Set up Volley logging and register the request queue.
     */
    protected void initVolley() {
        // Volley's verbose logging follows the debug flag given to the constructor.
        VolleyLog.DEBUG = debug;

        RequestQueue rq = RequestQueueFactory.newRequestQueue(context);
        objectGraph.register(RequestQueue.class, rq);
    }

    protected void initJobManager() {
        JobManagerConfig jobManagerConfig = new JobManagerConfig();
        ContentJobManager contentJobManager = new ContentJobManager(jobManagerConfig.build(context));
        objectGraph.register(ContentJobManager.class, contentJobManager);
    }

    private void migrateAnalytics() {
        new AnalyticsTrackingIdMigration(context).migrate();
    }

    //Article Content and Taco Data Management
    protected void registerDataStores() {
        ArticleContentManager articleContentManager = new ArticleContentManager();
        objectGraph.register(ArticleContentManager.class, articleContentManager);

        //Taco Data type thingy.
        TacoDataRequestManager requestManager = new TacoDataRequestManager(context);
        objectGraph.register(TacoDataRequestManager.class, requestManager);

        //Taboola setup on a background thread.
        startTacoLoader();

        // Taboola setup continues on its own thread while these registrations go on, so
        // TaboolaRecommendationManager can appear in the graph after SetupAndInitFinishedEvent is
        // posted.
        StringPair keyPairs = new StringPair();
        objectGraph.register(StringPair.class, keyPairs);

        // Data Stores
        TacosListDataStore listStore = new TacosListDataStore();
        objectGraph.register(TacosListDataStore.class, listStore);

        TacoObjectDataStore tacoObjectStore = new TacoObjectDataStore();
        objectGraph.register(TacoObjectDataStore.class, tacoObjectStore);

        TacoArticlesDataStore tacoArticlesStore = new TacoArticlesDataStore();
        objectGraph.register(TacoArticlesDataStore.class, tacoArticlesStore);

        ArticleContentDataStore articleContentStore = new ArticleContentDataStore();
        objectGraph.register(ArticleContentDataStore.class, articleContentStore);

        OnBoardingDataStore onBoardingDataStore = new OnBoardingDataStore();
        objectGraph.register(OnBoardingDataStore.class, onBoardingDataStore);

        // Called last, so the Rx transformers are in the graph before finishInit signals
        // completion.
        registerRxComponents();
    }

    protected void registerRxComponents() {
        // Each transformer is keyed by its raw Transformer class, giving one entry per Rx type:
        // Completable, Single and Observable.
        rx.Completable.Transformer completableSchedulers = RxSchedulers.completableSchedulers();
        objectGraph.register(rx.Completable.Transformer.class, completableSchedulers);

        Single.Transformer singleSchedulers = RxSchedulers.singleSchedulers();
        objectGraph.register(Single.Transformer.class, singleSchedulers);

        Observable.Transformer observableSchedulers = RxSchedulers.observableSchedulers();
        objectGraph.register(Observable.Transformer.class, observableSchedulers);
    }

    /**
     * Start Taboola setup on a background thread.
     */
    protected void startTacoLoader() {
        // A plain thread rather than the shared executor, and nothing waits for it to finish.
        new Thread(new Runnable() {
            @Override
            public void run() {
                initTaboola();
            }
        }).start();
    }

    protected void initTaboola() {
        // With the flag off, nothing is registered under TaboolaRecommendationManager.
        if (!settings.isTaboolaEnabled()) {
            timber.log.Timber.d("Taboola disabled for the current flavor.");
            return;
        }

        // The app goes to Taboola by its name, the package name.
        TaboolaRecommendationManager taboolaRecommendationManager = new TaboolaRecommendationManager(
                settings.getTaboolaApiKey(), settings.getTaboolaPublisherId(), context.getPackageName());
        objectGraph.register(TaboolaRecommendationManager.class, taboolaRecommendationManager);
    }

    /**
     * The configuration load is started before the flag is set, so initialized turns true and the
     * event fires only after init() returns.
     */
    protected void finishInit() {
        //trigger config load
        objectGraph.get(ConfigurationManager.class).init();

        //Signal completion
        initialized = true;
        // initialized is already true here, so a listener that calls isInitialized on this event
        // sees true.
        MirrorBus.INSTANCE.getBus().post(new SetupAndInitFinishedEvent());
    }

    public void setupLogging() {
        // The debug tree is planted only when debug is true; start2 calls this first so Timber
        // calls later in setup have a tree to log to.
        if (debug) {
            //Logging
            timber.log.Timber.plant(new timber.log.Timber.DebugTree());
        }
    }

    /**
     * getAdvertisingIdInfo blocks and must not be called on the main thread. On an IO or Play
     * Services error the message is logged and the InstanceID is returned instead, and any other
     * exception propagates to the caller.
     */
    protected String getAdvertisingId() {
        //Get advertising ID
        String advertisingId = "";
        try {
            // If the call throws one of the caught exceptions, the InstanceID is used instead, so
            // the value can come from either source.
            AdvertisingIdClient.Info clientInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
            advertisingId = clientInfo.getId();
        } catch (IOException | GooglePlayServicesNotAvailableException | GooglePlayServicesRepairableException e) {
            timber.log.Timber.e("%s", e.getMessage());
            // Fall back to the InstanceID.
            InstanceID instID = InstanceID.getInstance(context);
            advertisingId = instID.getId();
        }
        return advertisingId;
    }
}
