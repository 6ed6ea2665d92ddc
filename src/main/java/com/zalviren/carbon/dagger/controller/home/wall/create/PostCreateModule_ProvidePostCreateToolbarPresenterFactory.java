/*
 * Supplies a PostCreateToolbarPresenter by passing a wall interactor from a single provider to
 * PostCreateModule's providePostCreateToolbarPresenter. get() resolves the provider on every call
 * and then goes through the static method, which rejects a null result from the module with a
 * NullPointerException.
 */
package com.zalviren.carbon.dagger.controller.home.wall.create;

import com.zalviren.carbon.provider.network.interactor.wall.WallInteractor;
import com.zalviren.carbon.view.home.pages.events.wall.create.PostCreateToolbarPresenter;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PostCreateModule_ProvidePostCreateToolbarPresenterFactory implements Provider<PostCreateToolbarPresenter> {
  private final PostCreateModule module;

  private final Provider<WallInteractor> wallInteractorProvider;

  public PostCreateModule_ProvidePostCreateToolbarPresenterFactory(
      PostCreateModule module, Provider<WallInteractor> wallInteractorProvider) {
    this.module = module;
    this.wallInteractorProvider = wallInteractorProvider;
  }

  @Override
  public PostCreateToolbarPresenter get() {
    // The provider is asked again on each call, so this factory keeps no presenter or interactor
    // between calls.
    return providePostCreateToolbarPresenter(module, wallInteractorProvider.get());
  }

  public static PostCreateModule_ProvidePostCreateToolbarPresenterFactory create(
      PostCreateModule module, Provider<WallInteractor> wallInteractorProvider) {
    return new PostCreateModule_ProvidePostCreateToolbarPresenterFactory(
        module, wallInteractorProvider);
  }

  /**
   * The factory's get() runs through this method, and code that already holds a WallInteractor can
   * call it directly. In both cases the module's result is checked for null.
   */
  public static PostCreateToolbarPresenter providePostCreateToolbarPresenter(
      PostCreateModule instance, WallInteractor wallInteractor) {
    return Preconditions.checkNotNull(
        instance.providePostCreateToolbarPresenter(wallInteractor),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
