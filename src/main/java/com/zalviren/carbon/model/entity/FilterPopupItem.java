/*
 * Tag and color are read-only, while the id, the name, the two flags and the count can be set, so
 * the popup can update the counts and the selection on the same entry.
 */
package com.zalviren.carbon.model.entity;

/**
 * An entry of the filter popup (a track or a badge), with its selection state and item count.
 */
public interface FilterPopupItem {

    long getId();

    void setId(long id);

    String getName();

    void setName(String name);

    String getTag();

    String getColor();

    boolean isNotSelected();

    void setNotSelected(boolean notSelected);

    boolean isNoTrack();

    void setNoTrack(boolean noTrack);

    int getCount();

    void setCount(int count);
}
