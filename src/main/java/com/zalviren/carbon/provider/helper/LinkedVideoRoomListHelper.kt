/*
 * Orders video rooms by the display order of their components, then groups them into lists per
 * component id. The map keys follow that sorted order.
 */
package com.zalviren.carbon.provider.helper

import com.zalviren.carbon.model.entity.Component
import com.zalviren.carbon.model.entity.VideoRoom

class LinkedVideoRoomListHelper {
    companion object {
        private fun getComparator(componentHashMap: HashMap<Long?, Component>): Comparator<VideoRoom> {
            // When both rooms' components are in the map, their orderValue decides. Otherwise the
            // raw componentIds are compared, with compareValues putting nulls first.
            return Comparator { rm1: VideoRoom, rm2: VideoRoom ->
                val component1 = componentHashMap[rm1.componentId]
                val component2 = componentHashMap[rm2.componentId]
                if (component1 != null && component2 != null) return@Comparator compareValues(component1.orderValue, component2.orderValue)
                compareValues(rm1.componentId, rm2.componentId)
            }
        }

        @JvmStatic
        fun separateVideoRoomListByComponent(componentHashMap: HashMap<Long?, Component>, resultList: ArrayList<VideoRoom>): LinkedHashMap<Long, MutableList<VideoRoom>> {
            // This sorts the caller's list in place. For example, component 5 with orderValue 2
            // and component 9 with orderValue 1 put the rooms of 9 first.
            resultList.sortWith(getComparator(componentHashMap))
            val linkedHashMap = LinkedHashMap<Long, MutableList<VideoRoom>>()
            for (videoRoom in resultList) {
                val componentId = videoRoom.componentId
                // A LinkedHashMap keeps keys in first-seen order, so groups come out in sorted
                // component order, and rooms keep their sorted order within each group.
                val subVideoRoomList = linkedHashMap.getOrPut(componentId, { ArrayList()})
                        subVideoRoomList.add(videoRoom)
            }
            return linkedHashMap
        }
    }
}
