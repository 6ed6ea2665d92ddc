/*
 * Shows a dialog with a title, a description, a list of conflicted sessions and a Done button.
 * Builder.build creates the fragment through the base builder and then writes its four values
 * straight into the fragment's fields. When the view is created, initViews reads those fields. It
 * fills the list only when a session list was supplied, then binds the title, the description and
 * the Done click. The timezone travels from the Builder to the fragment and then into the adapter,
 * so every row's times are formatted in that zone. Done waits 300 ms on the main thread and then
 * dismisses.
 */
package com.zalviren.carbon.view.home.pages.events.conflict.dialog

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.zalviren.carbon.R
import com.zalviren.carbon.model.entity.ConflictedSession
import com.zalviren.carbon.provider.widget.SessionConflictItemDecoration
import com.zalviren.carbon.view.home.pages.events.conflict.dialog.adapter.SessionConflictAdapter
import com.zalviren.carbon.view.home.pages.events.conflict.dialog.adapter.SessionConflictViewHolder
import com.drarerex.frame.provider.adapter.BaseRecyclerAdapter
import com.drarerex.frame.provider.helper.ResourceHelper
import com.drarerex.frame.provider.widget.FrameCompletableObserver
import com.drarerex.frame.view.fragment.dialog.BaseDialogFragment
import com.drarerex.frame.view.fragment.dialog.BaseDialogFragmentPresenter
import com.drarerex.frame.view.fragment.dialog.BaseDialogFragmentView
import com.drarerex.frame.view.fragment.dialog.SimpleDialogFragment

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable

import java.util.ArrayList
import java.util.concurrent.TimeUnit

class SessionConflictDialogFragment : SimpleDialogFragment<BaseDialogFragmentView, BaseDialogFragmentPresenter<BaseDialogFragmentView>>() {
    /**
     * Passed unchanged to SessionConflictAdapter; it stays null unless Builder.setTimezone was
     * called.
     */
    private var timeZone: String? = null
    /**
     * When this is null, initViews skips initSessionList, so the RecyclerView gets neither an
     * adapter nor a divider decoration.
     */
    private var sessionList: ArrayList<ConflictedSession>? = null
    /**
     * Assigned only by Builder.build. A null value leaves the title TextView empty.
     */
    private var dialogTitle: String? = null
    private var dialogDescription: String? = null

    override fun initLayoutId(): Int {
        return R.layout.fragment_dialog_session_conflict
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }

    /**
     * The timer fires once on the main thread after 300 ms, so dismiss runs on the UI thread. The
     * subscription is handed to addDisposable rather than kept here.
     */
    private fun executeDoneClick() {
        addDisposable(Completable.timer(300, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .subscribeWith(object : FrameCompletableObserver() {
                    override fun onComplete() {
                        super.onComplete()
                        dismiss()
                    }
                }))
    }

    /**
     * Uses requireView, so it may only run once the view exists; it is reached only from initViews
     * during onViewCreated. It adds one divider decoration per call and replaces the adapter.
     */
    private fun initSessionList(sessionList: ArrayList<ConflictedSession>) {
        val adapter: BaseRecyclerAdapter<ConflictedSession, SessionConflictViewHolder> =
                SessionConflictAdapter(timeZone)
        adapter.swapItems(sessionList)
        // The drawable is wrapped by SessionConflictItemDecoration, which draws the separators
        // between rows.
        val divider = ResourceHelper.getDrawable(R.drawable.bg_session_conflict_recycler_divider_item)
        val itemDecoration = SessionConflictItemDecoration(divider)
        requireView().findViewById<RecyclerView>(R.id.recyclerSessionList).addItemDecoration(itemDecoration)
        requireView().findViewById<RecyclerView>(R.id.recyclerSessionList).adapter = adapter
    }

    private fun initViews() {
        // A local copy lets Kotlin smart-cast the mutable property to non-null for the call below.
        val sessionList = sessionList
        if (sessionList != null) {
            initSessionList(sessionList)
        }
        // Both texts come from the Builder and may be null, which shows as empty text.
        requireView().findViewById<TextView>(R.id.title).text = dialogTitle
        requireView().findViewById<TextView>(R.id.description).text = dialogDescription
        requireView().findViewById<Button>(R.id.btnDone).setOnClickListener { executeDoneClick() }
    }

    /**
     * Every setter returns the same Builder so calls can be chained. Values that are never set
     * reach the fragment as null.
     */
    class Builder : BaseDialogFragment.CoreBuilder<Builder, SessionConflictDialogFragment>() {
        private var sessionList: ArrayList<ConflictedSession>? = null
        private var timeZone: String? = null
        private var title: String? = null
        private var description: String? = null

        /**
         * The base CoreBuilder uses this class to create the fragment instance returned by
         * super.build.
         */
        override fun initClass(): Class<SessionConflictDialogFragment> {
            return SessionConflictDialogFragment::class.java
        }


        fun setSessionList(sessionList: ArrayList<ConflictedSession>): Builder {
            this.sessionList = sessionList
            return this
        }

        fun setTimezone(timeZone: String): Builder {
            this.timeZone = timeZone
            return this
        }

        fun setTitle(title: String): Builder {
            this.title = title
            return this
        }

        fun setDescription(description: String): Builder {
            this.description = description
            return this
        }

        /**
         * The values are assigned after super.build, so they are already on the instance before
         * the fragment's view is created and initViews reads them.
         */
        override fun build(): SessionConflictDialogFragment {
            val fragment = super.build()
            fragment.sessionList = sessionList
            fragment.timeZone = timeZone
            fragment.dialogTitle = title
            fragment.dialogDescription = description
            return fragment
        }
    }
}
