/*
 * Apollo calls write while serializing the input, and the ids go out as Int values in list order.
 */
package com.zalviren.carbon.type

import com.apollographql.apollo.api.internal.InputFieldWriter

/**
 * Writes each item id of an [ItemSetTracksInput] as a list element.
 */
class ItemIdsListWriter(private val input: ItemSetTracksInput) : InputFieldWriter.ListWriter {
  override fun write(listItemWriter: InputFieldWriter.ListItemWriter) {
    input.itemIds.forEach { listItemWriter.writeInt(it) }
  }
}
