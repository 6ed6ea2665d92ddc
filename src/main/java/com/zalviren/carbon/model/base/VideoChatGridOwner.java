/*
 * Every callback takes no arguments, so an owner must get the new meeting state from elsewhere.
 */
package com.zalviren.carbon.model.base;

/**
 * Holds the grid of a video chat and hears about the meeting's state changes.
 */
public interface VideoChatGridOwner {

    void onSessionConnected();

    void onMicrophoneEnabled();

    void onMicrophoneDisabled();

    void onVideoStarted();

    void onVideoStopped();

    void onParticipantListUpdated();
}
