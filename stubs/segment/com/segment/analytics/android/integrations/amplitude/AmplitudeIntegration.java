// Stand-in for Segment's Amplitude integration (analytics, not served here): only its factory, a named destination.
package com.segment.analytics.android.integrations.amplitude;

import com.segment.analytics.integrations.Integration;

public final class AmplitudeIntegration {

    /**
     * Only key() exists here; Segment's factory also creates the integration.
     */
    public static final Integration.Factory FACTORY = () -> "Amplitude";

    private AmplitudeIntegration() {
    }
}
