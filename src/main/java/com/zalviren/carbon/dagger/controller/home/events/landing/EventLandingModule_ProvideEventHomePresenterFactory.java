/*
 * Creates an EventLandingPresenter for the injector through
 * EventLandingModule.provideEventHomePresenter. The factory keeps the module and four providers:
 * event interactor, review manager, URI opener and telemetry listener. get() resolves each
 * provider, then the static helper hands the values to the module. The module constructs a new
 * EventLandingPresenterImpl, and the helper rejects a null result.
 */
package com.zalviren.carbon.dagger.controller.home.events.landing;

import com.zalviren.carbon.provider.manager.review.CarbonReviewManager;
import com.zalviren.carbon.provider.manager.telemetry.CarbonTelemetryListener;
import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.zalviren.carbon.view.home.pages.events.landing.EventLandingPresenter;
import com.drarerex.frame.provider.manager.OpenUriProvider;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class EventLandingModule_ProvideEventHomePresenterFactory implements Provider<EventLandingPresenter> {
  private final EventLandingModule module;

  private final Provider<EventInteractor> eventInteractorProvider;

  private final Provider<CarbonReviewManager> carbonReviewManagerProvider;

  /**
   * This field is a Provider of OpenUriProvider; its name drops the usual Provider suffix. get()
   * must still call it to obtain the actual opener.
   */
  private final Provider<OpenUriProvider> openUriProvider;

  private final Provider<CarbonTelemetryListener> telemetryProvider;

  public EventLandingModule_ProvideEventHomePresenterFactory(EventLandingModule module,
      Provider<EventInteractor> eventInteractorProvider,
      Provider<CarbonReviewManager> carbonReviewManagerProvider,
      Provider<OpenUriProvider> openUriProvider,
      Provider<CarbonTelemetryListener> telemetryProvider) {
    this.module = module;
    this.eventInteractorProvider = eventInteractorProvider;
    this.carbonReviewManagerProvider = carbonReviewManagerProvider;
    this.openUriProvider = openUriProvider;
    this.telemetryProvider = telemetryProvider;
  }

  @Override
  public EventLandingPresenter get() {
    // The four providers are resolved left to right in each call. The argument order matches
    // provideEventHomePresenter's parameter list: interactor, review manager, URI opener,
    // telemetry.
    return provideEventHomePresenter(module, eventInteractorProvider.get(), carbonReviewManagerProvider.get(), openUriProvider.get(), telemetryProvider.get());
  }

  public static EventLandingModule_ProvideEventHomePresenterFactory create(
      EventLandingModule module, Provider<EventInteractor> eventInteractorProvider,
      Provider<CarbonReviewManager> carbonReviewManagerProvider,
      Provider<OpenUriProvider> openUriProvider,
      Provider<CarbonTelemetryListener> telemetryProvider) {
    return new EventLandingModule_ProvideEventHomePresenterFactory(module, eventInteractorProvider, carbonReviewManagerProvider, openUriProvider, telemetryProvider);
  }

  public static EventLandingPresenter provideEventHomePresenter(EventLandingModule instance,
      EventInteractor eventInteractor, CarbonReviewManager carbonReviewManager,
      OpenUriProvider openUriProvider, CarbonTelemetryListener telemetry) {
    // The module method builds a new EventLandingPresenterImpl with new, so the non-null check
    // guards that contract. A null return throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideEventHomePresenter(eventInteractor, carbonReviewManager, openUriProvider, telemetry));
  }
}
