package com.zalviren.carbon.view.home.pages.connections.requests;

import com.zalviren.carbon.model.entity.Connection;
import com.drarerex.frame.view.fragment.list.BaseListFragmentPresenter;

/**
 * Loads the incoming requests and accepts or declines them.
 */
public interface RequestListPresenter extends BaseListFragmentPresenter<Connection, RequestListView> {

    void addConnection(long userId);

    void refresh();

    void removeConnection(long userId);
}
