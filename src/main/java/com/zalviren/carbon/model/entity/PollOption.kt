/*
 * Stores one poll choice in Realm with its display value, result share and answer state, and
 * serves its selection state through SelectionItemCallback.
 */
package com.zalviren.carbon.model.entity

import androidx.compose.runtime.internal.StabilityInferred
import com.drarerex.frame.model.SelectionItemCallback
import io.realm.RealmModel
import io.realm.annotations.Ignore
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmClass

@StabilityInferred(parameters = 0)
@RealmClass
open class PollOption : RealmModel, SelectionItemCallback {

    constructor()

    constructor(id: Long) {
        this.id = id
    }

    @PrimaryKey
    var id: Long = -1

    var value = ""

    var percentage = 0f

    /**
     * This flag is kept only in memory, and Poll.mergeOptionsAndResults resets it to false.
     */
    @Ignore
    var isSeen = false

    var isAnswered = false

    private var optionSelected = false

    /**
     * Starts as true, and Poll.setAnsweredOption turns it off for every option when results are
     * shared.
     */
    private var optionSelectionActive = true

    override fun setSelected(selected: Boolean) {
        optionSelected = selected
    }

    override fun isSelected(): Boolean {
        return optionSelected
    }

    override fun isSelectionActive(): Boolean {
        return optionSelectionActive
    }

    open fun setSelectionActive(selectionActive: Boolean) {
        optionSelectionActive = selectionActive
    }
}
