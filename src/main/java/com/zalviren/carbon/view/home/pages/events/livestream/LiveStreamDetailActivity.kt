/*
 * Hosts the live stream detail screen. The ids arrive as intent extras and are read in initExtras.
 * Once the activity is created, they are passed into a LiveStreamDetailToolbarFragment placed in
 * R.id.frameLearnMore. The nested Builder writes those extras under the same keys, and back
 * presses go to the fragment first.
 */
package com.zalviren.carbon.view.home.pages.events.livestream

import android.content.Intent
import android.os.Bundle

import com.zalviren.carbon.R
import com.drarerex.frame.provider.helper.FragmentHelper
import com.drarerex.frame.view.activity.BaseActivity
import com.drarerex.frame.view.activity.BaseActivityPresenter
import com.drarerex.frame.view.activity.BaseActivityView
import com.drarerex.frame.view.activity.SimpleActivity

class LiveStreamDetailActivity : SimpleActivity<BaseActivityView, BaseActivityPresenter<BaseActivityView>>() {

    private var eventId: Long? = null
    private var liveStreamId: Long? = null
    private var liveStreamDetailToolbarFragment: LiveStreamDetailToolbarFragment? = null

    override fun initExtras(extras: Bundle) {
        super.initExtras(extras)
        // A missing extra yields -1 rather than null, since getLong returns a primitive default,
        // so after this both ids are non-null.
        eventId = extras.getLong("eventId", -1)
        // The key "liveStreamDetailId" must match the one the Builder writes in addExtras.
        liveStreamId = extras.getLong("liveStreamDetailId", -1)
    }

    override fun initLayoutId(): Int = R.layout.activity_learn_more

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        liveStreamDetailToolbarFragment = LiveStreamDetailToolbarFragment.Builder()
                .eventId(eventId)
                .liveStreamId(liveStreamId)
                .build()
                .also { replaceFragment(R.id.frameLearnMore, it) }
    }

    override fun onBackPressed() {
        // When the helper reports that the fragment took the back press, the activity's default
        // back handling is skipped.
        if (FragmentHelper.handleBackPressed(liveStreamDetailToolbarFragment)) return
        super.onBackPressed()
    }

    class Builder : BaseActivity.CoreBuilder<Builder, LiveStreamDetailActivity>() {

        private var eventId: Long? = null
        private var liveStreamId: Long? = null

        override fun initClass(): Class<LiveStreamDetailActivity> = LiveStreamDetailActivity::class.java

        override fun addExtras(extras: Intent): Intent = super.addExtras(extras).apply {
            putExtra("eventId", eventId)
            putExtra("liveStreamDetailId", liveStreamId)
        }

        fun eventId(eventId: Long?): Builder = apply { this.eventId = eventId }

        fun liveStreamId(liveStreamId: Long?): Builder = apply { this.liveStreamId = liveStreamId }
    }
}
