package com.zalviren.carbon.view.home.pages.events.wall;

import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragmentPresenterImpl;

/**
 * The wall frame has no work of its own: the list and the create-post screen have their own
 * presenters.
 */
public class WallToolbarPresenterImpl extends BaseToolbarFragmentPresenterImpl<WallToolbarView> implements WallToolbarPresenter {
}
