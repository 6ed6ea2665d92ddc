/*
 * Supplies a OneOnOneVideoChatPresenter from a FirestoreInteractor and a VideoChatInteractor via
 * VideoChatModule.provideOneOnOneVideoChatPresenter. The factory holds the module and the two
 * providers. get() resolves both providers and forwards them to the static provide method, which
 * rejects a null presenter.
 */
package com.zalviren.carbon.dagger.controller.home.videochat;

import com.zalviren.carbon.provider.manager.firestore.FirestoreInteractor;
import com.zalviren.carbon.provider.network.interactor.videochat.VideoChatInteractor;
import com.zalviren.carbon.view.videochat.oneonone.OneOnOneVideoChatPresenter;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class VideoChatModule_ProvideOneOnOneVideoChatPresenterFactory implements Provider {
    private final VideoChatModule module;

    private final Provider<FirestoreInteractor> firestoreInteractorProvider;

    private final Provider<VideoChatInteractor> videoChatInteractorProvider;

    public VideoChatModule_ProvideOneOnOneVideoChatPresenterFactory(VideoChatModule module,
            Provider<FirestoreInteractor> firestoreInteractorProvider,
            Provider<VideoChatInteractor> videoChatInteractorProvider) {
        this.module = module;
        this.firestoreInteractorProvider = firestoreInteractorProvider;
        this.videoChatInteractorProvider = videoChatInteractorProvider;
    }

    public static VideoChatModule_ProvideOneOnOneVideoChatPresenterFactory create(
            VideoChatModule module, Provider<FirestoreInteractor> firestoreInteractorProvider,
            Provider<VideoChatInteractor> videoChatInteractorProvider) {
        return new VideoChatModule_ProvideOneOnOneVideoChatPresenterFactory(module, firestoreInteractorProvider, videoChatInteractorProvider);
    }

    public static OneOnOneVideoChatPresenter provideOneOnOneVideoChatPresenter(
            VideoChatModule instance, FirestoreInteractor firestoreInteractor,
            VideoChatInteractor videoChatInteractor) {
        // Arguments go to the module in the order Firestore, then video chat, matching its method
        // signature. A null result throws a NullPointerException.
        return Preconditions.checkNotNullFromProvides(instance.provideOneOnOneVideoChatPresenter(firestoreInteractor, videoChatInteractor));
    }

    @Override
    public OneOnOneVideoChatPresenter get() {
        // Each call resolves both providers afresh, Firestore first. If either provider throws,
        // the module method is never reached.
        return provideOneOnOneVideoChatPresenter(module, firestoreInteractorProvider.get(), videoChatInteractorProvider.get());
    }
}
