/*
 * Drives an Amazon IVS MediaPlayer on a SurfaceView and keeps the player's overlay views in step
 * with it. initPlayer must run first: it binds the views, creates the player, registers the
 * callbacks and loads the URL, and every other member touches lateinit views that throw until
 * then. From then on the IVS Player.Listener drives the state: READY turns on the controls, the
 * quality cap and autoplay, cues update the viewer count, and errors show the retry layer. Touch
 * clicks open or close the panel, and the activity hooks pause, resume and release the player.
 */
package com.zalviren.carbon.provider.manager.amazonplayer

import android.content.Context
import android.net.Uri
import android.util.Log
import android.view.Surface
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.amazonaws.ivs.player.Cue
import com.amazonaws.ivs.player.ErrorType
import com.amazonaws.ivs.player.MediaPlayer
import com.amazonaws.ivs.player.Player
import com.amazonaws.ivs.player.PlayerException
import com.amazonaws.ivs.player.Quality
import com.amazonaws.ivs.player.TextMetadataCue
import com.amazonaws.ivs.player.ViewUtil
import com.zalviren.carbon.R
import com.zalviren.carbon.core.CarbonApp
import com.zalviren.carbon.model.amazon.AmazonCue
import com.zalviren.carbon.view.amazon.AmazonPlayerView
import com.drarerex.frame.provider.helper.Logger
import com.drarerex.frame.provider.helper.ResourceHelper
import com.drarerex.frame.provider.utils.TextUtilsFrame
import com.drarerex.frame.view.helper.MultiStateFrameLayout

class AmazonPlayerManager private constructor() : AmazonPlayerInteractor {

    /**
     * The constructor is private, so createInstance is the only way in, and it returns a new
     * independent manager on each call.
     */
    companion object {
        private const val TAG = "AmazonPlayerManager"

        fun createInstance(): AmazonPlayerInteractor {
            return AmazonPlayerManager()
        }
    }

    /**
     * Holds the last URL handed to loadUrl, so the retry button can reload it without the caller
     * passing it again.
     */
    private var playUrl = ""

    private lateinit var surfaceViewPlayer: SurfaceView
    private var surface: Surface? = null

    /**
     * Set only when the player reports READY; play and pause refuse to act until it is true.
     */
    private var isMediaInitiated = false
    /**
     * Null until the first video size report and set back to null in onActivityDestroy; the layout
     * listener does nothing while either is null.
     */
    private var videoWidth: Int? = null
    private var videoHeight: Int? = null

    private var isPlaying = false
    private var isActivityPaused = false
    private var isPanelVisible = false
    /**
     * Stays true until setPlayerQuality has looked at the stream's qualities.
     */
    private var isLandscape = true

    private var player: MediaPlayer? = null
    private lateinit var baseView: AmazonPlayerView
    private lateinit var viewTouchClick: View
    private lateinit var imagePlayPause: ImageView

    private lateinit var viewStreamState: View
    private var isPlayerCueInitiated = false

    private lateinit var viewViewerCount: View
    private lateinit var textViewCount: TextView
    private var isViewerCountEnabled = false
    private var isViewerStateInitiated = false

    private var amazonPlayerListener: AmazonPlayerListener? = null

    private lateinit var viewErrorLayer: View
    private lateinit var imageRefresh: ImageView
    private lateinit var textErrorMessage: TextView

    /**
     * Receives every IVS player event and turns it into view states, flags and listener calls.
     */
    private val playerListener = object : Player.Listener() {
        override fun onAnalyticsEvent(name: String, properties: String) {
            super.onAnalyticsEvent(name, properties)
            Logger.debug(TAG, "onAnalyticsEvent() called with: name = $name, properties = $properties")
        }

        // Only TextMetadataCue is handled, and its text is read as JSON into AmazonCue through the
        // app's shared Gson. A parse failure or any other exception is logged and dropped, so that
        // cue reaches neither the listener nor the viewer count.
        override fun onCue(cue: Cue) {
            Logger.debug(TAG, "onCue() called with: cue = $cue")
            try {
                if (cue is TextMetadataCue) {
                    val text = cue.text
                    Logger.debug(TAG, "onCue: text: $text")
                    val amazonCue: AmazonCue =
                        CarbonApp.getInstance().gsonInstance.fromJson(text, AmazonCue::class.java)
                    Logger.debug(TAG, "onCue: amazonCue.viewerCount: ${amazonCue.viewerCount}")

                    if (!isPlayerCueInitiated()) setPlayerCueInitiated()

                    amazonPlayerListener?.onCue(amazonCue)

                    setViewerCount(amazonCue.viewerCount, amazonCue.isViewerCountEnabled)
                }
            } catch (e: Exception) {
                Log.e(TAG, "onCue: ", e)
            }
        }

        override fun onDurationChanged(duration: Long) {
            Logger.debug(TAG, "onDurationChanged() called with: duration = $duration")
        }

        // Moves the base view out of loading, then shows the error layer, which also hides the
        // touch panel.
        override fun onError(exception: PlayerException) {
            Logger.debug(TAG, "onError() called with: exception = $exception")
            baseView.onPlayerContentState()
            // Only network and network-IO errors count as a lost connection, and they get the
            // no-connection text. Every other error type gets the generic stream error text.
            val internetIsNotAvailable = when (exception.errorType) {
                ErrorType.ERROR_NETWORK, ErrorType.ERROR_NETWORK_IO -> true
                else -> false
            }
            val stringById: String = if (internetIsNotAvailable) {
                ResourceHelper.getStringById(R.string.error_no_connection)
            } else {
                ResourceHelper.getStringById(R.string.player_stream_error)
            }
            setErrorLayerVisibility(true, stringById)
        }

        override fun onQualityChanged(quality: Quality) {
            Logger.debug(TAG, "onQualityChanged() called with: quality = $quality")
        }

        override fun onRebuffering() {
            Logger.debug(TAG, "onRebuffering() called")
            baseView.onPlayerLoadMoreState()
        }

        override fun onSeekCompleted(seekDuration: Long) {
            Logger.debug(TAG, "onSeekCompleted() called with: seekDuration = $seekDuration")
            baseView.onPlayerContentState()
        }

        override fun onStateChanged(state: Player.State) {
            Logger.debug(TAG, "onStateChanged() called with: state = $state")
            when (state) {
                Player.State.IDLE -> {
                    baseView.onPlayerContentState()
                    setPlaying(false)
                }
                // setMediaInitiated must come before play(), because play() checks the initiated
                // flag and would otherwise only show the retry snackbar. setMediaInitiated also
                // hides the error layer and opens the touch panel now that the player is ready.
                Player.State.READY -> {
                    setPlayerQuality()
                    baseView.onPlayerContentState()
                    setMediaInitiated()
                    amazonPlayerListener?.onReady()
                    // The icon is reset to play first, and play() then switches it to pause and
                    // shows the loading state, so playback starts by itself on every READY.
                    setPlaying(false)
                    play()
                }
                Player.State.BUFFERING -> {
                    baseView.onPlayerLoadMoreState()
                    setPlaying(true)
                }
                Player.State.PLAYING -> {
                    baseView.onPlayerContentState()
                    setPlaying(true)
                }
                Player.State.ENDED -> {
                    baseView.onPlayerContentState()
                    setPlaying(false)
                }
                else -> {
                    baseView.onPlayerContentState()
                }
            }
        }

        // Repeated reports of the same size are ignored. Only a real change stores the new
        // dimensions and passes them to ViewUtil.setLayoutParams.
        override fun onVideoSizeChanged(width: Int, height: Int) {
            Logger.debug(TAG, "onVideoSizeChanged() called with: width = $width, height = $height")
            // Nothing to do when the video size has not changed.
            if (videoWidth != null && width == videoWidth && videoHeight != null && height == videoHeight) {
                return
            }
            videoWidth = width
            videoHeight = height
            ViewUtil.setLayoutParams(surfaceViewPlayer, width, height)
        }
    }

    private val onLayoutChangeListener =
        View.OnLayoutChangeListener { v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
            Logger.debug(TAG, "onLayoutChange() called with: v = $v, left = $left, top = $top, right = $right, bottom = $bottom, oldLeft = $oldLeft, oldTop = $oldTop, oldRight = $oldRight, oldBottom = $oldBottom")
            // Reacts only when the view's bounds actually moved. The new size is right minus left
            // and bottom minus top, for example 2340 and 1080.
            if (left != oldLeft || top != oldTop || right != oldRight || bottom != oldBottom) {
                val playerInitialWidth = right - left
                val playerInitialHeight = bottom - top
                Logger.debug(TAG, "onLayoutChange: On rotation player layout params changed initialWidth: $playerInitialWidth initialHeight: $playerInitialHeight")
                // The check is posted to run after the current layout pass. It reapplies the
                // stored video size only when the view's size differs from it: a 2340x1080 view
                // with a 1280x720 video gets 1280x720 applied again, and an exact match is left
                // alone.
                surfaceViewPlayer.post {
                    if (videoWidth != null
                        && videoHeight != null
                        && (playerInitialWidth != videoWidth
                                || playerInitialHeight != videoHeight)
                    ) {
                        Logger.debug(TAG, "onLayoutChange: On rotation player layout params changed videoWidth: $videoWidth videoHeight: $videoHeight")
                        ViewUtil.setLayoutParams(surfaceViewPlayer, videoWidth!!, videoHeight!!)
                    }
                }
            }
        }

    private val surfaceHolderCallback: SurfaceHolder.Callback =
        object : SurfaceHolder.Callback {
            override fun surfaceChanged(
                holder: SurfaceHolder,
                format: Int,
                width: Int,
                height: Int,
            ) {
                Logger.debug(
                    TAG,
                    "surfaceChanged() called with: holder = $holder, format = $format, width = $width, height = $height"
                )
            }

            // The surface is stored and attached to the player if one exists; surfaceDestroyed
            // detaches it again so the player stops drawing to a dead surface.
            override fun surfaceCreated(holder: SurfaceHolder) {
                Logger.debug(TAG, "surfaceCreated() called with: holder = $holder")
                surface = holder.surface
                player?.setSurface(surface)
            }

            override fun surfaceDestroyed(holder: SurfaceHolder) {
                Logger.debug(TAG, "surfaceDestroyed() called with: holder = $holder")
                player?.setSurface(null)
            }
        }

    // region ------- * Player * ------------------------------------------------------------------

    @Synchronized
    private fun checkMediaInitiated(): Boolean {
        // Returns the flag as it is and only logs a warning when it is false.
        return isMediaInitiated.also { isInitiated ->
            if (!isInitiated) Logger.warn(TAG, "checkMediaInitiated: media was not initiated")
        }
    }

    @Synchronized
    private fun setMediaInitiated() {
        // Hiding the error layer here also reopens the touch tools panel, because
        // setErrorLayerVisibility passes the inverse of its flag to setTouchToolsPanelVisibility.
        isMediaInitiated = true
        setErrorLayerVisibility(false)
    }

    @Synchronized
    private fun setPlayerQuality() {
        // Chooses the largest quality whose short side is at most 1080 and sets it as the
        // auto-quality ceiling. Landscape entries compare heights and portrait entries compare
        // widths.
        player?.qualities?.let { qualities ->
            var lastQuality: Quality? = null
            for (quality in qualities) {
                val width = quality.width
                val height = quality.height

                // isLandscape is written for every quality before the size filter runs, so it ends
                // up matching the last quality in the list, skipped ones included.
                if (width > height) {
                    isLandscape = true

                    // Example: for 2560x1440, 1920x1080 and 1280x720, the 1440 entry is skipped
                    // and 1080 beats 720, so the cap is 1920x1080. Because the test is >=, on
                    // equal heights the later entry wins.
                    if (height > 1080) continue
                    if (lastQuality == null || height >= lastQuality.height) {
                        lastQuality = quality
                    }

                } else {
                    isLandscape = false

                    if (width > 1080) continue
                    if (lastQuality == null || width >= lastQuality.width) {
                        lastQuality = quality
                    }
                }
            }
            // When every quality is over 1080, or the list is empty, no ceiling is set.
            if (lastQuality != null) {
                Logger.debug(TAG, "setPlayerQuality: lastQuality: $lastQuality")
                player?.setAutoMaxQuality(lastQuality)
            }
        }
    }

    @Synchronized
    override fun isPlayerReady(): Boolean = isMediaInitiated

    @Synchronized
    override fun isPlaying(): Boolean = isPlaying

    @Synchronized
    override fun pause() {
        Logger.debug(TAG, "pause() called")

        // Fails with a retry snackbar until READY has been seen or when no player exists. The icon
        // and view state are updated before the player is called, and later state callbacks
        // correct them.
        if (checkMediaInitiated() && player != null) {
            setPlaying(false)
            baseView.onPlayerContentState()
            player?.pause()
        } else {
            Logger.warn(TAG, "pause() is not successful")
            baseView.showSnackbarError(R.string.please_try_again)
        }
    }

    @Synchronized
    override fun play() {
        Logger.debug(TAG, "play() called")

        // The same guard as pause. Showing the loading state here covers the gap until BUFFERING
        // or PLAYING arrives.
        if (checkMediaInitiated() && player != null) {
            setPlaying(true)
            baseView.onPlayerLoadMoreState()
            player?.play()
        } else {
            Logger.warn(TAG, "play() is not successful")
            baseView.showSnackbarError(R.string.please_try_again)
        }
    }

    @Synchronized
    private fun setPlaying(isPlaying: Boolean) {
        Logger.debug(TAG, "setPlaying() called with: isPlaying = $isPlaying")
        this.isPlaying = isPlaying
        imagePlayPause.setImageResource(if (isPlaying) R.drawable.ic_player_pause else R.drawable.ic_player_play)
    }

    @Synchronized
    override fun onActivityPause() {
        // The flag records that this pause came from the activity, so the next resume can restart
        // playback.
        isActivityPaused = true
        pause()
    }

    @Synchronized
    override fun onActivityResume() {
        // A resume with no activity pause before it, such as the first start, does nothing; the
        // first playback comes from the READY autoplay.
        if (isActivityPaused) {
            isActivityPaused = false
            play()
        }
    }

    @Synchronized
    override fun onActivityDestroy() {
        videoWidth = null
        videoHeight = null
        // Detaches both view callbacks before releasing the player, so no late layout or surface
        // event reaches the released player.
        surfaceViewPlayer.removeOnLayoutChangeListener(onLayoutChangeListener)
        surfaceViewPlayer.holder.removeCallback(surfaceHolderCallback)
        player?.let {
            it.removeListener(playerListener)
            it.release()
        }
    }

    // endregion -------------------------------------------------------------------------------

    // region ------- * CUE * ---------------------------------------------------------------------

    @Synchronized
    private fun isPlayerCueInitiated(): Boolean = isPlayerCueInitiated

    @Synchronized
    private fun setPlayerCueInitiated() {
        isPlayerCueInitiated = true
    }

    override fun isLandscape(): Boolean = isLandscape

    // endregion -------------------------------------------------------------------------------

    // region ------ * I. VIEW COUNT * -----------------------------------------------------------
    @Synchronized
    private fun isViewerCountEnabled(): Boolean = isViewerCountEnabled

    /**
     * Not synchronized, but its only caller, setViewerCount, holds the lock.
     */
    private fun setViewerCountEnabled(isEnabled: Boolean = false) {
        this.isViewerCountEnabled = isEnabled
    }

    @Synchronized
    override fun setViewerCount(count: Long, isViewerCountEnabled: Boolean) {
        Logger.debug(
            TAG,
            "setViewerCount() called with: count = $count, isViewerCountEnabled = $isViewerCountEnabled"
        )
        // A count of 0 is shown as 1. Any negative count leaves the old text as it is, while 1234
        // is formatted by TextUtilsFrame.formatWithCommas.
        var viewerCount = count
        if (viewerCount == 0L) viewerCount += 1

        if (viewerCount > -1) {
            textViewCount.text = TextUtilsFrame.formatWithCommas(viewerCount)
        }

        // The first count marks viewer state as ready; until then the stream-state view stays
        // hidden even while the panel is open.
        if (!isViewerStateInitiated()) setViewerStateInitiated()

        setViewerCountEnabled(isViewerCountEnabled)
        // Passing true does not force the view to show: it appears only if the touch panel is open
        // and a count has arrived.
        setViewerStateVisibility(true, isViewerCountEnabled())
    }

    // endregion -------------------------------------------------------------------------------

    // region ------ * TOUCH * ------------------------------------------------------------------

    @Synchronized
    override fun isTouchPanelVisible(): Boolean = isPanelVisible

    @Synchronized
    override fun setTouchPanelVisibility(isVisible: Boolean) {
        this.isPanelVisible = isVisible
    }

    @Synchronized
    private fun setViewerStateVisibility(isVisible: Boolean) {
        setViewerStateVisibility(isVisible, isViewerCountEnabled())
    }

    @Synchronized
    private fun setViewerStateVisibility(isVisible: Boolean, isViewerCountVisible: Boolean) {
        // All three conditions must hold to show the stream state, and the count row inside it
        // follows the enabled flag. In every other case the whole stream-state view is hidden, row
        // included.
        if (isVisible && isTouchPanelVisible() && isViewerStateInitiated()) {
            viewStreamState.visibility = View.VISIBLE
            viewViewerCount.visibility =
                if (isViewerCountVisible) View.VISIBLE else View.GONE
        } else {
            viewStreamState.visibility = View.GONE
        }
    }

    @Synchronized
    private fun isViewerStateInitiated(): Boolean = isViewerStateInitiated

    @Synchronized
    private fun setViewerStateInitiated() {
        isViewerStateInitiated = true
    }

    @Synchronized
    override fun setImagePlayButtonVisibility(isVisible: Boolean) {
        // The button stays hidden while the base view is in its load-more state, even when the
        // panel is open.
        if (isVisible && isTouchPanelVisible() && baseView.viewState != MultiStateFrameLayout.STATE_LOAD_MORE) {
            imagePlayPause.visibility = View.VISIBLE
        } else {
            imagePlayPause.visibility = View.GONE
        }
    }

    private fun setTouchToolsPanelVisibility(willBeVisible: Boolean) {
        // The panel can open only after READY. Opening it syncs the icon with isPlaying again and
        // shows the button and viewer state, each under its own extra conditions.
        if (willBeVisible && isPlayerReady()) {
            setTouchPanelVisibility(true)
            imagePlayPause.setImageResource(if (isPlaying()) R.drawable.ic_player_pause else R.drawable.ic_player_play)
            setImagePlayButtonVisibility(true)
            setViewerStateVisibility(true)
        } else {
            setTouchPanelVisibility(false)
            setImagePlayButtonVisibility(false)
            setViewerStateVisibility(false)
        }
    }

    // endregion -------------------------------------------------------------------------------

    // region ------ * INIT * -------------------------------------------------------------------
    @Synchronized
    private fun loadUrl(playUrl: String) {
        // The URL is stored before the null check, so a retry uses it even if this load could not
        // start.
        this.playUrl = playUrl

        player?.let {
            it.load(Uri.parse(playUrl))
        } ?: run {
            Logger.warn(TAG, "loadUrl() is not successful playUrl: $playUrl")
            baseView.showSnackbarError(R.string.please_try_again)
        }
    }

    @Synchronized
    private fun loadUrl() {
        loadUrl(playUrl)
    }

    @Synchronized
    override fun initPlayer(
        context: Context,
        inputBaseView: AmazonPlayerView,
        rootView: View,
        url: String,
        amazonPlayerListener: AmazonPlayerListener?,
    ) {
        Logger.debug(
            TAG,
            "initPlayer() called with: context = $context, inputBaseView = $inputBaseView, rootView = $rootView, url = $url, amazonPlayerListener = $amazonPlayerListener"
        )
        // The views must be bound before the player exists, because player callbacks write to them
        // straight away.
        surfaceViewPlayer = rootView.findViewById(R.id.surfaceView_amazon_player)
        viewTouchClick = rootView.findViewById(R.id.view_touch_click)
        imagePlayPause = rootView.findViewById(R.id.image_play_pause)
        viewStreamState = rootView.findViewById(R.id.linear_stream_state)
        viewViewerCount = rootView.findViewById(R.id.linear_view_count)
        textViewCount = rootView.findViewById(R.id.text_view_count)

        viewErrorLayer = rootView.findViewById(R.id.frame_error_layer)
        imageRefresh = rootView.findViewById(R.id.image_refresh)
        textErrorMessage = rootView.findViewById(R.id.text_player_error)

        baseView = inputBaseView
        this.amazonPlayerListener = amazonPlayerListener

        // The listener is added before load(), so the first state changes, READY included, are
        // received.
        player = MediaPlayer(context).apply {
            addListener(playerListener)
        }
        surfaceViewPlayer.addOnLayoutChangeListener(onLayoutChangeListener)
        surfaceViewPlayer.holder.addCallback(surfaceHolderCallback)

        loadUrl(url)

        // Each tap on the touch area flips the panel between open and closed.
        viewTouchClick.setOnClickListener { setTouchToolsPanelVisibility(!isTouchPanelVisible()) }
        // Taps before READY do nothing; after that each tap pauses or plays depending on the
        // current flag.
        imagePlayPause.setOnClickListener {
            if (isPlayerReady()) {
                if (isPlaying()) {
                    pause()
                } else {
                    play()
                }
            }
        }
    }

    /**
     * The message is written before the visibility changes; hiding calls pass none. The error
     * layer and the touch panel are shown in opposite states.
     */
    private fun setErrorLayerVisibility(isVisible: Boolean, errorMessage: String = "") {
        textErrorMessage.text = errorMessage
        viewErrorLayer.visibility = if (isVisible) View.VISIBLE else View.GONE
        setImageRefreshButtonAndErrorMessageVisibility(isVisible)
        // On retry the loading state is shown and the button and message are hidden before
        // reloading the stored URL. A later READY hides the whole layer through setMediaInitiated.
        imageRefresh.setOnClickListener {
            baseView.onPlayerLoadMoreState()
            setImageRefreshButtonAndErrorMessageVisibility(false)
            loadUrl()
        }

        setTouchToolsPanelVisibility(!isVisible)
    }

    private fun setImageRefreshButtonAndErrorMessageVisibility(isVisible: Boolean) {
        val visibility = if (isVisible) {
            View.VISIBLE
        } else {
            View.GONE
        }
        imageRefresh.visibility = visibility
        textErrorMessage.visibility = visibility
    }

    // endregion -------------------------------------------------------------------------------

    interface AmazonPlayerListener {
        /**
         * Called once for each TextMetadataCue that parsed, before the viewer count is updated.
         */
        fun onCue(amazonCue: AmazonCue)

        /**
         * Called on every READY state, before autoplay starts.
         */
        fun onReady()
    }
}
