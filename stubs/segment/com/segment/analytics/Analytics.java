// Stand-in for Segment analytics-android (analytics, not served here): calls are kept in memory, nothing is sent.
package com.segment.analytics;

import android.content.Context;

import com.segment.analytics.integrations.Integration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

public class Analytics {

    private static Analytics singleton;

    private final String writeKey;
    private final List<String> integrationKeys;
    private AnalyticsContext analyticsContext;
    private String userId;
    private final List<Map<String, Object>> payloads = Collections.synchronizedList(new ArrayList<>());

    Analytics(String writeKey, List<String> integrationKeys) {
        this.writeKey = writeKey;
        this.integrationKeys = integrationKeys;
        this.analyticsContext = newContext();
    }

    private static AnalyticsContext newContext() {
        Traits traits = new Traits();
        traits.putAnonymousId(UUID.randomUUID().toString());
        return new AnalyticsContext(traits);
    }

    /**
     * The singleton set with setSingletonInstance, or one made with no write key.
     */
    public static synchronized Analytics with(Context context) {
        if (singleton == null) {
            // Segment instead builds the default instance from the analytics_write_key string
            // resource and throws when that resource is absent; here the instance has no write
            // key.
            singleton = new Analytics(null, new ArrayList<>());
        }
        return singleton;
    }

    public static synchronized void setSingletonInstance(Analytics analytics) {
        // Segment throws when a singleton already exists; here a later call replaces it.
        singleton = analytics;
    }

    public AnalyticsContext getAnalyticsContext() {
        return analyticsContext;
    }

    public void identify(Traits traits) {
        identify(userId, traits, null);
    }

    /**
     * Keeps the user id (when given) and merges the traits into the context's traits.
     */
    public synchronized void identify(String userId, Traits traits, Options options) {
        if (userId != null) {
            this.userId = userId;
        }
        if (traits != null) {
            analyticsContext.traits().putAll(traits);
        }
        record("identify", null, null, analyticsContext.traits());
    }

    public void track(String event, Properties properties, Options options) {
        record("track", null, event, properties);
    }

    public void screen(String category, String name, Properties properties, Options options) {
        record("screen", category, name, properties);
    }

    /**
     * Forgets the user: a new anonymous id and no user id.
     */
    public synchronized void reset() {
        userId = null;
        analyticsContext = newContext();
    }

    private void record(String type, String category, String name, Map<String, Object> values) {
        Map<String, Object> payload = new LinkedHashMap<>();
        payload.put("type", type);
        payload.put("userId", userId);
        payload.put("anonymousId", analyticsContext.traits().anonymousId());
        payload.put("category", category);
        payload.put("name", name);
        payload.put("properties", values == null ? null : new LinkedHashMap<>(values));
        payloads.add(payload);
    }

    /**
     * Every identify, track and screen call so far, oldest first.
     */
    public List<Map<String, Object>> getPayloads() {
        return new ArrayList<>(payloads);
    }

    public static class Builder {

        private final String writeKey;
        private final List<String> integrationKeys = new ArrayList<>();

        public Builder(Context context, String writeKey) {
            if (writeKey == null || writeKey.trim().isEmpty()) {
                throw new IllegalArgumentException("writeKey must not be null or empty.");
            }
            this.writeKey = writeKey;
        }

        public Builder trackApplicationLifecycleEvents() {
            // Ignored, like the flush settings below; Segment's builder would record application
            // lifecycle events automatically.
            return this;
        }

        public Builder use(Integration.Factory factory) {
            integrationKeys.add(factory.key());
            return this;
        }

        public Builder flushInterval(long flushInterval, TimeUnit timeUnit) {
            return this;
        }

        public Builder flushQueueSize(int flushQueueSize) {
            return this;
        }

        public Analytics build() {
            return new Analytics(writeKey, integrationKeys);
        }
    }
}
