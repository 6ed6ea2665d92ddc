// Stand-in replacing Firebase's internal com.google.firebase.firestore.model.Document: only what app.firestore.order.DocumentOrder reads.
package com.google.firebase.firestore.model;

import java.util.Comparator;

public interface Document {
    Comparator<Document> KEY_COMPARATOR = (left, right) -> left.getKey().compareTo(right.getKey());
    DocumentKey getKey();
}
