/*
 * Assembles the settings presenter from six collaborators: the session manager, the user, LinkedIn
 * auth and event interactors, the review manager and the telemetry listener. Ancestor graphs must
 * bind all six.
 */
package com.zalviren.carbon.dagger.controller.home.me.settings;

import com.zalviren.carbon.provider.manager.linkedin.LinkedInAuthInteractor;
import com.zalviren.carbon.provider.manager.review.CarbonReviewManager;
import com.zalviren.carbon.provider.manager.session.SessionManager;
import com.zalviren.carbon.provider.manager.telemetry.CarbonTelemetryListener;
import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.zalviren.carbon.provider.network.interactor.user.UserInteractor;
import com.zalviren.carbon.view.home.pages.me.settings.SettingsPresenter;
import com.zalviren.carbon.view.home.pages.me.settings.SettingsPresenterImpl;

import dagger.Module;
import dagger.Provides;

@Module
public class SettingsModule {

    @Provides
    public SettingsPresenter provideSettingsPresenter(SessionManager sessionManager, UserInteractor userInteractor,
                                                      LinkedInAuthInteractor linkedInAuthInteractor, EventInteractor eventInteractor,
                                                      CarbonReviewManager carbonReviewManager, CarbonTelemetryListener telemetry) {
        // Adding a collaborator means extending the parameter list and this constructor call
        // together, and a type with no binding in the graph breaks compilation.
        return new SettingsPresenterImpl(sessionManager, userInteractor, linkedInAuthInteractor, eventInteractor, carbonReviewManager, telemetry);
    }
}
