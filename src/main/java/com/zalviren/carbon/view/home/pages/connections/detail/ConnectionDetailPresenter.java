/*
 * Contract for a connection card's presenter: load by connection id, change the bookmark or note,
 * and remove the connection. Removal takes the connected user's id, not the connection id.
 */
package com.zalviren.carbon.view.home.pages.connections.detail;

import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragmentPresenter;

/**
 * Loads a connection and changes its note, favourite mark or the connection itself.
 */
public interface ConnectionDetailPresenter extends BaseToolbarFragmentPresenter<ConnectionDetailView> {

    void executeConnectionDetail(long connectionId);

    void removeConnection(long userId);

    void updateBookmark(long connectionId, boolean bookmarked);

    void updateNote(long connectionId, String note);
}
