/*
 * A holder for premium custom list rows. It adds a description TextView, bound with ButterKnife,
 * on top of what CustomListItemViewHolder provides.
 */
package com.zalviren.carbon.view.home.pages.events.customcomponentlist.adapter.premium

import android.view.View
import android.widget.TextView

import butterknife.BindView

import com.zalviren.carbon.R
import com.zalviren.carbon.view.home.pages.events.customcomponentlist.adapter.CustomListItemViewHolder

class PremiumCustomListViewHolder(itemView: View) : CustomListItemViewHolder(itemView) {

    @BindView(R.id.textDescription) lateinit var textDescription: TextView
}
