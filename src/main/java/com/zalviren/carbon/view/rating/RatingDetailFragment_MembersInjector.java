/*
 * Sets the rating screen's presenter on a RatingDetailFragment instance: injectMembers asks the
 * provider for a presenter and hands it to the static setter, which writes the field directly, so
 * that field cannot be private.
 */
package com.zalviren.carbon.view.rating;


import dagger.MembersInjector;

import javax.inject.Provider;

public final class RatingDetailFragment_MembersInjector implements MembersInjector<RatingDetailFragment> {
  private final Provider<RatingDetailFragmentPresenter> presenterRatingDetailProvider;

  public RatingDetailFragment_MembersInjector(
      Provider<RatingDetailFragmentPresenter> presenterRatingDetailProvider) {
    this.presenterRatingDetailProvider = presenterRatingDetailProvider;
  }

  public static MembersInjector<RatingDetailFragment> create(
      Provider<RatingDetailFragmentPresenter> presenterRatingDetailProvider) {
    return new RatingDetailFragment_MembersInjector(presenterRatingDetailProvider);
  }

  @Override
  public void injectMembers(RatingDetailFragment instance) {
    // Whether each call gets a new presenter or a shared one depends on the provider's scope.
    injectPresenterRatingDetail(instance, presenterRatingDetailProvider.get());
  }

  public static void injectPresenterRatingDetail(RatingDetailFragment instance, RatingDetailFragmentPresenter presenterRatingDetail) {
    instance.presenterRatingDetail = presenterRatingDetail;
  }
}
