/*
 * Shows the social accounts attached to one event component and opens the matching link when a row
 * is tapped. Dagger injection runs through an EventLandingSubComponent, which is either passed in
 * by the Builder or fetched lazily from EventLandingFragment. Once the view exists, and again on
 * each retry, the presenter is asked to load the list for componentId. The presenter calls back
 * into fillItemList, onErrorState and setNoDataText. A tap first records telemetry and then opens
 * a URL built by AccountHelper.
 */
package com.zalviren.carbon.view.home.pages.events.followus

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView

import com.zalviren.carbon.R
import com.zalviren.carbon.dagger.controller.home.events.followus.FollowUsListModule
import com.zalviren.carbon.dagger.controller.home.events.landing.EventLandingSubComponent
import com.zalviren.carbon.model.entity.Component
import com.zalviren.carbon.model.entity.SocialAccount
import com.zalviren.carbon.provider.helper.AccountHelper
import com.zalviren.carbon.provider.manager.telemetry.CarbonTelemetryListener
import com.zalviren.carbon.view.home.pages.events.followus.adapter.FollowUsAdapter
import com.zalviren.carbon.view.home.pages.events.landing.EventLandingFragment
import com.drarerex.frame.provider.adapter.BaseRecyclerAdapter
import com.drarerex.frame.provider.helper.Logger
import com.drarerex.frame.provider.helper.ResourceHelper
import com.drarerex.frame.provider.manager.OpenUriProvider
import com.drarerex.frame.view.fragment.BaseFragment
import com.drarerex.frame.view.fragment.list.BaseListFragment
import com.drarerex.frame.view.helper.MultiStateFrameLayout

import javax.inject.Inject

class FollowUsListFragment : BaseListFragment<SocialAccount, RecyclerView, FollowUsAdapter, FollowUsListView, FollowUsListPresenter>(), FollowUsListView {

    @BindView(R.id.recycler_view)
    lateinit var recyclerView: RecyclerView
    @BindView(R.id.multi_state_frame_layout)
    lateinit var multiStateFrameLayout: MultiStateFrameLayout

    @Inject
    lateinit var presenterFollowUsList: FollowUsListPresenter
    @Inject
    lateinit var telemetry: CarbonTelemetryListener


    /**
     * Stays -1 unless the Builder sets it, and is passed unchanged to every load.
     */
    private var componentId: Long = -1

    private var eventLandingSubComponent: EventLandingSubComponent? = null
        /**
         * A subcomponent supplied by the Builder wins; otherwise the first read fills the field
         * from EventLandingFragment and caches it. If both are null, the !! in initDagger throws.
         */
        private get() {
            if (field == null) {
                field = EventLandingFragment.getEventLandingSubComponent()
            }
            return field
        }


    override fun initDagger() {
        super.initDagger()

        // This fills the @Inject fields, so it must complete before initPresenter returns
        // presenterFollowUsList.
        eventLandingSubComponent!!.createFollowUsListSubComponent(FollowUsListModule()).inject(this)
    }

    override fun initLayoutId(): Int = R.layout.fragment_follow_us_list

    override fun initMultiStateLayout(): MultiStateFrameLayout? = multiStateFrameLayout

    override fun initRecyclerView(): RecyclerView = recyclerView

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The load runs on every view creation, so a recreated view queries the list again instead
        // of reusing old items.
        presenter.executeFollowUsList(componentId)
    }

    override fun onRetry() {
        super.onRetry()

        presenter.executeFollowUsList(componentId)
    }

    override fun initPresenter(): FollowUsListPresenter = presenterFollowUsList

    override fun setNoDataText(component: Component) {
        Logger.trace(TAG, "setNoDataText() called with: component = [$component]")
        multiStateFrameLayout.setNoDataIcon(-1)
        // The global no-data string is formatted with the component's name, so the empty state
        // names the section that has no accounts.
        multiStateFrameLayout.setNoDataText(ResourceHelper.getFormattedString(R.string.no_data_text_global, component.name))
    }

    override fun initRecyclerAdapter() = FollowUsAdapter(object : BaseRecyclerAdapter.ItemClickListener<SocialAccount> {

            override fun onItemClicked(item: SocialAccount) {
                Logger.trace(TAG, "onItemClicked() called with: item = [$item]")

                // Telemetry is recorded before the URL is opened, so the click is tracked even if
                // opening the URL fails.
                telemetry.trackSocialAccountClick(item)

                OpenUriProvider.openActionViewUrl(
                        baseActivity,
                        AccountHelper.getListItemOpenUrl(item.typeId, item.detail, true))
            }
        })

    override fun initBaseView(): FollowUsListView = this

    /**
     * Both values are written onto the instance after super.build() rather than into its
     * arguments.
     */
    class Builder : BaseFragment.CoreBuilder<Builder, FollowUsListFragment>() {
        private var eventLandingSubComponent: EventLandingSubComponent? = null
        private var componentId: Long = -1

        override fun initClass(): Class<FollowUsListFragment> {
            return FollowUsListFragment::class.java
        }

        fun componentId(componentId: Long): Builder {
            this.componentId = componentId
            return this
        }

        fun eventLandingSubComponent(eventLandingSubComponent: EventLandingSubComponent?): Builder {
            this.eventLandingSubComponent = eventLandingSubComponent
            return this
        }

        override fun build(): FollowUsListFragment {
            val followUsListFragment = super.build()
            followUsListFragment.eventLandingSubComponent = eventLandingSubComponent
            followUsListFragment.componentId = componentId

            return followUsListFragment
        }
    }
}
