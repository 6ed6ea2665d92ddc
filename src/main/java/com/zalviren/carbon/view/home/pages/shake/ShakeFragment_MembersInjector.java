/*
 * Fills ShakeFragment's injected fields through Dagger's MembersInjector. injectMembers asks each
 * Provider for a value on every call and writes it straight into the fragment's presenter and
 * frameActivityManager fields, which works because those fields are protected and this class
 * shares their package.
 */
package com.zalviren.carbon.view.home.pages.shake;

import com.drarerex.frame.provider.manager.FrameActivityManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ShakeFragment_MembersInjector
        implements MembersInjector<ShakeFragment> {
    private final Provider<ShakePresenter> presenterProvider;

    private final Provider<FrameActivityManager> frameActivityManagerProvider;

    public ShakeFragment_MembersInjector(
            Provider<ShakePresenter> presenterProvider,
            Provider<FrameActivityManager> frameActivityManagerProvider) {
        this.presenterProvider = presenterProvider;
        this.frameActivityManagerProvider = frameActivityManagerProvider;
    }

    public static MembersInjector<ShakeFragment> create(
            Provider<ShakePresenter> presenterProvider,
            Provider<FrameActivityManager> frameActivityManagerProvider) {
        return new ShakeFragment_MembersInjector(presenterProvider, frameActivityManagerProvider);
    }

    @Override
    public void injectMembers(ShakeFragment instance) {
        injectPresenter(instance, presenterProvider.get());
        injectFrameActivityManager(instance, frameActivityManagerProvider.get());
    }

    /**
     * Static, so the same field assignment can be done without an injector instance.
     */
    public static void injectPresenter(
            ShakeFragment instance, ShakePresenter presenter) {
        instance.presenter = presenter;
    }

    public static void injectFrameActivityManager(
            ShakeFragment instance, FrameActivityManager frameActivityManager) {
        instance.frameActivityManager = frameActivityManager;
    }
}
