/*
 * Presenter contract for the location screen, started with a platform Location and offering
 * clearTask.
 */
package com.zalviren.carbon.view.home.pages.shake.location;

import android.location.Location;

import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragmentPresenter;

public interface LocationPresenter extends BaseToolbarFragmentPresenter<LocationView> {

    void start(Location location);

    void clearTask();
}
