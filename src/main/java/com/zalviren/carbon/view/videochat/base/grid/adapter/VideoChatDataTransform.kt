/*
 * Adapts the participant list for a paged row grid. Positions are remapped through the same
 * ListUtils helper the grid adapter uses, and padding slots are filled with placeholder
 * participants.
 */
package com.zalviren.carbon.view.videochat.base.grid.adapter

import com.zalviren.carbon.model.entity.VideoChatCell
import com.zalviren.carbon.model.entity.VideoChatParticipant
import com.hhl.gridpagersnaphelper.transform.AbsRowDataTransform
import com.drarerex.frame.provider.utils.ListUtils

class VideoChatDataTransform(rowCount: Int,
                             spanCount: Int): AbsRowDataTransform<VideoChatParticipant>(rowCount, spanCount) {

    override fun transformIndex(index: Int, row: Int, column: Int): Int {
        return ListUtils.getItemPositionFromSpanIndex(index, row, column)
    }

    /**
     * Each placeholder gets an attendee id of "dummy" plus its index, so ids differ between slots,
     * and a cell flagged isDummy.
     */
    override fun getDummy(index: Int): VideoChatParticipant {
        return VideoChatParticipant(
          attendeeId = "dummy$index",
          videoChatCell = VideoChatCell(isDummy = true)

        )
    }
}
