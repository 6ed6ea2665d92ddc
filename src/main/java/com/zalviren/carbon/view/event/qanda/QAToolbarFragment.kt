/*
 * Shows a toolbar screen for questions and answers, with the question list embedded below it, and
 * passes its ids on to that list. The Builder stores the component, session and live stream ids.
 * When build runs, it works out the event id from the component and writes all four ids straight
 * into the new fragment's private fields. onViewCreated hands those ids to a QAListFragment placed
 * in the list frame. willSaveVariables registers them so they can be restored when the fragment is
 * recreated. The navigation icon depends on the host activity: an arrow under QANestActivity and a
 * close icon elsewhere.
 */
package com.zalviren.carbon.view.event.qanda

import android.os.Bundle
import android.view.View
import androidx.annotation.DrawableRes

import com.zalviren.carbon.R
import com.zalviren.carbon.provider.helper.ComponentHelper
import com.drarerex.frame.model.VariableHolder
import com.drarerex.frame.provider.helper.ResourceHelper
import com.drarerex.frame.provider.widget.OnAsyncSetter
import com.drarerex.frame.view.fragment.BaseFragment
import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragmentPresenter
import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragmentView
import com.drarerex.frame.view.fragment.toolbar.SimpleToolbarFragment

class QAToolbarFragment : SimpleToolbarFragment<BaseToolbarFragmentView, BaseToolbarFragmentPresenter<BaseToolbarFragmentView>>() {

    /**
     * Set only by Builder.build or by the restore setters in willSaveVariables; any of the four
     * may stay null and is passed on to the list builder as it is.
     */
    private var eventId: Long? = null
    private var componentId: Long? = null
    private var liveStreamId: Long? = null
    private var sessionId: Long? = null

    override fun initLayoutId(): Int {
        return R.layout.fragment_q_a_toolbar
    }

    override fun initBackStackCountLimitOnBackPress(): Int {
        return 1
    }

    @DrawableRes
    override fun initNavigationIconRes(): Int {
        return if (baseActivity is QANestActivity) R.drawable.ic_arrow_back else R.drawable.ic_close
    }

    override fun initToolbarTitle(): String {
        return ResourceHelper.getStringById(R.string.amazon_player_q_a)
    }

    override fun onNavigationClick() {
        super.onNavigationClick()
        // After the base class has handled the click, the activity's back press also runs, so both
        // the arrow and the close icon leave this screen the same way.
        activityBackPress()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs on every view creation, so a recreated view gets a fresh list fragment built from
        // the current, possibly restored, ids.
        replaceFragment(
            R.id.frame_q_a_list, QAListFragment.Builder()
                .eventId(eventId)
                .componentId(componentId)
                .sessionId(sessionId)
                .liveStreamId(liveStreamId)
                .build()
        )
    }

    override fun willSaveVariables(): List<VariableHolder> {
        val holders = super.willSaveVariables()
        // Each setter casts the restored value back to Long; the holders are added in the order
        // event, component, session, live stream.
        holders.add(VariableHolder(eventId, object : OnAsyncSetter<Any> {
            override fun onObjectResult(input: Any) {
                eventId = input as Long
            }
        }))
        holders.add(VariableHolder(componentId, object : OnAsyncSetter<Any> {
            override fun onObjectResult(input: Any) {
                componentId = input as Long
            }
        }))
        holders.add(VariableHolder(sessionId, object : OnAsyncSetter<Any> {
            override fun onObjectResult(input: Any) {
                sessionId = input as Long
            }
        }))
        holders.add(VariableHolder(liveStreamId, object : OnAsyncSetter<Any> {
            override fun onObjectResult(input: Any) {
                liveStreamId = input as Long
            }
        }))
        return holders
    }

    class Builder : BaseFragment.CoreBuilder<Builder, QAToolbarFragment>() {

        private var eventId: Long? = null
        private var componentId: Long? = null
        private var liveStreamId: Long? = null
        private var sessionId: Long? = null

        /**
         * Unlike the other setters, this one takes a non-null id; if it is never called, both
         * componentId and the derived eventId stay null.
         */
        fun componentId(componentId: Long): Builder {
            this.componentId = componentId
            return this
        }

        fun liveStreamId(liveStreamId: Long?): Builder {
            this.liveStreamId = liveStreamId
            return this
        }

        fun sessionId(sessionId: Long?): Builder {
            this.sessionId = sessionId
            return this
        }

        override fun initClass(): Class<QAToolbarFragment> {
            return QAToolbarFragment::class.java
        }

        override fun build(): QAToolbarFragment {
            // The ids are assigned on the instance after the base build, which the nested Builder
            // can do because it reaches the fragment's private properties.
            val qaToolbarFragment = super.build()
            qaToolbarFragment.componentId = componentId
            qaToolbarFragment.liveStreamId = liveStreamId
            qaToolbarFragment.sessionId = sessionId

            // If componentId is null, no lookup is made and the event id is null; a component the
            // helper does not return also gives null; this field is overwritten on every build.
            eventId = componentId?.let { ComponentHelper.getComponent(it)?.eventId }

            qaToolbarFragment.eventId = eventId
            return qaToolbarFragment
        }
    }

}
