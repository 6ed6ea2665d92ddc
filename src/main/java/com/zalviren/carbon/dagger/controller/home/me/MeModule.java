/*
 * Provides the Me toolbar presenter, combining the user and account interactors that an ancestor
 * graph must bind.
 */
package com.zalviren.carbon.dagger.controller.home.me;

import com.zalviren.carbon.provider.network.interactor.account.AccountInteractor;
import com.zalviren.carbon.provider.network.interactor.user.UserInteractor;
import com.zalviren.carbon.view.home.pages.me.MeToolbarPresenter;
import com.zalviren.carbon.view.home.pages.me.MeToolbarPresenterImpl;

import dagger.Module;
import dagger.Provides;

@Module
public class MeModule {

    /**
     * Arguments go in constructor order: the user interactor first, then the account interactor.
     */
    @Provides
    public MeToolbarPresenter provideMeToolbarPresenter(UserInteractor userInteractor, AccountInteractor accountInteractor) {
        return new MeToolbarPresenterImpl(userInteractor, accountInteractor);
    }
}
