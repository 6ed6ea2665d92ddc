// Stand-in for Segment analytics-android (analytics, not served here): per-call integrations and context.
package com.segment.analytics;

import java.util.LinkedHashMap;
import java.util.Map;

public class Options {

    private final Map<String, Object> integrations = new LinkedHashMap<>();
    private final Map<String, Object> context = new LinkedHashMap<>();

    public Options(Map<String, Object> integrations, Map<String, Object> context) {
        if (integrations != null) {
            this.integrations.putAll(integrations);
        }
        if (context != null) {
            this.context.putAll(context);
        }
    }

    /**
     * Returns the live map, so callers can change it; Segment's library returns a copy.
     */
    public Map<String, Object> integrations() {
        return integrations;
    }

    /**
     * Also the live map here, where Segment's library returns a copy.
     */
    public Map<String, Object> context() {
        return context;
    }
}
