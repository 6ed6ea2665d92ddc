/*
 * Supplies PropertyListPresenter objects by passing the EventInteractor from its provider to an
 * AgendaDetailModule. get() resolves that dependency and calls the static provide method, which
 * asks the module for the presenter and throws if the module hands back null.
 */
package com.zalviren.carbon.dagger.controller.home.events.agendadetail;

import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.zalviren.carbon.view.home.pages.events.customdetail.property.PropertyListPresenter;

import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AgendaDetailModule_ProvidePropertyListPresenterFactory implements Provider<PropertyListPresenter> {
  private final AgendaDetailModule module;

  private final Provider<EventInteractor> eventInteractorProvider;

  public AgendaDetailModule_ProvidePropertyListPresenterFactory(AgendaDetailModule module,
      Provider<EventInteractor> eventInteractorProvider) {
    this.module = module;
    this.eventInteractorProvider = eventInteractorProvider;
  }

  @Override
  public PropertyListPresenter get() {
    // Resolves the interactor on each call; reuse of the interactor or presenter is left to the
    // provider and module.
    return providePropertyListPresenter(module, eventInteractorProvider.get());
  }

  public static AgendaDetailModule_ProvidePropertyListPresenterFactory create(
      AgendaDetailModule module, Provider<EventInteractor> eventInteractorProvider) {
    return new AgendaDetailModule_ProvidePropertyListPresenterFactory(module, eventInteractorProvider);
  }

  public static PropertyListPresenter providePropertyListPresenter(AgendaDetailModule instance,
      EventInteractor eventInteractor) {
    // NullPointerException is raised here if the module returns null, so injected fields never get
    // null.
    return Preconditions.checkNotNullFromProvides(instance.providePropertyListPresenter(eventInteractor));
  }
}
