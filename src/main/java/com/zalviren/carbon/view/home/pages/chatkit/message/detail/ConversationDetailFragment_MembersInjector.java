/*
 * Dagger members injector that sets ConversationDetailFragment's presenter and telemetry fields
 * from their providers. Every injectMembers call asks each provider again, so whether the fragment
 * shares an instance depends on the provider's scope. The fields are set directly, which is why
 * they are protected rather than private in a class of the same package.
 */
package com.zalviren.carbon.view.home.pages.chatkit.message.detail;

import com.zalviren.carbon.provider.manager.telemetry.CarbonTelemetryListener;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ConversationDetailFragment_MembersInjector implements MembersInjector<ConversationDetailFragment> {
    private final Provider<ConversationDetailPresenter> presenterProvider;

    private final Provider<CarbonTelemetryListener> telemetryProvider;

    public ConversationDetailFragment_MembersInjector(
            Provider<ConversationDetailPresenter> presenterProvider,
            Provider<CarbonTelemetryListener> telemetryProvider) {
        this.presenterProvider = presenterProvider;
        this.telemetryProvider = telemetryProvider;
    }

    public static MembersInjector<ConversationDetailFragment> create(
            Provider<ConversationDetailPresenter> presenterProvider,
            Provider<CarbonTelemetryListener> telemetryProvider) {
        return new ConversationDetailFragment_MembersInjector(presenterProvider, telemetryProvider);
    }

    @Override
    public void injectMembers(ConversationDetailFragment instance) {
        // The presenter is set before telemetry.
        injectPresenter(instance, presenterProvider.get());
        injectTelemetry(instance, telemetryProvider.get());
    }

    /**
     * Static so a single field can be set without building an injector.
     */
    public static void injectPresenter(ConversationDetailFragment instance,
                                       ConversationDetailPresenter presenter) {
        instance.presenter = presenter;
    }

    public static void injectTelemetry(ConversationDetailFragment instance,
                                       CarbonTelemetryListener telemetry) {
        instance.telemetry = telemetry;
    }
}
