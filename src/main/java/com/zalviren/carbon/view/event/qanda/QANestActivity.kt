/*
 * Hosts the question screen by placing a QAToolbarFragment into its frame. The Builder puts the
 * component, session and live-stream ids into the Intent extras, and initExtras reads them back
 * under the same three keys. If the component id is missing, onActivityCreated shows an error
 * toast and finishes instead of adding the fragment. willSaveVariables registers the three ids so
 * they can be written back after recreation.
 */
package com.zalviren.carbon.view.event.qanda

import android.content.Intent
import android.os.Bundle

import com.zalviren.carbon.R
import com.drarerex.frame.model.VariableHolder
import com.drarerex.frame.provider.widget.OnAsyncSetter
import com.drarerex.frame.view.activity.BaseActivity
import com.drarerex.frame.view.activity.BaseActivityPresenter
import com.drarerex.frame.view.activity.BaseActivityView
import com.drarerex.frame.view.activity.SimpleActivity

class QANestActivity : SimpleActivity<BaseActivityView, BaseActivityPresenter<BaseActivityView>>() {

    /* call options */
    private var componentId: Long? = null
    private var sessionId: Long? = null
    private var liveStreamId: Long? = null

    /**
     * The keys read here must match the ones that Builder.addExtras writes.
     */
    override fun initExtras(arguments: Bundle)  {
        super.initExtras(arguments)

        // A key that is absent or holds no value leaves the matching id null.
        componentId = arguments.get("componentId") as? Long
        sessionId = arguments.get("sessionId") as? Long
        liveStreamId = arguments.get("liveStreamId") as? Long
    }

    override fun initLayoutId(): Int {
        return R.layout.activity_q_a_nest
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // This check tests only for null, which initExtras leaves for a missing componentId.
        if (componentId != null) {
            // sessionId and liveStreamId may be null here. They are forwarded as they are.
            val qaToolbarFragment = QAToolbarFragment.Builder()
                    .componentId(componentId!!)
                    .sessionId(sessionId)
                    .liveStreamId(liveStreamId)
                    .build()

            // Replaces whatever is in the frame, so the toolbar fragment is the only fragment
            // there.
            replaceFragment(R.id.frame_q_a_nest, qaToolbarFragment)
        } else {
            showToast(R.string.error_generic)

            // Ends the activity, because no question screen can be shown without a component id.
            finishActivity()
        }
    }

    override fun willSaveVariables(): MutableList<VariableHolder> {
        val variableHolderList = super.willSaveVariables()

        // As in QAListFragment, each setter casts the restored value to Long and writes it back.
        variableHolderList.add(VariableHolder(componentId, object : OnAsyncSetter<Any> { override fun onObjectResult(input: Any) { componentId = input as Long } }))
        variableHolderList.add(VariableHolder(sessionId, object : OnAsyncSetter<Any> { override fun onObjectResult(input: Any) { sessionId = input as Long } }))
        variableHolderList.add(VariableHolder(liveStreamId, object : OnAsyncSetter<Any> { override fun onObjectResult(input: Any) { liveStreamId = input as Long } }))

        return variableHolderList
    }

    /**
     * The setters take non-null Longs, but any id whose setter is never called stays null.
     */
    class Builder : BaseActivity.CoreBuilder<Builder, QANestActivity>() {

        private var componentId: Long? = null
        private var sessionId: Long? = null
        private var liveStreamId: Long? = null

        override fun initClass(): Class<QANestActivity> {
            return QANestActivity::class.java
        }

        fun componentId(componentId: Long): Builder {
            this.componentId = componentId
            return this
        }

        fun sessionId(sessionId: Long): Builder {
            this.sessionId = sessionId
            return this
        }

        fun liveStreamId(liveStreamId: Long): Builder {
            this.liveStreamId = liveStreamId
            return this
        }

        override fun addExtras(args: Intent): Intent  {
            val arguments = super.addExtras(args)

            // A Long? field uses the Serializable overload of putExtra, so an id that was never
            // set is stored as a null extra, and initExtras turns it back into null.
            arguments.putExtra("componentId", componentId)
            arguments.putExtra("sessionId", sessionId)
            arguments.putExtra("liveStreamId", liveStreamId)

            return arguments
        }
    }
}
