package com.zalviren.carbon.view.home.pages.events.list.featured;

import com.zalviren.carbon.view.home.pages.events.list.EventListView;

/**
 * View contract for the featured events; it adds nothing to the base event list view.
 */
public interface FeaturedEventListView extends EventListView {
}
