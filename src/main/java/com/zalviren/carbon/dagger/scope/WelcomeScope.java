package com.zalviren.carbon.dagger.scope;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

/**
 * Bindings that live once per welcome controller component.
 */
@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface WelcomeScope {
}
