/*
 * Counts the participants in a list that are not dummy entries; an empty list, or one holding only
 * dummies, gives 0.
 */
package com.zalviren.carbon.provider.helper

import com.zalviren.carbon.model.entity.VideoChatParticipant

class VideoChatHelper {
	companion object {
		@JvmStatic
		fun getRealItemCount(itemList: List<VideoChatParticipant>): Int {
			val realItemsList = ArrayList<VideoChatParticipant>()
			for (videoChatParticipant in itemList) {
				if (!videoChatParticipant.isDummy) {
					realItemsList.add(videoChatParticipant)
				}
			}
			return realItemsList.size
		}
	}
}
