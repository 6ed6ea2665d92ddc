/*
 * Creates TogetherEventListPresenter objects from ConnectionDetailModule and an EventInteractor.
 * The constructor or create() stores the module and the interactor provider. get() resolves the
 * interactor at call time, passes it to the module through the static helper, and returns the
 * presenter once the helper has confirmed it is non-null.
 */
package com.zalviren.carbon.dagger.controller.home.connectiondetail;

import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.zalviren.carbon.view.home.pages.connections.detail.eventlist.TogetherEventListPresenter;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ConnectionDetailModule_ProvideTogetherEventListPresenterFactory
    implements Provider<TogetherEventListPresenter> {
  private final Provider<EventInteractor> eventInteractorProvider;

  private final ConnectionDetailModule module;

  public ConnectionDetailModule_ProvideTogetherEventListPresenterFactory(
      ConnectionDetailModule module, Provider<EventInteractor> eventInteractorProvider) {

    this.module = module;
    this.eventInteractorProvider = eventInteractorProvider;
  }

  public static ConnectionDetailModule_ProvideTogetherEventListPresenterFactory create(
      ConnectionDetailModule module, Provider<EventInteractor> eventInteractorProvider) {
    return new ConnectionDetailModule_ProvideTogetherEventListPresenterFactory(
        module, eventInteractorProvider);
  }

  public static TogetherEventListPresenter provideTogetherEventListPresenter(
      ConnectionDetailModule instance, EventInteractor eventInteractor) {
    // Throws a NullPointerException when the module returns null, so a null presenter never leaves
    // this method.
    return Preconditions.checkNotNullFromProvides(instance.provideTogetherEventListPresenter(eventInteractor));
  }

  @Override
  public TogetherEventListPresenter get() {
    // A new interactor lookup and a new module call happen on each invocation.
    return provideTogetherEventListPresenter(module, eventInteractorProvider.get());
  }
}
