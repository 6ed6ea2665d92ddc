/*
 * Fills CommentListFragment's presenter and telemetry fields from two providers. injectMembers
 * asks each provider for a value at injection time, presenter first and telemetry second, and
 * writes the values directly into the fragment's fields. The two static inject methods can set
 * either field alone.
 */
package com.zalviren.carbon.view.home.pages.events.wall.comment;

import com.zalviren.carbon.provider.manager.telemetry.CarbonTelemetryListener;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CommentListFragment_MembersInjector implements MembersInjector<CommentListFragment> {
  private final Provider<CommentListPresenter> presenterProvider;

  private final Provider<CarbonTelemetryListener> telemetryProvider;

  public CommentListFragment_MembersInjector(Provider<CommentListPresenter> presenterProvider,
      Provider<CarbonTelemetryListener> telemetryProvider) {
    this.presenterProvider = presenterProvider;
    this.telemetryProvider = telemetryProvider;
  }

  public static MembersInjector<CommentListFragment> create(
      Provider<CommentListPresenter> presenterProvider,
      Provider<CarbonTelemetryListener> telemetryProvider) {
    return new CommentListFragment_MembersInjector(presenterProvider, telemetryProvider);
  }

  @Override
  public void injectMembers(CommentListFragment instance) {
    // A fresh get() runs on every injection, so whether instances are shared depends only on how
    // each provider is scoped.
    injectPresenter(instance, presenterProvider.get());
    injectTelemetry(instance, telemetryProvider.get());
  }

  public static void injectPresenter(CommentListFragment instance,
      CommentListPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectTelemetry(CommentListFragment instance,
      CarbonTelemetryListener telemetry) {
    instance.telemetry = telemetry;
  }
}
