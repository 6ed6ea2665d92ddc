/*
 * Generic over the adapter's item type and its category type. The adapter keeps the filter state
 * in the track list and the boolean flags, which callers read and set through these methods, and
 * checkTrackCondition tests one item against that state.
 */
package com.zalviren.carbon.model.base;

import java.util.ArrayList;

/**
 * An adapter whose items can be filtered by tracks (or badges) and by favourites.
 */
public interface TrackFilterAdapterCallback<BaseItemType, CategoryType> {

    ArrayList<CategoryType> getTrackList();

    void setTrackList(ArrayList<CategoryType> trackList);

    boolean isTrackAvailable();

    void setTrackAvailable(boolean isTrackAvailable);

    boolean isNoTrackActive();

    void setNoTrackActive(boolean isNoTrackActive);

    boolean isSelectAllActive();

    void setSelectAllActive(boolean isSelectAllActive);

    boolean isFavoriteEnabled();

    void setFavoriteEnabled(boolean isFavoriteEnabled);

    boolean checkTrackCondition(BaseItemType item);
}
