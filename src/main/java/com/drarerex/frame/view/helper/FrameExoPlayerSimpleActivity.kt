/*
 * Plays one video full screen in an ExoPlayer, with a toolbar back button that closes the screen.
 * The nested Builder puts the chosen Uri into the launch Intent under the "videoUri" key, and
 * initExtras reads it back under that same key. onActivityCreated hands the Uri to initPlayer,
 * which builds the player, attaches it to the view and starts playback. onDestroy releases the
 * player. The two sides must use the same extra key, or the activity keeps its default Uri.
 */
package com.drarerex.frame.view.helper

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.WindowManager
import android.widget.ImageView

import androidx.compose.runtime.internal.StabilityInferred

import butterknife.BindView

import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.drarerex.frame.R
import com.drarerex.frame.R2
import com.drarerex.frame.view.activity.BaseActivity
import com.drarerex.frame.view.activity.SimpleToolbarActivity
import com.drarerex.frame.view.activity.toolbar.BaseToolbarActivityPresenter
import com.drarerex.frame.view.activity.toolbar.BaseToolbarActivityView

@StabilityInferred(parameters = 0)
class FrameExoPlayerSimpleActivity : SimpleToolbarActivity<BaseToolbarActivityView,
        BaseToolbarActivityPresenter<BaseToolbarActivityView>>() {

    @BindView(R2.id.exoTvPlayerView)
    lateinit var playerView: StyledPlayerView
    @BindView(R2.id.toolbarBtnLeft)
    lateinit var imageBack: ImageView

    private var videoUri = Uri.parse("")
    private var exoPlayer: ExoPlayer? = null

    /**
     * Attaches the player to the view before queueing the item. prepare() then loads the media,
     * and play() starts playback once the media is ready.
     */
    @Synchronized
    private fun initPlayer(videoUri: Uri) {
        exoPlayer = ExoPlayer.Builder(selfActivity).build()
        if (exoPlayer == null) {
            showToast(R.string.exo_player_not_supported)
            finishActivity()
        } else {
            playerView.player = exoPlayer
            val mediaItem = MediaItem.fromUri(videoUri)
            exoPlayer?.addMediaItem(mediaItem)
            exoPlayer?.prepare()
            exoPlayer?.play()
        }
    }

    override fun initExtras(extras: Bundle) {
        super.initExtras(extras)
        // Reads the Uri that Builder.addExtras stored under the same key.
        videoUri = extras.getParcelable<Uri>("videoUri")
    }

    override fun initLayoutFlags() {
        super.initLayoutFlags()
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
    }

    override fun initLayoutId(): Int {
        return R.layout.frame_activity_exo_player_simple
    }

    override fun isOverrideOrientation(): Boolean {
        return false
    }

    /**
     * Uses the videoUri read in initExtras, so initExtras must already have run when this is
     * called.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initPlayer(videoUri)
        imageBack.setOnClickListener { finishActivity() }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The ?. call skips the release when no player exists.
        exoPlayer?.release()
    }


    @StabilityInferred(parameters = 0)
    class Builder : BaseActivity.CoreBuilder<Builder, FrameExoPlayerSimpleActivity>() {
        private var videoUri: Uri = Uri.parse("")

        fun setVideoUri(videoUri: Uri): Builder {
            this.videoUri = videoUri
            return this
        }

        /**
         * Stores the Uri under the key that initExtras reads.
         */
        override fun addExtras(extras: Intent): Intent {
            val newIntent = super.addExtras(extras)
            extras.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            return newIntent.putExtra("videoUri", videoUri)
        }

        override fun initClass(): Class<FrameExoPlayerSimpleActivity> {
            return FrameExoPlayerSimpleActivity::class.java
        }
    }
}
