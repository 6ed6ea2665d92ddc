// Stand-in for Segment analytics-android (analytics, not served here): a map of payload values.
package com.segment.analytics;

import java.util.LinkedHashMap;

public class ValueMap extends LinkedHashMap<String, Object> {

    public ValueMap putValue(String key, Object value) {
        put(key, value);
        return this;
    }
}
