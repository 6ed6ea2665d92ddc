/*
 * Implementers return the map itself, and lookups use the user id converted to a string.
 */
package com.zalviren.carbon.model.chatkit.entity;

import java.util.Map;

/**
 * A chat object (a conversation or a message) that members act on; its actions are keyed by the
 * member's user id as a string.
 */
public interface ActionListener {

    Map<String, Action> getActionMap();
}
