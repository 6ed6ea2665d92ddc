/*
 * Immutable holder pairing an optional Event with a total and an index. The two-argument
 * constructor leaves the event null, which toString then prints as null.
 */
package com.zalviren.carbon.model.entity;

public class EventProgress {

	private final Event event;
	private final int total;
	private final int index;

	public EventProgress(int total, int index) {
		this(null, total, index);
	}

	public EventProgress(final Event event, int total, int index) {
		this.event = event;
		this.total = total;
		this.index = index;
	}

	public Event getEvent() {
		return event;
	}

	public int getIndex() {
		return index;
	}

	public int getTotal() {
		return total;
	}

	@Override
	public String toString() {
		return "EventProgress{" +
				  "event=" + event +
				  ", total=" + total +
				  ", index=" + index +
				  '}';
	}
}
