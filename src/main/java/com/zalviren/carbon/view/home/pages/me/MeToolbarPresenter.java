/*
 * Presenter contract for the Me page; the fragment calls loadUser again to refresh the header.
 */
package com.zalviren.carbon.view.home.pages.me;

import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragmentPresenter;

public interface MeToolbarPresenter extends BaseToolbarFragmentPresenter<MeToolbarView> {

    void loadUser();
}
