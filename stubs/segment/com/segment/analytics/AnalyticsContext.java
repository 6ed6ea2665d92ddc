// Stand-in for Segment analytics-android (analytics, not served here): values sent with every call, incl. the user's traits.
package com.segment.analytics;

/**
 * Traits are kept in a field, not under a "traits" key of the map as in Segment's library.
 */
public class AnalyticsContext extends ValueMap {

    private final Traits traits;

    AnalyticsContext(Traits traits) {
        this.traits = traits;
    }

    public Traits traits() {
        return traits;
    }
}
