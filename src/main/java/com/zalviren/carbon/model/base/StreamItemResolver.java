/*
 * Looks up the Session or LiveStream behind a StreamItem; both lookups return null for any item,
 * so callers must handle the Nullable result.
 */
package com.zalviren.carbon.model.base;

import androidx.annotation.Nullable;

import com.zalviren.carbon.model.entity.LiveStream;
import com.zalviren.carbon.model.entity.Session;

public final class StreamItemResolver {
    @Nullable
    public static Session getSession(StreamItem streamItem) {
        return null;
    }

    @Nullable
    public static LiveStream getLiveStream(StreamItem streamItem) {
        return null;
    }
}
