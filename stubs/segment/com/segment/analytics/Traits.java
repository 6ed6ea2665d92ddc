// Stand-in for Segment analytics-android (analytics, not served here): what is known about the user.
package com.segment.analytics;

public class Traits extends ValueMap {

    private static final String ANONYMOUS_ID_KEY = "anonymousId";
    private static final String NAME_KEY = "name";

    public String anonymousId() {
        Object value = get(ANONYMOUS_ID_KEY);
        return value == null ? null : value.toString();
    }

    Traits putAnonymousId(String id) {
        return putValue(ANONYMOUS_ID_KEY, id);
    }

    public Traits putName(String name) {
        return putValue(NAME_KEY, name);
    }

    @Override
    public Traits putValue(String key, Object value) {
        super.putValue(key, value);
        return this;
    }
}
