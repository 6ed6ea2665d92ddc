package com.zalviren.carbon.provider.manager.firebase.storage;

/**
 * Files of the chat kept in Firebase Storage. The chat screens that use it are not in the build
 * yet, so it declares no operation of its own.
 */
public interface FirebaseStorageInteractor {
}
