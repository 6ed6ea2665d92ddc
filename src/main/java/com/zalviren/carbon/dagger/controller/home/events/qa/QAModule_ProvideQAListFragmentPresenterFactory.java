/*
 * Builds a QAListFragmentPresenter on demand. It takes an EventInteractor from the stored provider
 * and passes it to QAModule's provideQAListFragmentPresenter method, and a null result is
 * rejected. Both create-then-get and the static provide method end in that same module call.
 */
package com.zalviren.carbon.dagger.controller.home.events.qa;

import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.zalviren.carbon.view.event.qanda.QAListFragmentPresenter;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class QAModule_ProvideQAListFragmentPresenterFactory implements Provider<QAListFragmentPresenter> {
  private final QAModule module;

  private final Provider<EventInteractor> eventInteractorProvider;

  public QAModule_ProvideQAListFragmentPresenterFactory(QAModule module,
      Provider<EventInteractor> eventInteractorProvider) {
    this.module = module;
    this.eventInteractorProvider = eventInteractorProvider;
  }

  @Override
  public QAListFragmentPresenter get() {
    // Each get() asks the provider for a fresh EventInteractor, so whether instances are shared is
    // up to that provider.
    return provideQAListFragmentPresenter(module, eventInteractorProvider.get());
  }

  public static QAModule_ProvideQAListFragmentPresenterFactory create(QAModule module,
      Provider<EventInteractor> eventInteractorProvider) {
    return new QAModule_ProvideQAListFragmentPresenterFactory(module, eventInteractorProvider);
  }

  public static QAListFragmentPresenter provideQAListFragmentPresenter(QAModule instance,
      EventInteractor eventInteractor) {
    // checkNotNullFromProvides throws a NullPointerException when the module method returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideQAListFragmentPresenter(eventInteractor));
  }
}
