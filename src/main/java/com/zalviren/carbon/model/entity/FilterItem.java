/*
 * Every field can be set; the two flags mark the no-track entry and an entry that is turned off.
 */
package com.zalviren.carbon.model.entity;

/**
 * A stored filter entry: its id, name and selection state.
 */
public interface FilterItem {

    long getId();

    void setId(long id);

    String getName();

    void setName(String name);

    boolean isNoTrack();

    void setNoTrack(boolean noTrack);

    boolean isNotSelected();

    void setNotSelected(boolean notSelected);
}
