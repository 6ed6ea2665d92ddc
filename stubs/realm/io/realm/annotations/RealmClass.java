// Stand-in replacing Realm Java's io.realm.annotations.RealmClass for the JVM build.
package io.realm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Marks a class as a Realm model; embedded models are stored only inside their parent. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface RealmClass {
    /**
     * Realm also defines name and fieldNamingPolicy here.
     */
    boolean embedded() default false;
}
