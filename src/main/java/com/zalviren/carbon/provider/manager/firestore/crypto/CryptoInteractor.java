package com.zalviren.carbon.provider.manager.firestore.crypto;

import io.reactivex.rxjava3.core.Completable;

/**
 * Encryption of the chat's texts.
 */
public interface CryptoInteractor {

    /**
     * Prepares the cipher once, before the first message is read.
     */
    Completable initialize();
}
