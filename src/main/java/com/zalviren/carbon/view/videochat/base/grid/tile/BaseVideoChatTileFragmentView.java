package com.zalviren.carbon.view.videochat.base.grid.tile;

import com.drarerex.frame.view.fragment.BaseFragmentView;

/**
 * The view of one participant's tile in the video chat grid.
 */
public interface BaseVideoChatTileFragmentView extends BaseFragmentView {
}
