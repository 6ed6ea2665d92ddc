/*
 * Static on/off checks for each interaction kind of an AttendeeInteractionItem (chat, poll, Q&A,
 * custom tab, custom detail). As written, every check returns false without reading the item.
 */
package com.zalviren.carbon.model.base;

public final class AttendeeInteractionChecks {
    public static boolean isChatEnabled(AttendeeInteractionItem attendeeInteractionItem) {
        return false;
    }

    public static boolean isPollEnabled(AttendeeInteractionItem attendeeInteractionItem) {
        return false;
    }

    public static boolean isQandAEnabled(AttendeeInteractionItem attendeeInteractionItem) {
        return false;
    }

    public static boolean isCustomTabEnabled(AttendeeInteractionItem attendeeInteractionItem) {
        return false;
    }

    public static boolean isCustomDetailEnabled(AttendeeInteractionItem attendeeInteractionItem) {
        return false;
    }
}
