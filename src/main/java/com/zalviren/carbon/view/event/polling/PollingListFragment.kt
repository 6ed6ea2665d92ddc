/*
 * Lists the polls of an event component and lets the user submit an answer by tapping a poll. The
 * Builder assigns the event, component, session and live stream ids straight onto the built
 * fragment. initDagger injects the presenter from a polling subcomponent made off the event
 * landing's graph, and initPresenter hands that injected presenter to the base list fragment. Once
 * the view exists, onViewCreated checks the ids and asks the presenter to load the list, and
 * retries reload through refresh. The base class drives the list through the recycler view,
 * multi-state layout and adapter returned by the init methods.
 */
package com.zalviren.carbon.view.event.polling

import android.os.Bundle
import android.view.View

import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView

import com.zalviren.carbon.R
import com.zalviren.carbon.dagger.controller.home.events.polling.PollingModule
import com.zalviren.carbon.dagger.controller.home.events.polling.PollingSubComponent
import com.zalviren.carbon.model.entity.Poll
import com.zalviren.carbon.view.event.polling.adapter.PollsAdapter
import com.zalviren.carbon.view.home.pages.events.landing.EventLandingFragment
import com.drarerex.frame.model.VariableHolder
import com.drarerex.frame.provider.widget.OnAsyncSetter
import com.drarerex.frame.provider.adapter.BaseRecyclerAdapter
import com.drarerex.frame.view.fragment.BaseFragment
import com.drarerex.frame.view.fragment.list.BaseListFragment
import com.drarerex.frame.view.helper.MultiStateFrameLayout

import javax.inject.Inject

@StabilityInferred(parameters = 0)
class PollingListFragment
    : BaseListFragment<Poll, RecyclerView, PollsAdapter, PollingListFragmentView, PollingListFragmentPresenter>()
    , PollingListFragmentView {

    private var pollingSubComponent: PollingSubComponent? = null
    @Inject internal lateinit var presenterPolling: PollingListFragmentPresenter
    @BindView(R.id.recyclerPollingList) internal lateinit var recyclerPollingList: RecyclerView
    @BindView(R.id.msflPollingList) internal lateinit var msflPollingList: MultiStateFrameLayout
    private var eventId: Long? = null
    private var sessionId: Long? = null
    private var liveStreamId: Long? = null
    private var componentId: Long? = null

    // Synchronized so two concurrent first calls cannot each build a subcomponent. The first call
    // creates it from the event landing's subcomponent, and later calls return the stored one.
    @Synchronized
    private fun getPollingSubComponent() = pollingSubComponent ?: run {
        pollingSubComponent = EventLandingFragment.getEventLandingSubComponent().createPollingSubComponent(PollingModule())
        pollingSubComponent!!
    }

    // Returns a new ArrayList copied from the adapter's items, so adding to or removing from the
    // returned list leaves the adapter's list unchanged.
    override fun getItemList(): ArrayList<Poll> = ArrayList((listadapter).itemList)

    override fun initDagger() {
        super.initDagger()
        // presenterPolling is lateinit and filled only by this injection, so initPresenter reading
        // it before this step would throw.
        this.getPollingSubComponent().inject(this)
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_polling_list
    }

    override fun initMultiStateLayout(): MultiStateFrameLayout {
        return msflPollingList
    }

    override fun initRecyclerView(): RecyclerView {
        return recyclerPollingList
    }

    override fun onRetry() {
        super.onRetry()
        // Reloads through the presenter after the base class has handled its own retry step.
        this.presenter.refresh()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both eventId and componentId must be set and above zero, while session and live stream
        // ids may be null. Example: eventId 7 and componentId 3 with no session load with (7, 3,
        // null, null). componentId 0 shows the error and goes back instead.
        if (eventId != null && eventId!! > 0 && componentId != null && componentId!! > 0) {
            this.presenter.initPollingList(eventId!!, componentId!!, sessionId, liveStreamId)
        } else {
            showSnackbarError(R.string.please_try_again)
            baseActivity.onBackPressed()
        }
    }

    //================================================

    class Builder : BaseFragment.CoreBuilder<PollingListFragment.Builder, PollingListFragment>() {

        private var eventId: Long? = null
        private var sessionId: Long? = null
        private var liveStreamId: Long? = null
        private var componentId: Long? = null

        fun sessionId(sessionId: Long?): PollingListFragment.Builder {
            this.sessionId = sessionId
            return this
        }

        fun liveStreamId(liveStreamId: Long?): PollingListFragment.Builder {
            this.liveStreamId = liveStreamId
            return this
        }

        fun componentId(componentId: Long?): PollingListFragment.Builder {
            this.componentId = componentId
            return this
        }

        fun eventId(eventId: Long?): PollingListFragment.Builder {
            this.eventId = eventId
            return this
        }

        override fun initClass(): Class<PollingListFragment> = PollingListFragment::class.java

        /**
         * Animation is turned off and the insider flag set before super.build() creates the
         * instance. The ids are then assigned to the new instance's fields directly rather than
         * passed through extras.
         */
        override fun build(): PollingListFragment {
            isAnimationActive(false)
            isInsider(true)
            val f = super.build()
            f.componentId = componentId
            f.liveStreamId = liveStreamId
            f.sessionId = sessionId
            f.eventId = eventId
            return f
        }
    }

    override fun initPresenter(): PollingListFragmentPresenter = presenterPolling

    override fun initItemAnimator(): RecyclerView.ItemAnimator? = null

    override fun initItemDecoration(): RecyclerView.ItemDecoration? = null

    override fun initBaseView(): PollingListFragmentView = this

    override fun initRecyclerAdapter(): PollsAdapter {
        return PollsAdapter(object : BaseRecyclerAdapter.ItemClickListener<Poll> {
            override fun onItemClicked(item: Poll?) {
                super.onItemClicked(item)
                item?.let { poll ->
                    // answers are submitted only for polls that are not ongoing
                    if (poll.pollState == "ongoing") {
                        return
                    }
                    // A tap on a poll with no selected option submits nothing.
                    poll.selectedOption?.let {
                        presenter.submitAnswer(poll, it)
                    }
                }
            }
        })
    }

    override fun willSaveVariables(): MutableList<VariableHolder> {
        val variables = super.willSaveVariables()

        // The casts mean a restored value must be a Long. sessionId and liveStreamId may be
        // registered with null current values, since the Builder accepts null for them.
        variables.add(VariableHolder(eventId, object : OnAsyncSetter<Any> { override fun onObjectResult(input: Any) { eventId = input as Long } }))
        variables.add(VariableHolder(componentId, object : OnAsyncSetter<Any> { override fun onObjectResult(input: Any) { componentId = input as Long } }))
        variables.add(VariableHolder(sessionId, object : OnAsyncSetter<Any> { override fun onObjectResult(input: Any) { sessionId = input as Long } }))
        variables.add(VariableHolder(liveStreamId, object : OnAsyncSetter<Any> { override fun onObjectResult(input: Any) { liveStreamId = input as Long } }))

        return variables
    }

}
