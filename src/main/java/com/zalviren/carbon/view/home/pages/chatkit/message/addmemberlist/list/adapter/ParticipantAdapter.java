/*
 * Binds a list of connections as rows in a participant picker. Rows can be filtered by a search
 * query, and each row is marked when that connection is selected. The adapter keeps no selection
 * state of its own: on every bind it asks the supplied getter, so a row's marker only changes once
 * that row is bound again.
 */
package com.zalviren.carbon.view.home.pages.chatkit.message.addmemberlist.list.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.zalviren.carbon.R;
import com.zalviren.carbon.model.entity.Connection;
import com.zalviren.carbon.model.entity.User;
import com.zalviren.carbon.provider.helper.ConnectionHelper;
import com.bumptech.glide.request.RequestOptions;
import com.drarerex.frame.provider.adapter.BaseFilterRecyclerAdapter;
import com.drarerex.frame.provider.adapter.BaseRecyclerAdapter;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.manager.GlideProvider;
import com.drarerex.frame.provider.utils.TextUtilsFrame;
import com.drarerex.frame.provider.widget.OnAsyncGetter;

public class ParticipantAdapter extends BaseFilterRecyclerAdapter<Connection, ParticipantViewHolder> {

    /**
     * Called once per bind with the row's connection; a true result marks the row as selected.
     */
    private final OnAsyncGetter<Boolean, Connection> onSelectionGetter;

    public ParticipantAdapter(OnAsyncGetter<Boolean, Connection> onSelectionGetter, BaseRecyclerAdapter.ItemClickListener<Connection> onItemClicked) {
        super(onItemClicked);
        this.onSelectionGetter = onSelectionGetter;
    }

    @Override
    protected synchronized boolean filterCondition(Connection element, String query) {
        // ConnectionHelper decides whether a connection matches the query; the adapter only
        // delegates to it.
        return ConnectionHelper.checkSearchCondition(element, query);
    }

    @Override
    protected ParticipantViewHolder initViewHolder(ViewGroup parent, int viewType) {
        return new ParticipantViewHolder(inflateHolderView(parent, R.layout.item_participant));
    }

    @Override
    public void onBindViewHolder(@NonNull ParticipantViewHolder holder, int position) {
        Logger.verbose(TAG, "onBindViewHolder() called with: holder = [" + holder + "], position = [" + position + "]");

        Connection connection = itemList.get(position);
        // Selection is read before any view is touched, so the marker matches the getter's answer
        // at bind time.
        boolean selected = onSelectionGetter.onGet(connection);

        User user = connection.getUser();
        String pictureUrl = user.getPictureUrl();
        // The avatar is cropped to a circle, and the avatar placeholder drawable is passed along
        // for the case where the URL gives no image.
        GlideProvider.loadUrlDefault(holder.imageAvatar.getContext(), pictureUrl, holder.imageAvatar,
                RequestOptions.circleCropTransform(),
                new RequestOptions().placeholder(R.drawable.ic_placeholder_avatar)
        );
        holder.textFullName.setText(user.getFullName());

        // Title and company go through setTextOrHide rather than setText, so a user without them
        // does not get a blank labelled line.
        TextUtilsFrame.setTextOrHide(user.getTitle(), holder.textTitle);
        TextUtilsFrame.setTextOrHide(user.getCompany(), holder.textCompany);

        // The marker is shown only through the view's selected state; the image itself is never
        // swapped here.
        holder.imageSelection.setSelected(selected);
    }

}
