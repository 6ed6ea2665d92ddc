/*
 * Declares the view contract that AmazonPlayerActivityPresenter attaches to. Messages, dialogs and
 * errors come in overloads that take either a String or a @StringRes Int. The state methods move
 * the screen between content, loading, load-more, error and no-data states. The player methods
 * show the stream, the viewer count, button badges and internal pages.
 */
package com.zalviren.carbon.view.amazon

import androidx.annotation.StringRes

import com.zalviren.carbon.model.base.AttendeeInteractionItem
import com.zalviren.carbon.model.base.StreamItem
import com.drarerex.frame.provider.widget.OnAsyncSetter
import com.drarerex.frame.view.activity.BaseActivity
import com.drarerex.frame.view.activity.BaseActivityView

interface AmazonPlayerActivityView : BaseActivityView {

    fun showToast(message: String?)

    fun showToast(@StringRes message: Int)

    fun showSnackbar(message: String?)

    fun showSnackbar(@StringRes message: Int)

    override fun showSnackbarError(message: String?)

    fun showSnackbarError(@StringRes message: Int)

    fun showSnackbarError(message: String?, isLong: Boolean)

    fun showInfoDialog(message: String?)

    fun showInfoDialog(title: String?, message: String?, listener: OnAsyncSetter<Int>)

    fun showInfoDialog(title: String, message: String)

    override fun showInfoDialog(@StringRes title: Int, @StringRes message: Int, listener: OnAsyncSetter<Int>)

    fun showInfoDialog(@StringRes title: Int, @StringRes message: Int)

    fun showInfoDialog(@StringRes message: Int)

    fun showErrorDialog(message: String?, listener: OnAsyncSetter<Int>)

    fun showErrorDialog(message: String?)

    fun showErrorDialog(@StringRes message: Int, listener: OnAsyncSetter<Int>)

    fun showErrorDialog(@StringRes message: Int)

    fun updateToolsView(attendeeInteractionItem:AttendeeInteractionItem)

    fun onErrorState(message:String)

    fun onErrorState()

    override fun onContentState()

    override fun onLoadState()

    override fun onLoadMoreState()

    override fun onRetry()

    fun runOnMainThread(runnable: Runnable)

    override fun getSelfActivity(): BaseActivity<*, *>
    fun getViewState(): Int

    fun setMultiStateFrameLayoutState(opState: Int)

    fun isActive(): Boolean

    override fun onNoDataState()

    fun onNoDataState(message: String)

    fun initPlayer(streamItem: StreamItem)

    /**
     * playerObserveType is the same string key the presenter passes to startBadgeUpdateObservation
     * and removeListenerRegistration, and show sets whether that button's badge is visible.
     */
    fun updateButtonBadge(
        playerObserveType: String,
        show: Boolean
    )

    /**
     * With the defaults of -1 and false, a call with no arguments passes no real count and marks
     * the viewer count as disabled.
     */
    fun updateViewerCount(viewerCount:Long = -1, isViewerCountEnabled: Boolean = false)

    /**
     * componentId is required while sessionId and liveStreamId may be null, and playerObserveType
     * matches the key given to executeInternalPageOpening.
     */
    fun openInternalPage(playerObserveType: String, componentId: Long, sessionId: Long?, liveStreamId: Long?)

}
