// Stand-in for the Amazon Chime SDK's VideoRenderView (native media SDK, not on the JVM).
package com.amazonaws.services.chime.sdk.meetings.audiovideo.video;

/**
 * A view a video tile can be bound to. The stand-in sends no frames, so it has no members.
 */
public interface VideoRenderView {
}
