/*
 * Shows wall posts in a RecyclerView. Each row is created once with its four tap listeners and is
 * then refilled for every post on bind. Binding turns a Post and its User into the caption, a
 * relative date, an optional picture, like and comment counts and states, the avatar and the
 * poster's details. A Realm instance is opened when the adapter is built and closed in
 * unbindAdapter, so the adapter must be unbound when the list is torn down. Swipe dismissal is
 * handed to ItemDismissHelper.
 */
package com.zalviren.carbon.view.home.pages.events.wall.list.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.zalviren.carbon.R;
import com.zalviren.carbon.model.entity.Post;
import com.zalviren.carbon.model.entity.User;
import com.zalviren.carbon.provider.helper.ChatHelper;
import com.zalviren.carbon.provider.manager.realm.RealmInteractorImpl;
import com.bumptech.glide.request.RequestOptions;
import com.drarerex.frame.provider.adapter.BaseRecyclerAdapter;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.helper.ResourceHelper;
import com.drarerex.frame.provider.manager.GlideProvider;
import com.drarerex.frame.provider.utils.DateHelper;
import com.drarerex.frame.provider.utils.ListUtils;
import com.drarerex.frame.provider.utils.TextUtilsFrame;

import io.realm.Realm;

import com.drarerex.frame.provider.widget.swipe.ItemDismissHelper;

public class WallPostAdapter extends BaseRecyclerAdapter<Post, PostViewHolder> {

    /**
     * Realm instances are reference-counted and bound to the thread that opened them. This one is
     * opened in the constructor and must be released on that same thread through unbindAdapter.
     */
    private final Realm realm;
    private final BaseRecyclerAdapter.ItemClickListener<Post> likeClickListener;
    private final BaseRecyclerAdapter.ItemClickListener<Post> commentClickListener;
    private final BaseRecyclerAdapter.ItemClickListener<Post> moreOptionsClickListener;
    private final BaseRecyclerAdapter.ItemClickListener<Post> posterUserClickListener;
    /**
     * Timezone used to turn each post's creation seconds into a date before the relative time is
     * computed.
     */
    private final String timezone;


    /**
     * The general item click goes to the base adapter. The other four listeners are kept for the
     * row's sub-views and attached when holders are created.
     */
    public WallPostAdapter(String timezone, BaseRecyclerAdapter.ItemClickListener<Post> itemClickListener, BaseRecyclerAdapter.ItemClickListener<Post> likeClickListener, BaseRecyclerAdapter.ItemClickListener<Post> commentClickListener, BaseRecyclerAdapter.ItemClickListener<Post> moreOptionsClickListener, BaseRecyclerAdapter.ItemClickListener<Post> posterUserClickListener) {
        super(itemClickListener);
        this.timezone = timezone;
        this.likeClickListener = likeClickListener;
        this.commentClickListener = commentClickListener;
        this.moreOptionsClickListener = moreOptionsClickListener;
        this.posterUserClickListener = posterUserClickListener;

        this.realm = Realm.getDefaultInstance();
    }

    @Override
    public void unbindAdapter() {
        super.unbindAdapter();
        // Base unbinding runs first, and only then is the Realm instance released.
        RealmInteractorImpl.closeRealmInstance(realm);
    }

    @Override
    protected PostViewHolder initViewHolder(ViewGroup parent, int viewType) {
        // Listeners are attached once per created holder, not on every bind. They receive the
        // holder and the shared itemList rather than a fixed post, because a recycled holder shows
        // different posts over time.
        PostViewHolder holder = new PostViewHolder(inflateHolderView(parent, R.layout.item_wall_post));

        ListUtils.setItemClickListener(holder.linearLike, holder, likeClickListener, itemList);
        ListUtils.setItemClickListener(holder.linearComment, holder, commentClickListener, itemList);
        ListUtils.setItemClickListener(holder.imageMoreDots, holder, moreOptionsClickListener, itemList);
        ListUtils.setItemClickListener(holder.relativePosterUser, holder, posterUserClickListener, itemList);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull PostViewHolder holder, int position) {
        Logger.verbose(TAG, "onBindViewHolder() called with: holder = [" + holder + "], position = [" + position + "]");

        // Each view below is set in both branches because holders are recycled. Leaving out a
        // branch would show the previous post's picture, count or color.
        Post post = itemList.get(position);

        TextUtilsFrame.setTextOrHide(post.getCaption(), holder.textCaption);
        // Gives the relative time between now and the post's creation. Both values go through
        // DateHelper's seconds conversions, and the creation time uses this adapter's timezone.
        holder.textDate.setText(DateHelper.getRelativeTimeString(DateHelper.secondsToDefaultDate(ChatHelper.getNowForChat()), DateHelper.secondsToDate(post.getCreatedAt(), timezone)));


        String pictureUrl = post.getPictureUrl();
        // Without a picture URL the view is hidden and its drawable cleared, so a reused row does
        // not keep an older image.
        if (TextUtilsFrame.isStringNotEmpty(pictureUrl)) {
            GlideProvider.loadUrlDefault(holder.imagePost.getContext(), pictureUrl, holder.imagePost, new RequestOptions()
                    .placeholder(R.drawable.ic_placeholder_square));
            holder.imagePost.setVisibility(View.VISIBLE);
        } else {
            holder.imagePost.setVisibility(View.GONE);
            holder.imagePost.setImageDrawable(null);
        }


        int likeCount = post.getLikeCount();
        // A count of 3 gives the wall_like_count plural for quantity 3 with 3 as its argument. A
        // count of 0 or less hides the label and empties it.
        if (likeCount > 0) {
            holder.textLikeCount.setText(ResourceHelper.getQuantityString(R.plurals.wall_like_count, likeCount, likeCount));
            holder.textLikeCount.setVisibility(View.VISIBLE);
        } else {
            holder.textLikeCount.setVisibility(View.GONE);
            holder.textLikeCount.setText("");
        }
        // Liked posts get the active color and icon; all others are reset to dark gray and the
        // plain icon.
        if (post.isLiked()) {
            holder.textLike.setTextColor(ResourceHelper.getColor(R.color.like_active));
            holder.imageLike.setImageResource(R.drawable.ic_like_active);
        } else {
            holder.textLike.setTextColor(ResourceHelper.getColor(R.color.dark_gray));
            holder.imageLike.setImageResource(R.drawable.ic_like);
        }

        // Follows the same pattern as likes, using the comment plural, color and icons.
        int commentCount = post.getCommentCount();
        if (commentCount > 0) {
            holder.textCommentCount.setText(ResourceHelper.getQuantityString(R.plurals.wall_comment_count, commentCount, commentCount));
            holder.textCommentCount.setVisibility(View.VISIBLE);
        } else {
            holder.textCommentCount.setVisibility(View.GONE);
            holder.textCommentCount.setText("");
        }
        if (post.isCommented()) {
            holder.textComment.setTextColor(ResourceHelper.getColor(R.color.comment_active));
            holder.imageComment.setImageResource(R.drawable.ic_comment_active);
        } else {
            holder.textComment.setTextColor(ResourceHelper.getColor(R.color.dark_gray));
            holder.imageComment.setImageResource(R.drawable.ic_comment);
        }


        // Resets the avatar to the circular placeholder first, so a recycled row does not keep the
        // previous user's picture while the URL below loads.
        GlideProvider.loadDrawableDefault(holder.imageAvatar.getContext(), R.drawable.ic_placeholder_avatar, holder.imageAvatar,
                RequestOptions.circleCropTransform(),
                new RequestOptions().placeholder(R.drawable.ic_placeholder_avatar));

        // The post's user is read without a null check, so each bound post must carry a user.
        User user = post.getUser();
        GlideProvider.loadUrlDefault(holder.imageAvatar.getContext(), user.getPictureUrl(), holder.imageAvatar,
                RequestOptions.circleCropTransform(),
                new RequestOptions().placeholder(R.drawable.ic_placeholder_avatar));


        holder.textFullName.setText(user.getFullName());
        TextUtilsFrame.setTextOrHide(user.getTitle(), holder.textTitle);
        TextUtilsFrame.setTextOrHide(user.getCompany(), holder.textCompany);
    }


    /**
     * Swipe dismissal is handled by ItemDismissHelper with this adapter, the start position and
     * the direction, and its result is returned unchanged.
     */
    @Override
    public boolean onItemDismiss(int fromPosition, int direction) {
        return ItemDismissHelper.onItemDismiss(this, fromPosition, direction);
    }
}
