/*
 * Wraps a Joda DateTime as one calendar day. Equality and hashing go by the start of the day, so
 * any two instants on the same date count as the same Day. The day number, the year and the
 * weekday are read from the wrapped instant, while formatting uses the language tag that
 * LocaleManager has saved for the app. It also carries a selection flag and a pattern that
 * formatWithPattern remembers.
 */
package com.drarerex.frame.model;

import com.drarerex.frame.core.FrameApp;
import com.drarerex.frame.provider.manager.LocaleManager;

import java.util.Locale;

import org.joda.time.DateTime;

public class Day {

	private final DateTime dateTime;
	/**
	 * Default pattern; any non-empty pattern passed to formatWithPattern replaces it for later
	 * format() calls.
	 */
	private String pattern = "MMMM YYYY";
	private boolean selected;

	public Day(DateTime dateTime) {
		this.dateTime = dateTime;
	}

	public DateTime getDateTime() {
		return dateTime;
	}

	public DateTime getEndOfDay() {
		// Last millisecond of the same date in the wrapped zone; e.g. 10:15 becomes 23:59:59.999.
		return dateTime.withTime(23, 59, 59, 999);
	}

	public DateTime getStartOfDay() {
		return dateTime.withTimeAtStartOfDay();
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}

		if (o == null || getClass() != o.getClass()) {
			return false;
		}

		Day day = (Day) o;
		// Times within the same day compare equal here, and hashCode likewise uses the start of
		// day, so equal days hash alike.
		return getStartOfDay().equals(day.getStartOfDay());
	}

	public String getDayOfMonth() {
		return String.valueOf(dateTime.getDayOfMonth());
	}

	public String getDayOfYear() {
		return String.valueOf(dateTime.getDayOfYear());
	}

	public String getWeekdayName() {
		return getWeekdayName(LocaleManager.getSavedLanguage(FrameApp.getInstance()));
	}

	public String getWeekdayName(String loc) {
		// Short weekday name upper-cased, e.g. "Mon" becomes "MON" for an English tag.
		return dateTime.toString("EEE", Locale.forLanguageTag(loc)).toUpperCase();
	}

	@Override
	public int hashCode() {
		return getStartOfDay().hashCode();
	}

	public String getYear() {
		return String.valueOf(dateTime.getYear());
	}

	public String format() {
		return formatWithPattern("");
	}

	public String formatWithPattern(String pattern) {
		// An empty pattern keeps the stored one, so format() repeats whichever pattern was last
		// set.
		if (!pattern.isEmpty()) {
			this.pattern = pattern;
		}
		return dateTime.toString(this.pattern, Locale.forLanguageTag(LocaleManager.getSavedLanguage(FrameApp.getInstance())));
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
