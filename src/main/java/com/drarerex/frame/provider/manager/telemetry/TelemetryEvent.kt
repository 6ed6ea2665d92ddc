/*
 * Implementations expose the type and name as read-only string properties.
 */
package com.drarerex.frame.provider.manager.telemetry

/**
 * An event a [Telemetry] sends: its type ("event" or "screen") and its name.
 */
interface TelemetryEvent {
    val eventType: String

    val eventName: String
}
