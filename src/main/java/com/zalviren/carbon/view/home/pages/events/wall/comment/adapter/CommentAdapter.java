/*
 * Binds each Comment to a row with its caption, a relative date, and the author's name and round
 * picture. Avatar and name taps go to userClickListener, which ListUtils wires up when a holder is
 * made. On a swipe, onItemDismiss compares the comment's author with SessionManager's current user
 * and only then hands the comment to the dismiss listener.
 */
package com.zalviren.carbon.view.home.pages.events.wall.comment.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.zalviren.carbon.R;
import com.zalviren.carbon.model.entity.Comment;
import com.zalviren.carbon.model.entity.User;
import com.zalviren.carbon.provider.helper.ChatHelper;
import com.zalviren.carbon.provider.manager.session.SessionManager;
import com.bumptech.glide.request.RequestOptions;
import com.drarerex.frame.provider.adapter.BaseRecyclerAdapter;
import com.drarerex.frame.provider.adapter.viewholder.BaseRecyclerViewHolder;
import com.drarerex.frame.provider.manager.GlideProvider;
import com.drarerex.frame.provider.utils.DateHelper;
import com.drarerex.frame.provider.utils.ListUtils;
import com.drarerex.frame.provider.utils.TextUtilsFrame;

import java.util.ArrayList;

import butterknife.BindView;

/**
 * A wall post's comments. A tap on the author opens the user; a swipe on one of the signed-in
 * user's own comments asks to delete it, a swipe on anyone else's springs back.
 */
public class CommentAdapter extends BaseRecyclerAdapter<Comment, CommentAdapter.CommentViewHolder> {

    /**
     * Zone used to read each comment's createdAt seconds.
     */
    private final String timezone;
    private final BaseRecyclerAdapter.ItemClickListener<Comment> userClickListener;
    /**
     * Receives only swiped comments that the signed-in user wrote; the adapter itself removes no
     * row.
     */
    private final BaseRecyclerAdapter.ItemClickListener<Comment> itemDismissListener;

    public CommentAdapter(ArrayList<Comment> itemList,
                          BaseRecyclerAdapter.ItemClickListener<Comment> userClickListener,
                          String timezone,
                          BaseRecyclerAdapter.ItemClickListener<Comment> itemDismissListener) {
        super(itemList);
        this.userClickListener = userClickListener;
        this.timezone = timezone;
        this.itemDismissListener = itemDismissListener;
    }

    @Override
    protected CommentViewHolder initViewHolder(ViewGroup parent, int viewType) {
        CommentViewHolder holder = new CommentViewHolder(inflateHolderView(parent, R.layout.item_wall_comment));
        // Avatar and name share userClickListener, so a tap on either acts the same; listeners are
        // set once per holder here rather than on every bind.
        ListUtils.setItemClickListener(holder.imageAvatar, holder, userClickListener, itemList);
        ListUtils.setItemClickListener(holder.textFullName, holder, userClickListener, itemList);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull CommentViewHolder holder, int position) {
        Comment comment = itemList.get(position);
        holder.textCaption.setText(comment.getCaption());
        // The relative text compares ChatHelper.getNowForChat() with createdAt read in timezone;
        // both are seconds that DateHelper turns into dates.
        holder.textDate.setText(DateHelper.getRelativeTimeString(DateHelper.secondsToDefaultDate(ChatHelper.getNowForChat()),
                DateHelper.secondsToDate(comment.getCreatedAt(), timezone)));

        User user = comment.getUser();
        // A comment without a user still binds, showing an empty name and the placeholder avatar.
        if (user != null) {
            holder.textFullName.setText(user.getFullName());
            GlideProvider.loadUrlDefault(holder.imageAvatar.getContext(), user.getPictureUrl(), holder.imageAvatar,
                    RequestOptions.circleCropTransform(),
                    new RequestOptions().placeholder(R.drawable.ic_placeholder_avatar));
        } else {
            // Both views are reset because a recycled holder may still show another comment's
            // author.
            holder.textFullName.setText("");
            holder.imageAvatar.setImageResource(R.drawable.ic_placeholder_avatar);
        }
    }

    @Override
    public boolean onItemDismiss(int position) {
        Comment comment = getItemAtPosition(position);
        User me = SessionManager.getCurrentUser();
        // Ownership is a plain id match: for example, signed-in user 42 can delete a comment whose
        // author id is 42. With no signed-in user or no author, the swipe is refused.
        if (comment != null && me != null && comment.getUser() != null && me.getId() == comment.getUser().getId()) {
            // The presenter deletes it on the server and then removes the row.
            itemDismissListener.onItemClicked(comment);
            return true;
        }
        // Redrawing the row puts the swiped view back in place, and false reports that nothing was
        // dismissed.
        notifyItemChanged(position);
        return false;
    }

    public static class CommentViewHolder extends BaseRecyclerViewHolder {

        @BindView(R.id.image_avatar)
        public ImageView imageAvatar;
        @BindView(R.id.text_full_name)
        public TextView textFullName;
        @BindView(R.id.text_caption)
        public TextView textCaption;
        @BindView(R.id.text_date)
        public TextView textDate;

        public CommentViewHolder(View itemView) {
            super(itemView);
        }
    }
}
