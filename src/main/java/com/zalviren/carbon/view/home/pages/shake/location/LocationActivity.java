/*
 * Hosts a single LocationFragment in the frame_location container and keeps a static handle to the
 * running activity. The handle is set when the activity is created and again on every resume, and
 * cleared on destroy. The fragment gets a new shake subcomponent from the home controller
 * component and an OnAsyncSetter. The setter's boolean results are posted on the event bus as
 * UpdateShakeStatusEvent, and its other results go to AsyncSetterNotifier. A back press goes to
 * the fragment first.
 */
package com.zalviren.carbon.view.home.pages.shake.location;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalviren.carbon.R;
import com.zalviren.carbon.dagger.controller.home.shake.ShakeModule;
import com.zalviren.carbon.dagger.controller.home.shake.ShakeSubComponent;
import com.zalviren.carbon.model.event.UpdateShakeStatusEvent;
import com.zalviren.carbon.view.home.HomeActivity;
import com.drarerex.frame.provider.helper.FragmentHelper;
import com.drarerex.frame.provider.widget.AsyncSetterNotifier;
import com.drarerex.frame.provider.widget.OnAsyncSetter;
import com.drarerex.frame.view.activity.BaseActivity;
import com.drarerex.frame.view.activity.BaseActivityPresenter;
import com.drarerex.frame.view.activity.BaseActivityView;
import com.drarerex.frame.view.activity.SimpleActivity;
import com.drarerex.frame.view.base.BasePresenterImpl;

import java.io.IOException;
import java.util.ArrayList;

public class LocationActivity extends SimpleActivity<BaseActivityView, BaseActivityPresenter<BaseActivityView>> {

    /**
     * Null before the first create and after onDestroy, so callers of getInstance must handle
     * null.
     */
    private static LocationActivity instance;

    private LocationFragment locationFragment;

    /**
     * Builds a new subcomponent on each call; onActivityCreated calls it once per activity
     * creation.
     */
    private ShakeSubComponent createShakeSubComponent() {
        return HomeActivity.getHomeControllerComponent().createShakeSubComponent(new ShakeModule());
    }

    public static LocationActivity getInstance() {
        return instance;
    }

    @Nullable
    public LocationFragment getLocationFragment() {
        return locationFragment;
    }

    @Override
    protected int initLayoutId() {
        return R.layout.activity_location;
    }

    @Override
    protected void initExtras(@NonNull Bundle extras) {
        super.initExtras(extras);
    }

    @Override
    protected void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Also set in onResume, so the field points at the LocationActivity that was created or
        // resumed most recently.
        instance = this;

        locationFragment = new LocationFragment.Builder()
                .shakeSubComponent(createShakeSubComponent())
                .onAsyncSetter(new OnAsyncSetter() {

                    @Override
                    public void onIntegerResult(int integer) {
                        AsyncSetterNotifier.notifyInteger(this, integer);
                    }

                    @Override
                    public void onBooleanResult(boolean booleanResult) {
                        // LocationFragment sends true here from onDestroyView, and also when the
                        // presenter reports an error, so other screens learn that shaking has
                        // ended.
                        BasePresenterImpl.getEventBusManager().post(new UpdateShakeStatusEvent(booleanResult));
                    }

                    @Override
                    public void onStringResult(String stringResult) {
                        AsyncSetterNotifier.notifyString(this, stringResult);
                    }

                    @Override
                    public void onObjectResultWithException(Object objectResult) throws IOException {
                        AsyncSetterNotifier.notifyObjectOrThrow(this, objectResult);
                    }

                    @Override
                    public void onObjectResult(Object objectResult) {
                        AsyncSetterNotifier.notifyObject(this, objectResult);
                    }

                    @Override
                    public void onListResult(ArrayList list) {
                        AsyncSetterNotifier.notifyList(this, list);
                    }

                    @Override
                    public void onVoid() {
                        AsyncSetterNotifier.notifyVoid(this);
                    }
                })
                .build();

        // The fragment is created again on each onActivityCreated call.
        replaceFragment(R.id.frame_location, locationFragment);
    }

    @Override
    public void onBackPressed() {
        // When the fragment handles the press, the call returns here and the activity is not
        // closed.
        if (FragmentHelper.handleBackPressed(locationFragment)) return;
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared after super.onDestroy, so getInstance returns null once this activity is gone.
        instance = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        instance = this;
    }

    /**
     * Supplies only the target class; CoreBuilder does the rest of the launch.
     */
    public static final class Builder extends BaseActivity.CoreBuilder<Builder, LocationActivity> {

        @Override
        protected Class<LocationActivity> initClass() {
            return LocationActivity.class;
        }
    }
}
