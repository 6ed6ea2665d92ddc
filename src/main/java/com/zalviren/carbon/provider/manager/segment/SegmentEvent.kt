/*
 * A TelemetryEvent whose eventType reads the mutable type field, which starts as "event", and
 * whose eventName is the constructor's name.
 */
package com.zalviren.carbon.provider.manager.segment

import com.drarerex.frame.provider.manager.telemetry.TelemetryEvent

open class SegmentEvent(val actionKey: String, val name: String) : TelemetryEvent {
    var type: String = "event"

    override val eventType: String
        get() = type

    override val eventName: String
        get() = name
    var properties: MutableMap<String, Any?>? = null

    /**
     * This getter is not open, so it and the next two return null in every subclass too.
     */
    val category: String?
        get() = null

    val contexts: Map<String, Any>?
        get() = null

    val integrations: Map<String, Any>?
        get() = null
}
