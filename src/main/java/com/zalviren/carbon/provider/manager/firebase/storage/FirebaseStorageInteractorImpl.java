package com.zalviren.carbon.provider.manager.firebase.storage;

/**
 * The app's {@link FirebaseStorageInteractor}.
 */
public class FirebaseStorageInteractorImpl implements FirebaseStorageInteractor {
}
