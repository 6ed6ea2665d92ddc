/*
 * Injects the five connection-detail fragments from ConnectionDetailModule; it is opened from
 * ConnectionsSubComponent, so it also sees the connections and home bindings above it.
 */
package com.zalviren.carbon.dagger.controller.home.connectiondetail;

import com.zalviren.carbon.view.home.pages.connections.detail.ConnectionDetailToolbarFragment;
import com.zalviren.carbon.view.home.pages.connections.detail.accountlist.UserAccountListFragment;
import com.zalviren.carbon.view.home.pages.connections.detail.eventlist.TogetherEventListFragment;
import com.zalviren.carbon.view.home.pages.connections.detail.meeting.detail.MeetingDetailFragment;
import com.zalviren.carbon.view.home.pages.connections.detail.meeting.list.MeetingListFragment;

import dagger.Subcomponent;

/**
 * A connection's detail screens.
 */
@Subcomponent(modules = ConnectionDetailModule.class)
public interface ConnectionDetailSubComponent {

    void inject(UserAccountListFragment fragment);

    void inject(TogetherEventListFragment fragment);

    void inject(MeetingDetailFragment fragment);

    void inject(MeetingListFragment fragment);

    void inject(ConnectionDetailToolbarFragment fragment);
}
