/*
 * BaseSelectionRecyclerAdapter checks isSelectionActive, then reads and writes the selected flag
 * through this.
 */
package com.drarerex.frame.model;

/**
 * An item a selection list can mark as selected; items whose selection is not active can't be
 * picked.
 */
public interface SelectionItemCallback {

    boolean isSelected();

    void setSelected(boolean selected);

    boolean isSelectionActive();
}
