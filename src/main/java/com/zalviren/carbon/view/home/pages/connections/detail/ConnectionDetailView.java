package com.zalviren.carbon.view.home.pages.connections.detail;

import com.zalviren.carbon.model.entity.Connection;
import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragmentView;

/**
 * A connection's card: who it is, the note and favourite mark, and the way to its accounts, the
 * events shared and the meetings.
 */
public interface ConnectionDetailView extends BaseToolbarFragmentView {

    void setupConnection(Connection connection);

    void onConnectionRemoved();
}
