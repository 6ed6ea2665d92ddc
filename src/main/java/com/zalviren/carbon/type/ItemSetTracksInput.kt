package com.zalviren.carbon.type

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter

/**
 * Input type for assigning tracks to items
 */
data class ItemSetTracksInput(
  /**
   * Component id
   */
  val componentId: Int, 
  /**
   * Array of item ids to assign/unassign tracks
   */
  val itemIds: List<Int>, 
  /**
   * Array of track ids to assign/unassign tracks
   */
  val trackIds: List<Int>
) : InputType {
  /**
   * Builds a fresh marshaller on each call that reads this instance's current fields, writing
   * componentId first and then both id lists.
   */
  override fun marshaller(): InputFieldMarshaller = object : InputFieldMarshaller {
    override fun marshal(writer: InputFieldWriter) {
      writer.writeInt("componentId", componentId)
      // Each list goes through a separate writer object holding this input, so every id in the
      // list is written as an element.
      writer.writeList("itemIds", ItemIdsListWriter(this@ItemSetTracksInput))
      writer.writeList("trackIds", TrackIdsListWriter(this@ItemSetTracksInput))
    }
  }
}
