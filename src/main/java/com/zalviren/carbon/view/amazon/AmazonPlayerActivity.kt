/*
 * Plays a stream through the injected AmazonPlayerInteractor and shows a bottom bar of up to four
 * interaction buttons: chat, Q&A, polling and a custom tab. The extras read in initExtras go to
 * presenter.initFlow in onActivityCreated. The presenter then calls back initPlayer with a
 * StreamItem and updateToolsView with an AttendeeInteractionItem. Taps on the chat, Q&A and
 * polling buttons go to presenter.executeInternalPageOpening, while openInternalPage opens the
 * matching toolbar fragment over the player in portrait. Back press removes that fragment and
 * restarts badge observation for its type. Lifecycle events are forwarded to the interactor, and
 * attendeeInteractionItem and addedFragment are the state shared between these paths.
 */
package com.zalviren.carbon.view.amazon

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.view.SurfaceView
import android.view.View
import android.view.WindowManager
import android.widget.TextView

import butterknife.BindView

import com.zalviren.carbon.R
import com.zalviren.carbon.dagger.controller.home.amazonplayer.AmazonPlayerModule
import com.zalviren.carbon.model.amazon.AmazonCue
import com.zalviren.carbon.model.base.AttendeeInteractionItem
import com.zalviren.carbon.model.base.StreamItem
import com.zalviren.carbon.model.entity.CustomTab
import com.zalviren.carbon.model.entity.LiveStream
import com.zalviren.carbon.model.entity.Session
import com.zalviren.carbon.provider.helper.OpenUrlItemHelper
import com.zalviren.carbon.provider.manager.amazonplayer.AmazonPlayerInteractor
import com.zalviren.carbon.provider.manager.amazonplayer.AmazonPlayerManager
import com.zalviren.carbon.provider.manager.telemetry.CarbonTelemetryListener
import com.zalviren.carbon.view.event.groupchat.GroupChatToolbarFragment
import com.zalviren.carbon.view.event.polling.PollingToolbarFragment
import com.zalviren.carbon.view.event.qanda.QAToolbarFragment
import com.zalviren.carbon.view.home.HomeActivity
import com.google.android.flexbox.FlexboxLayout
import com.drarerex.frame.model.VariableHolder
import com.drarerex.frame.provider.helper.FragmentHelper
import com.drarerex.frame.provider.helper.Logger
import com.drarerex.frame.provider.manager.OpenUriProvider
import com.drarerex.frame.provider.utils.WindowHelper
import com.drarerex.frame.provider.widget.OnAsyncSetter
import com.drarerex.frame.view.activity.BaseActivity
import com.drarerex.frame.view.fragment.BaseFragment
import com.drarerex.frame.view.helper.MultiStateFrameLayout

import javax.inject.Inject

/**
 * The class responsible to provide a UI for interactive amazon player. This activity controls [AmazonPlayerInteractor]
 */
open class AmazonPlayerActivity : BaseActivity<AmazonPlayerActivityView, AmazonPlayerActivityPresenter>(), AmazonPlayerActivityView, AmazonPlayerView {
    /**
     * Read from the "streamCaller" extra with a default of -1, kept across recreation by
     * willSaveVariables, and passed to presenter.initFlow.
     */
    private var streamCaller: Int? = null
    /**
     * Read from the "streamItemId" extra with a default of -1L; also sent with custom tab click
     * telemetry.
     */
    private var streamId: Long? = null
    private var isRecording: Boolean?=null
    @BindView(R.id.surfaceView_amazon_player)
    protected lateinit var surfaceViewPlayer: SurfaceView

    /**
     * The width helpers treat flex items 0 to 2 as the chat, Q&A and polling buttons and item 3 as
     * the custom tab button, so the layout must keep at least four flex items in that order.
     */
    @BindView(R.id.flexbox_bottom_buttons)
    protected lateinit var viewBottomButtons: FlexboxLayout

    @BindView(R.id.text_button_chat)
    protected lateinit var textButtonChat: TextView

    @BindView(R.id.text_button_q_a)
    protected lateinit var textButtonQA: TextView

    @BindView(R.id.text_button_polling)
    protected lateinit var textButtonPolling: TextView

    /**
     * Its text is replaced with the custom tab's name whenever a custom tab is shown.
     */
    @BindView(R.id.text_button_custom_tab)
    protected lateinit var textButtonCustomTab: TextView

    /**
     * The three badge views are shown or hidden only through updateButtonBadge.
     */
    @BindView(R.id.text_notification_badge_chat)
    protected lateinit var viewNotificationChat: View

    @BindView(R.id.text_notification_badge_q_a)
    protected lateinit var viewNotificationQA: View

    @BindView(R.id.text_notification_badge_polling)
    protected lateinit var viewNotificationPolling: View

    @BindView(R.id.text_title)
    protected lateinit var textTitle: TextView

    /**
     * Each button sits in its own frame, and the frame's visibility, not the button's, decides
     * whether that button appears in the bar.
     */
    @BindView(R.id.frame_player_chat)
    protected lateinit var frameChat: View

    @BindView(R.id.frame_player_q_a)
    protected lateinit var frameQA: View

    @BindView(R.id.frame_player_polling)
    protected lateinit var framePolling: View

    @BindView(R.id.frame_player_custom_tab)
    protected lateinit var frameCustomTab: View

    /**
     * Shown in portrait and hidden in landscape, where the window also switches to fullscreen.
     */
    @BindView(R.id.view_player_toolbar)
    protected lateinit var viewPlayerToolbar: View

    /**
     * Returned by initMultiStateLayout and also handed to the interactor in initPlayer, so both
     * use the same state layout.
     */
    @BindView(R.id.msfl_amazon_player)
    protected lateinit var msflAmazonPlayer: MultiStateFrameLayout

    @BindView(R.id.image_back)
    protected lateinit var imageBack: View

    /**
     * Owns playback; it receives the pause, resume and destroy lifecycle calls, play-button
     * visibility and the viewer count.
     */
    @Inject
    protected lateinit var amazonPlayerInteractor: AmazonPlayerInteractor

    /**
     * Returned by initPresenter and used directly in onStart to start the uptime counter.
     */
    @Inject
    protected lateinit var presenterAmazonPlayer: AmazonPlayerActivityPresenter

    /**
     * Provides a custom tab opener
     */
    @Inject
    protected lateinit var openUriProvider: OpenUriProvider

    /**
     * Records custom tab clicks with the session id and streamId.
     */
    @Inject
    protected lateinit var telemetry: CarbonTelemetryListener

    /**
     * The toolbar fragment currently shown over the player, or null; onBackPressed uses it to
     * decide whether back closes that page or the activity.
     */
    private var addedFragment: BaseFragment<*, *>? = null

    /**
     * The last item delivered by the presenter; the no-argument updateToolsView does nothing but
     * log until it is set.
     */
    private var attendeeInteractionItem: AttendeeInteractionItem? = null

    @Synchronized
    private fun openCustomTab(customTab: CustomTab) {
        OpenUrlItemHelper.openUrlItem(this, openUriProvider, customTab)
    }

    /**
     * The fragment is recorded before it is shown so that a later back press can find and remove
     * it, and the screen is locked to portrait while it is open.
     */
    @Synchronized
    private fun openFragment(inputFragment: BaseFragment<*, *>) {
        addedFragment = inputFragment
        replaceFragment(R.id.frame_player_outer, inputFragment)
        updateRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT)
    }

    private fun setFirstThreeFlexButtonsMaxWidth(maxWidth: Int) {
        for (i in 0..2) {
            setFlexButtonMaxWidth(i, maxWidth)
        }
    }

    private fun setFlexButtonMaxWidth(index: Int, maxWidth: Int) {
        // The params are changed in place, and only when they are FlexboxLayout params; any other
        // kind is left untouched.
        val flexButtonChat = viewBottomButtons.getFlexItemAt(index).layoutParams
        if (flexButtonChat != null && flexButtonChat is FlexboxLayout.LayoutParams) {
            flexButtonChat.maxWidth = maxWidth
        }
    }

    /**
     * Replaces the params of all four items with plain WRAP_CONTENT params, which drops any max
     * width set earlier.
     */
    private fun setFlexButtonsDefaultMaxWidth() {
        for (i in 0..3) {
            viewBottomButtons.getFlexItemAt(i).layoutParams = FlexboxLayout.LayoutParams(FlexboxLayout.LayoutParams.WRAP_CONTENT, FlexboxLayout.LayoutParams.WRAP_CONTENT)
        }
    }

    /**
     * The count includes the custom tab, so item 3 gets a wider share. For example, a 1080 px
     * screen with 3 buttons gives items 0 to 2 a max of 248 px (1080 × .23 = 248.4) and item 3 a
     * max of 378 px. With 1 button only item 3 is limited, to 864 px. Any count outside 1 to 4
     * leaves widths as they are.
     */
    private fun setFlexButtonsMaxWidth(displayedButtonsNumber: Int) {
        val remainedSpacesForPercent = WindowHelper.getScreenWidth()
        when (displayedButtonsNumber) {
            1 -> setFlexButtonMaxWidth(3, (remainedSpacesForPercent * .8).toInt())
            2 -> {
                setFirstThreeFlexButtonsMaxWidth((remainedSpacesForPercent * .3).toInt())
                setFlexButtonMaxWidth(3, (remainedSpacesForPercent * .5).toInt())
            }
            3 -> {
                setFirstThreeFlexButtonsMaxWidth((remainedSpacesForPercent * .23).toInt())
                setFlexButtonMaxWidth(3, (remainedSpacesForPercent * .35).toInt())
            }
            4 -> {
                setFirstThreeFlexButtonsMaxWidth((remainedSpacesForPercent * .19).toInt())
                setFlexButtonMaxWidth(3, (remainedSpacesForPercent * .26).toInt())
            }
        }
    }

    @Synchronized
    private fun updateRequestedOrientation(inputRequestedOrientation: Int) {
        requestedOrientation = inputRequestedOrientation
    }

    /**
     * Used by the player's onReady callback to redraw the tools once playback is ready, using the
     * current configuration.
     */
    @Synchronized
    private fun updateToolsView() {
        if (attendeeInteractionItem != null) {
            updateToolsView(resources.configuration)
        } else
            Logger.warn(TAG, "updateToolsView: attendeeInteractionItem is null")
    }

    override fun initDagger() {
        super.initDagger()

        HomeActivity.getHomeControllerComponent()
                .createAmazonPlayerSubComponent(AmazonPlayerModule())
                .inject(this)
    }

    /**
     * Missing keys fall back to -1, -1L and false; the keys must match those written by
     * Builder.addExtras.
     */
    override fun initExtras(extras: Bundle) {
        super.initExtras(extras)
        streamCaller = extras.getInt("streamCaller", -1)
        streamId = extras.getLong("streamItemId", -1L)
        isRecording = extras.getBoolean("isRecording", false)
    }

    override fun initLayoutId(): Int {
        return R.layout.activity_amazon_player
    }

    override fun initMultiStateLayout(): MultiStateFrameLayout {
        msflAmazonPlayer.progressBarColorResId = R.color.white
        return msflAmazonPlayer
    }

    /**
     * A null URL shows a retry snackbar and never starts the player. When the player is ready, the
     * listener redraws the tools and reports the watcher to the presenter; cues are ignored.
     */
    override fun initPlayer(streamItem: StreamItem) {
        val streamUrl = streamItem.streamUrl
        if (streamUrl == null) {
            Logger.debug(TAG, "initPlayer: streamUrl: $streamUrl is empty")
            showSnackbarError(R.string.please_try_again)
            return
        }
        amazonPlayerInteractor.initPlayer(this, this, msflAmazonPlayer, streamUrl, object : AmazonPlayerManager.AmazonPlayerListener {
            override fun onCue(amazonCue: AmazonCue) {}
            override fun onReady() {
                updateToolsView()
                presenter.sendStreamWatcher()
            }
        })
    }

    /**
     * The screen is kept on for playback, and the back image finishes the activity directly
     * instead of going through onBackPressed.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        WindowHelper.keepScreenOn(this)

        imageBack.setOnClickListener {
            Logger.debug(TAG, "onClick: imageBack")
            finishActivity()
        }
        presenter.initFlow(streamCaller, streamId,isRecording)
    }

    /**
     * An open toolbar fragment gets the first chance to handle back. If it does not handle it, the
     * fragment is removed, the orientation is unlocked and badge observation restarts for its
     * type, which undoes what openInternalPage did.
     */
    override fun onBackPressed() {
        Logger.debug(TAG, "onBackPressed() called")

        val childFragment = addedFragment
        if (childFragment == null) {
            super.onBackPressed()
            return
        }
        if (!FragmentHelper.onBackPressed(childFragment)) {
            childFragment.removeSelf()
            addedFragment = null

            updateRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)

            if (childFragment is GroupChatToolbarFragment) {
                presenter.startBadgeUpdateObservation("chat")
            } else if (childFragment is QAToolbarFragment) {
                presenter.startBadgeUpdateObservation("qa")
            } else if (childFragment is PollingToolbarFragment) {
                presenter.startBadgeUpdateObservation("polling")
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        Logger.debug(TAG, "onConfigurationChanged() called with: newConfig = $newConfig")

        // Rotation re-runs the toolbar, fullscreen and button layout for the new orientation.
        updateToolsView(newConfig)
    }

    /**
     * In the content state the interactor's play button is shown.
     */
    override fun onContentState() {
        super.onContentState()
        amazonPlayerInteractor.setImagePlayButtonVisibility(true)
    }

    /**
     * The interactor is released before the base class tears the activity down.
     */
    override fun onDestroy() {
        amazonPlayerInteractor.onActivityDestroy()
        super.onDestroy()
    }

    /**
     * In the loading state the play button is hidden and the background is made non-clickable.
     */
    override fun onLoadMoreState() {
        super.onLoadMoreState()
        multiStateFrameLayout.isBackgroundClickable = false
        amazonPlayerInteractor.setImagePlayButtonVisibility(false)
    }

    override fun onPause() {
        super.onPause()
        amazonPlayerInteractor.onActivityPause()
    }

    override fun onPlayerContentState() {
        onContentState()
    }

    override fun onPlayerLoadMoreState() {
        onLoadMoreState()
        // This must run after onLoadMoreState, which sets the background to non-clickable; for the
        // player's own loading state, the background ends up clickable.
        multiStateFrameLayout.isBackgroundClickable = true
    }

    override fun onResume() {
        super.onResume()
        amazonPlayerInteractor.onActivityResume()
    }

    override fun onStart() {
        super.onStart()
        presenterAmazonPlayer.startUptimeCounter()
    }

    /**
     * The type's listener is removed and its badge hidden before the page opens, so no badge
     * appears while the page is open. An unknown type still removes the listener but opens
     * nothing.
     */
    override fun openInternalPage(playerObserveType: String, componentId: Long, sessionId: Long?, liveStreamId: Long?) {
        presenter.removeListenerRegistration(playerObserveType)
        updateButtonBadge(playerObserveType, false)
        when (playerObserveType) {
            "chat" -> openFragment(GroupChatToolbarFragment.Builder()
                    .componentId(componentId)
                    .liveStreamId(liveStreamId)
                    .sessionId(sessionId)
                    .build())
            "qa" -> openFragment(QAToolbarFragment.Builder()
                    .componentId(componentId)
                    .liveStreamId(liveStreamId)
                    .sessionId(sessionId)
                    .build())
            "polling" -> openFragment(PollingToolbarFragment.Builder()
                    .componentId(componentId)
                    .sessionId(sessionId)
                    .liveStreamId(liveStreamId)
                    .build())
        }
    }

    @Synchronized
    override fun updateButtonBadge(playerObserveType: String, show: Boolean) {
        // An unknown type maps to null, so no badge changes.
        val view = when (playerObserveType) {
            "chat" -> viewNotificationChat
            "qa" -> viewNotificationQA
            "polling" -> viewNotificationPolling
            else -> null
        }
        view?.visibility = if (show) View.VISIBLE else View.GONE
    }

    @Synchronized
    override fun updateViewerCount(viewerCount: Long, isViewerCountEnabled: Boolean) {
        amazonPlayerInteractor.setViewerCount(viewerCount, isViewerCountEnabled)
    }

    /**
     * Each saved value comes with a setter that casts it back to its field's type when the state
     * is restored.
     */
    override fun willSaveVariables(): MutableList<VariableHolder> {
        val vhSuper = super.willSaveVariables()
        vhSuper.add(VariableHolder(streamId, object : OnAsyncSetter<Any> {
            override fun onObjectResult(input: Any) {
                streamId = input as Long
            }
        }))
        vhSuper.add(VariableHolder(streamCaller, object : OnAsyncSetter<Any> {
            override fun onObjectResult(input: Any) {
                streamCaller = input as Int
            }
        }))
        vhSuper.add(VariableHolder(isRecording, object : OnAsyncSetter<Any> {
            override fun onObjectResult(input: Any) {
                isRecording = input as Boolean
            }
        }))
        return vhSuper
    }

    override fun initPresenter(): AmazonPlayerActivityPresenter {
        return presenterAmazonPlayer
    }

    /**
     * Stores the item first so that later rotations and the player's onReady redraw with it.
     */
    @Synchronized
    override fun updateToolsView(attendeeInteractionItem: AttendeeInteractionItem) {
        this.attendeeInteractionItem = attendeeInteractionItem

        updateToolsView(resources.configuration)
    }

    @Suppress("detekt.ComplexMethod")
    @Synchronized
    private fun updateToolsView(configuration: Configuration) {
        Logger.debug(TAG, "updateToolsView() called with: configuration = $configuration")

        // The title is cleared first so it stays empty when no item has been delivered yet.
        textTitle.text = ""

        if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            viewPlayerToolbar.visibility = View.VISIBLE
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            window.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN)
        } else {
            viewPlayerToolbar.visibility = View.GONE
            window.clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN)
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }

        // The bar starts as INVISIBLE only when the interactor reports landscape and the
        // configuration is portrait; otherwise it is GONE. It becomes VISIBLE further down only in
        // portrait with at least one active button, so in landscape it is always hidden.
        viewBottomButtons.visibility = if (amazonPlayerInteractor.isLandscape() && configuration.orientation == Configuration.ORIENTATION_PORTRAIT)
            View.INVISIBLE else View.GONE

        val attendeeInteractionItemInner = attendeeInteractionItem
        if (attendeeInteractionItemInner != null) {
            textTitle.text = attendeeInteractionItemInner.interactorTitle

            // Counts the shown buttons, including the custom tab, and feeds
            // setFlexButtonsMaxWidth.
            var coinsButtonsNumber = 0
            var isCustomTabDisplayed = false
            var isOneVisibleButton = false

            // Each button is hidden and loses its listener before being enabled again, so repeated
            // calls with a changed item leave no stale button behind.
            frameChat.visibility = View.GONE
            textButtonChat.setOnClickListener(null)

            if (attendeeInteractionItemInner.isChatActive) {
                coinsButtonsNumber++
                isOneVisibleButton = true
                frameChat.visibility = View.VISIBLE
                textButtonChat.setOnClickListener { view ->
                    Logger.debug(TAG, "onClick() chat called with: v = $view")
                    presenter.executeInternalPageOpening("chat")
                }
            }

            frameQA.visibility = View.GONE
            textButtonQA.setOnClickListener(null)

            if (attendeeInteractionItemInner.isQandAActive) {
                coinsButtonsNumber++
                isOneVisibleButton = true
                frameQA.visibility = View.VISIBLE
                textButtonQA.setOnClickListener { view ->
                    Logger.debug(TAG, "onClick() q&a called with: v = $view")
                    presenter.executeInternalPageOpening("qa")
                }
            }

            framePolling.visibility = View.GONE
            textButtonPolling.setOnClickListener(null)

            if (attendeeInteractionItemInner.isPollActive) {
                coinsButtonsNumber++
                isOneVisibleButton = true
                framePolling.visibility = View.VISIBLE
                textButtonPolling.setOnClickListener { view ->
                    Logger.debug(TAG, "onClick() polling called with: v = $view")
                    presenter.executeInternalPageOpening("polling")
                }
            }

            frameCustomTab.visibility = View.GONE
            textButtonCustomTab.setOnClickListener(null)

            // Only the first custom tab is used. A LiveStream gives no session id, a Session gives
            // its own id for telemetry, and any other item type shows no tab.
            if (attendeeInteractionItemInner.isCustomTabActive) {
                var customTab: CustomTab? = null
                var sessionId: Long? = null
                if (attendeeInteractionItemInner is LiveStream) {
                    customTab = attendeeInteractionItemInner.customTabs?.firstOrNull()
                } else if (attendeeInteractionItemInner is Session) {
                    val customTabs = attendeeInteractionItemInner.customTabs?.firstOrNull()
                    customTab = customTabs
                    sessionId = attendeeInteractionItemInner.id
                }
                if (customTab != null) {
                    textButtonCustomTab.text = customTab.name
                    val customTabNotNull = customTab
                    textButtonCustomTab.setOnClickListener { view ->
                        Logger.debug(TAG, "onClick() custom tab called with: v= $view")
                        telemetry.trackCustomTabClick(sessionId,streamId, customTabNotNull)
                        openCustomTab(customTabNotNull)
                    }
                    coinsButtonsNumber++
                    isCustomTabDisplayed = true
                    isOneVisibleButton = true
                    frameCustomTab.visibility = View.VISIBLE
                    // Widths are sized by share only when the custom tab is shown. For example,
                    // chat, Q&A and a tab give a count of 3, which uses the 23% and 35% shares.
                    setFlexButtonsMaxWidth(coinsButtonsNumber)
                }
            }
            // Without a custom tab, all four buttons go back to wrap-content width.
            if (!isCustomTabDisplayed) {
                setFlexButtonsDefaultMaxWidth()
            }
            if (isOneVisibleButton && configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                viewBottomButtons.visibility = View.VISIBLE
            }
        }
    }

    override fun initBaseView(): AmazonPlayerActivityView {
        return this
    }

    override fun isOverrideOrientation() = false

    /**
     * Collects the three extras for launching this activity.
     */
    class Builder : BaseActivity.CoreBuilder<Builder, AmazonPlayerActivity>() {
        private var streamCaller : Int? = null
        // The stream item Id
        private var streamId: Long? = null

        private var isRecording: Boolean? = null

        fun streamCaller(streamCaller: Int?): Builder {
            this.streamCaller = streamCaller
            return this
        }

        fun streamId(streamId: Long?): Builder {
            this.streamId = streamId
            return this
        }

        fun isRecording(isRecording: Boolean?): Builder {
            this.isRecording = isRecording
            return this
        }

        override fun addExtras(extras: Intent): Intent {
            val resultExtras = super.addExtras(extras)

            // Invalid values are only logged; they are still written into the intent.
            if (streamCaller == null || streamCaller!! <= 0) {
                Logger.debug(TAG, "streamCaller is not valid: $streamCaller")
            }

            if (streamId == null || streamId!! <= 0L) {
                Logger.debug(TAG, "streamId is not valid: $streamId")
            }
            if (isRecording == null) {
                Logger.debug(TAG, "isRecording is not valid: $isRecording")
            }

            // These keys must match the ones read in initExtras.
            resultExtras.putExtra("streamCaller", streamCaller)
            resultExtras.putExtra("streamItemId", streamId)
            resultExtras.putExtra("isRecording",isRecording)

            return resultExtras
        }

        override fun initClass(): Class<AmazonPlayerActivity> {
            return AmazonPlayerActivity::class.java
        }

        companion object {
            private const val TAG = "AmazonPlayer.Builder"
        }
    }
}
