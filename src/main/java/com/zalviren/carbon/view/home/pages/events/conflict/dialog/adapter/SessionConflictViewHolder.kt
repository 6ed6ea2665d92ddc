/*
 * A bare holder for conflict rows; the adapter finds its child views at bind time.
 */
package com.zalviren.carbon.view.home.pages.events.conflict.dialog.adapter

import android.view.View

import com.drarerex.frame.provider.adapter.viewholder.BaseRecyclerViewHolder

class SessionConflictViewHolder(itemView: View) : BaseRecyclerViewHolder(itemView)
