/*
 * The presenter ends every session check with one of these two calls.
 */
package com.zalviren.carbon.view.splash;

import com.drarerex.frame.view.activity.BaseActivityView;

/**
 * The launcher's view: it only leaves, to the welcome screen or to home.
 */
public interface SplashActivityView extends BaseActivityView {

    void goToWelcome();

    void goToHome();
}
