// Stand-in replacing Firebase's com.google.firebase.firestore.DocumentChange.
package com.google.firebase.firestore;

public class DocumentChange {
    public enum Type {
        ADDED, MODIFIED, REMOVED
    }

    private final QueryDocumentSnapshot document;
    private final Type type;
    private final int oldIndex;
    private final int newIndex;

    DocumentChange(QueryDocumentSnapshot document, Type type, int oldIndex, int newIndex) {
        this.document = document;
        this.type = type;
        this.oldIndex = oldIndex;
        this.newIndex = newIndex;
    }

    public QueryDocumentSnapshot getDocument() { return document; }
    public Type getType() { return type; }
    public int getOldIndex() { return oldIndex; }
    public int getNewIndex() { return newIndex; }
    @Override
    public String toString() {
        return "DocumentChange{type=" + type + ", id=" + document.getId() + "}";
    }
}
