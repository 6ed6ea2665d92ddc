/*
 * Dagger members injector for PastEventListFragment. It holds a provider for the presenter, and on
 * each injectMembers call it takes one presenter from that provider and writes it into the
 * fragment's field.
 */
package com.zalviren.carbon.view.home.pages.events.list.past;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PastEventListFragment_MembersInjector implements MembersInjector<PastEventListFragment> {
  private final Provider<PastEventListPresenter> presenterProvider;

  public PastEventListFragment_MembersInjector(Provider<PastEventListPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<PastEventListFragment> create(
      Provider<PastEventListPresenter> presenterProvider) {
    return new PastEventListFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(PastEventListFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(PastEventListFragment instance,
      PastEventListPresenter presenter) {
    // This direct field write works because the field is protected and this class is in the
    // fragment's package.
    instance.presenter = presenter;
  }
}
