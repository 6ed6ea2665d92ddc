package com.zalviren.carbon.view.home.pages.events.list.my;

import com.zalviren.carbon.view.home.pages.events.list.EventListView;

/**
 * View contract for the user's own events; it adds nothing to the base event list view.
 */
public interface MyEventListView extends EventListView {
}
