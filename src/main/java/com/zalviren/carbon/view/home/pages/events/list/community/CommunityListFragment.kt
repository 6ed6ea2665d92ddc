/*
 * Community event list screen built on the shared event list fragment. It gets its presenter from
 * the events Dagger subcomponent and shows rows through a plain EventListAdapter. It hands both
 * the empty state and the error state to removeSelf instead of showing a placeholder view. Builder
 * creates it through the generic event-list builder.
 */
package com.zalviren.carbon.view.home.pages.events.list.community

import com.zalviren.carbon.R
import com.zalviren.carbon.view.home.pages.events.list.EventListFragment
import com.zalviren.carbon.view.home.pages.events.list.adapter.EventListAdapter
import com.drarerex.frame.view.helper.MultiStateFrameLayout
import javax.inject.Inject

class CommunityListFragment : EventListFragment<EventListAdapter, CommunityListView, CommunityListPresenter>(), CommunityListView {
    @Inject
    lateinit var presenterCommunityList: CommunityListPresenter

    override fun initDagger() {
        super.initDagger()
        // Fills presenterCommunityList, which initPresenter returns, so this must run before the
        // presenter is requested.
        eventsSubComponent.inject(this)
    }

    override fun initLayoutId(): Int = R.layout.fragment_community_list

    override fun initMultiStateLayout(): MultiStateFrameLayout = multiStateFrameLayout

    override fun initBaseView(): CommunityListFragment = this

    override fun initPresenter(): CommunityListPresenter = presenterCommunityList

    override fun onNoDataState() {
        removeSelf()
    }

    /**
     * Same handling as onNoDataState, so a failed load is treated like an empty one.
     */
    override fun onErrorState() {
        removeSelf()
    }

    override fun initRecyclerAdapter(): EventListAdapter = EventListAdapter(itemClickListener)

    class Builder : EventListFragment.EventListBuilder<Builder, CommunityListFragment>() {
        override fun initClass(): Class<CommunityListFragment> = CommunityListFragment::class.java
    }
}
