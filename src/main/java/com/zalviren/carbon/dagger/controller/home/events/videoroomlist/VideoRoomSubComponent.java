/*
 * Fills the video room list fragment's fields from VideoRoomModule and from the bindings inherited
 * from its parent graph.
 */
package com.zalviren.carbon.dagger.controller.home.events.videoroomlist;

import com.zalviren.carbon.view.home.pages.events.videoroomlist.VideoRoomListFragment;

import dagger.Subcomponent;

/**
 * The video room list of an event, a child of the event landing graph.
 */
@Subcomponent(modules = VideoRoomModule.class)
public interface VideoRoomSubComponent {

    void inject(VideoRoomListFragment fragment);
}
