/*
 * Supplies LocationListPresenter objects by passing the EventInteractor from its provider to an
 * AgendaDetailModule. get() resolves the interactor on every call and delegates to the static
 * provide method, which makes the module call and guarantees a non-null result.
 */
package com.zalviren.carbon.dagger.controller.home.events.agendadetail;

import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.zalviren.carbon.view.home.pages.events.customdetail.locationlist.LocationListPresenter;

import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AgendaDetailModule_ProvideLocationListPresenterFactory implements Provider<LocationListPresenter> {
  private final AgendaDetailModule module;

  private final Provider<EventInteractor> eventInteractorProvider;

  public AgendaDetailModule_ProvideLocationListPresenterFactory(AgendaDetailModule module,
      Provider<EventInteractor> eventInteractorProvider) {
    this.module = module;
    this.eventInteractorProvider = eventInteractorProvider;
  }

  @Override
  public LocationListPresenter get() {
    // No presenter is stored, so every call reaches the module again with a freshly resolved
    // interactor.
    return provideLocationListPresenter(module, eventInteractorProvider.get());
  }

  public static AgendaDetailModule_ProvideLocationListPresenterFactory create(
      AgendaDetailModule module, Provider<EventInteractor> eventInteractorProvider) {
    return new AgendaDetailModule_ProvideLocationListPresenterFactory(module, eventInteractorProvider);
  }

  public static LocationListPresenter provideLocationListPresenter(AgendaDetailModule instance,
      EventInteractor eventInteractor) {
    // A null from the module causes NullPointerException rather than a null location list
    // presenter.
    return Preconditions.checkNotNullFromProvides(instance.provideLocationListPresenter(eventInteractor));
  }
}
