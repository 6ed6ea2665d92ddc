/*
 * Provides an AccountUpdatePresenter. It resolves an AccountInteractor and passes it to
 * AccountModule's provideAccountUpdatePresenter, rejecting a null return. The factory keeps only
 * the module and the provider, and each get() goes back to the module for a presenter.
 */
package com.zalviren.carbon.dagger.controller.home.me.account;

import com.zalviren.carbon.provider.network.interactor.account.AccountInteractor;
import com.zalviren.carbon.view.home.pages.me.account.updateaccount.AccountUpdatePresenter;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AccountModule_ProvideAccountUpdatePresenterFactory implements Provider<AccountUpdatePresenter> {
  private final AccountModule module;

  private final Provider<AccountInteractor> accountInteractorProvider;

  public AccountModule_ProvideAccountUpdatePresenterFactory(AccountModule module,
      Provider<AccountInteractor> accountInteractorProvider) {
    this.module = module;
    this.accountInteractorProvider = accountInteractorProvider;
  }

  @Override
  public AccountUpdatePresenter get() {
    // The provider is consulted on every get(), so each presenter may receive a different
    // interactor instance.
    return provideAccountUpdatePresenter(module, accountInteractorProvider.get());
  }

  public static AccountModule_ProvideAccountUpdatePresenterFactory create(AccountModule module,
      Provider<AccountInteractor> accountInteractorProvider) {
    return new AccountModule_ProvideAccountUpdatePresenterFactory(module, accountInteractorProvider);
  }

  public static AccountUpdatePresenter provideAccountUpdatePresenter(AccountModule instance,
      AccountInteractor accountInteractor) {
    // If provideAccountUpdatePresenter returns null, checkNotNullFromProvides throws a
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideAccountUpdatePresenter(accountInteractor));
  }
}
