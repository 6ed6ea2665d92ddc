/*
 * Cell counts read by FrameSpannedGridLayoutManager: width always counts along x and height along
 * y whichever way the grid scrolls; a non-positive side hides the item.
 */
package com.drarerex.frame.provider.widget.layoutmanager.spannedgrid;

/**
 * Cells an item takes in a {@link FrameSpannedGridLayoutManager}: width in columns, height in
 * rows. A 0 x 0 item takes no cell and is not shown.
 */
public class SpanSize {
    final int width;
    final int height;

    public SpanSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
