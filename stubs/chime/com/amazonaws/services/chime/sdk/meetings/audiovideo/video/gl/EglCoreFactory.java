// Stand-in for the Amazon Chime SDK's EglCoreFactory (native media SDK, not on the JVM).
package com.amazonaws.services.chime.sdk.meetings.audiovideo.video.gl;

/**
 * Shares EGL state between render views. The stand-in renders nothing, so it has no members.
 */
public interface EglCoreFactory {
}
