/*
 * Supplies a CustomComponentListPresenter to the injector by pairing a CustomListModule with a
 * Provider of EventInteractor. Each get() first resolves the interactor, then passes it with the
 * held module to the static helper. The helper calls the module's provider method and rejects a
 * null result.
 */
package com.zalviren.carbon.dagger.controller.home.events.customlist;

import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.zalviren.carbon.view.home.pages.events.customcomponentlist.CustomComponentListPresenter;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CustomListModule_ProvideCustomComponentListPresenterFactory implements Provider<CustomComponentListPresenter> {
  private final CustomListModule module;

  private final Provider<EventInteractor> eventInteractorProvider;

  public CustomListModule_ProvideCustomComponentListPresenterFactory(CustomListModule module,
      Provider<EventInteractor> eventInteractorProvider) {
    this.module = module;
    this.eventInteractorProvider = eventInteractorProvider;
  }

  @Override
  public CustomComponentListPresenter get() {
    // The interactor is fetched again on each call. Whether that returns a shared or a new
    // instance depends on how the EventInteractor binding is scoped.
    return provideCustomComponentListPresenter(module, eventInteractorProvider.get());
  }

  public static CustomListModule_ProvideCustomComponentListPresenterFactory create(
      CustomListModule module, Provider<EventInteractor> eventInteractorProvider) {
    return new CustomListModule_ProvideCustomComponentListPresenterFactory(module, eventInteractorProvider);
  }

  public static CustomComponentListPresenter provideCustomComponentListPresenter(
      CustomListModule instance, EventInteractor eventInteractor) {
    // checkNotNullFromProvides throws NullPointerException if the module method returns null, so a
    // caller never receives a null presenter.
    return Preconditions.checkNotNullFromProvides(instance.provideCustomComponentListPresenter(eventInteractor));
  }
}
