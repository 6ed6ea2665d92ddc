// Stand-in for the Amazon Chime SDK's TextureRenderView (native media SDK, not on the JVM).
package com.amazonaws.services.chime.sdk.meetings.audiovideo.video.gl;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

/**
 * A TextureView a video tile is bound to. The stand-in draws no frames: it only remembers the EGL
 * factory it was initialised with.
 */
public class TextureRenderView extends TextureView implements EglVideoRenderView {

    private EglCoreFactory eglCoreFactory;

    public TextureRenderView(Context context) {
        super(context);
    }

    public TextureRenderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextureRenderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void init(EglCoreFactory eglCoreFactory) {
        // Only the factory is stored; the SDK's view starts its EGL renderer here.
        this.eglCoreFactory = eglCoreFactory;
    }

    @Override
    public void release() {
        eglCoreFactory = null;
    }
}
