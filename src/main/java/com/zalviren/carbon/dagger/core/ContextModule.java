/*
 * Dagger module built with the one CarbonApp instance and bound into the graph twice, as Context
 * and as CarbonApp, so code can ask for either type and receive that same object.
 */
package com.zalviren.carbon.dagger.core;

import android.content.Context;

import com.zalviren.carbon.core.CarbonApp;

import dagger.Module;
import dagger.Provides;

/**
 * Binds the running application into AppComponent, both as the app's Context and as CarbonApp
 * (AppModule gets the network manager Single from it).
 */
@Module
public class ContextModule {

    private final CarbonApp carbonApp;

    public ContextModule(CarbonApp carbonApp) {
        this.carbonApp = carbonApp;
    }

    @Provides
    Context provideContext() {
        return carbonApp;
    }

    @Provides
    CarbonApp provideCarbonApp() {
        return carbonApp;
    }
}
