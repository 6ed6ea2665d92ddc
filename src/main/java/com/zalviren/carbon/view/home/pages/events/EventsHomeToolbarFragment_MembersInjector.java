/*
 * Sets the presenterEventsToolbar and openUriProvider fields of an EventsHomeToolbarFragment from
 * two providers. Each injectMembers call takes one value from each provider, presenter first,
 * while create and the constructor only store the providers. The static inject methods assign a
 * given value directly to the matching field, so each can be used alone.
 */
package com.zalviren.carbon.view.home.pages.events;

import com.drarerex.frame.provider.manager.OpenUriProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EventsHomeToolbarFragment_MembersInjector implements MembersInjector<EventsHomeToolbarFragment> {
  private final Provider<EventsHomeToolbarPresenter> presenterEventsToolbarProvider;

  private final Provider<OpenUriProvider> openUriProvider;

  public EventsHomeToolbarFragment_MembersInjector(
      Provider<EventsHomeToolbarPresenter> presenterEventsToolbarProvider,
      Provider<OpenUriProvider> openUriProvider) {
    // Only the providers are stored here, and values are drawn from them at each injectMembers
    // call.
    this.presenterEventsToolbarProvider = presenterEventsToolbarProvider;
    this.openUriProvider = openUriProvider;
  }

  public static MembersInjector<EventsHomeToolbarFragment> create(
      Provider<EventsHomeToolbarPresenter> presenterEventsToolbarProvider,
      Provider<OpenUriProvider> openUriProvider) {
    return new EventsHomeToolbarFragment_MembersInjector(presenterEventsToolbarProvider, openUriProvider);
  }

  @Override
  public void injectMembers(EventsHomeToolbarFragment instance) {
    injectPresenterEventsToolbar(instance, presenterEventsToolbarProvider.get());
    injectOpenUriProvider(instance, openUriProvider.get());
  }

  public static void injectPresenterEventsToolbar(EventsHomeToolbarFragment instance,
      EventsHomeToolbarPresenter presenterEventsToolbar) {
    instance.presenterEventsToolbar = presenterEventsToolbar;
  }

  public static void injectOpenUriProvider(EventsHomeToolbarFragment instance,
      OpenUriProvider openUriProvider) {
    instance.openUriProvider = openUriProvider;
  }
}
