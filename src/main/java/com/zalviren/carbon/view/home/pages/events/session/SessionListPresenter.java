/*
 * Fixes the base session list presenter to the SessionListView type and adds nothing else.
 */
package com.zalviren.carbon.view.home.pages.events.session;

import com.zalviren.carbon.view.home.pages.events.session.base.BaseSessionListPresenter;

public interface SessionListPresenter extends BaseSessionListPresenter<SessionListView> {
}
