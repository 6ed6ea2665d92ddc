/*
 * Search view that also submits the typed query when the keyboard's editor action fires, such as
 * the enter or search key. Setting a query listener stores it and hooks the inner text field's
 * editor action, so the current query is forwarded to that listener's submit method.
 */
package com.drarerex.frame.view.helper

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.widget.TextView

import androidx.appcompat.R
import androidx.appcompat.widget.SearchView
import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 0)
class SearchViewFrame : SearchView {

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int = R.attr.searchViewStyle) :
            super(context, attrs, defStyleAttr)

    private var queryTextListener: OnQueryTextListener? = null
    private var searchAutoComplete: SearchAutoComplete? = null

    // Submits the current query on any editor action
    private fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
        queryTextListener?.onQueryTextSubmit(query.toString())
        // Returning true consumes every editor action, even when no listener is stored, so no
        // other action handling runs.
        return true
    }

    override fun setOnQueryTextListener(listener: OnQueryTextListener?) {
        super.setOnQueryTextListener(listener)
        queryTextListener = listener
        // Looks up the inner text field again on each call. Passing a null listener still installs
        // the editor handler, which then submits nothing.
        searchAutoComplete = findViewById(R.id.search_src_text)
        searchAutoComplete?.run { setOnEditorActionListener { v, actionId, event -> onEditorAction(v, actionId, event) } }
    }
}
