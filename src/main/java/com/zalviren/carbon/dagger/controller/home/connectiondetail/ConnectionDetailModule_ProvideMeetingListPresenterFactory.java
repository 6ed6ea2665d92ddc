/*
 * Supplies MeetingListPresenter objects by calling ConnectionDetailModule with no further
 * dependencies. Since only the module is captured, get() is a direct delegation to the static
 * helper. The helper's non-null check turns a null module result into a NullPointerException.
 */
package com.zalviren.carbon.dagger.controller.home.connectiondetail;

import com.zalviren.carbon.view.home.pages.connections.detail.meeting.list.MeetingListPresenter;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ConnectionDetailModule_ProvideMeetingListPresenterFactory
    implements Provider<MeetingListPresenter> {
  private final ConnectionDetailModule module;

  public ConnectionDetailModule_ProvideMeetingListPresenterFactory(
      ConnectionDetailModule module) {

    this.module = module;
  }

  public static ConnectionDetailModule_ProvideMeetingListPresenterFactory create(
      ConnectionDetailModule module) {
    return new ConnectionDetailModule_ProvideMeetingListPresenterFactory(module);
  }

  public static MeetingListPresenter provideMeetingListPresenter(
      ConnectionDetailModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideMeetingListPresenter());
  }

  @Override
  public MeetingListPresenter get() {
    // The module is asked again on every call; whether the same presenter comes back depends on
    // the module.
    return provideMeetingListPresenter(module);
  }
}
