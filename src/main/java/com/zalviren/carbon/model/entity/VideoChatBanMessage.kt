/*
 * Data holder carrying a single user id as a string.
 */
package com.zalviren.carbon.model.entity

data class VideoChatBanMessage(var userId: String = "")
