/*
 * Assigns a presenter to the fragment's presenter field for Dagger. injectMembers asks the
 * provider for an instance on every call and passes it to injectPresenter. injectPresenter writes
 * the field directly, which works because the field is protected and this class shares the
 * fragment's package.
 */
package com.zalviren.carbon.view.home.pages.events.wall.create;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * A {@link MembersInjector} that injects the dependencies of {@code PostCreateToolbarFragment}.
 */
public final class PostCreateToolbarFragment_MembersInjector implements MembersInjector<PostCreateToolbarFragment> {
  private final Provider<PostCreateToolbarPresenter> presenterProvider;

  public PostCreateToolbarFragment_MembersInjector(Provider<PostCreateToolbarPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  /**
   * Static factory equivalent to the constructor.
   */
  public static MembersInjector<PostCreateToolbarFragment> create(
      Provider<PostCreateToolbarPresenter> presenterProvider) {
    return new PostCreateToolbarFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(PostCreateToolbarFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Injects the presenter into the {@code com.zalviren.carbon.view.home.pages.events.wall.create.PostCreateToolbarFragment.presenter} field.
   */
  public static void injectPresenter(PostCreateToolbarFragment instance,
      PostCreateToolbarPresenter presenter) {
    instance.presenter = presenter;
  }
}
