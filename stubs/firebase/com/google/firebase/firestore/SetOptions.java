// Stand-in replacing Firebase's com.google.firebase.firestore.SetOptions: merge() merges into the existing document.
package com.google.firebase.firestore;

public final class SetOptions {
    private static final SetOptions MERGE = new SetOptions(true);
    final boolean merge;
    private SetOptions(boolean merge) { this.merge = merge; }
    public static SetOptions merge() { return MERGE; }
}
