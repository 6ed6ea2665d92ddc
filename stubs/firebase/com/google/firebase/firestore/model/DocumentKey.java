// Stand-in replacing Firebase's internal com.google.firebase.firestore.model.DocumentKey: a document path.
package com.google.firebase.firestore.model;

public final class DocumentKey implements Comparable<DocumentKey> {
    private final String path;

    private DocumentKey(String path) { this.path = path; }
    /**
     * Firebase rejects a path that does not name a document; this stub accepts any string.
     */
    public static DocumentKey fromPathString(String path) { return new DocumentKey(path); }
    public String getPath() { return path; }
    @Override public int compareTo(DocumentKey other) { return path.replace('/', '\0').compareTo(other.path.replace('/', '\0')); }
    @Override public boolean equals(Object o) { return o instanceof DocumentKey && ((DocumentKey) o).path.equals(path); }
    @Override public int hashCode() { return path.hashCode(); }
    @Override public String toString() { return path; }
}
