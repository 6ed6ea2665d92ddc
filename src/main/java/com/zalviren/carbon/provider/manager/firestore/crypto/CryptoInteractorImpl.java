/*
 * Delegates cipher preparation to one CryptoAesClient created with the interactor.
 */
package com.zalviren.carbon.provider.manager.firestore.crypto;

import com.drarerex.frame.provider.manager.crypto.CryptoAesClient;

import io.reactivex.rxjava3.core.Completable;

/**
 * Chat encryption through the frame's AES client.
 */
public class CryptoInteractorImpl implements CryptoInteractor {

    private final CryptoAesClient cryptoAesClient = new CryptoAesClient();

    @Override
    public Completable initialize() {
        // Returned unchanged; how it behaves on subscription is the client's own.
        return cryptoAesClient.initialize();
    }
}
