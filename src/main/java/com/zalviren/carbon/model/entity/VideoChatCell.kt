package com.zalviren.carbon.model.entity

/**
 * Dedicated class for dealing with grid and grid cells width and height related properties for chat participants.
 */
data class VideoChatCell(var width: Int = -1,
                         var height: Int = -1,
                         var isDummy: Boolean = false,
                         var isScreenShareDummy: Boolean = false)
