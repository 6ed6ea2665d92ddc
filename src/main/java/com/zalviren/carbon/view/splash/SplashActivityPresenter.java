/*
 * Presenter contract for the launcher, whose only call checkSession ends in one of the view's two
 * exits.
 */
package com.zalviren.carbon.view.splash;

import com.drarerex.frame.view.activity.BaseActivityPresenter;

/**
 * Decides where the app starts: welcome without a session, home with a stored one.
 */
public interface SplashActivityPresenter extends BaseActivityPresenter<SplashActivityView> {

    void checkSession();
}
