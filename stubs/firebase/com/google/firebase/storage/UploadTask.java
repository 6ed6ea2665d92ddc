// Stand-in replacing Firebase's com.google.firebase.storage.UploadTask: only its snapshot, what an upload hands back.
package com.google.firebase.storage;

public class UploadTask {
    private UploadTask() {
    }

    /**
     * Empty, unlike Firebase's snapshot with bytes and metadata.
     */
    public static class TaskSnapshot {
        TaskSnapshot() {
        }
    }
}
