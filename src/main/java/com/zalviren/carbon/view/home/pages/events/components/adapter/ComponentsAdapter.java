/*
 * Keeps the grid's rows and columns per page and converts between list index and layout position
 * in both directions. onBindViewHolder uses the forward conversion, so each cell shows either the
 * right component or an empty padding cell.
 */
package com.zalviren.carbon.view.home.pages.events.components.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.zalviren.carbon.R;
import com.zalviren.carbon.model.entity.Component;
import com.drarerex.frame.provider.adapter.BaseRecyclerAdapter;

/**
 * Adapter of the paged component grid. The list keeps the components in their display order,
 * page after page, row by row. A horizontal grid lays its positions out column by column, so each
 * layout position ("span index") is mapped to the component that belongs in that cell.
 */
public class ComponentsAdapter extends BaseRecyclerAdapter<Component, ComponentViewHolder> {

    private final int rowCount;
    private final int columnCount;
    /**
     * Zero until setItemWidth is called, and in that case cells keep their layout width.
     */
    private int itemWidth;

    public ComponentsAdapter(int rowCount, int columnCount, ItemClickListener<Component> itemClickListener) {
        super(itemClickListener);
        this.rowCount = rowCount;
        this.columnCount = columnCount;
    }

    public void setItemWidth(int itemWidth) {
        this.itemWidth = itemWidth;
    }

    /**
     * The index in the list of the component shown at the given layout position.
     */
    public int getItemPositionFromSpanIndex(int spanIndex) {
        // rowCount and columnCount must be positive, or these divisions throw. Example with 2 rows
        // and 3 columns: span 7 is column 3, row 1, which is page 1, column 0, so the result is 6
        // + 3 + 0 = 9.
        int column = spanIndex / rowCount;
        int row = spanIndex % rowCount;
        int page = column / columnCount;
        int columnInPage = column % columnCount;
        return page * rowCount * columnCount + row * columnCount + columnInPage;
    }

    /**
     * The layout position at which the component with the given list index is shown.
     */
    public int getSpanIndexFromItemPosition(int itemPosition) {
        int itemsPerPage = rowCount * columnCount;
        int page = itemPosition / itemsPerPage;
        int inPage = itemPosition % itemsPerPage;
        int row = inPage / columnCount;
        int columnInPage = inPage % columnCount;
        // This inverts the method above. Example with 2 rows and 3 columns: index 9 is page 1,
        // in-page 3, which is row 1, column 0, so the result is (3 + 0) * 2 + 1 = 7.
        return (page * columnCount + columnInPage) * rowCount + row;
    }

    @Override
    protected ComponentViewHolder initViewHolder(ViewGroup parent, int viewType) {
        return new ComponentViewHolder(inflateHolderView(parent, R.layout.item_component));
    }

    @Override
    public void onBindViewHolder(@NonNull ComponentViewHolder holder, int position) {
        int itemPosition = getItemPositionFromSpanIndex(position);
        // A position that maps past the end of the list binds null, and the holder shows that as
        // an empty cell.
        holder.bind(itemPosition < getItemCount() ? itemList.get(itemPosition) : null, itemWidth);
    }
}
