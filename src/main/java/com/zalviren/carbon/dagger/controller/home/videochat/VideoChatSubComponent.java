/*
 * Fills the video chat fragments' fields from VideoChatModule and inherited bindings. Each of the
 * five fragment classes has its own overload, chosen by the argument's static type.
 */
package com.zalviren.carbon.dagger.controller.home.videochat;

import com.zalviren.carbon.view.videochat.oneonone.OneOnOneVideoChatFragment;
import com.zalviren.carbon.view.videochat.oneonone.grid.OneOnOneVideoChatGridFragment;
import com.zalviren.carbon.view.videochat.videoroom.VideoRoomVideoChatFragment;
import com.zalviren.carbon.view.videochat.videoroom.grid.VideoRoomVideoChatGridFragment;
import com.zalviren.carbon.view.videochat.videoroom.participants.VideoRoomParticipantListFragment;

import dagger.Subcomponent;

/**
 * The video chat screens: one-on-one calls and video rooms with their grids and participant list.
 */
@Subcomponent(modules = VideoChatModule.class)
public interface VideoChatSubComponent {

    /**
     * The two grid overloads resolve different presenters: this one
     * VideoRoomVideoChatGridPresenter, the next OneOnOneVideoChatGridPresenter.
     */
    void inject(VideoRoomVideoChatGridFragment videoChatGridFragment);

    void inject(OneOnOneVideoChatGridFragment videoChatGridFragment);

    void inject(OneOnOneVideoChatFragment videoChatFragment);

    void inject(VideoRoomVideoChatFragment videoChatFragment);

    void inject(VideoRoomParticipantListFragment participantListFragment);
}
