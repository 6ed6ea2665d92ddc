/*
 * Wraps a list of conflicted sessions as one value.
 */
package com.zalviren.carbon.model.entity

data class ConflictedSessionHolder(val conflictedSessionList: ArrayList<ConflictedSession>)
