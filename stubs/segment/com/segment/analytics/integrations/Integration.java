// Stand-in for Segment analytics-android (analytics, not served here): a destination events are forwarded to.
package com.segment.analytics.integrations;

/**
 * Unlike Segment's class, this has no event methods, and its factory cannot create an integration.
 */
public abstract class Integration<T> {

    public interface Factory {
        String key();
    }
}
