package com.zalviren.carbon.model.base;

/**
 * The most general stream item, the type {@link BaseStreamItemChecks} checks; every
 * {@link StreamItem} is one.
 */
public interface BaseStreamItem {
}
