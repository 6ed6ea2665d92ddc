/*
 * Shows a paged list of questions and lets the user post new ones, inside an event screen.
 * Dependencies come from a sub-component derived from EventLandingFragment's sub-component, and
 * initDagger injects the presenter that initPresenter then returns. The Builder writes the event,
 * component, session and live-stream ids straight onto the fragment, and willSaveVariables
 * registers them again so they can be written back after recreation. In onViewCreated the event
 * and component ids are checked. If they pass, the message input is wired to the presenter's
 * askQuestion and the presenter's initQaList starts loading.
 */
package com.zalviren.carbon.view.event.qanda

import android.os.Bundle
import android.view.View

import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView

import com.zalviren.carbon.R
import com.zalviren.carbon.dagger.controller.home.events.qa.QAModule
import com.zalviren.carbon.dagger.controller.home.events.qa.QASubComponent
import com.zalviren.carbon.model.entity.Question
import com.zalviren.carbon.view.event.qanda.adapter.QAListAdapter
import com.zalviren.carbon.view.home.pages.events.landing.EventLandingFragment
import com.drarerex.frame.model.VariableHolder
import com.drarerex.frame.provider.widget.OnAsyncSetter
import com.drarerex.frame.provider.helper.EndlessScrollListener
import com.drarerex.frame.provider.utils.NetworkUtil
import com.drarerex.frame.view.fragment.BaseFragment
import com.drarerex.frame.view.fragment.list.BaseListFragment
import com.drarerex.frame.view.helper.MultiStateFrameLayout
import com.stfalcon.chatkit.messages.MessageInput

import javax.inject.Inject

/**
 * Acts as its own view interface, so the presenter calls back into the methods below to scroll,
 * toggle the anonymous option and refill the input.
 */
class QAListFragment : BaseListFragment<Question, RecyclerView, QAListAdapter, QAListFragmentView, QAListFragmentPresenter>(), QAListFragmentView {

    /**
     * Filled by initDagger through getQaSubComponent(). initPresenter hands this same instance to
     * the base class.
     */
    @Inject
    internal lateinit var presenterQA: QAListFragmentPresenter

    /**
     * Cached here once built, so every injection into this fragment uses one sub-component.
     */
    private var qaSubComponent: QASubComponent? = null

    @BindView(R.id.recycler_q_a_list)
    internal lateinit var recyclerQAList: RecyclerView

    @BindView(R.id.message_input)
    internal lateinit var messageInput: MessageInput

    @BindView(R.id.msfl_q_a_list)
    internal lateinit var msflQAList: MultiStateFrameLayout

    @BindView(R.id.view_anonymous_check)
    internal lateinit var viewAnonymousCheck: View

    @BindView(R.id.switch_anonymous)
    internal lateinit var switchAnonymous: SwitchCompat

    /* call options */
    private var eventId: Long? = null

    private var componentId: Long? = null

    private var sessionId: Long? = null

    private var liveStreamId: Long? = null

    /**
     * Synchronized so that two first calls cannot each create a separate sub-component.
     */
    @Synchronized
    private fun getQaSubComponent(): QASubComponent {
        if (qaSubComponent == null) { //QA should be a nested component
            // Built from the sub-component returned by
            // EventLandingFragment.getEventLandingSubComponent(), with a new QAModule.
            qaSubComponent = EventLandingFragment.getEventLandingSubComponent()
                    .createQASubComponent(QAModule())
        }

        // Not null here, because the branch above assigns it whenever it was missing.
        return qaSubComponent!!
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_q_a_list
    }

    override fun initPresenter(): QAListFragmentPresenter {
        return presenterQA
    }

    override fun initBaseView(): QAListFragmentView {
        return this
    }

    override fun initItemDecoration(): RecyclerView.ItemDecoration? {
        return null
    }

    override fun initItemAnimator(): RecyclerView.ItemAnimator? {
        return null
    }

    override fun initRecyclerAdapter(): QAListAdapter {
        return QAListAdapter()
    }

    override fun initRecyclerView(): RecyclerView {
        return recyclerQAList
    }

    override fun initEndlessScrollListener(): EndlessScrollListener {
        return simpleEndlessScrollListener
    }

    override fun initMultiStateLayout(): MultiStateFrameLayout {
        return msflQAList
    }

    /**
     * Copies the adapter's items into a new ArrayList, so a caller changing the result does not
     * change the adapter's own list.
     */
    override fun getItemList(): ArrayList<Question>? {
        return ArrayList((listadapter as QAListAdapter).itemList)
    }

    override fun initDagger() {
        super.initDagger()

        // Runs after the base initDagger, and is what fills presenterQA.
        getQaSubComponent().inject(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Event and component ids must both be non-null and above zero. Session and live-stream
        // ids are optional. For example, eventId = 0 fails this check, so a snackbar is shown and
        // the screen is left.
        if (eventId != null && eventId!! > 0 && componentId != null && componentId!! > 0) {
            messageInput.setInputListener { input ->
                if (NetworkUtil.isNetworkAvailable()) {
                    // The anonymous flag follows the switch only while the anonymous view is
                    // visible. When the view is GONE, false is sent whatever the switch shows. The
                    // presenter's Boolean result is what the listener returns.
                    return@setInputListener (presenter as QAListFragmentPresenter).askQuestion(input.toString(),
                            if (viewAnonymousCheck.visibility == View.VISIBLE)
                                switchAnonymous.isChecked
                            else
                                false)
                } else {
                    // With no network, askQuestion is not called and the listener falls through to
                    // return false.
                    showSnackbarError(R.string.error_no_connection)
                }
                false
            }

            // Session and live-stream ids are passed on as they are, so either may be null.
            presenter.initQaList(eventId!!, componentId!!, sessionId, liveStreamId)
        } else {
            showSnackbarError(R.string.please_try_again)

            // Leaves the screen through the host activity's back handling, after the error is
            // shown.
            baseActivity.onBackPressed()
        }
    }

    @Synchronized
    override fun isFirstItemCompletelyVisible(): Boolean {
        val mLayoutManager = listRv.layoutManager

        if (mLayoutManager is LinearLayoutManager) {
            // findFirstCompletelyVisibleItemPosition returns -1 when no item is fully visible, so
            // both 0 and -1 give true here (for example on an empty list). A value of 3 gives
            // false. Layout managers other than LinearLayoutManager always give false.
            return (mLayoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition() < 1
        }

        return false
    }

    public override fun scrollToFirstItem() {
        scrollToTop()
    }

    override fun updateAnonymousViewVisibility(isVisible: Boolean) {
        // askQuestion reads this visibility, so hiding the view also forces questions to be
        // non-anonymous.
        viewAnonymousCheck.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    override fun fillBackMessageInput(questionText: String) {
        // Puts question text back into the input field, for example after the presenter could not
        // send it.
        messageInput.inputEditText.setText(questionText)
    }

    public override fun onRetry() {
        super.onRetry()

        // The presenter reloads after the base class has handled the retry.
        presenter.refresh()
    }

    override fun willSaveVariables(): MutableList<VariableHolder> {
        val variableHolderList = super.willSaveVariables()

        // Each id is paired with a setter that casts the restored value to Long and writes it back
        // into this fragment's field.
        variableHolderList.add(VariableHolder(eventId, object : OnAsyncSetter<Any> { override fun onObjectResult(input: Any) { this@QAListFragment.eventId = input as Long } }))
        variableHolderList.add(VariableHolder(componentId, object : OnAsyncSetter<Any> { override fun onObjectResult(input: Any) { this@QAListFragment.componentId = input as Long } }))
        variableHolderList.add(VariableHolder(sessionId, object : OnAsyncSetter<Any> { override fun onObjectResult(input: Any) { this@QAListFragment.sessionId = input as Long } }))
        variableHolderList.add(VariableHolder(liveStreamId, object : OnAsyncSetter<Any> { override fun onObjectResult(input: Any) { this@QAListFragment.liveStreamId = input as Long } }))

        return variableHolderList
    }

    /**
     * Holds the ids until build(), which copies them onto the new fragment.
     */
    class Builder : BaseFragment.CoreBuilder<QAListFragment.Builder, QAListFragment>() {

        private var eventId: Long? = null
        private var componentId: Long? = null
        private var sessionId: Long? = null
        private var liveStreamId: Long? = null

        fun eventId(eventId: Long?): Builder {
            this.eventId = eventId
            return this
        }

        fun componentId(componentId: Long?): Builder {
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

        override fun initClass(): Class<QAListFragment> {
            return QAListFragment::class.java
        }

        override fun build(): QAListFragment {
            // Animation is turned off and insider mode turned on before super.build() creates the
            // fragment.
            isAnimationActive(false)
            isInsider(true)

            val fragment = super.build()

            // Assigned after super.build(), so these fields are set on the returned instance
            // rather than passed through the builder's base.
            fragment.componentId = componentId
            fragment.liveStreamId = liveStreamId
            fragment.sessionId = sessionId
            fragment.eventId = eventId

            return fragment
        }
    }
}
