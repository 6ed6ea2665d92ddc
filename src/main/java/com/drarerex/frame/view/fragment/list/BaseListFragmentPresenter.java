/*
 * Presenter contract for list fragments, letting the view ask for another page and check whether
 * paging has finished.
 */
package com.drarerex.frame.view.fragment.list;

import com.drarerex.frame.view.fragment.BaseFragmentPresenter;

public interface BaseListFragmentPresenter<BaseItem, BaseViewType extends BaseListFragmentView<BaseItem>>
        extends BaseFragmentPresenter<BaseViewType> {
    boolean isMoreDataFinished();

    void loadMore();
}
