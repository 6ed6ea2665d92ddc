/*
 * Fills the two @Inject fields of EventsFragment, presenter and openUriProvider, from the
 * providers passed to create or the constructor. Each injectMembers call takes one value from each
 * provider, presenter first. The static inject methods write a given value straight into the field
 * and can also be called on their own.
 */
package com.zalviren.carbon.view.home.pages.events;

import com.drarerex.frame.provider.manager.OpenUriProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EventsFragment_MembersInjector implements MembersInjector<EventsFragment> {
  private final Provider<EventsToolbarPresenter> presenterProvider;

  private final Provider<OpenUriProvider> openUriProvider;

  public EventsFragment_MembersInjector(Provider<EventsToolbarPresenter> presenterProvider,
      Provider<OpenUriProvider> openUriProvider) {
    // Only the providers are kept, so their values are fetched when injectMembers runs rather than
    // at construction.
    this.presenterProvider = presenterProvider;
    this.openUriProvider = openUriProvider;
  }

  public static MembersInjector<EventsFragment> create(
      Provider<EventsToolbarPresenter> presenterProvider,
      Provider<OpenUriProvider> openUriProvider) {
    return new EventsFragment_MembersInjector(presenterProvider, openUriProvider);
  }

  @Override
  public void injectMembers(EventsFragment instance) {
    injectPresenter(instance, presenterProvider.get());
    injectOpenUriProvider(instance, openUriProvider.get());
  }

  public static void injectPresenter(EventsFragment instance, EventsToolbarPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectOpenUriProvider(EventsFragment instance,
      OpenUriProvider openUriProvider) {
    instance.openUriProvider = openUriProvider;
  }
}
