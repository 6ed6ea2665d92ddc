/*
 * Supplies a RealmInteractor by passing the application Context to
 * AppModule.provideRealmInteractor on each get(). RealmInteractor is an input type of the session
 * and event factories.
 */
package com.zalviren.carbon.dagger.core;

import android.content.Context;

import com.zalviren.carbon.provider.manager.realm.RealmInteractor;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideRealmInteractorFactory implements Provider {
  private final AppModule module;

  private final Provider<Context> appContextProvider;

  public AppModule_ProvideRealmInteractorFactory(AppModule module,
      Provider<Context> appContextProvider) {
    this.module = module;
    this.appContextProvider = appContextProvider;
  }

  @Override
  public RealmInteractor get() {
    // The Context is fetched at call time. A null result from the module throws
    // NullPointerException instead of being returned.
    return provideRealmInteractor(module, appContextProvider.get());
  }

  public static AppModule_ProvideRealmInteractorFactory create(AppModule module,
      Provider<Context> appContextProvider) {
    return new AppModule_ProvideRealmInteractorFactory(module, appContextProvider);
  }

  public static RealmInteractor provideRealmInteractor(AppModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideRealmInteractor(context));
  }
}
