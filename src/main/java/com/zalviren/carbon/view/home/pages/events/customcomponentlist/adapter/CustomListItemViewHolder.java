/*
 * Extends the common item row with an info text, bookmark and note icons, and a horizontal strip
 * of track tags served by a tag adapter this holder owns. swapTags refreshes that strip on every
 * bind.
 */
package com.zalviren.carbon.view.home.pages.events.customcomponentlist.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zalviren.carbon.R;
import com.zalviren.carbon.model.entity.Track;
import com.zalviren.carbon.view.base.adapter.CommonItemViewHolder;
import com.zalviren.carbon.view.home.pages.events.session.adapter.tag.adapter.TagAdapter;
import com.drarerex.frame.provider.utils.ListUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * One row of a custom list: the common icon and name, plus an info line, track tags and the
 * bookmark and note marks.
 */
public class CustomListItemViewHolder extends CommonItemViewHolder {
    @BindView(R.id.text_info)
    public TextView textInfo;

    @BindView(R.id.recycler_track_list)
    protected RecyclerView recyclerTrackList;

    @BindView(R.id.image_favorite)
    public ImageView imageFavorite;

    @BindView(R.id.image_note)
    public ImageView imageNote;

    private final TagAdapter tagAdapter;

    public CustomListItemViewHolder(View view) {
        // The annotated fields must already be bound when super returns, because recyclerTrackList
        // is configured on the next lines.
        super(view);
        final Context context = view.getContext();
        tagAdapter = new TagAdapter();
        recyclerTrackList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        recyclerTrackList.setAdapter(tagAdapter);
    }

    public void swapTags(List<Track> trackList) {
        if (ListUtils.isNotEmpty(trackList)) {
            // The tracks are copied into a new list, so the tag adapter never holds the item's own
            // list.
            tagAdapter.swapItems(new ArrayList<>(trackList));
            recyclerTrackList.setVisibility(View.VISIBLE);
        } else {
            // A null or empty list hides the strip and also empties the adapter, so a recycled row
            // never shows tags from its previous item.
            recyclerTrackList.setVisibility(View.GONE);
            tagAdapter.swapItems(new ArrayList<>());
        }
    }
}
