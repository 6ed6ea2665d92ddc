// Stand-in replacing Firebase's com.google.firebase.storage.FirebaseStorage: one in-memory bucket per process that
// keeps each uploaded file's bytes under its path, with the token of its download URL.
package com.google.firebase.storage;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class FirebaseStorage {
    /**
     * Fixed bucket, unlike Firebase, which takes it from the default app's options.
     */
    private static final FirebaseStorage INSTANCE = new FirebaseStorage("carbon.appspot.com");

    final String bucket;
    final Map<String, byte[]> files = new ConcurrentHashMap<>();
    final Map<String, String> tokens = new ConcurrentHashMap<>();

    private FirebaseStorage(String bucket) {
        this.bucket = bucket;
    }

    public static FirebaseStorage getInstance() { return INSTANCE; }
    public StorageReference getReference() { return new StorageReference(this, ""); }
}
