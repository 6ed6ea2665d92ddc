package com.zalviren.carbon.view.home.pages.events.list;

import com.zalviren.carbon.model.entity.Event;
import com.drarerex.frame.view.fragment.list.BaseListFragmentView;

/**
 * Actions an event list screen offers its presenter, beyond the base list view operations.
 */
public interface EventListView extends BaseListFragmentView<Event> {
    void goToSelectedPosition(int position);

    boolean isScrolled();

    void setMultiStateFrameLayoutState(int state);

    void showSnackbar(int messageId);

    void onErrorState();
}
