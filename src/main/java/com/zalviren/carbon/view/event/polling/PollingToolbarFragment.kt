/*
 * Shows a toolbar screen that hosts the poll list. The Builder stores a component, session and
 * live stream id on a new fragment and looks up the event id from the component. onViewCreated
 * then hands all four ids to a PollingListFragment placed in the frame_polling_list container. The
 * ids are also registered in willSaveVariables, each paired with a setter that writes the field
 * back, so they can be kept with the fragment's saved variables. The navigation icon and its click
 * both depend on the hosting activity.
 */
package com.zalviren.carbon.view.event.polling

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.internal.StabilityInferred
import com.zalviren.carbon.R
import com.zalviren.carbon.model.entity.Component
import com.zalviren.carbon.provider.helper.ComponentHelper
import com.drarerex.frame.model.VariableHolder
import com.drarerex.frame.provider.helper.ResourceHelper
import com.drarerex.frame.provider.widget.OnAsyncSetter
import com.drarerex.frame.view.fragment.BaseFragment
import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragmentPresenter
import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragmentView
import com.drarerex.frame.view.fragment.toolbar.SimpleToolbarFragment

@StabilityInferred(parameters = 0)
class PollingToolbarFragment : SimpleToolbarFragment<BaseToolbarFragmentView, BaseToolbarFragmentPresenter<BaseToolbarFragmentView>>() {
    /**
     * These stay null until Builder.build sets them or the setters from willSaveVariables write
     * them back; they are forwarded unchanged, nulls included, to the list fragment.
     */
    private var componentId: Long? = null
    private var eventId: Long? = null
    private var sessionId: Long? = null
    private var liveStreamId: Long? = null

    override fun initNavigationIconRes(): Int {
        // Inside a PollingNestActivity the icon is a back arrow, and in any other activity it is a
        // close icon; both lead to the same activity back press in onNavigationClick.
        return if (baseActivity is PollingNestActivity) R.drawable.ic_arrow_back else R.drawable.ic_close
    }

    override fun initToolbarTitle(): String {
        return ResourceHelper.getStringById(R.string.polling_title)
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_polling_toolbar
    }

    override fun onNavigationClick() {
        super.onNavigationClick()
        activityBackPress()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The list fragment is built from whatever the fields hold at this point, so the ids must
        // be set before the view is created.
        replaceFragment(
            R.id.frame_polling_list,
            PollingListFragment.Builder()
                .eventId(eventId)
                .componentId(componentId)
                .sessionId(sessionId)
                .liveStreamId(liveStreamId)
                .build()
        )
    }

    override fun willSaveVariables(): MutableList<VariableHolder> {
        val variableList = super.willSaveVariables()
        // Each holder pairs the field's current value with a setter that casts its input to Long;
        // a value of any other type makes the cast throw a ClassCastException.
        variableList.add(
            VariableHolder(
                eventId,
                object : OnAsyncSetter<Any> {
                    override fun onObjectResult(input: Any) {
                        eventId = input as Long
                    }
                }
            )
        )
        variableList.add(
            VariableHolder(
                componentId,
                object : OnAsyncSetter<Any> {
                    override fun onObjectResult(input: Any) {
                        componentId = input as Long
                    }
                }
            )
        )
        variableList.add(
            VariableHolder(
                sessionId,
                object : OnAsyncSetter<Any> {
                    override fun onObjectResult(input: Any) {
                        sessionId = input as Long
                    }
                }
            )
        )
        variableList.add(
            VariableHolder(
                liveStreamId,
                object : OnAsyncSetter<Any> {
                    override fun onObjectResult(input: Any) {
                        liveStreamId = input as Long
                    }
                }
            )
        )
        return variableList
    }

    override fun initBackStackCountLimitOnBackPress(): Int {
        return 1
    }

    @StabilityInferred(parameters = 0)
    class Builder : BaseFragment.CoreBuilder<Builder, PollingToolbarFragment>() {
        private var componentId: Long? = null
        private var eventId: Long? = null
        private var sessionId: Long? = null
        private var liveStreamId: Long? = null

        fun componentId(componentId: Long): Builder {
            this.componentId = componentId
            return this
        }

        fun sessionId(sessionId: Long?): Builder {
            this.sessionId = sessionId
            return this
        }

        fun liveStreamId(liveStreamId: Long?): Builder {
            this.liveStreamId = liveStreamId
            return this
        }

        override fun initClass(): Class<PollingToolbarFragment> {
            return PollingToolbarFragment::class.java
        }

        override fun build(): PollingToolbarFragment {
            // The fields are set directly on the instance returned by the base build, which works
            // because a nested class can reach the outer class's private fields.
            val fragment: PollingToolbarFragment = super.build()

            fragment.componentId = componentId
            fragment.liveStreamId = liveStreamId
            fragment.sessionId = sessionId

            // the event is taken from the component, if one was given
            val component: Component? = componentId?.let { ComponentHelper.getComponent(it) }
            // The result is also kept in the Builder's own eventId and is recomputed on every
            // build; with no component id, or no component found for it, eventId stays null.
            eventId = component?.eventId

            fragment.eventId = eventId

            return fragment
        }
    }
}
