// Stand-in for the Amazon Chime SDK's MediaPlacement (native media SDK, not on the JVM).
package com.amazonaws.services.chime.sdk.meetings.session;

import com.google.gson.annotations.SerializedName;

/**
 * The media endpoints of a meeting, as chime:CreateMeeting returns them (capitalised keys).
 */
public class MediaPlacement {

    @SerializedName("AudioFallbackUrl")
    private String audioFallbackUrl;
    @SerializedName("AudioHostUrl")
    private String audioHostUrl;
    @SerializedName("SignalingUrl")
    private String signalingUrl;
    @SerializedName("TurnControlUrl")
    private String turnControlUrl;

    public MediaPlacement(String audioFallbackUrl, String audioHostUrl, String signalingUrl, String turnControlUrl) {
        this.audioFallbackUrl = audioFallbackUrl;
        this.audioHostUrl = audioHostUrl;
        this.signalingUrl = signalingUrl;
        this.turnControlUrl = turnControlUrl;
    }

    public String getAudioFallbackUrl() {
        return audioFallbackUrl;
    }

    public String getAudioHostUrl() {
        return audioHostUrl;
    }

    public String getSignalingUrl() {
        return signalingUrl;
    }

    public String getTurnControlUrl() {
        return turnControlUrl;
    }
}
