/*
 * Callbacks the overview presenter drives in order: setupEvent fills the header, setupDescription
 * follows once the text has loaded, and openEventLanding runs after a successful join.
 */
package com.zalviren.carbon.view.home.pages.events.overview;

import com.zalviren.carbon.model.entity.Description;
import com.zalviren.carbon.model.entity.Event;
import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragmentView;

/**
 * View contract of an event's overview: its header, its description and, for an event the user
 * has not joined yet, the join action.
 */
public interface EventOverviewView extends BaseToolbarFragmentView {

    void setupEvent(Event event);

    void setupDescription(Description description);

    void openEventLanding(long eventId);
}
