// Stand-in replacing Realm Java's io.realm.RealmList for the JVM build.
package io.realm;

import java.util.ArrayList;

/**
 * A list field of a model. Unmanaged it is a plain list; on a stored object it is the stored list,
 * and at each commit unmanaged models added to it are copied into the store and deleted ones
 * are dropped, as Realm does.
 */
public class RealmList<E> extends ArrayList<E> {
    public RealmList() {
    }
}
