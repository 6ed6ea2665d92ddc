/*
 * View contract for the upcoming-events list; adds nothing to EventListView.
 */
package com.zalviren.carbon.view.home.pages.events.list.upcoming;

import com.zalviren.carbon.view.home.pages.events.list.EventListView;

public interface UpcomingEventListView extends EventListView {
}
