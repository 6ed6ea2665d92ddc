/*
 * Concrete tile fragment that fixes the base tile's render view type to TextureRenderView, with a
 * matching builder.
 */
package com.zalviren.carbon.view.videochat.common.tile

import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.gl.TextureRenderView
import com.zalviren.carbon.view.videochat.base.grid.tile.BaseVideoChatTileFragment

/**
 * The tile of one participant, rendered on a TextureRenderView; used by both the one-on-one chat
 * and the video room.
 */
class CommonTileFragment : BaseVideoChatTileFragment<TextureRenderView>() {

    class Builder : BaseVideoChatTileFragment.Builder<TextureRenderView, CommonTileFragment>() {

        /**
         * Reports CommonTileFragment as the class this builder produces.
         */
        override fun initClass(): Class<CommonTileFragment> = CommonTileFragment::class.java
    }
}
