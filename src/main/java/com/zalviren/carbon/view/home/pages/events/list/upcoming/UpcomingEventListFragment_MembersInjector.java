/*
 * Dagger members injector for UpcomingEventListFragment. Each injectMembers call takes one
 * presenter from the stored provider and assigns it to the fragment's presenter field.
 */
package com.zalviren.carbon.view.home.pages.events.list.upcoming;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UpcomingEventListFragment_MembersInjector implements MembersInjector<UpcomingEventListFragment> {
  private final Provider<UpcomingEventListPresenter> presenterProvider;

  public UpcomingEventListFragment_MembersInjector(
      Provider<UpcomingEventListPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<UpcomingEventListFragment> create(
      Provider<UpcomingEventListPresenter> presenterProvider) {
    return new UpcomingEventListFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(UpcomingEventListFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(UpcomingEventListFragment instance,
      UpcomingEventListPresenter presenter) {
    // This assigns the protected field directly, which works because this class is in the
    // fragment's package.
    instance.presenter = presenter;
  }
}
