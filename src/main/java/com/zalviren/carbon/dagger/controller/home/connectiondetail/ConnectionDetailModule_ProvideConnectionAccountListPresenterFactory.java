/*
 * Supplies UserAccountListPresenter instances for dependency injection by handing an
 * AccountInteractor to ConnectionDetailModule. The constructor or create() captures the module and
 * the interactor provider. Each get() pulls an interactor from that provider and passes it to the
 * module's provide method through the static helper. It returns the result only if it is non-null.
 */
package com.zalviren.carbon.dagger.controller.home.connectiondetail;

import com.zalviren.carbon.provider.network.interactor.account.AccountInteractor;
import com.zalviren.carbon.view.home.pages.connections.detail.accountlist.UserAccountListPresenter;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ConnectionDetailModule_ProvideConnectionAccountListPresenterFactory implements Provider<UserAccountListPresenter> {
  private final Provider<AccountInteractor> accountInteractorProvider;

  private final ConnectionDetailModule module;

  public ConnectionDetailModule_ProvideConnectionAccountListPresenterFactory(
      ConnectionDetailModule module, Provider<AccountInteractor> accountInteractorProvider) {

    this.module = module;
    this.accountInteractorProvider = accountInteractorProvider;
  }

  public static ConnectionDetailModule_ProvideConnectionAccountListPresenterFactory create(
      ConnectionDetailModule module, Provider<AccountInteractor> accountInteractorProvider) {
    return new ConnectionDetailModule_ProvideConnectionAccountListPresenterFactory(
        module, accountInteractorProvider);
  }

  public static UserAccountListPresenter provideConnectionAccountListPresenter(
      ConnectionDetailModule instance, AccountInteractor accountInteractor) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null, so
    // callers never receive a null presenter.
    return Preconditions.checkNotNullFromProvides(instance.provideConnectionAccountListPresenter(accountInteractor));
  }

  @Override
  public UserAccountListPresenter get() {
    // Nothing is cached here: the provider lookup and the module method both run again on every
    // call.
    return provideConnectionAccountListPresenter(module, accountInteractorProvider.get());
  }
}
