/*
 * Shows the sessions happening now as a horizontally paging card list inside nestHappeningNow, and
 * hides that container whenever the list is empty. The Builder passes agendaState to the fragment.
 * The presenter reads it back through getAgendaState, and in "MY_AGENDA" mode only joined sessions
 * are kept. Injection comes from the agenda sub component built off EventLandingFragment, and the
 * injected presenter is the one initPresenter returns. Resume, return and retry all end in
 * presenterHappeningNow.executeListTask, so the list is rebuilt each time the screen comes back.
 */
package com.zalviren.carbon.view.home.pages.events.calendar.now

import android.view.View

import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView

import com.zalviren.carbon.R
import com.zalviren.carbon.dagger.controller.home.events.agenda.AgendaModule
import com.zalviren.carbon.dagger.controller.home.events.agenda.AgendaSubComponent
import com.zalviren.carbon.model.entity.Session
import com.zalviren.carbon.provider.helper.SessionHelper
import com.zalviren.carbon.view.home.pages.events.agenda.adapter.AgendaAdapter
import com.zalviren.carbon.view.home.pages.events.agenda.base.BaseAgendaListFragment
import com.zalviren.carbon.view.home.pages.events.calendar.now.adapter.HappeningNowAdapter
import com.zalviren.carbon.view.home.pages.events.landing.EventLandingFragment
import com.drarerex.frame.model.Day
import com.drarerex.frame.model.VariableHolder
import com.drarerex.frame.provider.adapter.BaseRecyclerAdapter
import com.drarerex.frame.provider.helper.Logger
import com.drarerex.frame.provider.utils.ListUtils
import com.drarerex.frame.provider.utils.ViewUtils
import com.drarerex.frame.provider.widget.OnAsyncSetter
import com.drarerex.frame.view.helper.MultiStateFrameLayout

import javax.inject.Inject

class HappeningNowFragment : BaseAgendaListFragment<HappeningNowFragmentView, HappeningNowFragmentPresenter>(), HappeningNowFragmentView {
    // define presenter
    @Inject 
    internal lateinit var presenterHappeningNow: HappeningNowFragmentPresenter

    /**
     * Nullable container toggled by setHappeningNowVisibility; it is shown only while the list has
     * items.
     */
    @JvmField @BindView(R.id.nestHappeningNow)
    var nestHappeningNow: View? = null

    /**
     * Set by the Builder and restored through willSaveVariables; only "MY_AGENDA" filters the
     * list, and any other value or null shows every session.
     */
    private var agendaState: String? = null

    class Builder : BaseAgendaListFragment.Builder<Builder, HappeningNowFragment>() {
        private var agendaState: String? = null

        fun agendaState(agendaState: String): Builder {
            this.agendaState = agendaState
            return this
        }

        override fun initClass(): Class<HappeningNowFragment> {
            return HappeningNowFragment::class.java
        }

        /**
         * Animation is turned off and insider is turned on before super.build creates the
         * instance, and agendaState can only be copied onto that instance afterwards.
         */
        override fun build(): HappeningNowFragment {
            isAnimationActive(false)
            isInsider(true)
            val fragment = super.build()
            fragment.agendaState = agendaState
            return fragment
        }
    }

    /**
     * The presenter reads this on every list build to decide whether unjoined sessions are
     * skipped.
     */
    override fun getAgendaState(): String? {
        return agendaState
    }

    override fun getSelectedDay(): Day {
        return selectedDay
    }

    // lazily creates the inherited agenda sub component
    private fun getAgendaSubComponent(): AgendaSubComponent {
        if (agendaSubComponent == null) {
            agendaSubComponent = EventLandingFragment.getEventLandingSubComponent()
                    .createAgendaSubComponent(AgendaModule())
        }
        return agendaSubComponent
    }

    /**
     * Runs the base update first. In "MY_AGENDA" mode, an unjoined session is removed from the
     * adapter directly, while a joined session the base did not update triggers a full reload so
     * it can be added. Any exception, including a failed adapter cast, is only logged, and
     * visibility is still recomputed from the remaining item count.
     */
    @Synchronized
    override fun updateItem(session: Session, isRemoved: Boolean): Boolean {
        var isUpdated = super.updateItem(session, isRemoved)
        if ("MY_AGENDA" == agendaState) {
            try {
                val isJoined = SessionHelper.isJoined(session)
                if (!isJoined) {
                    val agendaAdapter = listadapter as AgendaAdapter
                    agendaAdapter.removeItem(session)
                    isUpdated = true
                } else if (!isUpdated) {
                    presenter.executeListTask()
                    isUpdated = true
                }
            } catch (e: Exception) {
                Logger.error(TAG, "updateItem: ", e)
            }
        }

        setHappeningNowVisibility(listadapter.getItemCountAsItemType() > 0)
        return isUpdated
    }

    @Synchronized
    private fun setHappeningNowVisibility(isVisible: Boolean) {
        ViewUtils.setVisible(nestHappeningNow, isVisible)
    }

    /**
     * Here visibility follows the list just delivered rather than the adapter count used in
     * updateItem.
     */
    override fun fillItemList(baseItemList: ArrayList<Session>, scheduleLayoutAnimation: Boolean) {
        super.fillItemList(baseItemList, scheduleLayoutAnimation)
        setHappeningNowVisibility(ListUtils.isNotEmpty(baseItemList))
    }

    /**
     * Injection runs after the base setup, so presenterHappeningNow is set before initPresenter
     * hands it out.
     */
    override fun initDagger() {
        super.initDagger()
        getAgendaSubComponent().inject(this)
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_happening_now
    }

    override fun initBaseView(): HappeningNowFragmentView {
        return this
    } 

    /**
     * No multi-state layout is supplied; the no-data state hides nestHappeningNow instead.
     */
    override fun initMultiStateLayout(): MultiStateFrameLayout? {
        return null
    }

    override fun initLayoutManagerOrientation(): Int {
        return RecyclerView.HORIZONTAL
    }

    override fun initRecyclerView(): RecyclerView {
        val recyclerView = super.initRecyclerView()
        // The snap helper makes each horizontal fling settle on a single card.
        PagerSnapHelper().attachToRecyclerView(recyclerView)
        return recyclerView
    }

    /**
     * Wraps the detail-opening listener so each card tap is tracked with componentId before the
     * detail opens; the track settings are applied after construction.
     */
    override fun initRecyclerAdapter(): AgendaAdapter {
        return HappeningNowAdapter(
                object : BaseRecyclerAdapter.ItemClickListener<Session> {
                    override fun onItemClicked(item: Session) {
                        super.onItemClicked(item)
                        telemetry.trackHappeningNowChildClick(item, componentId)
                        openSessionDetailClickListener.onItemClicked(item)
                    }
                },
                joinSessionClickListener,
                timezone,
                isSessionReminderEnabled,
                joinLiveStreamClickListener).also { agendaAdapter: AgendaAdapter ->
            agendaAdapter.setTrackAvailable(isTrackAvailable)
            agendaAdapter.setNoTrackActive(isNoTrackActive)
            agendaAdapter.setSelectAllActive(isSelectAllActive)
            agendaAdapter.setTrackList(trackList)
        }
    }

    override fun initPresenter(): HappeningNowFragmentPresenter {
        // return over provided presenter
        return presenterHappeningNow
    }

    /**
     * The content state shows the section and the no-data state hides it, in both cases after the
     * base handling.
     */
    override fun onContentState() {
        super.onContentState()
        setHappeningNowVisibility(true)
    }

    override fun onNoDataState() {
        super.onNoDataState()
        setHappeningNowVisibility(false)
    } 

    /**
     * When isBeginning is false, the list is reloaded through onRetry before the base resume runs.
     */
    override fun onResume() {
        if (!isBeginning) {
            onRetry()
        }
        super.onResume()
    }

    override fun onResumeOnReturn() {
        super.onResumeOnReturn()
        // Returning to the screen always reloads, whatever isBeginning holds.
        onRetry()
    }

    /**
     * Each reload path above ends here, so the list is fetched again after the base retry
     * handling.
     */
    override fun onRetry() {
        super.onRetry()
        presenterHappeningNow.executeListTask()
    }

    /**
     * Adds agendaState to the saved variables; on restore, the setter casts the value back to
     * String and writes it to the field.
     */
    override fun willSaveVariables(): MutableList<VariableHolder> {
        return super.willSaveVariables().apply { 
            this.add(VariableHolder(agendaState, object : OnAsyncSetter<Any> {
                override fun onObjectResult(input: Any) {
                    agendaState = input as String
                }
            })) 
        }
    }
}
