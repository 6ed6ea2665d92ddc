/*
 * View contract for the list of incoming connection requests, adding in-place item updates and a
 * snackbar error message to the base list view.
 */
package com.zalviren.carbon.view.home.pages.connections.requests;

import androidx.annotation.StringRes;

import com.zalviren.carbon.model.entity.Connection;
import com.drarerex.frame.view.fragment.list.BaseListFragmentView;

/**
 * The incoming connection requests.
 */
public interface RequestListView extends BaseListFragmentView<Connection> {

    boolean updateItem(Connection item, boolean notify);

    void showSnackbarError(@StringRes int messageId);
}
