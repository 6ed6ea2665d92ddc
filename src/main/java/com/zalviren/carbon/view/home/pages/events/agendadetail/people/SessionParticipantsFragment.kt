/*
 * Shows a paginated list of attendees for one agenda session and reuses the base paginated
 * attendee fragment. The Builder turns off animation, sets the insider option, builds the fragment
 * through the base builder and then copies componentId and sessionId onto it.
 * executeParticipantList needs both ids and passes them, with the base eventId, to the injected
 * presenter. Each new total count refreshes the header row at position 0. willSaveVariables
 * registers eventId, componentId and sessionId with setters that cast the restored value back to
 * Long.
 */
package com.zalviren.carbon.view.home.pages.events.agendadetail.people

import android.os.Bundle
import android.view.View
import com.zalviren.carbon.R
import com.zalviren.carbon.model.entity.Attendee
import com.zalviren.carbon.provider.helper.ListItemHelper
import com.zalviren.carbon.view.home.pages.events.agendadetail.people.adapter.SessionParticipantsAdapter
import com.zalviren.carbon.view.home.pages.events.attendeelist.paginated.BasePaginatedAttendeeListFragment
import com.drarerex.frame.model.VariableHolder
import com.drarerex.frame.provider.helper.ResourceHelper
import com.drarerex.frame.provider.widget.OnAsyncSetter
import com.drarerex.frame.view.helper.MultiStateFrameLayout
import javax.inject.Inject

class SessionParticipantsFragment : BasePaginatedAttendeeListFragment<Attendee, SessionParticipantsAdapter, SessionParticipantsView, SessionParticipantsPresenter>(), SessionParticipantsView {

    @Inject
    internal lateinit var paginatedAttendeesPresenter: SessionParticipantsPresenter

    /**
     * Only Builder.build or the restore setter from willSaveVariables sets this, and it stays null
     * otherwise.
     */
    private var sessionId: Long? = null
    private var componentId: Long? = null

    override fun initDagger() {
        super.initDagger()

        getAgendaDetailSubComponent().inject(this)
    }

    override fun initMultiStateLayout(): MultiStateFrameLayout? {
        multiStateFrameLayout = super.initMultiStateLayout()

        multiStateFrameLayout!!.setNoDataIcon(-1)
        // The no-data message is the global no-data template filled with the session string.
        multiStateFrameLayout!!.setNoDataText(ResourceHelper.getFormattedString(R.string.no_data_text_global, ResourceHelper.getString(R.string.session)))

        return multiStateFrameLayout
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // start in loading state
        onLoadMoreState()
    }

    /**
     * After the base class stores the new total, the header row is refreshed. This method and
     * updateParticipantCountHeader lock on the same fragment instance.
     */
    @Synchronized
    override fun setTotalItemCount(totalItemCount: Long) {
        super.setTotalItemCount(totalItemCount)

        updateParticipantCountHeader()
    }

    @Synchronized
    private fun updateParticipantCountHeader() {
        val adapter = listadapter

        if (adapter != null) {
            // Position 0 is read as an Attendee, and it is treated as the header only when its
            // listItemType is LIST_ITEM_TYPE_HEADER.
            val numOfParticipantsHeader = adapter.getItemAtPosition(0) as Attendee?

            // the first row is the participant count header
            if (numOfParticipantsHeader != null && numOfParticipantsHeader.listItemType == ListItemHelper.LIST_ITEM_TYPE_HEADER) {
                // An empty adapter or a first row that is not a header leaves the list unchanged.
                updateItem(numOfParticipantsHeader)
            }
        }
    }

    override fun willSaveVariables(): MutableList<VariableHolder> {
        val objectVariables = super.willSaveVariables()

        // Each holder pairs a current value with a setter that casts the restored value back to
        // Long and writes it to the field.
        objectVariables.add(
            VariableHolder(
                eventId, object : OnAsyncSetter<Any> {
                override fun onObjectResult(input: Any) { this@SessionParticipantsFragment.eventId = input as Long }
            })
        )
        objectVariables.add(
            VariableHolder(componentId, object : OnAsyncSetter<Any> {
                override fun onObjectResult(input: Any) { this@SessionParticipantsFragment.componentId = input as Long }
            })
        )
        objectVariables.add(
            VariableHolder(sessionId, object : OnAsyncSetter<Any> {
                override fun onObjectResult(input: Any) { this@SessionParticipantsFragment.sessionId = input as Long }
            })
        )

        return objectVariables
    }

    override fun initPresenter(): SessionParticipantsPresenter {
        return paginatedAttendeesPresenter
    }

    override fun initRecyclerAdapter(): SessionParticipantsAdapter {
        // A missing sessionId is passed to the adapter as -1L.
        return SessionParticipantsAdapter(timezone, sessionId ?: -1L, attendeeList, itemClickListener, addClickListener)
    }

    fun executeParticipantList() {
        // Both ids must be present, normally from the Builder. Otherwise the list switches to no
        // data and shows a retry error instead of calling the presenter.
        if (componentId != null && sessionId != null) {
            presenter.executeAttendeeList(eventId, componentId!!, sessionId!!)
        } else {
            onNoDataState()

            showSnackbarError(R.string.please_try_again)
        }
    }

    override fun initBaseView(): SessionParticipantsView {
        return this
    }

    class Builder : BasePaginatedAttendeeListFragment.Builder<Attendee, Builder, SessionParticipantsFragment>() {

        private var componentId: Long? = null
        private var sessionId: Long? = null

        fun componentId(componentId: Long?): Builder {
            this.componentId = componentId

            return this
        }

        fun sessionId(sessionId: Long?): Builder {
            this.sessionId = sessionId

            return this
        }

        override fun initClass(): Class<SessionParticipantsFragment> {
            return SessionParticipantsFragment::class.java
        }

        override fun build(): SessionParticipantsFragment {
            // These options are set before super.build so the base builder applies them to the
            // fragment it creates.
            isAnimationActive(false)
            isInsider(true)

            val fragment = super.build()

            // The ids are written after super.build because they are private fields of the
            // fragment that the base builder does not set.
            fragment.componentId = componentId
            fragment.sessionId = sessionId

            return fragment
        }
    }
}
