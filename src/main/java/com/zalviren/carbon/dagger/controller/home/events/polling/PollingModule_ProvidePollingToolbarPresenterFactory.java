/*
 * Supplies a PollingListFragmentPresenter by resolving an EventInteractor and passing it to
 * PollingModule.providePollingToolbarPresenter. The factory holds only the module and the
 * interactor provider, both set once in the constructor.
 */
package com.zalviren.carbon.dagger.controller.home.events.polling;

import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.zalviren.carbon.view.event.polling.PollingListFragmentPresenter;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PollingModule_ProvidePollingToolbarPresenterFactory implements Provider<PollingListFragmentPresenter> {
  private final PollingModule module;

  /**
   * Queried on every get(), so the presenter receives whatever this provider returns at that
   * moment.
   */
  private final Provider<EventInteractor> eventInteractorProvider;

  public PollingModule_ProvidePollingToolbarPresenterFactory(PollingModule module,
      Provider<EventInteractor> eventInteractorProvider) {
    this.module = module;
    this.eventInteractorProvider = eventInteractorProvider;
  }

  public static PollingModule_ProvidePollingToolbarPresenterFactory create(PollingModule module,
      Provider<EventInteractor> eventInteractorProvider) {
    return new PollingModule_ProvidePollingToolbarPresenterFactory(module, eventInteractorProvider);
  }

  public static PollingListFragmentPresenter providePollingToolbarPresenter(PollingModule instance,
      EventInteractor eventInteractor) {
    // Fails with NullPointerException if the module method returns null.
    return Preconditions.checkNotNullFromProvides(instance.providePollingToolbarPresenter(eventInteractor));
  }

  @Override
  public PollingListFragmentPresenter get() {
    // No caching: each request makes a new module call.
    return providePollingToolbarPresenter(module, eventInteractorProvider.get());
  }
}
