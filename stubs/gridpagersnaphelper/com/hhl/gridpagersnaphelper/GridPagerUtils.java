// Replaces com.hhl:gridpagersnaphelper's GridPagerUtils (no registry here serves the library).
package com.hhl.gridpagersnaphelper;

import com.hhl.gridpagersnaphelper.transform.AbsRowDataTransform;

import java.util.List;

public class GridPagerUtils {

    /**
     * The list in the grid's paging order, its last page filled with the transform's dummies.
     */
    public static <T> List<T> transformAndFillEmptyData(AbsRowDataTransform<T> dataTransform, List<T> dataList) {
        return dataTransform.transform(dataList);
    }
}
