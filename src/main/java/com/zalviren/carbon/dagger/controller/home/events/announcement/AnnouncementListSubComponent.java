/*
 * Injects the announcement list fragment using AnnouncementListModule and every binding of the
 * parent graph that creates it.
 */
package com.zalviren.carbon.dagger.controller.home.events.announcement;

import com.zalviren.carbon.view.home.pages.events.announcements.AnnouncementListFragment;

import dagger.Subcomponent;

/**
 * Child of the event landing sub-component for the announcement list.
 */
@Subcomponent(modules = AnnouncementListModule.class)
public interface AnnouncementListSubComponent {
    void inject(AnnouncementListFragment announcementListFragment);
}
