/*
 * Shows the overview of one event by hosting an EventOverviewFragment in a single frame. The
 * Builder writes componentId, eventId and isCommunity into the launch Intent. initExtras reads
 * them back into fields, and onActivityCreated relies on those fields to build the fragment.
 * Whether a component id arrived decides which dependency graph the fragment gets: the event
 * landing's subcomponent or this activity's own events subcomponent. The built fragment is kept so
 * back presses reach it first, and the three fields are registered in willSaveVariables.
 */
package com.zalviren.carbon.view.event.overview

import android.content.Intent
import android.os.Bundle

import androidx.compose.runtime.internal.StabilityInferred

import com.zalviren.carbon.R
import com.zalviren.carbon.dagger.controller.home.events.preview.EventsModule
import com.zalviren.carbon.dagger.controller.home.events.preview.EventsSubComponent
import com.zalviren.carbon.view.home.HomeActivity
import com.zalviren.carbon.view.home.pages.events.landing.EventLandingFragment
import com.zalviren.carbon.view.home.pages.events.overview.EventOverviewFragment
import com.drarerex.frame.model.VariableHolder
import com.drarerex.frame.provider.helper.FragmentHelper
import com.drarerex.frame.provider.widget.OnAsyncSetter
import com.drarerex.frame.view.activity.BaseActivity
import com.drarerex.frame.view.activity.BaseActivityPresenter
import com.drarerex.frame.view.activity.BaseActivityView
import com.drarerex.frame.view.activity.SimpleActivity

@StabilityInferred(parameters = 0)
class EventOverviewActivity :
    SimpleActivity<BaseActivityView, BaseActivityPresenter<BaseActivityView>>() {

    private var eventId: Long? = null

    private var componentId: Long? = null

    private var isCommunity: Boolean? = null

    private var eventsSubComponent: EventsSubComponent? = null

    private var eventOverviewFragment: EventOverviewFragment? = null

    /**
     * Creates the events subcomponent from the home controller component on the first call and
     * returns that same instance on later calls, so one activity builds at most one graph. It is
     * reached only when no component id was passed.
     */
    private fun getEventsSubComponent(): EventsSubComponent? {
        if (eventsSubComponent == null) {
            eventsSubComponent = HomeActivity.getHomeControllerComponent()
                .createEventsSubComponent(EventsModule())
        }
        return eventsSubComponent
    }

    //================================================

    override fun initExtras(extras: Bundle) {
        super.initExtras(extras)

        // A missing event id is read as -1 rather than null, so after this step it holds a value
        // whether or not the caller set the extra. A missing component id stays null.
        componentId = extras.getLong("componentId", -1).takeIf { it != -1L }
        eventId = extras.getLong("eventId", -1)
        isCommunity = extras.getBoolean("isCommunity")
    }

    //================================================

    override fun initLayoutId(): Int {
        return R.layout.activity_event_overview
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        val eventOverviewBuilder = EventOverviewFragment.Builder()
        // Example: an Intent with componentId 42 takes this branch with componentId(42). With the
        // extra absent, componentId is null and the other branch runs instead.
        componentId?.let { // opened for a component of an event landing
            eventOverviewBuilder.eventLandingSubComponent(EventLandingFragment.getEventLandingSubComponent())
                .componentId(it)
        } ?: run { // opened from the events list
            eventOverviewBuilder.eventsSubComponent(getEventsSubComponent())
        }
        // After initExtras eventId is never null, since a missing extra becomes -1, and a missing
        // isCommunity reads as false. A launch without these extras therefore reaches the fragment
        // with -1 and false.
        eventOverviewBuilder.eventId(eventId!!).isCommunity(isCommunity!!)
        val fragment = eventOverviewBuilder.build()
        // Kept so onBackPressed can offer the back press to this fragment.
        eventOverviewFragment = fragment
        replaceFragment(R.id.frameEventOverview, fragment)
    }

    override fun onBackPressed() {
        // The fragment gets the first chance to handle back. A true result means it consumed the
        // press, so the activity neither finishes nor pops anything.
        if (FragmentHelper.handleBackPressed(eventOverviewFragment)) {
            return;
        }
        super.onBackPressed()
    }

    @StabilityInferred(parameters = 0)
    class Builder(
    ) : BaseActivity.CoreBuilder<EventOverviewActivity.Builder, EventOverviewActivity>() {

        private var eventId: Long? = null

        private var componentId: Long? = null

        private var isCommunity: Boolean? = null

        fun componentId(componentId: Long): EventOverviewActivity.Builder {
            this.componentId = componentId
            return this
        }

        fun eventId(eventId: Long): EventOverviewActivity.Builder {
            this.eventId = eventId
            return this
        }

        fun isCommunity(isCommunity: Boolean): EventOverviewActivity.Builder {
            this.isCommunity = isCommunity
            return this
        }

        /**
         * Keys must match the ones read in initExtras. An id left unset on the builder is written
         * as a null value.
         */
        override fun addExtras(extras: Intent): Intent {
            val bundle = super.addExtras(extras)
            bundle.putExtra("componentId", componentId)
            bundle.putExtra("eventId", eventId)
            bundle.putExtra("isCommunity", isCommunity)
            return bundle
        }

        override fun initClass() = EventOverviewActivity::class.java

    }

    override fun willSaveVariables(): MutableList<VariableHolder> {
        val variables = super.willSaveVariables()

        // Each holder pairs a field's current value with a setter that casts a restored value back
        // to that field's type. The value handed back must therefore be a Long or Boolean matching
        // the field.
        variables.add(VariableHolder(componentId, object : OnAsyncSetter<Any> {
            override fun onObjectResult(item: Any) { componentId = item as Long }
        }))
        variables.add(VariableHolder(eventId, object : OnAsyncSetter<Any> {
            override fun onObjectResult(item: Any) { eventId = item as Long }
        }))
        variables.add(VariableHolder(isCommunity, object : OnAsyncSetter<Any> {
            override fun onObjectResult(item: Any) { isCommunity = item as Boolean }
        }))

        return variables
    }

}
