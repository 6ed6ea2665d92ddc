// Replaces com.hhl:gridpagersnaphelper's AbsRowDataTransform (no registry here serves the library).
package com.hhl.gridpagersnaphelper.transform;

import java.util.ArrayList;
import java.util.List;

/**
 * Reorders a list so that a horizontal grid laid out column by column shows it row by row, page
 * by page, and pads the last page with dummy items.
 */
public abstract class AbsRowDataTransform<T> {

    private final int row;
    private final int column;

    public AbsRowDataTransform(int row, int column) {
        this.row = Math.max(1, row);
        this.column = Math.max(1, column);
    }

    /**
     * The position in the laid-out list of the item at index in the row-by-row order.
     */
    public abstract int transformIndex(int index, int row, int column);

    /**
     * The item that fills an empty cell at index.
     */
    public abstract T getDummy(int index);

    public List<T> transform(List<T> dataList) {
        int pageSize = row * column;
        int size = dataList == null ? 0 : dataList.size();
        int total = size == 0 ? 0 : ((size + pageSize - 1) / pageSize) * pageSize;
        List<T> result = new ArrayList<>(total);
        for (int i = 0; i < total; i++) {
            result.add(null);
        }
        for (int i = 0; i < total; i++) {
            T item = i < size ? dataList.get(i) : getDummy(i);
            int target = transformIndex(i, row, column);
            if (target < 0 || target >= total || result.get(target) != null) {
                target = result.indexOf(null);
            }
            result.set(target, item);
        }
        return result;
    }
}
