/*
 * At process start the app starts crash reporting, builds the AppComponent, injects its own fields
 * from it, then registers the lifecycle handler and initializes telemetry, in that order. Other
 * code reaches the graph through getInstance() and getAppComponent(). The frame's accessors for
 * the activity manager, dialog manager and Gson return the injected instances, falling back to the
 * frame's own while a field is still null. The network manager is built lazily from injected
 * services, with system properties able to replace its two base URLs.
 */
package com.zalviren.carbon.core;

import android.content.Context;

import com.bugsnag.android.Bugsnag;
import com.zalviren.carbon.dagger.core.AppComponent;
import com.zalviren.carbon.dagger.core.AppModule;
import com.zalviren.carbon.dagger.core.ContextModule;
import com.zalviren.carbon.dagger.core.DaggerAppComponent;
import com.zalviren.carbon.provider.manager.firebase.FirebaseAuthInteractor;
import com.zalviren.carbon.provider.manager.realm.RealmInteractor;
import com.zalviren.carbon.provider.manager.review.CarbonReviewManager;
import com.zalviren.carbon.provider.manager.telemetry.CarbonTelemetryListener;
import com.zalviren.carbon.provider.network.CarbonNetworkManager;
import com.zalviren.carbon.provider.widget.AppLifecycleHandler;
import com.google.gson.Gson;
import com.drarerex.frame.core.FrameApp;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.manager.DialogManager;
import com.drarerex.frame.provider.manager.FrameActivityManager;
import com.drarerex.frame.provider.manager.OpenUriProvider;
import com.drarerex.frame.provider.utils.TextUtilsFrame;

import io.reactivex.rxjava3.core.Single;

import javax.inject.Inject;

/**
 * The app: builds the AppComponent at start and hands the frame the component's activity manager,
 * dialog manager, Gson and telemetry, so the frame and the app share one instance of each.
 */
public class CarbonApp extends FrameApp {

    /**
     * System properties that point the app at another backend than the one named in
     * assets/url.properties (the start and the tests set them to the local backend replacement).
     */
    public static final String BASE_URL_PROPERTY = "carbon.base_url";
    public static final String BASE_URL_GRAPH_QL_PROPERTY = "carbon.base_url_graph_ql";

    /**
     * Per instance and taken from the runtime class, so a subclass logs under its own simple name.
     */
    protected final String TAG = getClass().getSimpleName();

    // Injected at start, so the app-wide instances (the opened and migrated Realm among them) are
    // built before the first screen.
    @Inject
    Context context;
    @Inject
    Gson gson;
    @Inject
    RealmInteractor realmInteractor;
    @Inject
    FrameActivityManager frameActivityManager;
    @Inject
    DialogManager dialogManager;
    @Inject
    OpenUriProvider openUriProvider;
    @Inject
    CarbonReviewManager carbonReviewManager;
    @Inject
    FirebaseAuthInteractor firebaseAuthInteractor;
    @Inject
    CarbonTelemetryListener telemetry;

    /**
     * Assigned once in onCreate; null if read before onCreate has run.
     */
    private AppComponent appComponent;
    private Single<CarbonNetworkManager> networkManager;
    /**
     * Stays false until Bugsnag.start returns normally; if start throws, the flag is never set.
     */
    private boolean isBugsnagStarted;

    /**
     * The cast holds only while the process's Application is a CarbonApp; otherwise it throws
     * ClassCastException.
     */
    public static CarbonApp getInstance() {
        return (CarbonApp) FrameApp.getInstance();
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Crash reporting first, so a failure while the graph is built is reported.
        initBugsnag(this);

        // The component is given the Application itself as its context; inject(this) must follow
        // build, since carbonReviewManager and telemetry, used just below, are null until then.
        appComponent = DaggerAppComponent.builder()
                .appModule(new AppModule())
                .contextModule(new ContextModule(this))
                .build();
        appComponent.inject(this);

        // breadcrumbs, the chat clock's correction and invalidation, and the crash restart
        registerActivityLifecycleCallbacks(new AppLifecycleHandler(carbonReviewManager));

        telemetry.initialize();
    }

    public AppComponent getAppComponent() {
        return appComponent;
    }

    /**
     * The one network manager of the app, built on first subscription and then replayed to every
     * subscriber.
     */
    public synchronized Single<CarbonNetworkManager> getNetworkManager() {
        if (networkManager == null) {
            // fromCallable defers the build to the first subscription and cache() keeps that one
            // result, or its error, for every later subscriber; synchronized stops two first
            // callers from each creating a Single.
            networkManager = Single.fromCallable(this::buildNetworkManager).cache();
        }
        return networkManager;
    }

    /**
     * Reads injected fields, so a subscription before onCreate's inject would hand the builder
     * null values.
     */
    private CarbonNetworkManager buildNetworkManager() {
        final CarbonNetworkManager.Builder builder = new CarbonNetworkManager.Builder(context)
                .firebaseAuthInteractor(firebaseAuthInteractor)
                .telemetryListener(telemetry)
                .gson(gson);

        final String baseUrl = System.getProperty(BASE_URL_PROPERTY);
        // Only when TextUtilsFrame.isNotEmpty accepts the property is the builder's base URL
        // replaced; otherwise the builder keeps its own default.
        if (TextUtilsFrame.isNotEmpty(baseUrl)) {
            builder.baseUrl(baseUrl);
        }
        final String baseUrlGraphQl = System.getProperty(BASE_URL_GRAPH_QL_PROPERTY);
        if (TextUtilsFrame.isNotEmpty(baseUrlGraphQl)) {
            builder.baseUrlGraphQl(baseUrlGraphQl);
        }
        return builder.build();
    }

    public void initBugsnag(Context context) {
        Bugsnag.start(context);
        isBugsnagStarted = true;
        Logger.debug(TAG, "initBugsnag: started");
    }

    /**
     * Returned by the error callbacks of Bugsnag.notify: a report is sent only once Bugsnag was
     * started in this process.
     */
    public boolean notifyBugsnagOnException() {
        return isBugsnagStarted;
    }

    @Override
    public synchronized FrameActivityManager getActivityManager() {
        // Falls back to the frame's manager when the field is still null, for example when the
        // frame asks before inject has run in onCreate.
        return frameActivityManager != null ? frameActivityManager : super.getActivityManager();
    }

    @Override
    public synchronized DialogManager getDialogManager() {
        return dialogManager != null ? dialogManager : super.getDialogManager();
    }

    @Override
    public synchronized Gson getGsonInstance() {
        return gson != null ? gson : super.getGsonInstance();
    }

    /**
     * Unlike the other accessors this has no fallback, so it returns null until injection has run.
     */
    @Override
    public CarbonTelemetryListener getTelemetryInstance() {
        return telemetry;
    }
}
