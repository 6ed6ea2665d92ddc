/*
 * Holds the views of a friend suggestion card, including a horizontal RecyclerView of badges
 * driven by the holder's own BadgeAdapter. WhatsUpAdapter refills that badge adapter through
 * swapBadges on each bind.
 */
package com.zalviren.carbon.view.home.pages.events.whatsup.adapter.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zalviren.carbon.R;
import com.zalviren.carbon.model.entity.Badge;
import com.zalviren.carbon.view.home.pages.events.attendeelist.base.adapter.badge.BadgeAdapter;
import com.drarerex.frame.provider.adapter.viewholder.BaseRecyclerViewHolder;
import com.drarerex.frame.provider.widget.UniformTextView;

import java.util.ArrayList;

import com.drarerex.frame.provider.widget.swipe.SwipeViewHelper;

public class FriendSuggestionViewHolder extends BaseRecyclerViewHolder {

    @BindView(R.id.image_friend_suggestion)
    public ImageView imageFriendSuggestion;
    @BindView(R.id.text_name)
    public UniformTextView textName;
    @BindView(R.id.text_title)
    public UniformTextView textTitle;
    @BindView(R.id.text_company)
    public UniformTextView textCompany;
    @BindView(R.id.text_action)
    public TextView textAction;
    @BindView(R.id.recycler_view)
    public RecyclerView recyclerView;

    /**
     * Created once with the holder and kept across rebinds, so a recycled card reuses the same
     * badge adapter instead of building a new one.
     */
    private final BadgeAdapter badgeAdapter = new BadgeAdapter();

    public FriendSuggestionViewHolder(View itemView) {
        super(itemView);

        Context context = itemView.getContext();

        // recyclerView is used right after super(itemView), so the bound fields must already be
        // set by then; the badge row scrolls horizontally and is not reversed.
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));

        recyclerView.setAdapter(badgeAdapter);
    }

    /**
     * Replaces the badge adapter's items; WhatsUpAdapter passes an empty list here to clear the
     * row.
     */
    public void swapBadges(ArrayList<Badge> badges) {
        badgeAdapter.swapItems(badges);
    }

    @Override
    public View getSwipeView() {
        return SwipeViewHelper.findSwipeView(this);
    }
}
