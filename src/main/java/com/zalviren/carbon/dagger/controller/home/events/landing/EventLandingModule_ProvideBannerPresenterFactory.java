/*
 * Supplies a BannerPresenter to the injector by calling EventLandingModule.provideBannerPresenter.
 * Because that binding has no dependencies, the factory holds only the module.
 */
package com.zalviren.carbon.dagger.controller.home.events.landing;

import com.zalviren.carbon.view.home.pages.events.banner.BannerPresenter;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class EventLandingModule_ProvideBannerPresenterFactory implements Provider<BannerPresenter> {
  private final EventLandingModule module;

  public EventLandingModule_ProvideBannerPresenterFactory(EventLandingModule module) {
    this.module = module;
  }

  @Override
  public BannerPresenter get() {
    // With nothing to resolve, get() is a direct delegation to the static helper.
    return provideBannerPresenter(module);
  }

  public static EventLandingModule_ProvideBannerPresenterFactory create(
      EventLandingModule module) {
    return new EventLandingModule_ProvideBannerPresenterFactory(module);
  }

  public static BannerPresenter provideBannerPresenter(EventLandingModule instance) {
    // The null check rejects a null return from the module with NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideBannerPresenter());
  }
}
