/*
 * View contract for the past-events list; adds nothing to EventListView.
 */
package com.zalviren.carbon.view.home.pages.events.list.past;

import com.zalviren.carbon.view.home.pages.events.list.EventListView;

public interface PastEventListView extends EventListView {
}
