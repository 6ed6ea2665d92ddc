// Stand-in replacing moshi-jsonapi's moe.banana.jsonapi2.JsonApi (the library is not served here).
package moe.banana.jsonapi2;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Names the JSON:API "type" of a Resource subclass registered with ResourceAdapterFactory.
 * A class registered with {@code type = JsonApi.FALLBACK} receives resources whose type no other
 * registered class claims (their own "type" string is kept).
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface JsonApi {
    String FALLBACK = "*";

    String type();
}
