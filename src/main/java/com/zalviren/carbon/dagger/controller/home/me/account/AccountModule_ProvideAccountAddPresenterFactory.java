/*
 * Provides an AccountAddPresenter. It pulls an AccountInteractor from its provider and calls
 * AccountModule's provideAccountAddPresenter, rejecting a null result. The list and update
 * factories follow the same shape with the same interactor but call different module methods.
 */
package com.zalviren.carbon.dagger.controller.home.me.account;

import com.zalviren.carbon.provider.network.interactor.account.AccountInteractor;
import com.zalviren.carbon.view.home.pages.me.account.addaccount.AccountAddPresenter;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AccountModule_ProvideAccountAddPresenterFactory implements Provider<AccountAddPresenter> {
  private final AccountModule module;

  private final Provider<AccountInteractor> accountInteractorProvider;

  public AccountModule_ProvideAccountAddPresenterFactory(AccountModule module,
      Provider<AccountInteractor> accountInteractorProvider) {
    this.module = module;
    this.accountInteractorProvider = accountInteractorProvider;
  }

  @Override
  public AccountAddPresenter get() {
    // The AccountInteractor is fetched from the provider on every get(), not cached in this
    // factory.
    return provideAccountAddPresenter(module, accountInteractorProvider.get());
  }

  public static AccountModule_ProvideAccountAddPresenterFactory create(AccountModule module,
      Provider<AccountInteractor> accountInteractorProvider) {
    return new AccountModule_ProvideAccountAddPresenterFactory(module, accountInteractorProvider);
  }

  public static AccountAddPresenter provideAccountAddPresenter(AccountModule instance,
      AccountInteractor accountInteractor) {
    // checkNotNullFromProvides throws a NullPointerException if the module hands back null.
    return Preconditions.checkNotNullFromProvides(instance.provideAccountAddPresenter(accountInteractor));
  }
}
