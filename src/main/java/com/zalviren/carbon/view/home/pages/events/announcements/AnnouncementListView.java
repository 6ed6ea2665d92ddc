/*
 * View contract for announcement lists: the base list view plus a call that switches it to the
 * error state.
 */
package com.zalviren.carbon.view.home.pages.events.announcements;

import com.zalviren.carbon.model.entity.Announcement;
import com.drarerex.frame.view.fragment.list.BaseListFragmentView;

/**
 * View contract for the announcement list.
 */
public interface AnnouncementListView extends BaseListFragmentView<Announcement> {
    void onErrorState();
}
