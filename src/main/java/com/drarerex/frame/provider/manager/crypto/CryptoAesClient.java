/*
 * Wraps a lazily created CryptLib in RxJava Singles that encrypt and decrypt text bound to
 * associated data. The CryptLib instance is built on first use under the object's lock and then
 * shared by every call; subscribing to initialize builds it ahead of time. Both operations return
 * an empty string for null input and retry a failing call. After that they differ: decryption
 * falls back to the original input, while encryption passes the error on.
 */
package com.drarerex.frame.provider.manager.crypto;

import android.util.Log;

import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.utils.CryptLib;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableEmitter;
import io.reactivex.rxjava3.core.CompletableOnSubscribe;
import io.reactivex.rxjava3.core.Single;

/**
 * AES encryption and decryption of text through {@link CryptLib}.
 */
public class CryptoAesClient {

    private CryptLib cryptLib;

    /**
     * Synchronized so that two threads calling for the first time still create a single instance.
     */
    private synchronized CryptLib getCryptLib() {
        if (cryptLib == null) {

            Logger.debug("CryptoAesClient", "initInstance: initializing instance");

            cryptLib = new CryptLib();
        }

        return cryptLib;
    }

    private String decryptSync(final String inputText, final String associatedData) throws Exception {
        return getCryptLib().decrypt(inputText, associatedData);
    }

    public Single<String> decrypt(final String inputText, final String associatedData) {

        Logger.debug("CryptoAesClient", "decrypt() called");
        if (inputText == null || associatedData == null) {
            Log.e("CryptoAesClient", "decrypt: inputText or associatedData is NULL");
            // Completes immediately with "" and makes no CryptLib call.
            return Single.just("");
        }

        // On repeated failure the input text is returned unchanged
        return Single.fromCallable(() -> decryptSync(inputText, associatedData))
                .retry(3)
                .onErrorResumeNext(e -> {
                    Logger.error("CryptoAesClient", "apply: decrypt() failed", e);
                    return Single.just(inputText);
                });
    }

    private String encryptSync(final String inputText, final String associatedData) throws Exception {
        return getCryptLib().encrypt(inputText, associatedData);
    }

    public Single<String> encrypt(final String inputText, final String associatedData) {

        Logger.debug("CryptoAesClient", "encrypt() called");
        if (inputText == null || associatedData == null) {
            Log.e("CryptoAesClient", "encrypt: inputText or associatedData is NULL");
            return Single.just("");
        }

        // On repeated failure the error is passed on to the subscriber
        return Single.fromCallable(() -> encryptSync(inputText, associatedData))
                .retry(3)
                .onErrorResumeNext(e -> {
                    Logger.error("CryptoAesClient", "apply: encrypt() failed", e);
                    return Single.error(e);
                });
    }

    public Completable initialize() {

        // Completable.create does no thread switching, so CryptLib is constructed on whatever
        // scheduler the caller subscribes on.
        return Completable.create(new CompletableOnSubscribe() {
            @Override
            public void subscribe(CompletableEmitter emitter) throws Exception {
                cryptLib = getCryptLib();
                emitter.onComplete();
            }
        });
    }
}
