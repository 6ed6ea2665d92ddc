/*
 * Apollo calls write while serializing the input, and each track id goes out as an Int in list
 * order.
 */
package com.zalviren.carbon.type

import com.apollographql.apollo.api.internal.InputFieldWriter

/**
 * Writes each track id of an [ItemSetTracksInput] as a list element.
 */
class TrackIdsListWriter(private val input: ItemSetTracksInput) : InputFieldWriter.ListWriter {
  override fun write(listItemWriter: InputFieldWriter.ListItemWriter) {
    input.trackIds.forEach { listItemWriter.writeInt(it) }
  }
}
