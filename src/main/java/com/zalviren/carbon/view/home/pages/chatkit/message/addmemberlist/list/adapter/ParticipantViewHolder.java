/*
 * Holds the five views of one participant row from item_participant, bound by the ButterKnife ids
 * in the annotations. The fields are public so ParticipantAdapter can fill them directly when
 * binding.
 */
package com.zalviren.carbon.view.home.pages.chatkit.message.addmemberlist.list.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.zalviren.carbon.R;
import com.drarerex.frame.provider.adapter.viewholder.BaseRecyclerViewHolder;

public class ParticipantViewHolder extends BaseRecyclerViewHolder {

    @BindView(R.id.image_avatar)
    public ImageView imageAvatar;

    @BindView(R.id.text_full_name)
    public TextView textFullName;

    @BindView(R.id.text_title)
    public TextView textTitle;

    @BindView(R.id.text_company)
    public TextView textCompany;

    /**
     * ParticipantAdapter only sets the selected state of this view; its drawable comes from the
     * layout.
     */
    @BindView(R.id.image_selection)
    public ImageView imageSelection;

    public ParticipantViewHolder(View itemView) {
        super(itemView);
    }
}
