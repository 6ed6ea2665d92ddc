/*
 * Presenter contract for announcement lists: the base list presenter plus one call that loads the
 * announcements of a component id.
 */
package com.zalviren.carbon.view.home.pages.events.announcements;

import com.zalviren.carbon.model.entity.Announcement;
import com.drarerex.frame.view.fragment.list.BaseListFragmentPresenter;

/**
 * Presenter contract for the announcement list of one component.
 */
public interface AnnouncementListPresenter extends BaseListFragmentPresenter<Announcement, AnnouncementListView> {
    void executeAnnouncementList(long componentId);
}
