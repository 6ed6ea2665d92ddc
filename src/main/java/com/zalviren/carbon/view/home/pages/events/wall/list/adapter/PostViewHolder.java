/*
 * Holds the views of one wall post row so the adapter can fill and wire them through these public
 * fields. The @BindView fields are ButterKnife bindings to views in the row, and the constructor
 * only hands the row view to BaseRecyclerViewHolder. The swipe view used for dismissal comes from
 * SwipeViewHelper.
 */
package com.zalviren.carbon.view.home.pages.events.wall.list.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.zalviren.carbon.R;
import com.drarerex.frame.provider.adapter.viewholder.BaseRecyclerViewHolder;

import com.drarerex.frame.provider.widget.swipe.SwipeViewHelper;

public class PostViewHolder extends BaseRecyclerViewHolder {


    /**
     * The adapter wires tap listeners to relativePosterUser, imageMoreDots, linearLike and
     * linearComment; the other views are only filled on bind.
     */
    @BindView(R.id.relative_poster_user)
    public RelativeLayout relativePosterUser;
    @BindView(R.id.image_avatar)
    public ImageView imageAvatar;
    @BindView(R.id.text_full_name)
    public TextView textFullName;
    @BindView(R.id.text_title)
    public TextView textTitle;
    @BindView(R.id.text_company)
    public TextView textCompany;
    @BindView(R.id.text_date)
    public TextView textDate;
    @BindView(R.id.image_more_dots)
    public ImageView imageMoreDots;
    @BindView(R.id.text_caption)
    public TextView textCaption;
    @BindView(R.id.image_post)
    public ImageView imagePost;
    @BindView(R.id.image_like)
    public ImageView imageLike;
    @BindView(R.id.text_like)
    public TextView textLike;
    @BindView(R.id.linear_like)
    public LinearLayout linearLike;
    @BindView(R.id.image_comment)
    public ImageView imageComment;
    @BindView(R.id.text_comment)
    public TextView textComment;
    @BindView(R.id.linear_comment)
    public LinearLayout linearComment;
    @BindView(R.id.text_like_count)
    public TextView textLikeCount;
    @BindView(R.id.text_comment_count)
    public TextView textCommentCount;

    /**
     * Receives the row the adapter inflates from item_wall_post; no view is touched here.
     */
    public PostViewHolder(View itemView) {
        super(itemView);

    }

    /**
     * Delegates to SwipeViewHelper with this holder, so the swipe view is chosen there rather than
     * in this class.
     */
    @Override
    public View getSwipeView() {
        return SwipeViewHelper.getSwipeView(this);
    }

}
