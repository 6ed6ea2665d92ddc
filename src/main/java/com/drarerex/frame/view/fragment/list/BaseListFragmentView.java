/*
 * View operations a list presenter uses: replace the whole list or append items to it.
 */
package com.drarerex.frame.view.fragment.list;

import com.drarerex.frame.view.fragment.BaseFragmentView;

import java.util.ArrayList;

public interface BaseListFragmentView<BaseItemType> extends BaseFragmentView {
    void addItemList(ArrayList<BaseItemType> listData);
    void fillItemList(ArrayList<BaseItemType> listData);
}
