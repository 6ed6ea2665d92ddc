/*
 * Produces MeetingDetailPresenter objects by passing a MeetingInteractor to
 * ConnectionDetailModule. The factory stores the module and the interactor provider at
 * construction. get() resolves the interactor, invokes the module through the static helper, and
 * hands back the presenter after a non-null check.
 */
package com.zalviren.carbon.dagger.controller.home.connectiondetail;

import com.zalviren.carbon.provider.network.interactor.meeting.MeetingInteractor;
import com.zalviren.carbon.view.home.pages.connections.detail.meeting.detail.MeetingDetailPresenter;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ConnectionDetailModule_ProvideMeetingDetailPresenterFactory
    implements Provider<MeetingDetailPresenter> {
  private final Provider<MeetingInteractor> meetingInteractorProvider;

  private final ConnectionDetailModule module;

  public ConnectionDetailModule_ProvideMeetingDetailPresenterFactory(
      ConnectionDetailModule module, Provider<MeetingInteractor> meetingInteractorProvider) {

    this.module = module;
    this.meetingInteractorProvider = meetingInteractorProvider;
  }

  public static ConnectionDetailModule_ProvideMeetingDetailPresenterFactory create(
      ConnectionDetailModule module, Provider<MeetingInteractor> meetingInteractorProvider) {
    return new ConnectionDetailModule_ProvideMeetingDetailPresenterFactory(
        module, meetingInteractorProvider);
  }

  public static MeetingDetailPresenter provideMeetingDetailPresenter(
      ConnectionDetailModule instance, MeetingInteractor meetingInteractor) {
    // A null return from the module is turned into a NullPointerException here instead of reaching
    // the caller.
    return Preconditions.checkNotNullFromProvides(instance.provideMeetingDetailPresenter(meetingInteractor));
  }

  @Override
  public MeetingDetailPresenter get() {
    // Each call repeats the provider lookup and the module call; no result is kept between calls.
    return provideMeetingDetailPresenter(module, meetingInteractorProvider.get());
  }
}
