/*
 * Shows one live stream's picture and title, and turns the chat, Q&A, polling and custom tab
 * buttons on or off from the stream's flags. The Builder puts the event and stream ids into fields
 * on the new instance. onViewCreated asks the injected presenter to fetch the stream with those
 * ids, and the stream then arrives through updateLiveStreamDetail, a LiveStreamDetailToolbarView
 * method. The button handlers read the stream stored there and start the matching activity or open
 * a URL. isFirst and both ids are listed in willSaveVariables so that they survive a save and
 * restore.
 */
package com.zalviren.carbon.view.home.pages.events.livestream

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import butterknife.BindView

import com.zalviren.carbon.R
import com.zalviren.carbon.R2
import com.zalviren.carbon.model.entity.CustomTab
import com.zalviren.carbon.model.entity.LiveStream
import com.zalviren.carbon.provider.helper.OpenUrlItemHelper
import com.zalviren.carbon.provider.manager.telemetry.CarbonTelemetryListener
import com.zalviren.carbon.view.event.groupchat.GroupChatActivity
import com.zalviren.carbon.view.event.polling.PollingNestActivity
import com.zalviren.carbon.view.event.qanda.QANestActivity
import com.zalviren.carbon.view.home.pages.events.landing.EventLandingFragment
import com.bumptech.glide.request.RequestOptions
import com.drarerex.frame.model.VariableHolder
import com.drarerex.frame.provider.helper.ResourceHelper
import com.drarerex.frame.provider.manager.GlideProvider
import com.drarerex.frame.provider.manager.OpenUriProvider
import com.drarerex.frame.provider.utils.ListUtils
import com.drarerex.frame.provider.widget.OnAsyncSetter
import com.drarerex.frame.view.fragment.BaseFragment
import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragment
import com.drarerex.frame.view.helper.MultiStateFrameLayout

import javax.inject.Inject

class LiveStreamDetailToolbarFragment : BaseToolbarFragment<LiveStreamDetailToolbarView, LiveStreamDetailToolbarPresenter>(),
        LiveStreamDetailToolbarView {

    @Inject
    lateinit var presenterLiveStreamDetail: LiveStreamDetailToolbarPresenter

    @BindView(R2.id.textButtonChat)
    lateinit var textButtonChat: TextView

    @BindView(R2.id.textButtonQA)
    lateinit var textButtonQA: TextView

    @BindView(R2.id.textButtonPolling)
    lateinit var textButtonPolling: TextView

    @BindView(R2.id.textButtonCustomTab)
    lateinit var textButtonCustomTab: TextView

    @BindView(R2.id.viewButtonLiveStream)
    lateinit var viewButtonLiveStream: View

    @BindView(R2.id.imageLiveStream)
    lateinit var imageLiveStream: ImageView

    @BindView(R2.id.titleLiveStream)
    lateinit var titleLiveStream: TextView

    @BindView(R2.id.msflLiveStreamDetail)
    lateinit var msflLiveStreamDetail: MultiStateFrameLayout

    @Inject
    lateinit var telemetry: CarbonTelemetryListener

    @Inject
    lateinit var openUriProvider: OpenUriProvider

    /**
     * Holds the last stream passed to updateLiveStreamDetail; it is null until then, which the
     * open handlers report as a generic error.
     */
    private var liveStream: LiveStream? = null
    private var eventId: Long? = null
    private var liveStreamId: Long? = null
    /**
     * Passed to the fetch on each view creation; it is true only for the first fetch, then
     * cleared, and it is kept across saves by willSaveVariables.
     */
    private var isFirst = true


    override fun initDagger() {
        super.initDagger()
        // initPresenter returns the lateinit presenterLiveStreamDetail, which this injection
        // fills; reading it before injection would throw UninitializedPropertyAccessException.
        EventLandingFragment.getEventLandingSubComponent().inject(this@LiveStreamDetailToolbarFragment)
    }

    override fun initPresenter(): LiveStreamDetailToolbarPresenter = presenterLiveStreamDetail

    override fun initLayoutId(): Int {
        return R.layout.fragment_live_stream_detail
    }

    override fun initMultiStateLayout(): MultiStateFrameLayout? {
        return msflLiveStreamDetail
    }

    override fun initBaseView(): LiveStreamDetailToolbarView {
        return this
    }

    override fun initNavigationIconRes(): Int {
        return R.drawable.ic_arrow_back
    }

    override fun isShowTitleEnabled(): Boolean {
        return false
    }

    override fun onNavigationClick() {
        super.onNavigationClick()
        activityBackPress()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The ids come only from the Builder or from restored variables; if either is null there
        // is nothing to fetch, so an error is shown and the screen is left through
        // onNavigationClick.
        if (liveStreamId != null && eventId != null) {
            presenter.fetchLiveStream(eventId!!, liveStreamId!!, isFirst)
            // Cleared after the first fetch, so a recreated view fetches with false.
            isFirst = false
        } else {
            showSnackbarError(R.string.please_try_again)
            onNavigationClick()
        }
    }

    override fun updateLiveStreamDetail(liveStream: LiveStream) {
        this.liveStream = liveStream

        // Cleared first, so if the stream has no component the button does nothing, and a previous
        // stream's listener doesn't linger on a repeat call.
        viewButtonLiveStream.setOnClickListener(null)
        liveStream.getComponent()?.let { component ->
            titleLiveStream.text = component.name
            GlideProvider.loadUrlDefault(imageLiveStream.context, component.pictureUrl, imageLiveStream,
                    RequestOptions.placeholderOf(R.drawable.ic_placeholder_event_small))
            viewButtonLiveStream.setOnClickListener {
                presenter.openLiveStream(liveStream)
            }
        }

        // Chat Button
        textButtonChat.setOnClickListener(null)
        // Each button is reset to hidden with no listener before its flag is checked, so a new
        // call leaves no stale handler or visibility; e.g. a stream with isChatActive false
        // arriving after one with true hides the chat button.
        textButtonChat.visibility = View.GONE
        if (liveStream.isChatActive) {
            textButtonChat.setOnClickListener {
                openChat()
            }
            textButtonChat.visibility = View.VISIBLE
        }

        // Q&A Button
        textButtonQA.setOnClickListener(null)
        textButtonQA.visibility = View.GONE
        if (liveStream.isQandAActive) {
            textButtonQA.setOnClickListener {
                openQA()
            }
            textButtonQA.visibility = View.VISIBLE
        }

        // Polling Button
        textButtonPolling.setOnClickListener(null)
        textButtonPolling.visibility = View.GONE
        if (liveStream.isPollActive) {
            textButtonPolling.setOnClickListener {
                openPolling()
            }
            textButtonPolling.visibility = View.VISIBLE
        }

        // CustomTab Button
        textButtonCustomTab.setOnClickListener(null)
        textButtonCustomTab.visibility = View.GONE
        // The button is shown only when the flag is set and the list has a non-null first entry;
        // only that first tab is offered, and any further tabs are ignored.
        if (liveStream.isCustomTabActive) {
            val customTabs = liveStream.customTabs
            if (ListUtils.isNotEmpty(customTabs)) {
                customTabs?.get(0)?.let { customTab ->
                    textButtonCustomTab.text = customTab.name
                    textButtonCustomTab.setOnClickListener {
                        // The first argument is passed as null; the tab and the fragment's
                        // liveStreamId go to telemetry before the URL is opened.
                        telemetry.trackCustomTabClick(null, liveStreamId, customTab)
                        openCustomTab(customTab)
                    }
                    textButtonCustomTab.visibility = View.VISIBLE
                }
            }
        }
    }

    @Synchronized
    private fun openChat() {
        // A local copy is taken so the null check and the later reads see the same value, which
        // lets Kotlin smart-cast the mutable field.
        val liveStream = liveStream
        if (liveStream == null) {
            showSnackbarError(ResourceHelper.getString(R.string.error_generic))
            return
        }
        // Chat checks isChatActive again at click time; Q&A and polling open without rechecking
        // their flags.
        if (liveStream.isChatActive) {
            GroupChatActivity.Builder()
                    .componentId(liveStream.componentId)
                    .liveStreamId(liveStream.id)
                    .start(baseActivity)
        }
    }

    @Synchronized
    private fun openQA() {
        val liveStream = liveStream
        if (liveStream == null) {
            showSnackbarError(ResourceHelper.getString(R.string.error_generic))
            return
        }
        QANestActivity.Builder()
                .componentId(liveStream.componentId)
                .liveStreamId(liveStream.id)
                .start(baseActivity)
    }

    @Synchronized
    private fun openPolling() {
        val liveStream = liveStream
        if (liveStream == null) {
            showSnackbarError(ResourceHelper.getString(R.string.error_generic))
            return
        }
        PollingNestActivity.Builder()
                .liveStreamId(liveStream.id)
                .componentId(liveStream.componentId)
                .start(baseActivity)
    }

    @Synchronized
    private fun openCustomTab(customTab: CustomTab) {
        OpenUrlItemHelper.openUrlItem(context, openUriProvider, customTab)
    }

    /**
     * Each holder pairs the current value with a setter that writes a restored value back into the
     * field; the casts assume the restored value keeps its original type.
     */
    override fun willSaveVariables(): List<VariableHolder> {
        val list = super.willSaveVariables()
        list.add(VariableHolder(isFirst, object : OnAsyncSetter<Any> {
            override fun onObjectResult(input: Any) {
                isFirst = input as Boolean
            }
        }))
        list.add(VariableHolder(eventId, object : OnAsyncSetter<Any> {
            override fun onObjectResult(input: Any) {
                eventId = input as Long
            }
        }))
        list.add(VariableHolder(liveStreamId, object : OnAsyncSetter<Any> {
            override fun onObjectResult(input: Any) {
                liveStreamId = input as Long
            }
        }))
        return list
    }

    /**
     * The ids are set straight into fields of the built instance, not into fragment arguments;
     * willSaveVariables is what lists them for saving.
     */
    class Builder : BaseFragment.CoreBuilder<Builder, LiveStreamDetailToolbarFragment>() {

        private var eventId: Long? = null
        private var liveStreamId: Long? = null

        override fun initClass(): Class<LiveStreamDetailToolbarFragment> = LiveStreamDetailToolbarFragment::class.java

        fun eventId(eventId: Long?): Builder {
            this.eventId = eventId
            return this
        }

        fun liveStreamId(liveStreamId: Long?): Builder {
            this.liveStreamId = liveStreamId
            return this
        }

        override fun build(): LiveStreamDetailToolbarFragment {
            // super.build() creates the instance and the ids are copied onto it afterwards; null
            // values pass through unchanged and are caught in onViewCreated.
            return super.build().apply {
                this.liveStreamId = this@Builder.liveStreamId
                this.eventId = this@Builder.eventId
            }
        }
    }
}
