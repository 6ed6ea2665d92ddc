package com.drarerex.frame.provider.manager.telemetry

import com.drarerex.frame.provider.widget.FrameCompletableObserver

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.disposables.Disposable

/**
 * All telemetry should extends this interface.
 */
interface Telemetry<T : TelemetryEvent> {

    /**
     * Routes the event to [sendEvent] when its [TelemetryEvent.getEventType] is "event"
     * or to [sendScreen] when it is "screen". Other types are ignored.
     */
    fun dispatch(event: T) {
        // Matching is exact and case-sensitive, so any other type, including "Event" or "SCREEN",
        // is dropped without being logged or sent.
        when (event.eventType) {
            "event" -> sendEvent(event)
            "screen" -> sendScreen(event)
        }
    }

    /**
     * Logs the event.
     */
    fun log(event: T)

    /**
     * Sends an event whose type is "event".
     */
    fun sendEvent(event: T)

    /**
     * Sends an event whose type is "screen".
     */
    fun sendScreen(event: T)

    /**
     * Wraps [log] into a [Completable].
     */
    fun logAsync(event: T): Completable = Completable.fromCallable { log(event) }

    /**
     * Subscribes the completable with a [FrameCompletableObserver].
     */
    fun subscribeWithFrameObserver(completable: Completable): Disposable {
        // The disposable is returned so the caller can cancel the work; completion and errors go
        // to the shared observer.
        return completable.subscribeWith(FrameCompletableObserver())
    }
}
