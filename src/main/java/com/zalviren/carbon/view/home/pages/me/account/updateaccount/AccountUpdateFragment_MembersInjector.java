/*
 * Fills the fragment's injected fields. The inherited list presenter is set through the parent
 * injector's static method, then this class's own presenter field is set. Each injectMembers call
 * takes a fresh get from both providers, so the parent's field is always set before the subclass
 * field.
 */
package com.zalviren.carbon.view.home.pages.me.account.updateaccount;

import com.zalviren.carbon.view.home.pages.me.account.base.AccountListFragment_MembersInjector;
import com.zalviren.carbon.view.home.pages.me.account.base.AccountListPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AccountUpdateFragment_MembersInjector implements MembersInjector<AccountUpdateFragment> {
  private final Provider<AccountListPresenter> listPresenterProvider;

  private final Provider<AccountUpdatePresenter> updatePresenterProvider;

  public AccountUpdateFragment_MembersInjector(
      Provider<AccountListPresenter> listPresenterProvider,
      Provider<AccountUpdatePresenter> updatePresenterProvider) {
    this.listPresenterProvider = listPresenterProvider;
    this.updatePresenterProvider = updatePresenterProvider;
  }

  public static MembersInjector<AccountUpdateFragment> create(
      Provider<AccountListPresenter> listPresenterProvider,
      Provider<AccountUpdatePresenter> updatePresenterProvider) {
    return new AccountUpdateFragment_MembersInjector(listPresenterProvider, updatePresenterProvider);
  }

  @Override
  public void injectMembers(AccountUpdateFragment instance) {
    AccountListFragment_MembersInjector.injectPresenter(instance, listPresenterProvider.get());
    injectPresenter(instance, updatePresenterProvider.get());
  }

  /**
   * Assigns the field directly. This works because the fragment's presenter field is protected and
   * this class sits in the same package.
   */
  public static void injectPresenter(AccountUpdateFragment instance,
      AccountUpdatePresenter presenter) {
    instance.presenter = presenter;
  }
}
