// Stand-in replacing Realm Java's io.realm.annotations.LinkingObjects for the JVM build.
package io.realm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * A RealmResults field filled, on stored objects only, with the objects of the element class
 * whose field named by value() links to this object (a single link or a RealmList).
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface LinkingObjects {
    String value();
}
