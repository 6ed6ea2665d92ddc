// Stand-in replacing Firebase's com.google.firebase.storage.StorageReference: a path in the in-memory bucket; an
// upload keeps the bytes and gives the file a new download token. With System property "carbon.base_url" set (the
// app's backend setting), the download URL is on the backend replacement (stubs/backend), which serves the bytes.
package com.google.firebase.storage;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.FileNotFoundException;
import java.util.UUID;

public class StorageReference {
    private final FirebaseStorage storage;
    private final String path;

    StorageReference(FirebaseStorage storage, String path) {
        this.storage = storage;
        this.path = path;
    }

    public StorageReference child(String pathString) {
        String joined = path.isEmpty() ? pathString : path + "/" + pathString;
        return new StorageReference(storage, joined.replaceAll("/+", "/").replaceAll("^/|/$", ""));
    }

    /**
     * Completes at once with a plain Task, where Firebase returns an UploadTask that reports
     * progress and can pause or cancel.
     */
    public Task<UploadTask.TaskSnapshot> putBytes(byte[] bytes) {
        storage.files.put(path, bytes.clone());
        storage.tokens.put(path, UUID.randomUUID().toString());
        return Tasks.forResult(new UploadTask.TaskSnapshot());
    }

    /** The file's bytes; it fails when there is no file or it is larger than the limit. */
    public Task<byte[]> getBytes(long maxDownloadSizeBytes) {
        byte[] bytes = storage.files.get(path);
        // Firebase fails here with a StorageException for an object not found; this stub uses
        // FileNotFoundException.
        if (bytes == null) return Tasks.forException(new FileNotFoundException("Object does not exist at location /" + path));
        if (bytes.length > maxDownloadSizeBytes) return Tasks.forException(new IndexOutOfBoundsException("the maximum allowed buffer size was exceeded"));
        return Tasks.forResult(bytes.clone());
    }

    /**
     * The file's address as Storage hands it out (bucket, encoded path, token), on the backend replacement that serves
     * it; without a backend setting, a memory:// address that nothing loads.
     */
    public Task<Uri> getDownloadUrl() {
        String token = storage.tokens.get(path);
        if (token == null) return Tasks.forException(new FileNotFoundException("Object does not exist at location /" + path));
        String base = System.getProperty("carbon.base_url");
        Uri.Builder url = base != null ? Uri.parse(base).buildUpon() : new Uri.Builder().scheme("memory").authority("firebasestorage");
        return Tasks.forResult(url.appendPath("v0").appendPath("b").appendPath(storage.bucket).appendPath("o").appendPath(path)
                .appendQueryParameter("alt", "media").appendQueryParameter("token", token).build());
    }
}
