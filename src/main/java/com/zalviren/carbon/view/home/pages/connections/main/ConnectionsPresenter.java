package com.zalviren.carbon.view.home.pages.connections.main;

import com.zalviren.carbon.model.entity.Connection;
import com.drarerex.frame.view.fragment.list.BaseListFragmentPresenter;

/**
 * Loads the connections and adds, removes and exports them.
 */
public interface ConnectionsPresenter extends BaseListFragmentPresenter<Connection, ConnectionsView> {

    void addConnection(long userId);

    void exportConnections(String email);

    void refresh();

    void removeConnection(long connectionId);
}
