package com.zalviren.carbon.dagger.scope;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

/**
 * Bindings that live once per Amazon player subcomponent.
 */
@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface AmazonPlayerScope {
}
