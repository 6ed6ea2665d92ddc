/*
 * What the agenda presenter drives on its screen. The track list has to be set before the page
 * setup is subscribed, because the pages take the list stored at that moment.
 */
package com.zalviren.carbon.view.home.pages.events.agenda;

import com.zalviren.carbon.model.entity.Track;
import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragmentView;

import io.reactivex.rxjava3.core.Completable;

import java.util.ArrayList;

public interface AgendaToolbarView extends BaseToolbarFragmentView {

    /**
     * Shows the component name as the title and keeps its tracks for the filter.
     */
    void setToolbarData(String name, ArrayList<Track> trackList);

    /**
     * Sets up the pages of the agenda, opening on the component's default calendar view.
     */
    Completable setupViewPagerAgendaState(long eventId, String defaultCalendarView);
}
