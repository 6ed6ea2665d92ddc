/*
 * Supplies a FirebaseStorageInteractor straight from AppModule.provideFirebaseStorageInteractor,
 * which takes no inputs. Each get() calls the module again, and a null result throws
 * NullPointerException.
 */
package com.zalviren.carbon.dagger.core;

import com.zalviren.carbon.provider.manager.firebase.storage.FirebaseStorageInteractor;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideFirebaseStorageInteractorFactory implements Provider {
  private final AppModule module;

  public AppModule_ProvideFirebaseStorageInteractorFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public FirebaseStorageInteractor get() {
    return provideFirebaseStorageInteractor(module);
  }

  /**
   * Equivalent to the constructor. The static provideFirebaseStorageInteractor can also be called
   * without any factory instance.
   */
  public static AppModule_ProvideFirebaseStorageInteractorFactory create(AppModule module) {
    return new AppModule_ProvideFirebaseStorageInteractorFactory(module);
  }

  public static FirebaseStorageInteractor provideFirebaseStorageInteractor(AppModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideFirebaseStorageInteractor());
  }
}
