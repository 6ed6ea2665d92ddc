package com.zalviren.carbon.view.home.pages.connections.main;

import androidx.annotation.StringRes;

import com.zalviren.carbon.model.entity.Connection;
import com.zalviren.carbon.model.entity.Event;
import com.drarerex.frame.view.fragment.list.BaseListFragmentView;

import java.util.ArrayList;

/**
 * The connection list: the accepted connections, the incoming requests behind the bell and the
 * event filter of the toolbar.
 */
public interface ConnectionsView extends BaseListFragmentView<Connection> {

    void fillIncomingConnections(ArrayList<Connection> incomingConnections);

    void openRequestListPage();

    void resetItemTouchHelper();

    void setEnableConnectionsBadge(boolean setEnabled);

    void setupToolbar(ArrayList<Event> myEventList);

    void showSnackbar(@StringRes int messageId);

    void showSnackbarError(@StringRes int messageId);
}
