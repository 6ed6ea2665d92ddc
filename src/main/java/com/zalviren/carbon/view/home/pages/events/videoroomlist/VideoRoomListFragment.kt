/*
 * Shows the video rooms of one event component and filters them with a search view. Dagger
 * injection through the event landing subcomponent supplies the presenter, which reloads the list
 * on every resume and retry and pushes rows back through fillItemList and updateItem. Search text
 * goes through a debounced Observable into the adapter's Filter. The filter callback switches the
 * inner multi-state layout between content and no-data. A ban timestamp recorded by
 * saveBanNotification is handed to the presenter on the next resume and then cleared, and Builder
 * sets the ids and subcomponent on a new instance.
 */
package com.zalviren.carbon.view.home.pages.events.videoroomlist

import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView

import com.zalviren.carbon.R
import com.zalviren.carbon.dagger.controller.home.events.landing.EventLandingSubComponent
import com.zalviren.carbon.dagger.controller.home.events.videoroomlist.VideoRoomModule
import com.zalviren.carbon.dagger.controller.home.events.videoroomlist.VideoRoomSubComponent
import com.zalviren.carbon.model.entity.VideoRoom
import com.zalviren.carbon.provider.helper.ComponentHelper
import com.zalviren.carbon.provider.helper.EventHelper
import com.zalviren.carbon.provider.manager.telemetry.CarbonTelemetryListener
import com.zalviren.carbon.view.home.pages.events.landing.EventLandingFragment
import com.zalviren.carbon.view.home.pages.events.videoroomlist.adapter.VideoRoomListAdapter
import com.drarerex.frame.model.VariableHolder
import com.drarerex.frame.provider.adapter.BaseRecyclerAdapter
import com.drarerex.frame.provider.helper.BreadcrumbHelper
import com.drarerex.frame.provider.helper.Logger
import com.drarerex.frame.provider.helper.ResourceHelper
import com.drarerex.frame.provider.utils.DateHelper
import com.drarerex.frame.provider.utils.KeyboardUtils
import com.drarerex.frame.provider.utils.ListUtils
import com.drarerex.frame.provider.utils.TextUtilsFrame
import com.drarerex.frame.provider.widget.OnAsyncSetter
import com.drarerex.frame.view.fragment.BaseFragment
import com.drarerex.frame.view.fragment.list.BaseListFragment
import com.drarerex.frame.view.helper.MultiStateFrameLayout

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.observers.DisposableObserver
import io.reactivex.rxjava3.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import javax.inject.Inject

class VideoRoomListFragment :
    BaseListFragment<VideoRoom, RecyclerView, VideoRoomListAdapter, VideoRoomListView, VideoRoomListPresenter>(),
    VideoRoomListView {
    @BindView(R.id.multiStateLayout)
    lateinit var multiStateFrameLayout: MultiStateFrameLayout
    @BindView(R.id.multi_state_layout_inner_fl)
    lateinit var multiStateFrameLayoutInner: MultiStateFrameLayout
    @BindView(R.id.rv)
    lateinit var recyclerView: RecyclerView
    @BindView(R.id.sv)
    lateinit var searchView: SearchView
    @BindView(R.id.image_nav)
    lateinit var imageBack: View
    @BindView(R.id.text_titlebar)
    lateinit var textTitle: TextView

    /**
     * Both ids stay -1 until Builder.build or a saved-variable restore overwrites them. updateItem
     * compares componentId against incoming items.
     */
    override var eventId: Long = -1
    override var componentId: Long = -1

    // Resolved lazily from the component when not set yet
    private var componentName: String? = null
        get() {
            // If the component lookup yields null, the field stays null, so the lookup runs again
            // on the next read.
            if (field == null) {
                field = ComponentHelper.getComponent(componentId)?.name
            }
            return field
        }

    @Inject
    lateinit var presenterVideoRoomList: VideoRoomListPresenter

    @Inject
    protected lateinit var telemetry: CarbonTelemetryListener

    /**
     * Zero means no pending ban notice. saveBanNotification stores the current time here, and
     * checkBan consumes it and resets it on resume.
     */
    private var banTimestamp: Long = 0

    private var eventLandingSubComponent: EventLandingSubComponent? = null

    /**
     * Uses the subcomponent given to Builder if there is one, otherwise fetches it from
     * EventLandingFragment and caches it. checkNotNull throws IllegalStateException when both are
     * null, which makes initDagger fail.
     */
    private val requiredEventLandingSubComponent: EventLandingSubComponent
        get() {
            if (eventLandingSubComponent == null) {
                eventLandingSubComponent = EventLandingFragment.getEventLandingSubComponent()
            }
            return checkNotNull(eventLandingSubComponent)
        }

    private val videoRoomListSubComponent: VideoRoomSubComponent
        get() {
            if (videoRoomSubComponent == null) {
                videoRoomSubComponent =
                    eventLandingSubComponent?.createVideoRoomListSubComponent(VideoRoomModule())
            }
            return checkNotNull(videoRoomSubComponent)
        }

    private var videoRoomSubComponent: VideoRoomSubComponent? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        imageBack.setOnClickListener { activityBackPress() }
        textTitle.text = componentName
        setupSearchView()
    }

    override fun onDestroyView() {
        // Hides any soft keyboard the search view opened before the base class tears the view
        // down.
        KeyboardUtils.hideKeyboard(baseActivity)
        super.onDestroyView()
    }

    override fun initBaseView(): VideoRoomListView = this

    override fun initLayoutId(): Int = R.layout.fragment_video_room_list

    /**
     * Query changes and submits are emitted into one Observable. debounce keeps only text that
     * stays unchanged for DEBOUNCE_DELAY_SEARCH ms, so typing "abc" quickly filters once with
     * "abc" rather than three times. Results are observed on the main thread because filterList
     * touches the adapter and views, and addDisposable ties the subscription to the fragment.
     */
    private fun setupSearchView() {
        searchView.queryHint = ResourceHelper.getString(R.string.search_hint_global, componentName)
        addDisposable(Observable.create<String> { source ->
            searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                // A submit also emits its text, so it passes through the same debounce as typing.
                // The keyboard is hidden right away.
                override fun onQueryTextSubmit(query: String): Boolean {
                    KeyboardUtils.hideKeyboard(baseActivity)
                    source.onNext(query)
                    return true
                }

                override fun onQueryTextChange(newText: String): Boolean {
                    source.onNext(newText)
                    return true
                }
            })
        }
            .debounce(EventHelper.DEBOUNCE_DELAY_SEARCH, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : DisposableObserver<String>() {
                override fun onComplete() {
                    Logger.debug(TAG, "onComplete() called")
                }

                override fun onError(e: Throwable) {
                    Logger.error(TAG, "onError: ", e)
                }

                override fun onNext(query: String) {
                    filterList(query)
                }
            })
        )
    }

    /**
     * Reapplies whatever text the search view currently holds.
     */
    override fun reFilter() {
        filterList(searchView.query.toString())
    }

    override fun initRecyclerAdapter(): VideoRoomListAdapter {
        return VideoRoomListAdapter(object : BaseRecyclerAdapter.ItemClickListener<VideoRoom> {
            override fun onItemClicked(videoRoom: VideoRoom) {
                // Row taps are delegated to the presenter rather than handled here.
                presenter.openVideoChat(videoRoom)
            }
        })
    }

    override fun initRecyclerView(): RecyclerView {
        return recyclerView
    }

    @Synchronized
    override fun updateItem(item: VideoRoom, isRemoved: Boolean): Boolean {
        val updated = super.updateItem(item, isRemoved)

        if (!updated && !isRemoved) {
            // Items from other components are ignored, and the method returns false for them.
            if (item.componentId == componentId) {
                try {
                    if (listadapter != null) {
                        val itemSize: Int = listadapter.getItemCount()
                        // The position is capped at the current count. For example, orderValue 7
                        // with 3 items inserts at index 3, the end, and orderValue 1 inserts at
                        // index 1.
                        listadapter.insertItem(item, item.orderValue.coerceAtMost(itemSize))
                        presenter.executeOrder()

                        // Reports the insert as handled even though super returned false.
                        return true
                    }
                } catch (e: Exception) {
                    Logger.error(TAG, "updateItem: ", e)
                }
            }
        }
        // An existing item is moved to index min(itemCount, orderValue) of wholeItemList.
        // executeOrder runs only when moveItemTo reports that a move happened.
        if (updated && !isRemoved) {
            try {
                if (listadapter != null) {
                    val itemSize: Int = listadapter.getItemCount()
                    if (ListUtils.moveItemTo(
                            listadapter.wholeItemList,
                            item,
                            itemSize.coerceAtMost(item.orderValue)
                        )
                    ) {
                        presenter.executeOrder()
                    }
                }
            } catch (e: Exception) {
                Logger.error(TAG, "updateItem: ", e)
            }
        }
        // Exceptions in either branch are logged only, and the caller still gets super's result.
        return updated
    }

    override fun initItemDecoration(): RecyclerView.ItemDecoration? {
        return null
    }

    override fun initMultiStateLayout(): MultiStateFrameLayout {
        // The inner layout receives the retry callback and the no-data text. The outer layout is
        // the one returned to the base class.
        multiStateFrameLayoutInner.setRetryListener(this)
        multiStateFrameLayoutInner.setNoDataText(
            ResourceHelper.getString(
                R.string.no_data_text_global,
                componentName
            )
        )
        return multiStateFrameLayout
    }

    override fun onRetry() {
        super.onRetry()
        // Retry reloads from the presenter with the same event and component ids.
        presenter.executeVideoRoomList(eventId, componentId)
    }

    override fun onResume() {
        super.onResume()

        // The ban check runs before the reload, so a pending ban notice is reported on every
        // resume that follows one.
        checkBan()

        presenter.executeVideoRoomList(eventId, componentId)
    }

    override fun saveBanNotification() {
        banTimestamp = DateHelper.nowMillis()
    }

    private fun checkBan() {
        // Passes the stored time, or 0 if none, then clears it so each notice is reported once.
        presenter.checkBanned(banTimestamp)
        banTimestamp = 0
    }

    override fun onContentStateInner() {
        setViewStateInner(MultiStateFrameLayout.STATE_CONTENT)
    }

    override fun onErrorState() {
        // The general error and no-data states are both routed to the inner layout rather than the
        // outer one from initMultiStateLayout.
        onErrorStateInner()
    }

    override fun onErrorStateInner() {
        setViewStateInner(MultiStateFrameLayout.STATE_ERROR)
    }

    override fun onNoDataState() {
        onNoDataStateInner()
    }

    override fun onNoDataStateInner() {
        setViewStateInner(MultiStateFrameLayout.STATE_NO_DATA)
    }

    private fun setViewStateInner(viewState: Int) {
        multiStateFrameLayoutInner.setViewState(viewState)
    }

    @Synchronized
    private fun filterList() {
        filterList("")
    }

    @Synchronized
    private fun filterList(query: String) {
        filterList(query, listadapter)
    }

    @Synchronized
    private fun filterList(filterQuery: String, inputAdapter: VideoRoomListAdapter) {
        // Any query that TextUtilsFrame.areNotBlank rejects is replaced by an empty string before
        // filtering.
        val query =
            if (TextUtilsFrame.areNotBlank(filterQuery)) filterQuery else ""

        // Filtering completes asynchronously through the adapter's Filter. The state is chosen
        // from the adapter's itemCount after filtering, not from the count the callback receives.
        inputAdapter.filter.filter(query) { count ->
            try {
                val itemCount: Int = inputAdapter.itemCount
                Logger.debug(TAG, "onFilterComplete() called with: size = [$itemCount] count = [$count]")
                // A callback for an adapter that is no longer the current listadapter leaves the
                // view state alone.
                if (inputAdapter == listadapter) {
                    if (itemCount > 0) {
                        onContentStateInner()
                    } else {
                        onNoDataStateInner()
                    }
                }
            } catch (e: Exception) {
                BreadcrumbHelper.logException(TAG, "onFilterComplete: ", e)
            }
        }
    }

    /**
     * After the base class fills the list, filtering with an empty query sets the inner layout to
     * content or no-data for the new items.
     */
    override fun fillItemList(baseItemList: ArrayList<VideoRoom>) {
        super.fillItemList(baseItemList)
        filterList()
    }

    override fun getItemList(): ArrayList<VideoRoom> {
        // Returns a new ArrayList, so changes by the caller do not alter the adapter's list. The
        // !! throws if the adapter is not created yet.
        return ArrayList(listadapter!!.getItemList())
    }

    override fun initPresenter(): VideoRoomListPresenter = presenterVideoRoomList

    /**
     * Each holder pairs a current value with a setter that casts the restored object back to the
     * field's type. This is how the ids, ban timestamp and name come back after restoration.
     */
    override fun willSaveVariables(): MutableList<VariableHolder> {
        val variableHolders = super.willSaveVariables()
        variableHolders.add(
            VariableHolder(
                componentId,
                object : OnAsyncSetter<Any> {
                    override fun onObjectResult(newObject: Any) {
                        componentId = newObject as Long
                    }
                })
        )
        variableHolders.add(
            VariableHolder(
                eventId,
                object : OnAsyncSetter<Any> {
                    override fun onObjectResult(newObject: Any) {
                        eventId = newObject as Long
                    }
                })
        )
        variableHolders.add(
            VariableHolder(
                banTimestamp,
                object : OnAsyncSetter<Any> {
                    override fun onObjectResult(newObject: Any) {
                        banTimestamp = newObject as Long
                    }
                })
        )
        variableHolders.add(
            VariableHolder(
                componentName,
                object : OnAsyncSetter<Any> {
                    override fun onObjectResult(newObject: Any) {
                        componentName = newObject as String
                    }
                })
        )
        return variableHolders
    }

    override fun initDagger() {
        super.initDagger()

        // Creates a fresh video room subcomponent from the event landing one and injects the
        // presenter and telemetry into this fragment.
        requiredEventLandingSubComponent.createVideoRoomListSubComponent(
            VideoRoomModule()
        ).inject(this)
    }

    /**
     * Unlike the fragment's -1 defaults, ids not set on the builder default to 0.
     */
    class Builder : BaseFragment.CoreBuilder<Builder, VideoRoomListFragment>() {
        private var componentId: Long = 0
        private var eventId: Long = 0
        private var eventLandingSubComponent: EventLandingSubComponent? = null

        override fun initClass(): Class<VideoRoomListFragment> = VideoRoomListFragment::class.java

        override fun build(): VideoRoomListFragment {
            // The fields are copied onto the instance after super.build creates it, so they are
            // present before its lifecycle and initDagger run.
            val instance = super.build()

            instance.eventLandingSubComponent = eventLandingSubComponent
            instance.componentId = componentId
            instance.eventId = eventId

            return instance
        }

        fun eventLandingSubComponent(eventLandingSubComponent: EventLandingSubComponent?) =
            apply { this.eventLandingSubComponent = eventLandingSubComponent }

        fun componentId(componentId: Long) = apply { this.componentId = componentId }

        fun eventId(eventId: Long) = apply { this.eventId = eventId }
    }
}
