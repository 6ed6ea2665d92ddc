package com.zalviren.carbon.provider.manager.firebase.storage;

import android.net.Uri;

import io.reactivex.rxjava3.core.Single;

/**
 * Files of the chat kept in Firebase Storage.
 */
public interface FirebaseStorageInteractor {

    /**
     * Uploads the picture at the uri into the conversation's folder and emits its download URL.
     */
    Single<String> uploadChatImage(String conversationId, Uri uri);
}
