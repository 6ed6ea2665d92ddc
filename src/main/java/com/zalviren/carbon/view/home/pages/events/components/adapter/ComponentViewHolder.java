/*
 * Binds a component into a grid cell. The cell is first sized to the width the adapter supplies,
 * then shows the component's name and picture.
 */
package com.zalviren.carbon.view.home.pages.events.components.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.zalviren.carbon.R;
import com.zalviren.carbon.model.entity.Component;
import com.bumptech.glide.request.RequestOptions;
import com.drarerex.frame.provider.adapter.viewholder.BaseRecyclerViewHolder;
import com.drarerex.frame.provider.manager.GlideProvider;

/**
 * One cell of the component grid: the component's picture and name. A dummy cell, which only
 * pads the last page, shows nothing.
 */
public class ComponentViewHolder extends BaseRecyclerViewHolder {

    private final ImageView imageComponent;
    private final TextView textComponentName;

    public ComponentViewHolder(@NonNull View itemView) {
        super(itemView);
        imageComponent = itemView.findViewById(R.id.image_component);
        textComponentName = itemView.findViewById(R.id.text_component_name);
    }

    public void bind(Component component, int itemWidth) {
        // A width of zero or less leaves the layout's own width in place; the adapter's width is
        // zero until setItemWidth is called.
        if (itemWidth > 0 && itemView.getLayoutParams() != null) {
            itemView.getLayoutParams().width = itemWidth;
        }
        boolean isDummy = component == null || component.isDummy();
        // INVISIBLE keeps the padding cell's space, so the grid stays aligned, and clicks are
        // turned off with it. The early return below leaves the old text in place, but the cell is
        // hidden.
        itemView.setVisibility(isDummy ? View.INVISIBLE : View.VISIBLE);
        itemView.setClickable(!isDummy);
        if (isDummy) {
            return;
        }
        textComponentName.setText(component.getName());
        // The component placeholder drawable shows until the picture URL has loaded.
        GlideProvider.loadUrlDefault(itemView.getContext(), component.getPictureUrl(), imageComponent,
                new RequestOptions().placeholder(R.drawable.ic_placeholder_component));
    }
}
