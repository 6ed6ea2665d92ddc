// Stand-in for the Amazon Chime SDK's DefaultEglCoreFactory (native media SDK, not on the JVM).
package com.amazonaws.services.chime.sdk.meetings.audiovideo.video.gl;

/**
 * Unlike the SDK's factory, this one creates no EGL context; it only lets a factory be passed
 * around.
 */
public class DefaultEglCoreFactory implements EglCoreFactory {
}
