/*
 * Sets the fragment's injected presenter field from a Provider. Each injectMembers call takes one
 * presenter from presenterProvider.get() and assigns it through injectPresenter.
 */
package com.zalviren.carbon.view.home.pages.connections.detail.accountlist;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public final class UserAccountListFragment_MembersInjector implements MembersInjector<UserAccountListFragment> {
  private final Provider<UserAccountListPresenter> presenterProvider;

  public UserAccountListFragment_MembersInjector(Provider<UserAccountListPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<UserAccountListFragment> create(
      Provider<UserAccountListPresenter> presenterProvider) {
    return new UserAccountListFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(UserAccountListFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(UserAccountListFragment instance,
      UserAccountListPresenter presenter) {
    // Writes the protected field directly, which works because this class shares the fragment's
    // package.
    instance.presenter = presenter;
  }
}
