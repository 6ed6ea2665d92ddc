/*
 * Dagger module for the welcome flow's forgot-password, password and user-info fragment
 * presenters, plus the UserInteractor that two of them depend on. Only the interactor carries
 * WelcomeScope, so one scoped component hands the same interactor to every presenter. Each
 * presenter is still rebuilt on each request. The interactor's user service is not passed in
 * ready-made but derived from a Single of the network manager.
 */
package com.zalviren.carbon.dagger.controller.welcome

import com.zalviren.carbon.dagger.scope.WelcomeScope
import com.zalviren.carbon.provider.manager.linkedin.LinkedInAuthInteractor
import com.zalviren.carbon.provider.manager.realm.RealmInteractor
import com.zalviren.carbon.provider.manager.session.SessionManager
import com.zalviren.carbon.provider.manager.telemetry.CarbonTelemetryListener
import com.zalviren.carbon.provider.network.CarbonNetworkManager
import com.zalviren.carbon.provider.network.interactor.user.UserInteractor
import com.zalviren.carbon.provider.network.interactor.user.UserInteractorImpl
import com.zalviren.carbon.view.welcome.forgot.ForgotPasswordFragmentPresenter
import com.zalviren.carbon.view.welcome.forgot.ForgotPasswordFragmentPresenterImpl
import com.zalviren.carbon.view.welcome.info.UserInfoFragmentPresenter
import com.zalviren.carbon.view.welcome.info.UserInfoFragmentPresenterImpl
import com.zalviren.carbon.view.welcome.password.PasswordFragmentPresenter
import com.zalviren.carbon.view.welcome.password.PasswordFragmentPresenterImpl

import dagger.Module
import dagger.Provides

import io.reactivex.rxjava3.core.Single

import javax.inject.Inject

@Module
class WelcomeControllerModule {

    /**
     * Depends only on the scoped UserInteractor, so it shares that instance with the user-info
     * presenter.
     */
    @Provides
    fun provideForgotPasswordFragmentPresenter(userInteractor: UserInteractor): ForgotPasswordFragmentPresenter =
            ForgotPasswordFragmentPresenterImpl(userInteractor)

    /**
     * Takes no dependencies from the graph.
     */
    @Provides
    fun providePasswordFragmentPresenter(): PasswordFragmentPresenter =
            PasswordFragmentPresenterImpl()

    /**
     * Combines session state, the shared user interactor, LinkedIn sign-in and telemetry into one
     * presenter.
     */
    @Provides
    fun provideUserInfoFragmentPresenter(sessionManager: SessionManager,
                                          userInteractor: UserInteractor,
                                          linkedInAuthInteractor: LinkedInAuthInteractor,
                                          telemetry: CarbonTelemetryListener): UserInfoFragmentPresenter =
            UserInfoFragmentPresenterImpl(sessionManager, userInteractor, linkedInAuthInteractor, telemetry)

    /**
     * The user service is reached only when the derived Single is subscribed. flatMap into
     * Single.just behaves like map here: if the network manager Single fails, the user service
     * Single fails with the same error.
     */
    @Provides
    @WelcomeScope
    @Inject
    fun provideUserInteractor(sessionManager: SessionManager, realmInteractor: RealmInteractor,
                               carbonNetworkManagerSingle: Single<CarbonNetworkManager>,
                               telemetry: CarbonTelemetryListener): UserInteractor =
            UserInteractorImpl(sessionManager, realmInteractor,
                    carbonNetworkManagerSingle.flatMap { Single.just(it.userService) }, telemetry)

}
