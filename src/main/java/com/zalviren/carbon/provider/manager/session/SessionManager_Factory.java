/*
 * Supplies SessionManager instances for injection. Each call to get builds a new SessionManager
 * from the RealmInteractor that the wrapped provider returns, create wraps a provider, and
 * newInstance builds a SessionManager directly from an interactor.
 */
package com.zalviren.carbon.provider.manager.session;

import com.zalviren.carbon.provider.manager.realm.RealmInteractor;

import javax.inject.Provider;

public final class SessionManager_Factory implements Provider<SessionManager> {
  private final Provider<RealmInteractor> realmInteractorProvider;

  public SessionManager_Factory(Provider<RealmInteractor> realmInteractorProvider) {
    this.realmInteractorProvider = realmInteractorProvider;
  }

  @Override
  public SessionManager get() {
    return newInstance(realmInteractorProvider.get());
  }

  public static SessionManager_Factory create(Provider<RealmInteractor> realmInteractorProvider) {
    return new SessionManager_Factory(realmInteractorProvider);
  }

  public static SessionManager newInstance(RealmInteractor realmInteractor) {
    return new SessionManager(realmInteractor);
  }
}
