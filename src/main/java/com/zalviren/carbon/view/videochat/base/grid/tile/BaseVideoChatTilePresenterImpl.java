package com.zalviren.carbon.view.videochat.base.grid.tile;

import com.drarerex.frame.view.fragment.BaseFragmentPresenterImpl;

/**
 * A tile keeps no state of its own: the grid's presenter feeds it through the participant.
 */
public class BaseVideoChatTilePresenterImpl extends BaseFragmentPresenterImpl<BaseVideoChatTileFragmentView>
        implements BaseVideoChatTilePresenter {
}
