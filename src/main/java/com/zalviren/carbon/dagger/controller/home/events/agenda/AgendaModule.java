/*
 * Builds each agenda and calendar presenter from the interactors and OpenUriProvider it needs, all
 * drawn from the components above the sub-component that installs this module. The day, month and
 * year calendar presenters take nothing, while the list, happening-now and state presenters
 * combine event data with session or meeting data.
 */
package com.zalviren.carbon.dagger.controller.home.events.agenda;

import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.zalviren.carbon.provider.network.interactor.meeting.MeetingInteractor;
import com.zalviren.carbon.provider.network.interactor.session.SessionInteractor;
import com.zalviren.carbon.view.home.pages.events.agenda.AgendaToolbarPresenter;
import com.zalviren.carbon.view.home.pages.events.agenda.AgendaToolbarPresenterImpl;
import com.zalviren.carbon.view.home.pages.events.agenda.all.AgendaListPresenter;
import com.zalviren.carbon.view.home.pages.events.agenda.all.AgendaListPresenterImpl;
import com.zalviren.carbon.view.home.pages.events.agenda.my.MyAgendaListPresenter;
import com.zalviren.carbon.view.home.pages.events.agenda.my.MyAgendaListPresenterImpl;
import com.zalviren.carbon.view.home.pages.events.calendar.day.DayAgendaFragmentPresenter;
import com.zalviren.carbon.view.home.pages.events.calendar.day.DayAgendaFragmentPresenterImpl;
import com.zalviren.carbon.view.home.pages.events.calendar.month.MonthAgendaFragmentPresenter;
import com.zalviren.carbon.view.home.pages.events.calendar.month.MonthAgendaFragmentPresenterImpl;
import com.zalviren.carbon.view.home.pages.events.calendar.now.HappeningNowFragmentPresenter;
import com.zalviren.carbon.view.home.pages.events.calendar.now.HappeningNowFragmentPresenterImpl;
import com.zalviren.carbon.view.home.pages.events.calendar.state.AgendaStateFragmentPresenter;
import com.zalviren.carbon.view.home.pages.events.calendar.state.AgendaStateFragmentPresenterImpl;
import com.zalviren.carbon.view.home.pages.events.calendar.year.YearAgendaFragmentPresenter;
import com.zalviren.carbon.view.home.pages.events.calendar.year.YearAgendaFragmentPresenterImpl;
import com.drarerex.frame.provider.manager.OpenUriProvider;

import dagger.Provides;

/**
 * Presenters of the agenda screens: the toolbar, the all/my session lists and the calendar views.
 * Unscoped, so each injection gets a new presenter.
 */
@dagger.Module
public class AgendaModule {

    @Provides
    AgendaToolbarPresenter provideAgendaToolbarPresenter(EventInteractor eventInteractor) {
        return new AgendaToolbarPresenterImpl(eventInteractor);
    }

    /**
     * No method here provides OpenUriProvider or the interactors, so each must be bound somewhere
     * above this module or the graph fails to build.
     */
    @Provides
    AgendaListPresenter provideAgendaListPresenter(EventInteractor eventInteractor,
                                                   SessionInteractor sessionInteractor,
                                                   OpenUriProvider openUriProvider) {
        return new AgendaListPresenterImpl(eventInteractor, sessionInteractor, openUriProvider);
    }

    /**
     * Takes the same three inputs as the all-sessions list plus MeetingInteractor; the arguments
     * follow the implementation's parameter order, and since their types differ, a swap fails to
     * compile.
     */
    @Provides
    MyAgendaListPresenter provideMyAgendaListPresenter(EventInteractor eventInteractor,
                                                       SessionInteractor sessionInteractor,
                                                       MeetingInteractor meetingInteractor,
                                                       OpenUriProvider openUriProvider) {
        return new MyAgendaListPresenterImpl(eventInteractor, sessionInteractor, meetingInteractor, openUriProvider);
    }

    /**
     * Needs the same four inputs as my-agenda; a dependency added to one of these constructors is
     * not added to the other automatically.
     */
    @Provides
    HappeningNowFragmentPresenter provideHappeningNowFragmentPresenter(EventInteractor eventInteractor,
                                                                       SessionInteractor sessionInteractor,
                                                                       MeetingInteractor meetingInteractor,
                                                                       OpenUriProvider openUriProvider) {
        return new HappeningNowFragmentPresenterImpl(eventInteractor, sessionInteractor, meetingInteractor, openUriProvider);
    }

    /**
     * The calendar presenters are built with no arguments, so whatever they display must reach
     * them from their fragments at run time rather than through this module.
     */
    @Provides
    DayAgendaFragmentPresenter provideDayAgendaFragmentPresenter() {
        return new DayAgendaFragmentPresenterImpl();
    }

    @Provides
    MonthAgendaFragmentPresenter provideMonthAgendaFragmentPresenter() {
        return new MonthAgendaFragmentPresenterImpl();
    }

    @Provides
    YearAgendaFragmentPresenter provideYearAgendaFragmentPresenter() {
        return new YearAgendaFragmentPresenterImpl();
    }

    /**
     * The state presenter takes events and meetings but neither sessions nor an OpenUriProvider.
     */
    @Provides
    AgendaStateFragmentPresenter provideAgendaStateFragmentPresenter(EventInteractor eventInteractor,
                                                                     MeetingInteractor meetingInteractor) {
        return new AgendaStateFragmentPresenterImpl(eventInteractor, meetingInteractor);
    }
}
