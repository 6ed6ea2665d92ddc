/*
 * Hosts the polling screen for one component inside a single frame. The Builder writes
 * componentId, sessionId and liveStreamId into the launch Intent, and initExtras reads them back.
 * onActivityCreated then passes them to a PollingToolbarFragment. Without a component id the
 * activity shows a generic error and finishes instead of showing any fragment.
 */
package com.zalviren.carbon.view.event.polling

import android.content.Intent
import android.os.Bundle

import androidx.compose.runtime.internal.StabilityInferred

import com.zalviren.carbon.R
import com.drarerex.frame.model.VariableHolder
import com.drarerex.frame.provider.widget.OnAsyncSetter
import com.drarerex.frame.view.activity.BaseActivity
import com.drarerex.frame.view.activity.BaseActivityPresenter
import com.drarerex.frame.view.activity.BaseActivityView
import com.drarerex.frame.view.activity.SimpleActivity

@StabilityInferred(parameters = 0)
class PollingNestActivity :
    SimpleActivity<BaseActivityView, BaseActivityPresenter<BaseActivityView>>() {

    private var componentId: Long? = null

    private var sessionId: Long? = null

    private var liveStreamId: Long? = null

    //================================================

    override fun initExtras(extras: Bundle) {
        super.initExtras(extras)

        // A key that is absent or holds no value leaves the matching id null.
        componentId = extras.get("componentId") as? Long
        sessionId = extras.get("sessionId") as? Long
        liveStreamId = extras.get("liveStreamId") as? Long
    }

    //================================================

    override fun initLayoutId(): Int {
        return R.layout.activity_polling_nest
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Example: componentId 5 with no session builds the toolbar fragment with componentId 5
        // and null session and live stream ids. A null componentId takes the error branch.
        componentId?.let {
            val pollingBuilder = PollingToolbarFragment.Builder().componentId(it)
                .sessionId(sessionId).liveStreamId(liveStreamId)
            replaceFragment(R.id.framePolling, pollingBuilder.build())
        } ?: run {
            showToast(R.string.error_generic)
            finishActivity()
        }
    }

    @StabilityInferred(parameters = 0)
    class Builder(
    ) : BaseActivity.CoreBuilder<PollingNestActivity.Builder, PollingNestActivity>() {

        private var componentId: Long? = null

        private var sessionId: Long? = null

        private var liveStreamId: Long? = null

        /**
         * Each setter takes a non-null value, so an id reaches the Intent as null only when its
         * setter is never called.
         */
        fun componentId(componentId: Long): PollingNestActivity.Builder {
            this.componentId = componentId
            return this
        }

        fun sessionId(sessionId: Long): PollingNestActivity.Builder {
            this.sessionId = sessionId
            return this
        }

        fun liveStreamId(liveStreamId: Long): PollingNestActivity.Builder {
            this.liveStreamId = liveStreamId
            return this
        }

        /**
         * The keys written here must match the ones read in initExtras. An id that was never set
         * stays null on the receiving side.
         */
        override fun addExtras(extras: Intent?): Intent {
            val bundle = super.addExtras(extras)
            bundle.putExtra("componentId", componentId)
            bundle.putExtra("sessionId", sessionId)
            bundle.putExtra("liveStreamId", liveStreamId)
            return bundle
        }

        override fun initClass() = PollingNestActivity::class.java

    }

    override fun willSaveVariables(): MutableList<VariableHolder> {
        val variables = super.willSaveVariables()

        // Each holder pairs a field's current value with a setter that casts the restored value to
        // Long. Any of the three ids may be registered while still null.
        variables.add(VariableHolder(componentId, object : OnAsyncSetter<Any> { override fun onObjectResult(input: Any) { componentId = input as Long } }))
        variables.add(VariableHolder(sessionId, object : OnAsyncSetter<Any> { override fun onObjectResult(input: Any) { sessionId = input as Long } }))
        variables.add(VariableHolder(liveStreamId, object : OnAsyncSetter<Any> { override fun onObjectResult(input: Any) { liveStreamId = input as Long } }))

        return variables
    }

}
