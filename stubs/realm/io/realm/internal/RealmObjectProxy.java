// Stand-in replacing Realm Java's io.realm.internal.RealmObjectProxy for the JVM build.
package io.realm.internal;

/**
 * The interface of Realm's generated proxy subclasses. The in-memory store keeps plain model
 * instances, so no class implements it here; the models only test for it in their constructors.
 */
public interface RealmObjectProxy {
    /**
     * Realm's interface also declares realmGet$proxyState.
     */
    void realm$injectObjectContext();
}
