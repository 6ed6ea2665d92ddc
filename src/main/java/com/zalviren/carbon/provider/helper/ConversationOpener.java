/*
 * A value holder: the time is fixed when the object is made and can only be read afterwards.
 */
package com.zalviren.carbon.provider.helper;

/**
 * What a conversation screen needs to open: the time (seconds) its message list starts from.
 * Messages older than that, such as those before the user deleted the conversation, stay hidden.
 */
public class ConversationOpener {
    private final long minCreatedAt;

    public ConversationOpener(long minCreatedAt) {
        this.minCreatedAt = minCreatedAt;
    }

    public long getMinCreatedAt() {
        return minCreatedAt;
    }
}
