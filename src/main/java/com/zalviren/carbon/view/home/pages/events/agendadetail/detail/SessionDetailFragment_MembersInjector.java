/*
 * Fills the three injected fields of SessionDetailFragment from Dagger providers. injectMembers
 * takes one instance from each provider per call and assigns the presenter, the URI opener and the
 * telemetry listener in that order; each static inject method sets a single field and can be used
 * on its own. Direct assignment works because the fields are protected and this class is in the
 * same package.
 */
package com.zalviren.carbon.view.home.pages.events.agendadetail.detail;

import com.zalviren.carbon.provider.manager.telemetry.CarbonTelemetryListener;
import com.drarerex.frame.provider.manager.OpenUriProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SessionDetailFragment_MembersInjector implements MembersInjector<SessionDetailFragment> {
	private final Provider<SessionDetailPresenter> presenterProvider;
	private final Provider<OpenUriProvider> openUriProvider;
	private final Provider<CarbonTelemetryListener> telemetryListenerProvider;

	public SessionDetailFragment_MembersInjector(
			Provider<SessionDetailPresenter> presenterProvider,
			Provider<OpenUriProvider> openUriProvider,
			Provider<CarbonTelemetryListener> telemetryListenerProvider) {
		this.presenterProvider = presenterProvider;
		this.openUriProvider = openUriProvider;
		this.telemetryListenerProvider = telemetryListenerProvider;
	}

	public static MembersInjector<SessionDetailFragment> create(
			Provider<SessionDetailPresenter> presenterProvider,
			Provider<OpenUriProvider> openUriProvider,
			Provider<CarbonTelemetryListener> telemetryListenerProvider) {
		return new SessionDetailFragment_MembersInjector(
				presenterProvider, openUriProvider, telemetryListenerProvider);
	}

	/**
	 * Each call asks every provider once, so whether the fragment gets a shared or a new instance
	 * depends on what each provider returns.
	 */
	@Override
	public void injectMembers(SessionDetailFragment instance) {
		injectPresenter(instance, presenterProvider.get());
		injectOpenUriProvider(instance, openUriProvider.get());
		injectTelemetryListener(instance, telemetryListenerProvider.get());
	}

	public static void injectPresenter(SessionDetailFragment instance, SessionDetailPresenter presenter) {
		instance.presenter = presenter;
	}

	public static void injectOpenUriProvider(SessionDetailFragment instance, OpenUriProvider openUriProvider) {
		instance.openUriProvider = openUriProvider;
	}

	public static void injectTelemetryListener(SessionDetailFragment instance, CarbonTelemetryListener telemetryListener) {
		instance.telemetryListener = telemetryListener;
	}
}
