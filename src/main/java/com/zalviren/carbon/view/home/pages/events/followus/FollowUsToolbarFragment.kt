/*
 * Shows a toolbar screen whose title comes from a stored Component looked up by componentId, and
 * hosts a FollowUsListFragment in R.id.frame_follow_us_list. The Builder copies the sub-component
 * and componentId onto the new fragment, and onViewCreated then sets the title and adds the list
 * fragment, passing both values on. willSaveVariables hands componentId over with a setter that
 * writes it back, so the base fragment can restore it. The sub-component is fetched from
 * EventLandingFragment when the Builder gave none, and is used for injection in initDagger.
 */
package com.zalviren.carbon.view.home.pages.events.followus

import android.os.Bundle
import android.view.View

import com.zalviren.carbon.R
import com.zalviren.carbon.dagger.controller.home.events.landing.EventLandingSubComponent
import com.zalviren.carbon.model.entity.Component
import com.zalviren.carbon.provider.manager.realm.RealmInteractorImpl
import com.zalviren.carbon.view.home.pages.events.landing.EventLandingFragment
import com.drarerex.frame.model.VariableHolder
import com.drarerex.frame.provider.helper.ResourceHelper
import com.drarerex.frame.provider.widget.OnAsyncSetter
import com.drarerex.frame.view.fragment.BaseFragment
import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragmentPresenter
import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragmentView
import com.drarerex.frame.view.fragment.toolbar.SimpleToolbarFragment

import io.realm.Realm

class FollowUsToolbarFragment:
    SimpleToolbarFragment<BaseToolbarFragmentView, BaseToolbarFragmentPresenter<BaseToolbarFragmentView>>() {

    private var eventLandingSubComponent: EventLandingSubComponent? = null
    /**
     * Stays -1 when the Builder is not given an id.
     */
    private var componentId: Long = -1

    /**
     * Reads EventLandingFragment's shared sub-component when none was passed and caches it in the
     * field; the !! assumes that call returns non-null.
     */
    private val eventLandingSubComponent_: EventLandingSubComponent
        get() {
            if (eventLandingSubComponent == null) {
                eventLandingSubComponent = EventLandingFragment.getEventLandingSubComponent()
            }
            return eventLandingSubComponent!!
        }

    class Builder: BaseFragment.CoreBuilder<Builder, FollowUsToolbarFragment>() {

        private var eventLandingSubComponent: EventLandingSubComponent? = null
        private var componentId: Long = -1

        override fun initClass(): Class<FollowUsToolbarFragment> {
            return FollowUsToolbarFragment::class.java
        }

        fun componentId(componentId: Long) = apply { this.componentId = componentId }

        fun eventLandingSubComponent(eventLandingSubComponent: EventLandingSubComponent?) = apply {
            this.eventLandingSubComponent = eventLandingSubComponent
        }

        override fun build(): FollowUsToolbarFragment {
            val edFragment = super.build()
            edFragment.eventLandingSubComponent = eventLandingSubComponent
            edFragment.componentId = componentId
            return edFragment
        }
    }

    /**
     * Passes the backing field rather than the getter, so the list gets null unless the Builder
     * set it or eventLandingSubComponent_ was read earlier.
     */
    private fun openFollowUsListFragment() {
        replaceFragment(R.id.frame_follow_us_list,
            FollowUsListFragment.Builder()
                .eventLandingSubComponent(eventLandingSubComponent)
                .componentId(componentId)
                .build()
        )
    }

    /**
     * Both calls read componentId, so it must already be set by the Builder or restored from saved
     * variables.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpTitle()
        openFollowUsListFragment()
    }

    private fun setUpTitle() {
        // use closes the Realm instance once the lookup ends; when no Component matches, the title
        // from initToolbarTitle stays in place.
        Realm.getDefaultInstance().use { realm ->
            RealmInteractorImpl.getAndCopyFromRealmById(realm, Component::class.java, componentId)?.let { component ->
                setToolbarTitle(component.name)
            }
        }
    }

    override fun willSaveVariables(): MutableList<VariableHolder> {
        val ret = super.willSaveVariables()
        // The value is held as Any, so the setter casts it back to Long when it is restored.
        ret.add(VariableHolder(componentId, object: OnAsyncSetter<Any> {
            override fun onObjectResult(input: Any) {
                componentId = input as Long
            }
        }))
        return ret
    }

    override fun initLayoutId() = R.layout.fragment_follow_us_toolbar

    override fun initBackStackCountLimitOnBackPress() = 1

    override fun initNavigationIconRes() = R.drawable.ic_arrow_back

    override fun initToolbarTitle(): String = ResourceHelper.getStringById(R.string.follow_us_title)

    /**
     * Runs the base handling first, then passes the click on as an activity back press.
     */
    override fun onNavigationClick() {
        super.onNavigationClick()
        activityBackPress()
    }

    override fun initDagger() {
        super.initDagger()
        // Uses the getter so injection still works when the Builder gave no sub-component.
        eventLandingSubComponent_.inject(this)
    }
}
