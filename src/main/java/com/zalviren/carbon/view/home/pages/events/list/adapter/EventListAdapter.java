/*
 * Horizontal-list adapter whose cards are sized to a fixed share of the screen width and whose
 * images are centre-cropped.
 */
package com.zalviren.carbon.view.home.pages.events.list.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zalviren.carbon.model.entity.Event;
import com.bumptech.glide.request.RequestOptions;
import com.drarerex.frame.provider.adapter.BaseRecyclerAdapter;
import com.drarerex.frame.provider.manager.GlideProvider;
import com.drarerex.frame.provider.utils.WindowHelper;

public class EventListAdapter extends BaseEventListAdapter<EventListViewHolder> {
    private static final double RATIO = 0.83;

    /**
     * Computed once, when the adapter is created. On a 1080 px wide screen, 0.83 × 1080 = 896.4,
     * truncated to 896 px.
     */
    private final int itemWidth = (int) (RATIO * WindowHelper.getScreenWidth());

    public EventListAdapter() {
        super();
    }

    public EventListAdapter(BaseRecyclerAdapter.ItemClickListener<Event> listener) {
        super(listener);
    }

    @Override
    protected void loadUrl(ImageView imageView, String url) {
        // Like the base loader, but also centre-crops the image to fill the view.
        GlideProvider.loadUrlDefault(imageView.getContext(), url, imageView,
                RequestOptions.placeholderOf(initEventPlaceholderDrawableRes()),
                RequestOptions.centerCropTransform());
    }

    @Override
    protected EventListViewHolder initViewHolder(ViewGroup parent, int viewType) {
        View view = inflateHolderView(parent, initViewHolderLayoutId(viewType));

        // Overrides the inflated layout's width with the fixed card width; the height is left
        // unchanged.
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = itemWidth;
        view.setLayoutParams(params);

        return new EventListViewHolder(view);
    }
}
