/*
 * Supplies a CommentListPresenter built by WallPostDetailModule from a wall interactor and a
 * connection interactor. The factory holds the module and two providers, and get() resolves both
 * providers, wall first and then connection, before it calls the static
 * provideCommentListPresenter. That static method is the only place the module is called, and it
 * throws a NullPointerException if the module returns null.
 */
package com.zalviren.carbon.dagger.controller.home.wall.detail;

import com.zalviren.carbon.provider.network.interactor.connection.ConnectionInteractor;
import com.zalviren.carbon.provider.network.interactor.wall.WallInteractor;
import com.zalviren.carbon.view.home.pages.events.wall.comment.CommentListPresenter;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class WallPostDetailModule_ProvideCommentListPresenterFactory implements Provider<CommentListPresenter> {
  /**
   * The same module also backs the liker-list and post-detail factories in this package, so the
   * presenters it builds may share whatever state the module keeps.
   */
  private final WallPostDetailModule module;

  private final Provider<WallInteractor> wallInteractorProvider;

  private final Provider<ConnectionInteractor> connectionInteractorProvider;

  public WallPostDetailModule_ProvideCommentListPresenterFactory(
      WallPostDetailModule module,
      Provider<WallInteractor> wallInteractorProvider,
      Provider<ConnectionInteractor> connectionInteractorProvider) {
    this.module = module;
    this.wallInteractorProvider = wallInteractorProvider;
    this.connectionInteractorProvider = connectionInteractorProvider;
  }

  @Override
  public CommentListPresenter get() {
    // Both providers are resolved on every call, and nothing is kept between calls.
    return provideCommentListPresenter(
        module, wallInteractorProvider.get(), connectionInteractorProvider.get());
  }

  public static WallPostDetailModule_ProvideCommentListPresenterFactory create(
      WallPostDetailModule module,
      Provider<WallInteractor> wallInteractorProvider,
      Provider<ConnectionInteractor> connectionInteractorProvider) {
    return new WallPostDetailModule_ProvideCommentListPresenterFactory(
        module, wallInteractorProvider, connectionInteractorProvider);
  }

  public static CommentListPresenter provideCommentListPresenter(
      WallPostDetailModule instance,
      WallInteractor wallInteractor,
      ConnectionInteractor connectionInteractor) {
    // A null from the module fails here with a NullPointerException carrying the message below,
    // before the caller ever sees it.
    return Preconditions.checkNotNull(
        instance.provideCommentListPresenter(wallInteractor, connectionInteractor),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
