/*
 * Ties the base session list view contract to a concrete type, with nothing added.
 */
package com.zalviren.carbon.view.home.pages.events.session;

import com.zalviren.carbon.view.home.pages.events.session.base.BaseSessionListView;

public interface SessionListView extends BaseSessionListView {
}
