/*
 * View of the events page with the info dialog, which opens either an event's overview or the
 * refer page by URL.
 */
package com.zalviren.carbon.view.home.pages.events;

import com.zalviren.carbon.model.entity.Event;
import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragmentView;

/**
 * View of the events home page with the info dialog: it opens an event's overview or the refer
 * page.
 */
public interface EventsToolbarView extends BaseToolbarFragmentView {
    void openEventOverview(Event event);

    void openReferPage(String url);
}
