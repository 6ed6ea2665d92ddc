/*
 * Presenter contract for the wall frame, adding nothing to the base toolbar contract.
 */
package com.zalviren.carbon.view.home.pages.events.wall;

import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragmentPresenter;

public interface WallToolbarPresenter extends BaseToolbarFragmentPresenter<WallToolbarView> {
}
