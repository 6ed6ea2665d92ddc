/*
 * Builds a string of a fixed literal, the timestamp, StaticFields.DELIMITER and the component id,
 * in that order.
 */
package com.zalviren.carbon.provider.helper

import com.drarerex.frame.model.StaticFields

class GroupChatHelper {
    companion object {
        @JvmStatic
        fun getPrefix(componentId: Long, timestamp: Long): String {
            return "asm" +
                    "rocks" +
                    "" + timestamp + StaticFields.DELIMITER + componentId
        }
    }
}
