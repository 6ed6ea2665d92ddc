/*
 * Produces a DialogManager from the module, given a FrameActivityManager and a CarbonReviewManager
 * taken from their providers. Each get() resolves both providers first, then calls the static
 * provideDialogManager. That method passes them to the module and throws a NullPointerException if
 * the module returns null.
 */
package com.zalviren.carbon.dagger.core;

import com.zalviren.carbon.provider.manager.review.CarbonReviewManager;
import com.drarerex.frame.provider.manager.DialogManager;
import com.drarerex.frame.provider.manager.FrameActivityManager;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideDialogManagerFactory implements Provider<DialogManager> {
  private final AppModule module;

  private final Provider<FrameActivityManager> frameActivityManagerProvider;

  private final Provider<CarbonReviewManager> carbonReviewManagerProvider;

  public AppModule_ProvideDialogManagerFactory(AppModule module,
      Provider<FrameActivityManager> frameActivityManagerProvider,
      Provider<CarbonReviewManager> carbonReviewManagerProvider) {
    this.module = module;
    this.frameActivityManagerProvider = frameActivityManagerProvider;
    this.carbonReviewManagerProvider = carbonReviewManagerProvider;
  }

  public static AppModule_ProvideDialogManagerFactory create(AppModule module,
      Provider<FrameActivityManager> frameActivityManagerProvider,
      Provider<CarbonReviewManager> carbonReviewManagerProvider) {
    return new AppModule_ProvideDialogManagerFactory(module, frameActivityManagerProvider, carbonReviewManagerProvider);
  }

  /**
   * The static form lets a caller supply already-resolved dependencies directly, and still applies
   * the same null check to the result.
   */
  public static DialogManager provideDialogManager(AppModule module,
      FrameActivityManager frameActivityManager, CarbonReviewManager carbonReviewManager) {
    return Preconditions.checkNotNullFromProvides(module.provideDialogManager(frameActivityManager, carbonReviewManager));
  }

  @Override
  public DialogManager get() {
    // The activity manager provider is read before the review manager provider; if the first
    // throws, the second is never read.
    return provideDialogManager(module, frameActivityManagerProvider.get(), carbonReviewManagerProvider.get());
  }
}
