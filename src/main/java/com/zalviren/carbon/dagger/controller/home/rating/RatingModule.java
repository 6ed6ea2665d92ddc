/*
 * Provides the rating detail presenter, built from the session and item interactors and the review
 * manager, none of which this module binds.
 */
package com.zalviren.carbon.dagger.controller.home.rating;

import com.zalviren.carbon.provider.manager.review.CarbonReviewManager;
import com.zalviren.carbon.provider.network.interactor.item.ItemInteractor;
import com.zalviren.carbon.provider.network.interactor.session.SessionInteractor;
import com.zalviren.carbon.view.rating.RatingDetailFragmentPresenter;
import com.zalviren.carbon.view.rating.RatingDetailFragmentPresenterImpl;

import dagger.Provides;

@dagger.Module
public class RatingModule {

    /**
     * The method is package-private, which works because Dagger's factory for it sits in the same
     * package. It is also unscoped, so each injection gets a new presenter.
     */
    @Provides
    RatingDetailFragmentPresenter provideRatingDetailFragmentPresenter(SessionInteractor sessionInteractor,
                                                                       ItemInteractor itemInteractor,
                                                                       CarbonReviewManager reviewManager) {
        return new RatingDetailFragmentPresenterImpl(sessionInteractor, itemInteractor, reviewManager);
    }
}
