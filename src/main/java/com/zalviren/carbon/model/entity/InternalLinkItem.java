/*
 * Extends OpenUrlItem and adds the target type and id that are read to route the link.
 */
package com.zalviren.carbon.model.entity;

/**
 * An item that links to a target inside the app (an item, a session, ...) by type and id, or to
 * an external url when the target type is "external".
 */
public interface InternalLinkItem extends OpenUrlItem {

    long getTargetId();

    String getTargetType();
}
