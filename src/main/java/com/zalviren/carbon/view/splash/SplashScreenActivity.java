/*
 * Shows the launcher layout and starts the presenter's session check once the activity is created.
 * The presenter answers through goToWelcome or goToHome, both of which replace the splash with the
 * next screen and finish it.
 */
package com.zalviren.carbon.view.splash;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.zalviren.carbon.R;
import com.zalviren.carbon.core.CarbonApp;
import com.zalviren.carbon.view.home.HomeActivity;
import com.zalviren.carbon.view.welcome.WelcomeActivity;
import com.drarerex.frame.view.activity.BaseActivity;

import javax.inject.Inject;

/**
 * The launcher: shows the logo while the presenter checks the stored session, then opens welcome
 * or home in a fresh task.
 */
public class SplashScreenActivity extends BaseActivity<SplashActivityView, SplashActivityPresenter> implements SplashActivityView {

    @Inject
    SplashActivityPresenter presenter;

    @Override
    protected void initDagger() {
        super.initDagger();
        CarbonApp.getInstance().getAppComponent().inject(this);
    }

    @Override
    protected SplashActivityPresenter initPresenter() {
        return presenter;
    }

    @Override
    protected SplashActivityView initBaseView() {
        return this;
    }

    @Override
    protected int initLayoutId() {
        return R.layout.activity_splash_screen;
    }

    @Override
    protected void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // onActivityCreated runs on each creation, so a recreated splash starts the check again.
        presenter.checkSession();
    }

    @Override
    public void goToWelcome() {
        new WelcomeActivity.Builder()
                .clearTask(true)
                .start(this);
        // The splash is finished in any case, so it never stays below welcome.
        finish();
    }

    @Override
    public void goToHome() {
        // what the splash was opened with (a tapped reminder) goes on to the home screen
        startActivity(new Intent(this, HomeActivity.class)
                .putExtras(getIntent())
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        // With NEW_TASK and CLEAR_TASK home becomes the root of a fresh task, and finish ends the
        // splash as well.
        finish();
    }

    /**
     * Starts the splash through the shared activity builder; initClass names the activity to
     * launch.
     */
    public static class Builder extends BaseActivity.CoreBuilder<Builder, SplashScreenActivity> {

        @Override
        protected Class<SplashScreenActivity> initClass() {
            return SplashScreenActivity.class;
        }
    }
}
