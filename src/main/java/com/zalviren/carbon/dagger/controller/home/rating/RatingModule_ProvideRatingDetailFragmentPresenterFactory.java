/*
 * Supplies a RatingDetailFragmentPresenter by resolving a session interactor, an item interactor
 * and a review manager, then passing them to RatingModule.provideRatingDetailFragmentPresenter.
 * Callers can either build the factory with create and call get(), or call the static provide
 * method directly with objects they already hold. Both paths go through the same null check on the
 * module's result.
 */
package com.zalviren.carbon.dagger.controller.home.rating;

import com.zalviren.carbon.provider.manager.review.CarbonReviewManager;
import com.zalviren.carbon.provider.network.interactor.item.ItemInteractor;
import com.zalviren.carbon.provider.network.interactor.session.SessionInteractor;
import com.zalviren.carbon.view.rating.RatingDetailFragmentPresenter;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RatingModule_ProvideRatingDetailFragmentPresenterFactory implements Provider {
    /**
     * Module that builds the presenter; every get() call reuses this same module.
     */
    private final RatingModule module;

    private final Provider<SessionInteractor> sessionInteractorProvider;

    private final Provider<ItemInteractor> itemInteractorProvider;

    private final Provider<CarbonReviewManager> reviewManagerProvider;

    public RatingModule_ProvideRatingDetailFragmentPresenterFactory(RatingModule module,
            Provider<SessionInteractor> sessionInteractorProvider,
            Provider<ItemInteractor> itemInteractorProvider,
            Provider<CarbonReviewManager> reviewManagerProvider) {
        this.module = module;
        this.sessionInteractorProvider = sessionInteractorProvider;
        this.itemInteractorProvider = itemInteractorProvider;
        this.reviewManagerProvider = reviewManagerProvider;
    }

    public static RatingModule_ProvideRatingDetailFragmentPresenterFactory create(
            RatingModule module,
            Provider<SessionInteractor> sessionInteractorProvider,
            Provider<ItemInteractor> itemInteractorProvider,
            Provider<CarbonReviewManager> reviewManagerProvider) {
        return new RatingModule_ProvideRatingDetailFragmentPresenterFactory(module, sessionInteractorProvider, itemInteractorProvider, reviewManagerProvider);
    }

    public static RatingDetailFragmentPresenter provideRatingDetailFragmentPresenter(
            RatingModule instance, SessionInteractor sessionInteractor,
            ItemInteractor itemInteractor, CarbonReviewManager reviewManager) {
        // Delegates construction to the module, then throws a NullPointerException if the module
        // returned null, instead of handing null to the fragment.
        return Preconditions.checkNotNullFromProvides(instance.provideRatingDetailFragmentPresenter(sessionInteractor, itemInteractor, reviewManager));
    }

    @Override
    public RatingDetailFragmentPresenter get() {
        // Asks each provider for its value on every call, in argument order: session, item, then
        // review manager. No presenter is kept between calls.
        return provideRatingDetailFragmentPresenter(module, sessionInteractorProvider.get(), itemInteractorProvider.get(), reviewManagerProvider.get());
    }
}
