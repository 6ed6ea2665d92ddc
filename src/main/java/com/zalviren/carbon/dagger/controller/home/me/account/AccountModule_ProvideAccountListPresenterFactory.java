/*
 * Provides an AccountListPresenter. An AccountInteractor from the stored provider is passed to
 * AccountModule's provideAccountListPresenter, and the result is checked for null. A caller can
 * also use the static method directly with an interactor it already has.
 */
package com.zalviren.carbon.dagger.controller.home.me.account;

import com.zalviren.carbon.provider.network.interactor.account.AccountInteractor;
import com.zalviren.carbon.view.home.pages.me.account.base.AccountListPresenter;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AccountModule_ProvideAccountListPresenterFactory implements Provider<AccountListPresenter> {
  private final AccountModule module;

  private final Provider<AccountInteractor> accountInteractorProvider;

  public AccountModule_ProvideAccountListPresenterFactory(AccountModule module,
      Provider<AccountInteractor> accountInteractorProvider) {
    this.module = module;
    this.accountInteractorProvider = accountInteractorProvider;
  }

  @Override
  public AccountListPresenter get() {
    // Each call queries the provider again, so whether the interactor is shared is decided by that
    // provider.
    return provideAccountListPresenter(module, accountInteractorProvider.get());
  }

  public static AccountModule_ProvideAccountListPresenterFactory create(AccountModule module,
      Provider<AccountInteractor> accountInteractorProvider) {
    return new AccountModule_ProvideAccountListPresenterFactory(module, accountInteractorProvider);
  }

  public static AccountListPresenter provideAccountListPresenter(AccountModule instance,
      AccountInteractor accountInteractor) {
    // A null from the module method becomes a NullPointerException here instead of a null
    // presenter.
    return Preconditions.checkNotNullFromProvides(instance.provideAccountListPresenter(accountInteractor));
  }
}
