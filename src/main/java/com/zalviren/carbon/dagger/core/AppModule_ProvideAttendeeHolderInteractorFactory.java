/*
 * Exposes the module's AttendeeHolderInteractor as a Provider. get() forwards to the static
 * method, which null-checks the module's result before returning it.
 */
package com.zalviren.carbon.dagger.core;

import com.zalviren.carbon.provider.network.interactor.attendeeholder.AttendeeHolderInteractor;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideAttendeeHolderInteractorFactory implements Provider<AttendeeHolderInteractor> {
  private final AppModule module;

  public AppModule_ProvideAttendeeHolderInteractorFactory(AppModule module) {
    this.module = module;
  }

  public static AppModule_ProvideAttendeeHolderInteractorFactory create(AppModule module) {
    return new AppModule_ProvideAttendeeHolderInteractorFactory(module);
  }

  public static AttendeeHolderInteractor provideAttendeeHolderInteractor(AppModule module) {
    return Preconditions.checkNotNullFromProvides(module.provideAttendeeHolderInteractor());
  }

  @Override
  public AttendeeHolderInteractor get() {
    // Each get() calls the module again. Whether the same interactor comes back each time depends
    // on the module, not on this class.
    return provideAttendeeHolderInteractor(module);
  }
}
