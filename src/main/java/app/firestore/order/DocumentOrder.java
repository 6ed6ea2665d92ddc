/*
 * Orders Firestore documents by key alone: compare delegates to compareKeys, which returns the
 * result of comparing the two document keys, so both documents must be non-null.
 */
package app.firestore.order;

import com.google.firebase.firestore.model.Document;

import java.util.Comparator;

public final class DocumentOrder {
  static {
    Comparator<Document> keyComparator = Document.KEY_COMPARATOR;
  }

  public static int compare(Document doc1, Document doc2) {
    return compareKeys(doc1, doc2);
  }

  public static int compareKeys(Document doc1, Document doc2) {
    return doc1.getKey().compareTo(doc2.getKey());
  }
}
