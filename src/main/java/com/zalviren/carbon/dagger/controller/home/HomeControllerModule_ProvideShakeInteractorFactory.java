/*
 * Supplies a ShakeInteractor built from an EventInteractor and a RealTimeManager via
 * HomeControllerModule.provideShakeInteractor. Both providers are stored at construction and
 * resolved again on every get(). The module's result is null-checked before it is returned.
 */
package com.zalviren.carbon.dagger.controller.home;

import com.zalviren.carbon.provider.manager.realtimedatabase.RealTimeManager;
import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.zalviren.carbon.provider.network.interactor.shake.ShakeInteractor;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class HomeControllerModule_ProvideShakeInteractorFactory implements Provider<ShakeInteractor> {
  private final HomeControllerModule module;

  /**
   * Its get() runs each time this factory's get() runs, so the event interactor's own dependency
   * chain is resolved then too.
   */
  private final Provider<EventInteractor> eventInteractorProvider;

  private final Provider<RealTimeManager> realTimeManagerProvider;

  public HomeControllerModule_ProvideShakeInteractorFactory(HomeControllerModule module,
      Provider<EventInteractor> eventInteractorProvider,
      Provider<RealTimeManager> realTimeManagerProvider) {
    this.module = module;
    this.eventInteractorProvider = eventInteractorProvider;
    this.realTimeManagerProvider = realTimeManagerProvider;
  }

  @Override
  public ShakeInteractor get() {
    // The event interactor is resolved before the RealTimeManager; if its provider throws, the
    // RealTimeManager is not requested.
    return provideShakeInteractor(module, eventInteractorProvider.get(), realTimeManagerProvider.get());
  }

  public static HomeControllerModule_ProvideShakeInteractorFactory create(HomeControllerModule module,
      Provider<EventInteractor> eventInteractorProvider,
      Provider<RealTimeManager> realTimeManagerProvider) {
    return new HomeControllerModule_ProvideShakeInteractorFactory(module, eventInteractorProvider, realTimeManagerProvider);
  }

  public static ShakeInteractor provideShakeInteractor(HomeControllerModule instance,
      EventInteractor eventInteractor, RealTimeManager realTimeManager) {
    // Throws NullPointerException with this message when the module returns null, so callers never
    // receive null.
    return Preconditions.checkNotNull(instance.provideShakeInteractor(eventInteractor, realTimeManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
