/*
 * Reads and sets a filter flag through a TrackFilterAdapterCallback; the getter returns false and
 * the setter does nothing.
 */
package com.zalviren.carbon.model.base;

public final class TrackFilterChecks<BaseItemType, CategoryType> {
    public static boolean isFilterEnabled(TrackFilterAdapterCallback adapterCallback) {
        return false;
    }

    public static void setFilterEnabled(TrackFilterAdapterCallback adapterCallback, boolean enabled) {
    }
}
