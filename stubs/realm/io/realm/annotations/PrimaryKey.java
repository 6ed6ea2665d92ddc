// Stand-in replacing Realm Java's io.realm.annotations.PrimaryKey for the JVM build.
package io.realm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** The field that identifies an object: copyToRealmOrUpdate replaces the stored object with the same value. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface PrimaryKey {
}
