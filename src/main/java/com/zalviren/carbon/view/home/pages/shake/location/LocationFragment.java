/*
 * Gets one accurate device location, hands it to the presenter, and then shows the shake results
 * the presenter streams back in an embedded ShakerResultFragment. onCreate prepares a
 * high-accuracy LocationRequest and the fused client, and onViewCreated asks for fine location
 * permission through Dexter. Once permission is granted, updateLocationRequest(true) either
 * subscribes to updates or, when location is off, reads the last known fix. executeLocation
 * accepts the first fix under the accuracy limit, turns location checks off, and starts the
 * presenter. The presenter calls back through updateStream, updateTitle and updateShakeStatus.
 * Retry and refresh clear the presenter's task and turn location on again.
 */
package com.zalviren.carbon.view.home.pages.shake.location;

import android.Manifest;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.zalviren.carbon.R;
import com.zalviren.carbon.dagger.controller.home.shake.ShakeModule;
import com.zalviren.carbon.dagger.controller.home.shake.ShakeSubComponent;
import com.zalviren.carbon.model.base.ShakerResultItem;
import com.zalviren.carbon.provider.helper.ShakerHelper;
import com.zalviren.carbon.view.home.HomeActivity;
import com.zalviren.carbon.view.home.pages.shake.list.ShakerResultFragment;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.PermissionRequestErrorListener;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.drarerex.frame.provider.helper.BreadcrumbHelper;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.helper.PermissionHelper;
import com.drarerex.frame.provider.helper.ResourceHelper;
import com.drarerex.frame.provider.utils.ListUtils;
import com.drarerex.frame.provider.widget.OnAsyncSetter;
import com.drarerex.frame.view.fragment.BaseFragment;
import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragment;
import com.drarerex.frame.view.helper.MultiStateFrameLayout;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class LocationFragment extends BaseToolbarFragment<LocationView, LocationPresenter> implements LocationView {

    /**
     * Accuracy limit in meters, compared with Location.getAccuracy using a strict less-than, so a
     * fix of 999.5 m passes and one of exactly 1000 m is rejected.
     */
    protected static final int ACCURACY_LIMIT = 1000;
    /**
     * Both intervals are in milliseconds and are applied to the LocationRequest in setupLocation.
     */
    protected static final long LOCATION_INTERVAL = 500;
    protected static final long FASTEST_LOCATION_INTERVAL = 2000;

    @BindView(R.id.multi_state_layout)
    protected MultiStateFrameLayout multiStateFrameLayout;
    @BindView(R.id.swipe_refresh_layout)
    protected SwipeRefreshLayout swipeRefreshLayout;

    @Inject
    protected LocationPresenter presenter;

    private FusedLocationProviderClient fusedLocationProviderClient;

    private ShakerResultFragment shakerResultFragment;

    private OnAsyncSetter onAsyncSetter;
    private ShakeSubComponent shakeSubComponent;
    private LocationRequest locationRequest;
    private Location userLastLocation;
    /**
     * Set by updateLocationRequest and read by executeLocation; while it is false, any fix that
     * still arrives is dropped.
     */
    private boolean isLocationCheckEnabled;

    /**
     * Registered by requestLocationUpdates and removed by removeLocationUpdates; only the last
     * location of each delivered batch is checked.
     */
    private final LocationCallback locationCallback = new LocationCallback() {
        @Override
        public void onLocationResult(LocationResult locationResult) {
            Logger.info(TAG, "onLocationResult() called with: locationResult = [" + locationResult + "]");
            Location location = locationResult.getLastLocation();
            executeLocation(location);
        }
    };

    /**
     * Synchronized like updateLocationRequest, so accepting a fix and switching the flag off
     * happen as one step. As a result, presenter.start runs at most once per enable. For example,
     * with fixes of 1200 m and then 40 m, the first is ignored and updates continue, while the
     * second is stored, updates stop, and the presenter starts.
     */
    private synchronized void executeLocation(@Nullable Location location) {
        if (isLocationCheckEnabled && location != null) {
            Logger.info(TAG, "onLocationResult: location: " + location.toString());
            Logger.info(TAG, "onLocationResult: hasAccuracy: " + location.hasAccuracy());
            Logger.info(TAG, "onLocationResult: getAccuracy: " + location.getAccuracy());
            if (location.hasAccuracy() && location.getAccuracy() < ACCURACY_LIMIT) {
                userLastLocation = location;
                Logger.info(TAG, "onLocationResult: sending location: " + userLastLocation);
                updateLocationRequest(false);
                // Passes a copy, so the presenter does not share the Location object held in
                // userLastLocation.
                presenter.start(new Location(userLastLocation));
            }
        }
    }

    /**
     * If the toast fails, the error is logged and the activity is still finished.
     */
    private void finishForReason(@StringRes int resId) {
        try {
            showToast(resId);
        } catch (Exception e) {
            Logger.error(TAG, "finishForReason: ", e);
        }
        finishActivity();
    }

    /**
     * Used when the builder gave no subcomponent; initDagger needs one to inject the presenter.
     */
    private ShakeSubComponent getShakeSubComponent() {
        if (shakeSubComponent == null) {
            shakeSubComponent = HomeActivity.getHomeControllerComponent().createShakeSubComponent(new ShakeModule());
        }
        return shakeSubComponent;
    }

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_location;
    }

    @Override
    protected void initDagger() {
        super.initDagger();
        // Fills the @Inject presenter field that initPresenter returns.
        getShakeSubComponent().inject(this);
    }

    @Override
    protected LocationPresenter initPresenter() {
        return presenter;
    }

    @Override
    protected LocationView initBaseView() {
        return this;
    }

    @Override
    protected int initNavigationIconRes() {
        return R.drawable.ic_arrow_back;
    }

    @Override
    protected String initToolbarTitle() {
        return ResourceHelper.getString(R.string.shaking);
    }

    @Override
    public int initBackStackCountLimitOnBackPress() {
        return 1;
    }

    @Override
    protected SwipeRefreshLayout initSwipeRefreshLayout() {
        return swipeRefreshLayout;
    }

    /**
     * Sets the texts and icon for the no-data and error states before handing the layout to the
     * base class.
     */
    @Override
    protected MultiStateFrameLayout initMultiStateLayout() {
        multiStateFrameLayout.setNoDataText(R.string.shook_no_data_text);
        multiStateFrameLayout.setNoDataIcon(R.drawable.ic_no_shaker);
        multiStateFrameLayout.setErrorText(R.string.please_try_again);
        return multiStateFrameLayout;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs in onCreate, so the request and client exist before onViewCreated starts the
        // permission check that leads to updateLocationRequest.
        setupLocation();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        requestFineLocation();
    }

    @Override
    public void onDestroyView() {
        // Stops location updates and reports the shake as done; the hosting activity turns that
        // report into an UpdateShakeStatusEvent.
        updateLocationRequest(false);
        updateShakeStatus(true);
        super.onDestroyView();
    }

    /**
     * Three outcomes: a permanently denied permission shows the settings dialog, a granted one
     * turns location checks on, and an ordinary denial does nothing more. onSameThread keeps
     * Dexter's callbacks on the calling thread.
     */
    private void requestFineLocation() {
        Dexter.withContext(getBaseActivity())
                .withPermissions(
                        Manifest.permission.ACCESS_FINE_LOCATION)
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        if (report.isAnyPermissionPermanentlyDenied()) {
                            PermissionHelper.showPermanentlyDeniedDialog(getBaseActivity());
                        } else if (report.areAllPermissionsGranted()) {
                            Logger.info(TAG, "onPermissionsChecked: All permissions are granted!");
                            updateLocationRequest(true);
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                        // Continues without showing a custom rationale, so the system permission
                        // prompt still appears.
                        token.continuePermissionRequest();
                    }
                }).withErrorListener(new PermissionRequestErrorListener() {
            @Override
            public void onError(DexterError error) {
                showSnackbarError(R.string.please_try_again);

            }
        }).onSameThread().check();
    }

    @Override
    public void onRetry() {
        super.onRetry();
        onLoadMoreState();
        // Clears the presenter's timer and subscriptions first, so the old connection is dropped
        // before a new fix can call presenter.start again.
        presenter.clearTask();
        updateLocationRequest(true);
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // A pull to refresh follows the same path as a retry.
        onRetry();
    }

    private void setupLocation() {
        // Runs once per fragment instance; updateLocationRequest reuses this request and client
        // each time checks are turned on.
        locationRequest = LocationRequest.create();
        locationRequest.setInterval(LOCATION_INTERVAL);
        locationRequest.setFastestInterval(FASTEST_LOCATION_INTERVAL);
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(getBaseActivity());
    }

    @Override
    public void onNavigationClick() {
        super.onNavigationClick();
        activityBackPress();
    }

    protected void setOnAsyncSetter(OnAsyncSetter onAsyncSetter) {
        this.onAsyncSetter = onAsyncSetter;
    }

    protected void setShakeSubComponent(ShakeSubComponent shakeSubComponent) {
        this.shakeSubComponent = shakeSubComponent;
    }

    /**
     * The flag is set before any branch runs, so turning checks off takes effect even if
     * removeLocationUpdates throws. Any exception is logged and swallowed. When checks are turned
     * on without permission, the code asks for it again, and a grant comes back here with true.
     */
    public synchronized void updateLocationRequest(boolean enabled) {
        Logger.info(TAG, "updateLocationRequest() called with: enabled = [" + enabled + "]");
        isLocationCheckEnabled = enabled;
        try {
            if (enabled) {
                // check if permissions are granted
                if (ContextCompat.checkSelfPermission(getBaseActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    // check if location is enabled
                    if (ShakerHelper.isLocationEnabled()) { // location is enabled, start the updates
                        fusedLocationProviderClient.requestLocationUpdates(locationRequest, locationCallback, null);
                    } else { // location is disabled, get the last location
                        // Location services are off, so only the cached last fix is read, once. If
                        // it is null or not accurate enough, the activity is finished with the GPS
                        // error toast.
                        fusedLocationProviderClient.getLastLocation()
                                .addOnSuccessListener(new OnSuccessListener<Location>() {
                                    @Override
                                    public void onSuccess(Location location) {
                                        Logger.info(TAG, "onSuccess() called with: location = [" + location + "]");
                                        if (location != null && location.hasAccuracy() && location.getAccuracy() < ACCURACY_LIMIT) {
                                            // executeLocation checks the flag again, so this fix
                                            // is dropped if checks were turned off while the task
                                            // was pending.
                                            executeLocation(location);
                                        } else { // error getting the location
                                            finishForReason(R.string.shake_gps_error);
                                        }
                                    }
                                }).addOnFailureListener(new OnFailureListener() {
                            @Override
                            public void onFailure(@NonNull Exception e) {
                                Logger.error(TAG, "onFailure: ", e);
                                finishForReason(R.string.shake_gps_error);
                            }
                        });
                    }
                } else {
                    Logger.debug(TAG, "updateLocationRequest: permission is not granted");
                    requestFineLocation();
                }
            } else {
                // Called after a fix is accepted and from onDestroyView; a fix that is already in
                // flight is still dropped by the flag.
                fusedLocationProviderClient.removeLocationUpdates(locationCallback);
            }
        } catch (Exception e) {
            Logger.error(TAG, "updateLocationRequest: ", e);
        }
    }

    @Override
    public void updateShakeStatus(boolean isDone) {
        // Null when the builder was given no setter, in which case the status is not reported
        // anywhere.
        if (onAsyncSetter != null) {
            onAsyncSetter.onBooleanResult(isDone);
        }
    }

    @Override
    public synchronized void updateStream(ArrayList<ShakerResultItem> shakerSocketList, boolean isEnd) {
        Logger.info(TAG, "updateStream() called with: shakerSocketList = [" + shakerSocketList + "], isLast = [" + isEnd + "]");
        try {
            if (ListUtils.isNotEmpty(shakerSocketList)) {

                // Copied because the presenter clears and refills its own list on each batch,
                // which would otherwise change the items the child fragment holds.
                ArrayList<ShakerResultItem> shakerResultItems = new ArrayList<>(shakerSocketList);

                // create instance only if not exist
                if (shakerResultFragment == null || !shakerResultFragment.isAdded()) {
                    shakerResultFragment = new ShakerResultFragment.Builder()
                            .parentBaseContainerId(R.id.frame_location_outer)
                            .isInsider(true)
                            .shakeSubComponent(shakeSubComponent)
                            .shakerList(shakerResultItems)
                            .build();
                    replaceFragment(R.id.frame_location_inner, shakerResultFragment);
                } else {
                    shakerResultFragment.fillItemList(shakerResultItems);
                }

                onContentState();
            } else if (isEnd) {
                onNoDataState();
            }
        } catch (Exception e) {
            BreadcrumbHelper.logError(TAG, "updateStream: ", e);
            onContentState();
        }
    }

    @Override
    public void updateTitle(String text) {
        setToolbarTitle(text);
    }

    /**
     * Keeps the subcomponent and setter, and sets them on the fragment after the base builder
     * creates it.
     */
    public static class Builder extends BaseFragment.CoreBuilder<Builder, LocationFragment> {

        private ShakeSubComponent shakeSubComponent;
        private OnAsyncSetter onAsyncSetter;

        @Override
        protected Class<LocationFragment> initClass() {
            return LocationFragment.class;
        }

        public Builder onAsyncSetter(OnAsyncSetter onAsyncSetter) {
            this.onAsyncSetter = onAsyncSetter;
            return this;
        }

        public Builder shakeSubComponent(ShakeSubComponent shakeSubComponent) {
            this.shakeSubComponent = shakeSubComponent;
            return this;
        }

        @Override
        public LocationFragment build() {
            LocationFragment fragment = super.build();
            fragment.setShakeSubComponent(shakeSubComponent);
            fragment.setOnAsyncSetter(onAsyncSetter);
            return fragment;
        }
    }
}
