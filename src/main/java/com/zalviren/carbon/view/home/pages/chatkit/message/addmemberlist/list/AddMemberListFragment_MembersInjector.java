/*
 * Injects the list fragment's presenter as a Dagger MembersInjector: each injectMembers call takes
 * one presenter from the provider and writes it into the fragment's presenter field.
 */
package com.zalviren.carbon.view.home.pages.chatkit.message.addmemberlist.list;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AddMemberListFragment_MembersInjector implements MembersInjector<AddMemberListFragment> {
  private final Provider<AddMemberListPresenter> presenterProvider;

  public AddMemberListFragment_MembersInjector(Provider<AddMemberListPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<AddMemberListFragment> create(
      Provider<AddMemberListPresenter> presenterProvider) {
    return new AddMemberListFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(AddMemberListFragment instance) {
    // Calls get() on every injection, so whether instances are shared depends on the provider's
    // scope.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(AddMemberListFragment instance,
      AddMemberListPresenter presenter) {
    // Assigns the field directly, which works because presenter is protected and this class is in
    // the fragment's package.
    instance.presenter = presenter;
  }
}
