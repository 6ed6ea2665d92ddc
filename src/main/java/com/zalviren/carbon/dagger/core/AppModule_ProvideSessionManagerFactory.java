/*
 * Builds a SessionManager from a RealmInteractor, which is read from realmInteractorProvider each
 * time get() runs and passed to AppModule.provideSessionManager. SessionManager is itself an input
 * type of the event and splash presenter factories.
 */
package com.zalviren.carbon.dagger.core;

import com.zalviren.carbon.provider.manager.realm.RealmInteractor;
import com.zalviren.carbon.provider.manager.session.SessionManager;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideSessionManagerFactory implements Provider {
  private final AppModule module;

  private final Provider<RealmInteractor> realmInteractorProvider;

  public AppModule_ProvideSessionManagerFactory(AppModule module,
      Provider<RealmInteractor> realmInteractorProvider) {
    this.module = module;
    this.realmInteractorProvider = realmInteractorProvider;
  }

  @Override
  public SessionManager get() {
    return provideSessionManager(module, realmInteractorProvider.get());
  }

  public static AppModule_ProvideSessionManagerFactory create(AppModule module,
      Provider<RealmInteractor> realmInteractorProvider) {
    return new AppModule_ProvideSessionManagerFactory(module, realmInteractorProvider);
  }

  public static SessionManager provideSessionManager(AppModule instance,
      RealmInteractor realmInteractor) {
    // Throws NullPointerException if the module returns null. Otherwise the SessionManager is
    // returned as is.
    return Preconditions.checkNotNullFromProvides(instance.provideSessionManager(realmInteractor));
  }
}
