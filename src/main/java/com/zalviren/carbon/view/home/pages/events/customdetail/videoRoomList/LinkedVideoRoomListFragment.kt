/*
 * Shows a titled list of video rooms linked to a session or a custom item. Tapping a room records
 * telemetry with the parent ids, then asks the presenter to open video chat. initDagger injects
 * the presenter and telemetry from the custom item detail subcomponent or the agenda detail
 * subcomponent, whichever the Builder supplied. If neither was supplied, it builds one from the
 * event landing subcomponent. Ban handling happens in two steps. The presenter calls
 * saveBanNotification to record a timestamp. Each onResume then passes that timestamp to
 * checkBanned and resets it to 0, so any one recorded timestamp is checked only once.
 */
package com.zalviren.carbon.view.home.pages.events.customdetail.videoRoomList

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView

import com.zalviren.carbon.R
import com.zalviren.carbon.dagger.controller.home.events.agenda.AgendaModule
import com.zalviren.carbon.dagger.controller.home.events.agendadetail.AgendaDetailModule
import com.zalviren.carbon.dagger.controller.home.events.agendadetail.AgendaDetailSubComponent
import com.zalviren.carbon.dagger.controller.home.events.customdetail.CustomItemDetailModule
import com.zalviren.carbon.dagger.controller.home.events.customdetail.CustomItemDetailSubComponent
import com.zalviren.carbon.dagger.controller.home.events.customlist.CustomListModule
import com.zalviren.carbon.model.entity.VideoRoom
import com.zalviren.carbon.provider.manager.telemetry.CarbonTelemetryListener
import com.zalviren.carbon.view.home.pages.events.customdetail.videoRoomList.adapter.LinkedVideoRoomListAdapter
import com.zalviren.carbon.view.home.pages.events.landing.EventLandingFragment
import com.drarerex.frame.provider.adapter.BaseRecyclerAdapter
import com.drarerex.frame.provider.helper.Logger
import com.drarerex.frame.view.fragment.BaseFragment
import com.drarerex.frame.view.fragment.list.BaseListFragment

import java.util.ArrayList

import javax.inject.Inject

class LinkedVideoRoomListFragment : BaseListFragment<VideoRoom, RecyclerView, LinkedVideoRoomListAdapter,
        LinkedVideoRoomListView, LinkedVideoRoomListPresenter>(), LinkedVideoRoomListView {

    /**
     * Like telemetry, this is lateinit and filled in initDagger, so neither may be read before
     * that runs.
     */
    @Inject
    lateinit var linkedVideoRoomListPresenter: LinkedVideoRoomListPresenter
    @Inject
    lateinit var telemetry: CarbonTelemetryListener

    /**
     * Each of these two fields is either set by the Builder or created lazily by its getter.
     * Whether it was set decides which subcomponent injects this fragment.
     */
    private var agendaDetailSubComponent: AgendaDetailSubComponent? = null
    private var customItemDetailSubComponent: CustomItemDetailSubComponent? = null

    private var title = ""
    /**
     * The presenter reads this through the view when it builds the video chat launch. It stays -1
     * unless Builder.eventId was called.
     */
    override var eventId: Long = -1L
    private var itemList = ArrayList<VideoRoom>()
    /**
     * The default here is 0, but Builder.build always overwrites both parent ids, so a fragment
     * built without them holds -1.
     */
    private var parentSessionId = 0L
    private var parentItemId = 0L
    /**
     * 0 means no ban notification has been recorded since the last check.
     */
    private var banTimestamp = 0L

    @BindView(R.id.recyclerView) protected lateinit
    var recyclerView: RecyclerView
    @BindView(R.id.textTitle) protected lateinit var textTitle: TextView

    class Builder() : BaseFragment.CoreBuilder<Builder, LinkedVideoRoomListFragment>() {
        private var title = ""
        private var eventId = -1L

        private var customItemDetailSubComponent: CustomItemDetailSubComponent? = null
        private var agendaDetailSubComponent: AgendaDetailSubComponent? = null
        private var parentSessionId = -1L
        private var parentItemId = -1L
        private var itemList = ArrayList<VideoRoom>()


        override fun initClass(): Class<LinkedVideoRoomListFragment> {
            return LinkedVideoRoomListFragment::class.java
        }

        /**
         * The fragment keeps the same ArrayList reference that was passed to itemList(), and
         * initRecyclerAdapter later hands it to the adapter.
         */
        override fun build(): LinkedVideoRoomListFragment {
            val fragment = super.build()
            fragment.title = title
            fragment.customItemDetailSubComponent = customItemDetailSubComponent
            fragment.itemList = itemList
            fragment.agendaDetailSubComponent = agendaDetailSubComponent
            fragment.eventId = eventId
            fragment.parentSessionId = parentSessionId
            fragment.parentItemId = parentItemId
            return fragment
        }

        fun agendaDetailSubComponent(agendaDetailSubComponent: AgendaDetailSubComponent?): Builder {
            this.agendaDetailSubComponent = agendaDetailSubComponent
            return this

        }

        fun customItemDetailSubComponent(customItemDetailSubComponent: CustomItemDetailSubComponent?)
                : Builder {
            this.customItemDetailSubComponent = customItemDetailSubComponent
            return this

        }

        fun eventId(eventId: Long): Builder {
            this.eventId = eventId
            return this
        }

        fun title(title: String): Builder {
            this.title = title
            return this
        }

        fun itemList(itemList: ArrayList<VideoRoom>): Builder {
            this.itemList = itemList
            return this
        }

        fun parentSessionId(parentSessionId: Long): Builder {
            this.parentSessionId = parentSessionId
            return this
        }

        fun parentItemId(parentItemId: Long): Builder {
            this.parentItemId = parentItemId
            return this
        }
    }

    /**
     * The first call chains event landing, then an agenda subcomponent built with a new
     * AgendaModule, then an agenda detail subcomponent. The result is cached in the field, so
     * later calls reuse it.
     */
    private fun getAgendaDetailSubComponent(): AgendaDetailSubComponent? {
        if (agendaDetailSubComponent == null) {
            agendaDetailSubComponent = EventLandingFragment.getEventLandingSubComponent()
                    .createAgendaSubComponent(AgendaModule())
                    .createAgendaDetailSubComponent(AgendaDetailModule())
        }

        return agendaDetailSubComponent
    }

    /**
     * Built the same way as the agenda one, through the custom list subcomponent. This getter also
     * serves as the fallback when the Builder supplied neither subcomponent.
     */
    private fun getCustomItemDetailSubComponent(): CustomItemDetailSubComponent? {
        if (customItemDetailSubComponent == null) {
            customItemDetailSubComponent = EventLandingFragment.getEventLandingSubComponent()
                    .createCustomListSubComponent(CustomListModule())
                    .createCustomItemDetailSubComponent(CustomItemDetailModule())
        }
        return customItemDetailSubComponent
    }

    /**
     * Returns a new list holding a copy of the adapter's current items. The list is empty when
     * there is no adapter. Any exception, including a failed cast, is logged, and the list built
     * so far is returned.
     */
    override fun getLastItemList(): ArrayList<VideoRoom> {
        val itemList = ArrayList<VideoRoom>()
        try {
            val listAdapter = listadapter
            listAdapter?.let {
                itemList.addAll((it as LinkedVideoRoomListAdapter).getItemList())
            }

        } catch (e: Exception) {
            Logger.error(TAG, "getLastItemList: ", e)
        }

        return itemList
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_custom_detail_list
    }

    /**
     * Precedence: a supplied custom item subcomponent wins. A supplied agenda subcomponent comes
     * next. With neither supplied, a custom item subcomponent is built. If both were supplied, the
     * agenda one is ignored.
     */
    override fun initDagger() {
        super.initDagger()

        if (customItemDetailSubComponent != null) {
            getCustomItemDetailSubComponent()?.inject(this)
        } else if (agendaDetailSubComponent != null) {
            getAgendaDetailSubComponent()?.inject(this)
        } else {
            getCustomItemDetailSubComponent()?.inject(this)
        }
    }

    override fun initRecyclerView(): RecyclerView {
        return recyclerView
    }

    override fun onResume() {
        super.onResume()
        checkBan()
    }

    /**
     * The check must run before the reset; otherwise checkBanned would always receive 0. The reset
     * happens whatever the check finds.
     */
    private fun checkBan() {
        presenter.checkBanned(banTimestamp)
        // Reset ban value
        banTimestamp = 0L
    }

    /**
     * Called from the presenter's ban event handler; the timestamp waits here until the next
     * onResume passes it on.
     */
    override fun saveBanNotification() {
        banTimestamp = System.currentTimeMillis()
    }


    /**
     * The title is set only after the base postCreateView returns the root view, because textTitle
     * is a lateinit view field.
     */
    override fun postCreateView(rootView: View): View {
        val rootView = super.postCreateView(rootView)
        textTitle.text = title
        return rootView
    }

    override fun initPresenter(): LinkedVideoRoomListPresenter {
        return linkedVideoRoomListPresenter
    }

    override fun initBaseView(): LinkedVideoRoomListView {
        return this
    }

    /**
     * The adapter starts from the itemList set by the Builder. Clicks carrying a null room are
     * ignored. For a non-null room, telemetry is recorded first and the video chat is opened
     * second.
     */
    override fun initRecyclerAdapter(): LinkedVideoRoomListAdapter {
        return LinkedVideoRoomListAdapter(itemList,
                object : BaseRecyclerAdapter.ItemClickListener<VideoRoom> {
                    override fun onItemClicked(videoRoom: VideoRoom?) {
                        Logger.debug(TAG, "onItemClicked() called with: videoRoom = [$videoRoom]")
                        if (videoRoom != null) {
                            telemetry.trackInternalLinkClick(parentSessionId, parentItemId, videoRoom)
                            presenter?.openVideoChat(videoRoom)
                        }
                    }
                })
    }
}
