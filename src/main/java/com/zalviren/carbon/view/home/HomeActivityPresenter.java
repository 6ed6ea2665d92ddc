package com.zalviren.carbon.view.home;

import com.drarerex.frame.view.activity.BaseActivityPresenter;

/**
 * Presenter of the home screen; the pages bring their own presenters.
 */
public interface HomeActivityPresenter extends BaseActivityPresenter<HomeActivityView> {
}
