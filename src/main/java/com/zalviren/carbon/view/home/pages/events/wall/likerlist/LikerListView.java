/*
 * A paginated list of likers, shown as a screen that can also display their total count.
 */
package com.zalviren.carbon.view.home.pages.events.wall.likerlist;

import com.zalviren.carbon.model.entity.MiniAttendee;
import com.zalviren.carbon.view.home.pages.events.attendeelist.paginated.BasePaginatedAttendeeListView;

public interface LikerListView extends BasePaginatedAttendeeListView<MiniAttendee> {

    void setTotalItemCount(long totalItemCount);
}
