/*
 * Calls ContextModule's two provides methods on a given module instance. The static helpers return
 * those values. injectMembers runs the context one first, then the app one, and keeps neither
 * result, so no field of the instance is assigned here.
 */
package com.zalviren.carbon.dagger.core;

import android.content.Context;

import com.zalviren.carbon.core.CarbonApp;

import dagger.MembersInjector;

public final class ContextModule_MembersInjector implements MembersInjector<ContextModule> {
  public ContextModule_MembersInjector() {
  }

  public static MembersInjector<ContextModule> create() {
    return new ContextModule_MembersInjector();
  }

  @Override
  public void injectMembers(ContextModule instance) {
    injectProvideContext(instance);
    injectProvideCarbonApp(instance);
  }

  public static Context injectProvideContext(ContextModule instance) {
    return (instance.provideContext());
  }

  public static CarbonApp injectProvideCarbonApp(ContextModule instance) {
    return (instance.provideCarbonApp());
  }
}
