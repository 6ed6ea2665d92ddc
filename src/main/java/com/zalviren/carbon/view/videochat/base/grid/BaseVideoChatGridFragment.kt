/*
 * Shows video chat participants as tiles in a horizontally paged RecyclerView, with pages of
 * spanCount by itemsPerRow and a circle indicator that appears only when there is more than one
 * page. The presenter pushes participant changes into onParticipantUpdated. onAdapterUpdated
 * reverses the list, adds a screen-share dummy after each content-active participant and lets the
 * grid pager utilities reorder it. It then either replaces the adapter's items after scrolling to
 * the first page or patches them one position at a time in applyList. Tile fragments report back
 * through the adapter callback, and those reports attach or detach the tiles. The Builder must
 * supply the meeting configuration and grid owner, and onViewCreated then joins the meeting.
 */
package com.zalviren.carbon.view.videochat.base.grid

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import com.amazonaws.services.chime.sdk.meetings.audiovideo.AudioVideoFacade
import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.gl.EglVideoRenderView
import com.amazonaws.services.chime.sdk.meetings.session.MeetingSessionConfiguration
import com.zalviren.carbon.R
import com.zalviren.carbon.R2
import com.zalviren.carbon.model.base.VideoChatGridOwner
import com.zalviren.carbon.model.entity.VideoChatParticipant
import com.zalviren.carbon.view.videochat.base.grid.adapter.VideoChatDataTransform
import com.zalviren.carbon.view.videochat.base.grid.adapter.VideoChatGridAdapter
import com.zalviren.carbon.view.videochat.base.grid.tile.BaseVideoChatTileFragment
import com.hhl.gridpagersnaphelper.GridPagerSnapHelper
import com.hhl.gridpagersnaphelper.GridPagerUtils
import com.karumi.dexter.Dexter
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionDeniedResponse
import com.karumi.dexter.listener.PermissionGrantedResponse
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.single.PermissionListener
import com.drarerex.frame.provider.adapter.BaseSelectionRecyclerAdapter
import com.drarerex.frame.provider.helper.Logger
import com.drarerex.frame.provider.helper.PermissionHelper
import com.drarerex.frame.provider.helper.ResourceHelper
import com.drarerex.frame.provider.utils.WindowHelper
import com.drarerex.frame.provider.widget.FrameCirclePageIndicator
import com.drarerex.frame.provider.widget.layoutmanager.spannedgrid.FrameSpannedGridLayoutManager
import com.drarerex.frame.provider.widget.layoutmanager.spannedgrid.SpanSize
import com.drarerex.frame.view.fragment.BaseFragment.CoreBuilder
import com.drarerex.frame.view.fragment.list.BaseListFragment
import com.drarerex.frame.view.helper.MultiStateFrameLayout

/**
 * Base grid fragment that is both the presenter's view and the adapter's tile callback; the
 * annotated methods lock on the fragment instance, so list updates, indicator checks and tile
 * attach/detach requests never run at the same time on one fragment.
 */
@StabilityInferred(parameters = 0)
abstract class BaseVideoChatGridFragment<T : EglVideoRenderView> :
    BaseListFragment<VideoChatParticipant, RecyclerView, VideoChatGridAdapter<T>, BaseVideoChatGridFragmentView<T>, BaseVideoChatGridPresenter<T>>(),
    BaseVideoChatGridFragmentView<T>,
    VideoChatGridAdapter.TileFragmentCallback<T> {

    @BindView(R2.id.msflVideoNest)
    internal lateinit var msflVideoNest: MultiStateFrameLayout

    @BindView(R2.id.tilesRecyclerView)
    internal lateinit var tilesRecyclerView: RecyclerView

    @BindView(R2.id.circlePageIndicator)
    protected lateinit var circlePageIndicator: FrameCirclePageIndicator

    /**
     * With itemsPerRow this gives a page of 2 × 2 = 4 tiles, and both values also set the snap
     * helper, layout manager and data transform.
     */
    protected val spanCount = 2

    protected val itemsPerRow = 2

    protected lateinit var videoChatGridOwner: VideoChatGridOwner

    protected lateinit var meetingConfiguration: MeetingSessionConfiguration

    /**
     * Selecting an item in the adapter tells that participant's tile it became the active speaker,
     * and unselecting reverts it; a participant whose callback is null, such as one already
     * released in onReadyForRemoval, is skipped.
     */
    private val highlightSelectionCallback: BaseSelectionRecyclerAdapter.SelectionListener<VideoChatParticipant> =
        object : BaseSelectionRecyclerAdapter.SelectionListener<VideoChatParticipant> {
            override fun onSelectedItem(baseItemType: VideoChatParticipant) {
                baseItemType.videoChatCallback?.onActiveSpeakerStatusChanged(true)
            }

            override fun onUnSelectedItem(baseItemType: VideoChatParticipant) {
                baseItemType.videoChatCallback?.onActiveSpeakerStatusChanged(false)
            }
        }

    /**
     * Shares the grid dimensions with the adapter so that the page reordering and the dummy items
     * match the layout.
     */
    private val videoChatDataTransform: VideoChatDataTransform =
        VideoChatDataTransform(spanCount, itemsPerRow)

    override fun initBackStackCountLimitOnBackPress(): Int {
        // The back-press limit the base class applies is the adapter's real item count.
        return listadapter.getRealItemCount()
    }

    override fun initRecyclerAdapter(): VideoChatGridAdapter<T> {
        return VideoChatGridAdapter(
            tilesRecyclerView,
            this,
            spanCount,
            itemsPerRow
        ).apply {
            setSelectionListener(highlightSelectionCallback)
        }
    }

    /**
     * A granted microphone permission resumes the presenter's audio flow. A denial opens a
     * settings dialog with request code 102, and dismissing that dialog finishes the activity.
     * onSameThread delivers Dexter's callbacks on the calling thread.
     */
    override fun checkAudioPermission() {
        Dexter.withContext(baseActivity)
            .withPermission(Manifest.permission.RECORD_AUDIO)
            .withListener(object : PermissionListener {
                override fun onPermissionGranted(response: PermissionGrantedResponse?) {
                    presenter.continueWithAudioPermission()
                }

                override fun onPermissionDenied(response: PermissionDeniedResponse?) {

                    var message =
                        ResourceHelper.getFormattedString(
                            R.string.video_chat_audio_permission_settings_message,
                            ResourceHelper.getString(R.string.app_name)
                        )

                    PermissionHelper.showSettingsDialog(
                        baseActivity,
                        null,
                        message,
                        102
                    ) { dialog, _ ->
                        dialog.dismiss()
                        baseActivity.finishActivity()
                    }
                }

                override fun onPermissionRationaleShouldBeShown(
                    request: PermissionRequest?,
                    token: PermissionToken?
                ) {
                    // Continues the request straight away, so the system prompt appears without a
                    // custom rationale.
                    token?.continuePermissionRequest()
                }
            })
            .withErrorListener {
                showSnackbarError(R.string.please_try_again)
            }
            .onSameThread()
            .check()
    }

    /**
     * Same flow as the audio check, but a camera denial uses request code 103, and dismissing the
     * dialog only closes it, so the call can go on without video.
     */
    override fun checkVideoPermission() {
        Dexter.withContext(baseActivity)
            .withPermission(Manifest.permission.CAMERA)
            .withListener(object : PermissionListener {
                override fun onPermissionGranted(response: PermissionGrantedResponse?) {
                    presenter.continueWithVideoPermission()
                }

                override fun onPermissionDenied(response: PermissionDeniedResponse?) {

                    var message =
                        ResourceHelper.getFormattedString(
                            R.string.video_chat_video_permission_settings_message,
                            ResourceHelper.getString(R.string.app_name)
                        )

                    PermissionHelper.showSettingsDialog(
                        baseActivity,
                        null,
                        message,
                        103
                    ) { dialog, _ ->
                        dialog.dismiss()
                    }

                }

                override fun onPermissionRationaleShouldBeShown(
                    request: PermissionRequest?,
                    token: PermissionToken?
                ) {
                    token?.continuePermissionRequest()
                }
            })
            .withErrorListener {
                showSnackbarError(R.string.please_try_again)
            }
            .onSameThread()
            .check()
    }

    /**
     * Coming back from the settings screen re-runs the matching check: a permission now granted
     * resumes the presenter, while one still denied shows the settings dialog again.
     */
    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {

            101 ->
                checkAudioPermission()

            102 ->
                checkAudioPermission()

            103 ->
                checkVideoPermission()
        }
    }

    /**
     * Returns a new list built from the presenter's participant map, in the map's iteration order.
     */
    override fun getParticipants(): List<VideoChatParticipant> =
        presenter.participantMap.values.toList()

    /**
     * Rounds up the page count: with 4 per page, 8 items give 2 pages, 5 items give 1 + 1 = 2, and
     * 0 items give 0.
     */
    @Synchronized
    protected open fun getIndicatorSize(itemCount: Int): Int {
        val itemPerPage = itemPerPage
        val canDivide = itemCount % itemPerPage == 0
        return (itemCount / itemPerPage) + (if (canDivide) 0 else 1)
    }

    /**
     * Overridable page size; the indicator math and the view cache size both read it.
     */
    @get:Synchronized
    protected open val itemPerPage: Int
        get() = spanCount * itemsPerRow

    /**
     * Reports whether the indicator's visibility actually changed, so the caller refreshes the
     * adapter only then. It rebinds the indicator to the RecyclerView on every call that finds
     * more than one page, and any exception is logged and counted as no change.
     */
    @Synchronized
    protected open fun checkIndicator(itemCount: Int): Boolean {
        Logger.debug(TAG, "checkIndicator() called with: itemCount = $itemCount")
        try {
            val previousVisibility = circlePageIndicator.visibility
            val nextVisibility = if (getIndicatorSize(itemCount) > 1) {
                circlePageIndicator.setRecyclerView(tilesRecyclerView)
                circlePageIndicator.setPageColumn(itemsPerRow)
                circlePageIndicator.notifyDataSetChanged()
                View.VISIBLE
            } else {
                View.GONE
            }
            val isChanged = nextVisibility != previousVisibility
            if (isChanged) {
                circlePageIndicator.visibility = nextVisibility
            }
            return isChanged
        } catch (e: Exception) {
            Logger.error(TAG, "checkIndicator: ", e)
        }
        return false
    }

    override fun initItemAnimator(): RecyclerView.ItemAnimator? {
        return null
    }

    override fun initItemDecoration(): RecyclerView.ItemDecoration? {
        return null
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_video_chat_grid
    }

    override fun initLayoutManagerOrientation(): Int {
        return LinearLayoutManager.HORIZONTAL
    }

    /**
     * The grid direction follows initLayoutManagerOrientation, so a subclass that returns VERTICAL
     * gets a vertical grid.
     */
    override fun initLayoutManager(): RecyclerView.LayoutManager {
        val layoutManager: FrameSpannedGridLayoutManager =
            FrameSpannedGridLayoutManager(
                if (LinearLayoutManager.VERTICAL == initLayoutManagerOrientation()) FrameSpannedGridLayoutManager.Orientation.VERTICAL else FrameSpannedGridLayoutManager.Orientation.HORIZONTAL,
                spanCount,
                itemsPerRow
            )
        // span size by the adapter's item view type
        layoutManager.setSpanSizeLookup(FrameSpannedGridLayoutManager.SpanSizeLookup { position ->
            when (listadapter.getItemViewType(position)) {
                // Each view type maps to a span footprint built from the grid constants; with the
                // 2 × 2 defaults, type 2 takes (2, 2), type 5 takes (2, 1), type 3 takes (1, 2),
                // type 1 takes (0, 0), and anything else takes one cell.
                1 -> SpanSize(0, 0)
                2 -> SpanSize(itemsPerRow, spanCount)
                5 -> SpanSize(itemsPerRow, spanCount / 2)
                3 -> SpanSize(itemsPerRow / 2, spanCount)
                else -> SpanSize(1, 1)
            }
        })
        return layoutManager
    }

    override fun initMultiStateLayout(): MultiStateFrameLayout {
        return msflVideoNest
    }

    override fun initRecyclerView(): RecyclerView {
        // Snapping by spanCount rows and itemsPerRow columns makes flings stop on whole pages.
        val pagerSnapHelper: GridPagerSnapHelper = GridPagerSnapHelper()
            .setRow(spanCount)
            .setColumn(itemsPerRow)
        pagerSnapHelper.attachToRecyclerView(tilesRecyclerView)
        // Caches one page of item views (4 with the defaults) for paging back and forth.
        tilesRecyclerView.setItemViewCacheSize(itemPerPage * 1)
        return tilesRecyclerView
    }

    override fun initBaseView(): BaseVideoChatGridFragmentView<T> {
        return this
    }

    override fun onStart() {
        super.onStart()
        // The screen stays on from onStart until the view is destroyed, not merely until onStop.
        WindowHelper.keepScreenOn(baseActivity)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        WindowHelper.setKeepScreenOn(baseActivity, false)
    }

    override fun onBackPressed(): Boolean {
        val isPressed = super.onBackPressed()
        // Switches the multi-state layout to loading after every back press, whatever the base
        // class returned.
        onLoadState()
        return isPressed
    }

    override fun toggleCamera() {
        presenter.toggleCamera()
    }

    override fun toggleMicrophone() {
        presenter.toggleMicrophone()
    }

    override fun toggleVideoSending() {
        presenter.toggleVideoSending()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Reading the lateinit field unset would throw, so the join runs only when the Builder has
        // supplied a configuration.
        if (this::meetingConfiguration.isInitialized)
            presenter.joinVideoChat(meetingConfiguration)
    }

    override fun initVideoChat(audioVideo: AudioVideoFacade) {
        // The loading or empty state gives way to the tile grid once the audio/video facade is
        // ready.
        onContentState()
    }

    @Synchronized
    override fun onParticipantUpdated(
        audioVideo: AudioVideoFacade,
        participant: VideoChatParticipant,
        participantList: ArrayList<VideoChatParticipant>,
        isRemoved: Boolean
    ) {
        Logger.debug(
            TAG,
            "onParticipantUpdated() called with: audioVideo = $audioVideo, participant = $participant, isRemoved = $isRemoved"
        )
        // The list jumps to the first page only when the participant stays in the list, updateItem
        // returns false, and the participant is sharing content.
        val isVideoActive = updateItem(participant, isRemoved)
        onAdapterUpdated(
            participantList,
            !isRemoved && !isVideoActive && participant.isContentActive
        )
    }

    /**
     * participantList is changed in place, both reversed and filled with dummies, so callers must
     * not rely on its order afterwards. An empty list leaves the adapter as it is and only
     * rechecks the indicator.
     */
    @Synchronized
    protected open fun onAdapterUpdated(
        participantList: ArrayList<VideoChatParticipant>,
        scrollToTop: Boolean
    ) {
        Logger.debug(
            TAG,
            "onAdapterUpdated() called with: participantList = $participantList, scrollToTop = $scrollToTop"
        )

        var participantSize = participantList.size
        if (participantSize > 0) { // reverse the order
            participantList.reverse()

            // the size grows while screen share dummies are inserted
            var index = 0
            // participantSize grows with each insertion, so the loop covers the whole grown list.
            // For [A(sharing), B] it inserts a dummy at 1, giving [A, dummy, B], and then steps
            // onto the dummy.
            while (index < participantSize) {
                val participant = participantList[index]
                Logger.debug(
                    TAG,
                    "onAdapterUpdated: attendeeId: ${participant.attendeeId}, externalUserId: ${participant.attendeeInfo?.externalUserId}, order: $index "
                )
                if (participant.isContentActive) {
                    val dummy = videoChatDataTransform.getDummy(index + 1)
                    dummy.isScreenShareDummy = true
                    participantList.add(index + 1, dummy)
                    participantSize++
                }
                index++
            }
            // The transform reorders the list for the pager, and its size, not the raw participant
            // count, drives the indicator.
            val orderedList =
                ArrayList(GridPagerUtils.transformAndFillEmptyData(videoChatDataTransform, participantList))
            participantSize = orderedList.size
            Logger.debug(TAG, "onAdapterUpdated() called participantSize: ${participantSize}")
            if (scrollToTop) {
                try {
                    // A failed scroll is only logged, and the full list replacement below still
                    // runs.
                    scrollToTop()
                } catch (e: Exception) {
                    Logger.error(TAG, "onAdapterUpdated: ", e)
                }
                fillItemList(orderedList)
            } else {
                // The incremental path keeps existing items whose attendee ids already match, so
                // their tiles are not rebuilt.
                applyList(orderedList, 0)
            }
        }

        val isIndicatorChanged = checkIndicator(participantSize)
        if (isIndicatorChanged) {
            notifyAdapter()
        }
    }

    /**
     * Works through each position in turn: it replaces an item whose attendeeId differs, inserts
     * where the adapter has nothing, and then trims the excess. After that it checks the result
     * and retries when the adapter still disagrees.
     */
    @Synchronized
    private fun applyList(
        resultList: ArrayList<VideoChatParticipant>,
        retryCount: Int
    ) {
        Logger.debug(
            TAG,
            "applyList() called with: resultList = $resultList, retryCount = $retryCount"
        )

        val participantListSize = resultList.size
        val videoActiveMap: MutableMap<Int, Int?> = HashMap()
        var index = 0
        while (index < participantListSize) {
            val participant = resultList[index]
            val existedParticipant: VideoChatParticipant? =
                listadapter.getItemAtPosition(index) as VideoChatParticipant?
            if (existedParticipant != null) {
                if (existedParticipant.attendeeId != participant.attendeeId) {
                    listadapter.updateItem(index, participant)
                }
            } else {
                listadapter.insertItem(participant, index)
            }
            if (participant.isContentActive) {
                videoActiveMap[index] = 3
            }
            index++
        }

        // Each removal at index shifts the next item down, so surplus items are removed from the
        // same position until itemCount reaches resultList.size.
        while (index < itemCount) {
            val isRemoved = listadapter.removeItem(index)
            Logger.debug(TAG, "onAdapterUpdated() index: " + index + " isRemoved: " + isRemoved)
        }

        // The fold stays true after the first position that is empty or holds a different
        // attendee, so one mismatch anywhere marks the pass as failed.
        val isDifferent = resultList.foldIndexed(
            false,
            { index: Int, isDiff: Boolean, activeParticipant: VideoChatParticipant ->
                if (isDiff) return@foldIndexed true
                val existedParticipant =
                    listadapter.getItemAtPosition(index) as VideoChatParticipant?
                existedParticipant == null || existedParticipant.attendeeId != activeParticipant.attendeeId
            }
        )

        if (isDifferent) {
            // Retries run through retryCount 1 to 5, six passes at most. If the sixth pass still
            // differs, fillItemList replaces everything.
            if (retryCount < 5) {
                applyList(resultList, retryCount + 1)
            } else {
                fillItemList(resultList)
            }
        }
    }

    override fun onParticipantListUpdated() {
        videoChatGridOwner.onParticipantListUpdated()
    }

    override fun onParticipantHighlighted(participant: VideoChatParticipant) {
        // Selecting through the adapter fires highlightSelectionCallback, which marks the tile as
        // the active speaker.
        listadapter.updateSelection(participant, true)
    }

    override fun onMicrophoneEnabled() {
        videoChatGridOwner.onMicrophoneEnabled()
    }

    override fun onMicrophoneDisabled() {
        videoChatGridOwner.onMicrophoneDisabled()
    }

    override fun onVideoStarted() {
        videoChatGridOwner.onVideoStarted()
    }

    override fun onVideoStopped() {
        videoChatGridOwner.onVideoStopped()
    }

    @Synchronized
    override fun onReadyForRemoval(
        layoutId: Int,
        participant: VideoChatParticipant,
        fragment: BaseVideoChatTileFragment<T>
    ) {
        Logger.info(
            TAG,
            "TileFragmentCallback::onReadyForRemoval(layoutId: " + layoutId +
                    ", participant: " + participant +
                    ", fragment: " + fragment.hashCode() + ")"
        )
        // Detaches the participant from its tile before removal, so later selection changes no
        // longer reach the fragment being removed.
        participant.videoChatCallback = null
        removeFragment(fragment)
    }

    @Synchronized
    override fun onReadyForTransaction(
        layoutId: Int,
        participant: VideoChatParticipant,
        fragment: BaseVideoChatTileFragment<T>
    ) {
        Logger.debug(
            TAG,
            "onReadyForTransaction() called with: layoutId = $layoutId, participant = $participant, fragment = ${fragment.hashCode()}"
        )
        try {
            // Posting delays the transaction until after the current layout pass, when the tile's
            // container view may exist. The try/catch covers only the posting; exceptions inside
            // the runnable are not caught here.
            tilesRecyclerView.post(Runnable {
                // The fragment's view may be gone by the time the runnable runs, and in that case
                // nothing is attached.
                val rootView = view ?: return@Runnable
                val safeFragmentView = rootView.findViewById<View>(layoutId)
                // The container for layoutId is not in the hierarchy, for instance a tile that is
                // not laid out, so the transaction is skipped.
                if (safeFragmentView == null) {
                    Logger.debug(
                        TAG,
                        "onReadyForTransaction() called with: safeFragmentView = $safeFragmentView"
                    )
                    return@Runnable
                }
                replaceFragment(layoutId, fragment, false, true)
            })
        } catch (e: Exception) {
            Logger.error(TAG, "onReadyForTransaction: ", e)
        }
    }

    override fun onSessionConnected() {
        videoChatGridOwner.onSessionConnected()
    }

    protected override fun scrollToTop() {
        super.scrollToTop()
        // Keeps the page indicator on the first page as well when the list scrolls back.
        circlePageIndicator.setCurrentItem(0)
    }

    /**
     * Both setters must be called before build, since reading an unset lateinit field there
     * throws. The values are written onto the newly built fragment before it is attached, which
     * lets onViewCreated use them.
     */
    @StabilityInferred(parameters = 0)
    abstract class Builder<T : BaseVideoChatGridFragment<*>> : CoreBuilder<Builder<T>, T>() {

        private lateinit var videoChatGridOwner: VideoChatGridOwner
        private lateinit var meetingConfiguration: MeetingSessionConfiguration

        fun meetingConfiguration(meetingConfiguration: MeetingSessionConfiguration): Builder<T> {
            this.meetingConfiguration = meetingConfiguration
            return this
        }

        fun videoChatGridOwner(videoChatGridOwner: VideoChatGridOwner): Builder<T> {
            this.videoChatGridOwner = videoChatGridOwner
            return this
        }

        override fun build(): T {
            isInsider(true)
            // Calls CoreBuilder's build explicitly and copies the Builder's values onto the
            // created fragment.
            return super<CoreBuilder>.build().apply {
                meetingConfiguration = this@Builder.meetingConfiguration
                videoChatGridOwner = this@Builder.videoChatGridOwner
            }
        }
    }
}
