package com.zalviren.carbon.view.home.pages.events.wall;

import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragmentView;

/**
 * The wall's frame: toolbar, the create-post entry and the post list below it.
 */
public interface WallToolbarView extends BaseToolbarFragmentView {
}
