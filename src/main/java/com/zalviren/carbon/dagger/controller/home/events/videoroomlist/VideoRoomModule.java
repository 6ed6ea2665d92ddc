/*
 * Builds the video room list presenter, which needs both the event interactor and the video chat
 * interactor. Neither is bound here, so the parent graph must supply both.
 */
package com.zalviren.carbon.dagger.controller.home.events.videoroomlist;

import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.zalviren.carbon.provider.network.interactor.videochat.VideoChatInteractor;
import com.zalviren.carbon.view.home.pages.events.videoroomlist.VideoRoomListPresenter;
import com.zalviren.carbon.view.home.pages.events.videoroomlist.VideoRoomListPresenterImpl;

import dagger.Module;
import dagger.Provides;

@Module
public class VideoRoomModule {

    /**
     * The method has no scope, so a new presenter is made for each injection.
     */
    @Provides
    public VideoRoomListPresenter provideVideoRoomListPresenter(EventInteractor eventInteractor,
                                                                VideoChatInteractor videoChatInteractor) {
        return new VideoRoomListPresenterImpl(eventInteractor, videoChatInteractor);
    }
}
