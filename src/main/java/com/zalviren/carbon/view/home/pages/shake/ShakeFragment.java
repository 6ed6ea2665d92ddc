/*
 * Runs the shake screen, which turns a device shake or a tap on the shake image into opening or
 * refreshing the location search. setupShake, called from onCreate, gets the sensor service,
 * builds a ShakeDetector and registers it on the accelerometer. Each shake passes a
 * foreground-activity check and then reaches handleShakeEvent. handleShakeEvent first unregisters
 * the detector, then either reloads an existing LocationFragment or starts LocationActivity. The
 * detector stays off until updateShakeHandling(true) is called again, which inside this file
 * happens only in setupShake. The toolbar share action builds a text from the current user's
 * accounts.
 */
package com.zalviren.carbon.view.home.pages.shake;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.Nullable;

import butterknife.OnClick;

import com.zalviren.carbon.R;
import com.zalviren.carbon.dagger.controller.home.HomeControllerComponent;
import com.zalviren.carbon.dagger.controller.home.shake.ShakeModule;
import com.zalviren.carbon.dagger.controller.home.shake.ShakeSubComponent;
import com.zalviren.carbon.model.entity.Account;
import com.zalviren.carbon.model.entity.User;
import com.zalviren.carbon.provider.helper.AccountHelper;
import com.zalviren.carbon.provider.manager.session.SessionManager;
import com.zalviren.carbon.provider.widget.ShakeDetector;
import com.zalviren.carbon.view.home.HomeActivity;
import com.zalviren.carbon.view.home.pages.shake.location.LocationActivity;
import com.zalviren.carbon.view.home.pages.shake.location.LocationFragment;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.helper.ResourceHelper;
import com.drarerex.frame.provider.helper.ShareHelper;
import com.drarerex.frame.provider.manager.FrameActivityManager;
import com.drarerex.frame.provider.utils.ListUtils;
import com.drarerex.frame.view.activity.BaseActivity;
import com.drarerex.frame.view.fragment.BaseFragment;
import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragment;

import java.util.List;

import javax.inject.Inject;

public class ShakeFragment
		extends BaseToolbarFragment<ShakeView, ShakePresenter>
		implements ShakeView {


	@Inject
	protected ShakePresenter presenter;
	@Inject
	protected FrameActivityManager frameActivityManager;

	/**
	 * Created on first use and then reused, so every injection goes through the same subcomponent
	 * instance.
	 */
	private ShakeSubComponent shakeSubComponent;
	private SensorManager mSensorManager;
	private Sensor mAccelerometer;
	private ShakeDetector mShakeDetector;

	public static class Builder extends BaseFragment.CoreBuilder<Builder, ShakeFragment> {

		@Override
		protected Class<ShakeFragment> initClass() {
			return ShakeFragment.class;
		}
	}

	@Override
	protected int initLayoutId() {
		return R.layout.fragment_shake;
	}

	@Override
	protected int initToolbarMenuResId() {
		return R.menu.menu_shake;
	}

	@Override
	protected String initToolbarTitle() {
		return ResourceHelper.getString(R.string.shake_title);
	}

	private HomeControllerComponent getHomeControllerComponent() {
		return HomeActivity.getHomeControllerComponent();
	}

	/**
	 * Builds the subcomponent lazily from the home activity's component with a fresh ShakeModule;
	 * later calls return the cached one.
	 */
	private ShakeSubComponent getShakeSubComponent() {
		if (shakeSubComponent == null) {
			shakeSubComponent = getHomeControllerComponent()
					.createShakeSubComponent(new ShakeModule());
		}

		return shakeSubComponent;
	}

	@Override
	protected void initDagger() {
		// The base setup runs first; then this fragment's presenter and FrameActivityManager
		// fields are filled.
		super.initDagger();
		getShakeSubComponent().inject(this);
	}

	@Override
	protected ShakePresenter initPresenter() {
		// Returns the injected field, so the result is null unless initDagger has already run.
		return presenter;
	}

	@Override
	protected ShakeView initBaseView() {
		return this;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// ShakeDetector initialization
		setupShake();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();

		// Stops listening to the accelerometer once the view is gone, so shakes no longer reach
		// this fragment.
		updateShakeHandling(false);
	}

	@OnClick(R.id.image_shake)
	protected void onImageShakeClick() {
		Logger.debug(TAG, "onImageShakeClick() called");

		// A tap counts as a single shake and takes the same path as a sensor event.
		handleShakeEvent(1);
	}

	/**
	 * Builds one "name: detail" line per account and joins them with newlines, leaving none after
	 * the last; two accounts give "A: x\nB: y". An empty or null account list gives an empty
	 * string.
	 */
	private String getAccountShareText(User user) {
		StringBuilder stringBuilder = new StringBuilder("");
		final List<Account> accountList = user.getAccounts();
		if (ListUtils.isNotEmpty(accountList)) {
			final int listSize = accountList.size();

			Account accountItem;
			for (int index = 0; index < listSize; index++) {
				accountItem = accountList.get(index);

				final String visibleName = AccountHelper.getVisibleName(accountItem
						.getTypeId());
				final String detail = AccountHelper.getFullDetail(accountItem.getTypeId(),
						accountItem.getDetail());

				stringBuilder.append(visibleName).append(": ").append(detail);
				if (index != listSize - 1) {
					stringBuilder.append("\n");
				}
			}

			return stringBuilder.toString();
		}

		return "";
	}

	@Override
	public boolean onMenuItemClick(MenuItem item) {
		if (R.id.action_share == item.getItemId()) {
			Logger.debug(TAG, "onMenuItemClick: action_share has been clicked");

			User currentUser = SessionManager.getCurrentUser();
			// Any exception while building or sharing the text is logged and shown as a retry
			// error dialog. This includes a null current user, whose getFullName call throws. The
			// menu item still counts as handled.
			try {
				ShareHelper.shareText(getBaseActivity(), ResourceHelper.getFormattedString(R.string
						.shake_share, currentUser.getFullName(), ResourceHelper.getString(R.string
						.app_name), getAccountShareText(currentUser)));
			} catch (Exception e) {
				Logger.error(TAG, "onMenuItemClick: ", e);

				showErrorDialog(R.string.please_try_again);
			}

			return true;
		}

		return super.onMenuItemClick(item);
	}

	private void setupShake() {
		Logger.debug(TAG, "setupShake() called");

		// ShakeDetector initialization
		mSensorManager = (SensorManager) getBaseActivity().getSystemService(Context
				.SENSOR_SERVICE);

		// Without a sensor service no detector is created, and updateShakeHandling then does
		// nothing because it also checks mSensorManager.
		if (mSensorManager != null) {
			mAccelerometer = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
			mShakeDetector = new ShakeDetector();
			mShakeDetector.setOnShakeListener(new ShakeDetector.OnShakeListener() {
				@Override
				public void onShake(int count) {
					// A shake is acted on only when the foreground activity tracked by
					// FrameActivityManager is a BaseActivity that is not finishing and reports
					// itself active; otherwise it is dropped.
					if (frameActivityManager != null) {
						Activity currentActivity = frameActivityManager.getCurrentActivity();
						if (currentActivity != null && !currentActivity.isFinishing() &&
								currentActivity instanceof BaseActivity) {
							final boolean active = ((BaseActivity) currentActivity).isActive();
							if (active) {
								handleShakeEvent(count);
							}
						}
					}
				}
			});
			updateShakeHandling(true);
		}
	}

	/**
	 * Synchronized, so a tap and a sensor callback on this fragment are handled one after the
	 * other.
	 */
	private synchronized void handleShakeEvent(int count) {
		Logger.debug(TAG, "handleShakeEvent() called with: count = [" + count + "]");

		// Unregisters first, so further shakes cannot start a second location screen while this
		// one is handled.
		updateShakeHandling(false);

		final LocationActivity locationActivity = LocationActivity.getInstance();

		// If a live LocationActivity already holds an attached LocationFragment, that fragment is
		// put into its loading state and asked to refresh its location request instead of a new
		// activity being opened.
		if (locationActivity != null && !locationActivity.isFinishing()) {
			final LocationFragment locationFragment = locationActivity.getLocationFragment();

			if (locationFragment != null && locationFragment.isAdded()) {
				locationFragment.onLoadMoreState();

				locationFragment.updateLocationRequest(true);

				return;
			}
		}

		// start new Activity if not started
		new LocationActivity
				.Builder()
				.start(getBaseActivity());
	}

	/**
	 * Passing true registers the detector on the accelerometer at the UI delay rate. Passing false
	 * unregisters it from every sensor it was registered on. Nothing happens when setupShake found
	 * no sensor service.
	 */
	@Override
	public void updateShakeHandling(boolean active) {
		Logger.debug(TAG, "updateShakeHandling() called with: enabled = [" + active + "]");

		if (mSensorManager != null) {
			if (active) {
				mSensorManager.registerListener(mShakeDetector, mAccelerometer, SensorManager
						.SENSOR_DELAY_UI);
			} else {
				mSensorManager.unregisterListener(mShakeDetector);
			}
		}
	}
}
