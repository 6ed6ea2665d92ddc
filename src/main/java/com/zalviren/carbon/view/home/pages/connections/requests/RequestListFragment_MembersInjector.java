/*
 * Sets the presenter of a request list fragment from a provider, calling the provider once per
 * injectMembers call and writing the result straight into the fragment's presenter field.
 */
package com.zalviren.carbon.view.home.pages.connections.requests;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RequestListFragment_MembersInjector implements MembersInjector<RequestListFragment> {
  private final Provider<RequestListPresenter> presenterProvider;

  public RequestListFragment_MembersInjector(Provider<RequestListPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<RequestListFragment> create(
      Provider<RequestListPresenter> presenterProvider) {
    return new RequestListFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(RequestListFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(RequestListFragment instance,
      RequestListPresenter presenter) {
    // Writes the field directly, so it relies on the field being visible from this package.
    instance.presenter = presenter;
  }
}
