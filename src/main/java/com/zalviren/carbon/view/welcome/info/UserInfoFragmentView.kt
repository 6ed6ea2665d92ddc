/*
 * Declares the view contract for a welcome-flow screen that shows a user's info, built on the base
 * toolbar fragment view. It restates the inherited progress-state, dialog, snackbar, toast and
 * host-access methods as overrides. It then adds the screen's own calls: setting a photo URL,
 * filling in a User, and moving back or to the splash screen. A presenter can drive the screen
 * through this type alone.
 */
package com.zalviren.carbon.view.welcome.info

import androidx.annotation.StringRes

import com.zalviren.carbon.model.entity.User
import com.drarerex.frame.provider.widget.OnAsyncSetter
import com.drarerex.frame.view.activity.BaseActivity
import com.drarerex.frame.view.fragment.BaseFragment
import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragmentView

interface UserInfoFragmentView : BaseToolbarFragmentView {
    /**
     * Progress
     */
    override fun isActive(): Boolean
    override fun onRetry()
    override fun onNoDataState()
    override fun onNoDataState(message: String)
    override fun onErrorState()
    override fun onErrorState(message: String)
    override fun onLoadState()
    override fun onLoadMoreState()
    override fun onContentState()
    override fun getViewState(): Int
    override fun setMultiStateFrameLayoutState(viewState: Int)

    /**
     * Dialogs
     */
    override fun showInfoDialog(title: String, message: String)
    /**
     * The callback overloads return nothing and report an Int result through OnAsyncSetter
     * instead.
     */
    override fun showInfoDialog(title: String, message: String, callback: OnAsyncSetter<Int>)
    override fun showInfoDialog(message: String)
    override fun showInfoDialog(@StringRes messageRes: Int)
    override fun showInfoDialog(@StringRes titleRes: Int, @StringRes messageRes: Int)
    override fun showInfoDialog(@StringRes titleRes: Int, @StringRes messageRes: Int, callback: OnAsyncSetter<Int>)
    override fun showErrorDialog(message: String)
    override fun showErrorDialog(message: String, callback: OnAsyncSetter<Int>)
    override fun showErrorDialog(@StringRes messageRes: Int)
    override fun showErrorDialog(@StringRes messageRes: Int, callback: OnAsyncSetter<Int>)

    /**
     * Snackbar
     */
    override fun showSnackbar(message: String)
    override fun showSnackbar(@StringRes messageRes: Int)
    override fun showSnackbarError(message: String)
    override fun showSnackbarError(@StringRes messageRes: Int)
    /**
     * Only the String form takes a persistent flag, and it has no resource-id version.
     */
    override fun showSnackbarError(message: String, persistent: Boolean)

    /**
     * Toast
     */
    override fun showToast(message: String)
    override fun showToast(@StringRes messageRes: Int)

    /**
     * Various
     */
    override fun getBaseActivity(): BaseActivity<*, *>
    override fun initBackStackCountLimitOnBackPress(): Int
    override fun activityBackPress()
    override fun isInsider(): Boolean
    override fun onResumeOnReturn()
    override fun setMenuVisibility(visible: Boolean)
    override fun getSelf(): BaseFragment<*, *>
    override fun runOnMainThread(runnable: Runnable)

    /**
     * Views
     */
    fun setPhotoUrl(photoUrl: String?)

    /**
     * Methods
     */
    fun onBackPressed(): Boolean
    fun goBack()
    fun goToSplash()
    /**
     * User is nullable, so any implementation must handle a null user.
     */
    fun fillUserInfo(user: User?)
}
