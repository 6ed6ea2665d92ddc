/*
 * Contract for presenters of event lists: paging, refreshing, first load, opening an event's
 * detail and delayed back presses.
 */
package com.zalviren.carbon.view.home.pages.events.list;

import com.zalviren.carbon.model.entity.Event;
import com.drarerex.frame.view.fragment.list.BaseListFragmentPresenter;

public interface EventListPresenter<EventListViewT extends EventListView> extends BaseListFragmentPresenter<Event, EventListViewT> {
    int getPageCount();

    void refresh();

    void initItemList();

    void executeEventDetailOpening(Event item);

    void activityBackPressDelayed();
}
