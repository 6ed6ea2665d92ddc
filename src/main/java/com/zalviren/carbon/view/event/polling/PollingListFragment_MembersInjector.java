/*
 * Sets the presenter field of a PollingListFragment from a provider captured at construction;
 * create is the factory form of the constructor.
 */
package com.zalviren.carbon.view.event.polling;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Fills the polling presenter field of PollingListFragment, with a new get() on each
 * injectMembers call.
 */
public final class PollingListFragment_MembersInjector implements MembersInjector<PollingListFragment> {
  private final Provider<PollingListFragmentPresenter> presenterPollingProvider;

  public PollingListFragment_MembersInjector(
      Provider<PollingListFragmentPresenter> presenterPollingProvider) {
    this.presenterPollingProvider = presenterPollingProvider;
  }

  public static MembersInjector<PollingListFragment> create(
      Provider<PollingListFragmentPresenter> presenterPollingProvider) {
    return new PollingListFragment_MembersInjector(presenterPollingProvider);
  }

  @Override
  public void injectMembers(PollingListFragment instance) {
    injectPresenterPolling(instance, presenterPollingProvider.get());
  }

  /**
   * Static, so a caller holding a presenter can set it without a provider; it writes the
   * package-visible field directly, with no null check.
   */
  public static void injectPresenterPolling(PollingListFragment instance,
      PollingListFragmentPresenter presenterPolling) {
    instance.presenterPolling = presenterPolling;
  }
}
