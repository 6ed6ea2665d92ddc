// Stand-in for Segment's Intercom integration (analytics, not served here): only its factory, a named destination.
package com.segment.analytics.android.integrations.intercom;

import com.segment.analytics.integrations.Integration;

public final class IntercomIntegration {

    /**
     * Only key() exists here; Segment's factory also creates the integration.
     */
    public static final Integration.Factory FACTORY = () -> "Intercom";

    private IntercomIntegration() {
    }
}
