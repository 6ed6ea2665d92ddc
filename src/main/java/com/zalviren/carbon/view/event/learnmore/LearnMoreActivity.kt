/*
 * Hosts the learn-more screen. Once the activity is created, it builds the toolbar fragment, gives
 * it the events subcomponent and places it in the frame. Back presses are offered to that fragment
 * first, and the nested Builder names this class so callers can launch it.
 */
package com.zalviren.carbon.view.event.learnmore

import android.os.Bundle
import com.zalviren.carbon.R
import com.zalviren.carbon.dagger.controller.home.events.preview.EventsModule
import com.zalviren.carbon.dagger.controller.home.events.preview.EventsSubComponent
import com.zalviren.carbon.view.home.HomeActivity
import com.drarerex.frame.provider.helper.FragmentHelper
import com.drarerex.frame.view.activity.BaseActivity
import com.drarerex.frame.view.activity.BaseActivityPresenter
import com.drarerex.frame.view.activity.BaseActivityView
import com.drarerex.frame.view.activity.SimpleActivity

class LearnMoreActivity : SimpleActivity<BaseActivityView, BaseActivityPresenter<BaseActivityView>>() {

    private var eventsSubComponent: EventsSubComponent? = null
    private var learnMoreToolbarFragment: LearnMoreToolbarFragment? = null

    /**
     * Creates the subcomponent from HomeActivity's controller component on first access and then
     * reuses the cached instance.
     */
    private val getEventsSubComponent: EventsSubComponent
        get() {
            if (eventsSubComponent == null)
                eventsSubComponent = HomeActivity.getHomeControllerComponent().createEventsSubComponent(EventsModule())

            return eventsSubComponent as EventsSubComponent
        }

    override fun initLayoutId(): Int = R.layout.activity_learn_more

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        learnMoreToolbarFragment = LearnMoreToolbarFragment.Builder()
                .eventsSubComponent(getEventsSubComponent)
                .build()
        // The non-null assertion holds because the field was assigned just above.
        replaceFragment(R.id.frameLearnMore, learnMoreToolbarFragment!!)
    }

    override fun onBackPressed() {
        // If the fragment reports the back press as handled, the activity stays open. Otherwise
        // the default back behaviour runs.
        if (FragmentHelper.handleBackPressed(learnMoreToolbarFragment))
            return
        super.onBackPressed()
    }

    class Builder : BaseActivity.CoreBuilder<Builder, LearnMoreActivity>() {
        override fun initClass(): Class<LearnMoreActivity> = LearnMoreActivity::class.java
    }
}
