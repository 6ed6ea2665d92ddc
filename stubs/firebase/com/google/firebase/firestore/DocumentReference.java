// Stand-in replacing Firebase's com.google.firebase.firestore.DocumentReference (in-memory).
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Map;
import java.util.Objects;

public class DocumentReference {
    private final FirebaseFirestore firestore;
    private final String path;

    DocumentReference(FirebaseFirestore firestore, String path) {
        this.firestore = firestore;
        this.path = path;
    }

    public String getId() { return path.substring(path.lastIndexOf('/') + 1); }
    public String getPath() { return path; }
    public FirebaseFirestore getFirestore() { return firestore; }

    public CollectionReference getParent() {
        return new CollectionReference(firestore, path.substring(0, path.lastIndexOf('/')));
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(firestore, FirebaseFirestore.checkPath(path + "/" + collectionPath, true));
    }

    /**
     * The task is already complete when returned, whereas Firestore's get() completes later, after
     * reading the server or the cache.
     */
    public Task<DocumentSnapshot> get() { return Tasks.forResult(snapshot()); }
    public Task<Void> set(Object data) { return firestore.batch().set(this, data).commit(); }
    public Task<Void> set(Object data, SetOptions options) { return firestore.batch().set(this, data, options).commit(); }
    public Task<Void> update(Map<String, Object> data) { return firestore.batch().update(this, data).commit(); }

    public Task<Void> update(String field, Object value, Object... moreFieldsAndValues) {
        return firestore.batch().update(this, field, value, moreFieldsAndValues).commit();
    }

    public Task<Void> delete() { return firestore.batch().delete(this).commit(); }

    /** Fires with the current state at once, then whenever the document's data changes. */
    public ListenerRegistration addSnapshotListener(EventListener<DocumentSnapshot> listener) {
        // The error argument is always null here, while Firestore can pass a
        // FirebaseFirestoreException, such as for denied permission, and then stop the listener.
        return firestore.watch(firestore.new Watch() {
            private boolean delivered;
            private Map<String, Object> last;
            @Override
            void check() {
                DocumentSnapshot snapshot = snapshot();
                if (delivered && Objects.equals(last, snapshot.data)) return;
                delivered = true;
                last = snapshot.data;
                deliver(() -> listener.onEvent(snapshot, null));
            }
        });
    }

    DocumentSnapshot snapshot() { return new DocumentSnapshot(this, firestore.read(path)); }
    @Override
    public boolean equals(Object o) { return o instanceof DocumentReference && ((DocumentReference) o).path.equals(path); }
    @Override public int hashCode() { return path.hashCode(); }
    @Override public String toString() { return "DocumentReference(" + path + ")"; }
}
