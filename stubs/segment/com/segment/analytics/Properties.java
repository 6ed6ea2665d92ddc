// Stand-in for Segment analytics-android (analytics, not served here): the properties of a tracked event.
package com.segment.analytics;

public class Properties extends ValueMap {

    @Override
    public Properties putValue(String key, Object value) {
        super.putValue(key, value);
        return this;
    }
}
