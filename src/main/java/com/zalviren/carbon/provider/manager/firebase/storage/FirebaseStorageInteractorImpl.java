/*
 * Uploads a chat image in two stages: the bytes behind a content uri are read into memory, then
 * put into Firebase Storage, and the object's download URL is emitted. Reading runs inside the
 * Single on the subscribing thread, while the upload and the URL request are Firebase Tasks whose
 * listeners feed a Single emitter.
 */
package com.zalviren.carbon.provider.manager.firebase.storage;

import android.net.Uri;

import com.drarerex.frame.core.FrameApp;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;

import io.reactivex.rxjava3.core.Single;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.UUID;

/**
 * The app's {@link FirebaseStorageInteractor}.
 */
public class FirebaseStorageInteractorImpl implements FirebaseStorageInteractor {

    @Override
    public Single<String> uploadChatImage(String conversationId, Uri uri) {
        // Deferred to subscription; a uri that cannot be opened fails the Single before any upload
        // starts.
        return Single.fromCallable(() -> readBytes(uri))
                .flatMap(bytes -> Single.<String>create(emitter -> {
                    final StorageReference reference = FirebaseStorage.getInstance().getReference()
                            .child("conversations").child(conversationId).child(UUID.randomUUID() + ".jpg");
                    reference.putBytes(bytes)
                            .continueWithTask(upload -> {
                                if (!upload.isSuccessful()) {
                                    throw upload.getException();
                                }
                                return reference.getDownloadUrl();
                            })
                            .addOnSuccessListener(url -> emitter.onSuccess(url.toString()))
                            .addOnFailureListener(emitter::tryOnError);
                }));
    }

    private static byte[] readBytes(Uri uri) throws Exception {
        try (InputStream in = FrameApp.getInstance().getContentResolver().openInputStream(uri)) {
            if (in == null) {
                throw new FileNotFoundException("Nothing to read at " + uri);
            }
            final ByteArrayOutputStream out = new ByteArrayOutputStream();
            final byte[] buffer = new byte[8192];
            for (int read; (read = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, read);
            }
            return out.toByteArray();
        }
    }
}
