/*
 * Declares a player controller. initPlayer binds playback of a URL to an AmazonPlayerView. Callers
 * then drive play and pause, forward activity lifecycle callbacks, query state and toggle
 * on-screen controls.
 */
package com.zalviren.carbon.provider.manager.amazonplayer

import android.content.Context
import android.view.View

import com.zalviren.carbon.view.amazon.AmazonPlayerView

interface AmazonPlayerInteractor {
    /**
     * The listener defaults to null, so callers may leave it out.
     */
    fun initPlayer(
        context: Context,
        inputBaseView: AmazonPlayerView,
        rootView: View,
        url: String,
        amazonPlayerListener: AmazonPlayerManager.AmazonPlayerListener? = null
    )

    fun play()

    fun pause()

    fun onActivityResume()

    fun onActivityPause()

    fun onActivityDestroy()

    fun isPlaying(): Boolean

    fun isPlayerReady(): Boolean

    fun isLandscape(): Boolean

    fun isTouchPanelVisible(): Boolean

    fun setImagePlayButtonVisibility(isVisible: Boolean)

    fun setTouchPanelVisibility(isVisible: Boolean)

    fun setViewerCount(count: Long = -1, isViewerCountEnabled: Boolean = false)
}
