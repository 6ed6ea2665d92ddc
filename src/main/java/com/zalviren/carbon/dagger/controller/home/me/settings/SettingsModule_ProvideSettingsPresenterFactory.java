/*
 * Builds a SettingsPresenter on demand by taking one object from each of six dependency providers
 * and handing them to SettingsModule.provideSettingsPresenter. The constructor, or the static
 * create method that wraps it, captures the module and the providers. get() resolves every
 * provider and delegates to the static provideSettingsPresenter, which calls the module and
 * rejects a null result. The factory caches nothing, so each get() asks the providers and the
 * module again.
 */
package com.zalviren.carbon.dagger.controller.home.me.settings;

import com.zalviren.carbon.provider.manager.linkedin.LinkedInAuthInteractor;
import com.zalviren.carbon.provider.manager.review.CarbonReviewManager;
import com.zalviren.carbon.provider.manager.session.SessionManager;
import com.zalviren.carbon.provider.manager.telemetry.CarbonTelemetryListener;
import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.zalviren.carbon.provider.network.interactor.user.UserInteractor;
import com.zalviren.carbon.view.home.pages.me.settings.SettingsPresenter;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SettingsModule_ProvideSettingsPresenterFactory implements Provider {
    /**
     * Module whose provideSettingsPresenter method does the actual construction; it is fixed for
     * the life of the factory and used on every get().
     */
    private final SettingsModule module;

    private final Provider<SessionManager> sessionManagerProvider;

    private final Provider<UserInteractor> userInteractorProvider;

    private final Provider<LinkedInAuthInteractor> linkedInAuthInteractorProvider;

    private final Provider<EventInteractor> eventInteractorProvider;

    private final Provider<CarbonReviewManager> carbonReviewManagerProvider;

    private final Provider<CarbonTelemetryListener> telemetryProvider;

    public SettingsModule_ProvideSettingsPresenterFactory(SettingsModule module,
            Provider<SessionManager> sessionManagerProvider,
            Provider<UserInteractor> userInteractorProvider,
            Provider<LinkedInAuthInteractor> linkedInAuthInteractorProvider,
            Provider<EventInteractor> eventInteractorProvider,
            Provider<CarbonReviewManager> carbonReviewManagerProvider,
            Provider<CarbonTelemetryListener> telemetryProvider) {
        this.module = module;
        this.sessionManagerProvider = sessionManagerProvider;
        this.userInteractorProvider = userInteractorProvider;
        this.linkedInAuthInteractorProvider = linkedInAuthInteractorProvider;
        this.eventInteractorProvider = eventInteractorProvider;
        this.carbonReviewManagerProvider = carbonReviewManagerProvider;
        this.telemetryProvider = telemetryProvider;
    }

    public static SettingsModule_ProvideSettingsPresenterFactory create(SettingsModule module,
            Provider<SessionManager> sessionManagerProvider,
            Provider<UserInteractor> userInteractorProvider,
            Provider<LinkedInAuthInteractor> linkedInAuthInteractorProvider,
            Provider<EventInteractor> eventInteractorProvider,
            Provider<CarbonReviewManager> carbonReviewManagerProvider,
            Provider<CarbonTelemetryListener> telemetryProvider) {
        return new SettingsModule_ProvideSettingsPresenterFactory(module, sessionManagerProvider,
                userInteractorProvider, linkedInAuthInteractorProvider, eventInteractorProvider, carbonReviewManagerProvider,
                telemetryProvider);
    }

    /**
     * Static path that takes dependencies which are already resolved, so it needs no factory
     * instance and no providers. The argument order must match the module method's parameter
     * order.
     */
    public static SettingsPresenter provideSettingsPresenter(SettingsModule instance,
            SessionManager sessionManager,
            UserInteractor userInteractor,
            LinkedInAuthInteractor linkedInAuthInteractor,
            EventInteractor eventInteractor,
            CarbonReviewManager carbonReviewManager,
            CarbonTelemetryListener telemetry) {
        // checkNotNullFromProvides throws a NullPointerException when the module returns null, so
        // a missing presenter fails here rather than later in the view.
        return Preconditions.checkNotNullFromProvides(instance.provideSettingsPresenter(sessionManager, userInteractor,
                linkedInAuthInteractor, eventInteractor, carbonReviewManager, telemetry));
    }

    @Override
    public SettingsPresenter get() {
        // Java evaluates arguments left to right, so the providers are queried in this order:
        // session manager, user, LinkedIn auth, event, review manager, telemetry. An exception
        // from any one of them stops the module method from being called.
        return provideSettingsPresenter(module, sessionManagerProvider.get(), userInteractorProvider.get(), linkedInAuthInteractorProvider.get(), eventInteractorProvider.get(), carbonReviewManagerProvider.get(), telemetryProvider.get());
    }
}
