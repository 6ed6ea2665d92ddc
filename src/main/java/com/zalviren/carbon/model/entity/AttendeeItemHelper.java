/*
 * Static helpers that take an AttendeeItem; as written, the list getter returns null, the key
 * getter returns -1, the enabled check returns false, and the setter does nothing.
 */
package com.zalviren.carbon.model.entity;

import androidx.annotation.Nullable;

import java.util.List;

public final class AttendeeItemHelper {

    @Nullable
    public static List getAttendeeList(AttendeeItem item) {
        return null;
    }

    public static long getAttendeeKey(AttendeeItem item) {
        return -1L;
    }

    public static boolean isAttendeeEnabled(AttendeeItem item) {
        return false;
    }

    public static void setAttendeeEnabled(AttendeeItem item, boolean enabled) {
    }
}
