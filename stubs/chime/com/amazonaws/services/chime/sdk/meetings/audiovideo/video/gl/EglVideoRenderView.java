// Stand-in for the Amazon Chime SDK's EglVideoRenderView (native media SDK, not on the JVM).
package com.amazonaws.services.chime.sdk.meetings.audiovideo.video.gl;

import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.VideoRenderView;

/**
 * A render view that is initialised with an EGL factory before a tile is bound to it, and
 * released after.
 */
public interface EglVideoRenderView extends VideoRenderView {

    void init(EglCoreFactory eglCoreFactory);

    void release();
}
