/*
 * Application base that stores itself in a static field in onCreate and creates each shared
 * service on first request: an activity manager, a dialog manager built on it, a Gson and a Glide
 * RequestManager. The getters are synchronized on the application, so concurrent first calls get
 * one object. getInstance returns null until onCreate has run, and subclasses supply the telemetry
 * listener.
 */
package com.drarerex.frame.core;

import android.app.Application;

import com.drarerex.frame.provider.manager.DialogManager;
import com.drarerex.frame.provider.manager.FrameActivityManager;
import com.drarerex.frame.provider.manager.telemetry.FrameTelemetryListener;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.google.gson.Gson;

/**
 * Base application of the frame library. Holds the one activity manager, dialog manager and Gson
 * instance the frame classes reach through getInstance().
 */
public abstract class FrameApp extends Application {

    private static FrameApp instance;

    private FrameActivityManager activityManager;
    private DialogManager dialogManager;
    private Gson gsonInstance;
    private RequestManager requestManager;

    public static FrameApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set after super.onCreate; anything that calls getInstance before this line gets null.
        instance = this;
    }

    public synchronized FrameActivityManager getActivityManager() {
        if (activityManager == null) {
            activityManager = new FrameActivityManager();
        }
        return activityManager;
    }

    /**
     * Shows dialogs and snackbars on whatever activity the activity manager holds as current.
     */
    public synchronized DialogManager getDialogManager() {
        if (dialogManager == null) {
            // Goes through getActivityManager, so both managers share one activity manager; the
            // nested call re-enters the same lock.
            dialogManager = new DialogManager(getActivityManager());
        }
        return dialogManager;
    }

    public synchronized Gson getGsonInstance() {
        if (gsonInstance == null) {
            gsonInstance = new Gson();
        }
        return gsonInstance;
    }

    /**
     * The app-wide Glide request manager, tied to the application's lifecycle.
     */
    public synchronized RequestManager getRequestManager() {
        if (requestManager == null) {
            // Glide.with is given the application itself, not an activity.
            requestManager = Glide.with(this);
        }
        return requestManager;
    }

    /**
     * The app's telemetry; the frame only logs front-end errors and opens the messenger through it.
     */
    public abstract FrameTelemetryListener getTelemetryInstance();
}
