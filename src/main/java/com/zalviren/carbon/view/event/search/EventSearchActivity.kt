/*
 * Hosts the event search screen: the caller's Builder puts a hasCommunity flag into the launch
 * intent, initExtras reads it back, and onActivityCreated passes it with an events Dagger
 * sub-component to a SearchFragment placed in the frame. The flag is also registered in
 * willSaveVariables so that it can be set again through the setter callback. Back presses go to
 * the fragment first.
 */
package com.zalviren.carbon.view.event.search

import android.content.Intent
import android.os.Bundle

import com.zalviren.carbon.R
import com.zalviren.carbon.dagger.controller.home.events.preview.EventsModule
import com.zalviren.carbon.dagger.controller.home.events.preview.EventsSubComponent
import com.zalviren.carbon.view.home.HomeActivity
import com.zalviren.carbon.view.home.pages.events.search.SearchFragment
import com.drarerex.frame.model.VariableHolder
import com.drarerex.frame.provider.helper.FragmentHelper
import com.drarerex.frame.provider.widget.OnAsyncSetter
import com.drarerex.frame.view.activity.BaseActivity
import com.drarerex.frame.view.activity.BaseActivityPresenter
import com.drarerex.frame.view.activity.BaseActivityView
import com.drarerex.frame.view.activity.SimpleActivity

class EventSearchActivity : SimpleActivity<BaseActivityView, BaseActivityPresenter<BaseActivityView>>() {

    // SubComponents
    private var eventsSubComponent: EventsSubComponent? = null

    // Views
    private var searchFragment: SearchFragment? = null

    // SavedVariables
    private var hasCommunity: Boolean? = null

    // Lazy Loaders
    private val eventsSubComponent_: EventsSubComponent
        get() {
            // Created on first read from the home controller component and kept in the field, so
            // later reads reuse the same sub-component instead of making a new one.
            if (eventsSubComponent == null) {
                eventsSubComponent = HomeActivity.getHomeControllerComponent().createEventsSubComponent(EventsModule())
            }

            return eventsSubComponent!!
        }

    // Override Methods
    override fun initExtras(extras: Bundle) {
        super.initExtras(extras)

        // Bundle.getBoolean yields false when the key is absent, so a launch without this extra is
        // treated as having no community.
        hasCommunity = extras.getBoolean("hasCommunity")
    }

    override fun initLayoutId(): Int = R.layout.activity_event_search

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The elvis default covers the case where initExtras never ran and the field is still
        // null.
        searchFragment = SearchFragment.Builder()
                .hasCommunity(hasCommunity ?: false)
                .eventsSubComponent(eventsSubComponent_)
                .build()
        replaceFragment(R.id.frameEventSearch, searchFragment)
    }

    override fun onBackPressed() {
        // When the fragment reports true, the press counts as consumed and the activity's own back
        // handling is skipped.
        if (FragmentHelper.handleBackPress(searchFragment)) return

        super.onBackPressed()
    }

    override fun willSaveVariables(): MutableList<VariableHolder> {
        val list: MutableList<VariableHolder> = super.willSaveVariables()
        // The setter casts whatever value comes back to Boolean, so the value saved here must stay
        // a Boolean.
        list.add(VariableHolder(hasCommunity, object : OnAsyncSetter<Any> {
            override fun onObjectResult(input: Any) {
                hasCommunity = input as Boolean
            }
        }))
        return list
    }

    class Builder : BaseActivity.CoreBuilder<Builder, EventSearchActivity>() {

        // Attributes
        private var hasCommunity: Boolean? = null

        override fun initClass(): Class<EventSearchActivity> = EventSearchActivity::class.java

        override fun addExtras(extras: Intent): Intent {
            val intent = super.addExtras(extras)
            intent.putExtra("hasCommunity", hasCommunity)
            return intent
        }

        fun hasCommunity(hasCommunity: Boolean): Builder {
            this.hasCommunity = hasCommunity
            return this
        }
    }
}
