/*
 * Supplies an OpenUriProvider. On each get() it passes the application Context from
 * appContextProvider to AppModule.provideInAppBrowser, and it throws NullPointerException if the
 * module returns null.
 */
package com.zalviren.carbon.dagger.core;

import android.content.Context;

import com.drarerex.frame.provider.manager.OpenUriProvider;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideInAppBrowserFactory implements Provider {
  private final AppModule module;

  /**
   * This provider is read only inside get(), so a provider that fails is noticed at the first
   * request, not when the factory is built.
   */
  private final Provider<Context> appContextProvider;

  public AppModule_ProvideInAppBrowserFactory(AppModule module,
      Provider<Context> appContextProvider) {
    this.module = module;
    this.appContextProvider = appContextProvider;
  }

  @Override
  public OpenUriProvider get() {
    return provideInAppBrowser(module, appContextProvider.get());
  }

  public static AppModule_ProvideInAppBrowserFactory create(AppModule module,
      Provider<Context> appContextProvider) {
    return new AppModule_ProvideInAppBrowserFactory(module, appContextProvider);
  }

  public static OpenUriProvider provideInAppBrowser(AppModule instance, Context appContext) {
    return Preconditions.checkNotNullFromProvides(instance.provideInAppBrowser(appContext));
  }
}
