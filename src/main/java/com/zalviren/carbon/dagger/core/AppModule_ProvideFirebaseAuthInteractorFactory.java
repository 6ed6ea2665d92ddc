/*
 * Supplies a FirebaseAuthInteractor. On each get() it reads a Context from its provider and passes
 * it to AppModule.provideFirebaseAuthInteractor. A null result from the module causes a
 * NullPointerException instead of being returned.
 */
package com.zalviren.carbon.dagger.core;

import android.content.Context;

import com.zalviren.carbon.provider.manager.firebase.FirebaseAuthInteractor;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideFirebaseAuthInteractorFactory implements Provider {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  public AppModule_ProvideFirebaseAuthInteractorFactory(AppModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public FirebaseAuthInteractor get() {
    // The Context is fetched again on every call, so this factory keeps no reference to it between
    // calls.
    return provideFirebaseAuthInteractor(module, contextProvider.get());
  }

  public static AppModule_ProvideFirebaseAuthInteractorFactory create(AppModule module,
      Provider<Context> contextProvider) {
    return new AppModule_ProvideFirebaseAuthInteractorFactory(module, contextProvider);
  }

  public static FirebaseAuthInteractor provideFirebaseAuthInteractor(AppModule instance,
      Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideFirebaseAuthInteractor(context));
  }
}
