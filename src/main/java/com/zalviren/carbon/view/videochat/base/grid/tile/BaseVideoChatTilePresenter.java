/*
 * Tile presenter contract: ties the presenter base to the tile view and adds nothing.
 */
package com.zalviren.carbon.view.videochat.base.grid.tile;

import com.drarerex.frame.view.fragment.BaseFragmentPresenter;

public interface BaseVideoChatTilePresenter extends BaseFragmentPresenter<BaseVideoChatTileFragmentView> {
}
