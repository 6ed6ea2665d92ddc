// Stand-in replacing Firebase's com.google.firebase.firestore.QuerySnapshot: the result of a query and its changes.
package com.google.firebase.firestore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class QuerySnapshot implements Iterable<QueryDocumentSnapshot> {
    private final Query query;
    private final List<DocumentSnapshot> documents;
    private final List<DocumentChange> changes;

    QuerySnapshot(Query query, List<DocumentSnapshot> documents, List<DocumentChange> changes) {
        this.query = query;
        this.documents = Collections.unmodifiableList(documents);
        this.changes = Collections.unmodifiableList(changes);
    }

    public Query getQuery() { return query; }
    public List<DocumentSnapshot> getDocuments() { return documents; }

    /** The changes since the previous snapshot delivered to the same listener (all ADDED at first). */
    public List<DocumentChange> getDocumentChanges() { return changes; }
    public boolean isEmpty() { return documents.isEmpty(); }
    public int size() { return documents.size(); }

    public <T> List<T> toObjects(Class<T> clazz) {
        List<T> result = new ArrayList<>();
        for (DocumentSnapshot d : documents) result.add(d.toObject(clazz));
        return result;
    }

    /**
     * Firebase builds a QueryDocumentSnapshot for each document; this stub casts the stored list
     * unchecked, so any other DocumentSnapshot fails only when used.
     */
    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public Iterator<QueryDocumentSnapshot> iterator() { return (Iterator) documents.iterator(); }
}
