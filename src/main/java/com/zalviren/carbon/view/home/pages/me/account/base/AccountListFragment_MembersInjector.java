/*
 * Sets AccountListFragment's presenter field for Dagger. injectMembers takes a value from the
 * provider on each call and hands it to the static injectPresenter. injectPresenter writes the
 * protected field directly, which works because both classes share a package.
 */
package com.zalviren.carbon.view.home.pages.me.account.base;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AccountListFragment_MembersInjector implements MembersInjector<AccountListFragment> {
  private final Provider<AccountListPresenter> presenterProvider;

  public AccountListFragment_MembersInjector(Provider<AccountListPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<AccountListFragment> create(
      Provider<AccountListPresenter> presenterProvider) {
    return new AccountListFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(AccountListFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(AccountListFragment instance, AccountListPresenter presenter) {
    instance.presenter = presenter;
  }
}
