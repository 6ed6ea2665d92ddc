/*
 * Declares the Dagger child graph for an event's agenda and calendar screens, with bindings from
 * AgendaModule plus whatever its parent exposes. Each inject method fills the @Inject members of
 * one agenda list, day, month, year, happening-now or state fragment. It also builds the session
 * detail graph, which inherits every binding visible here.
 */
package com.zalviren.carbon.dagger.controller.home.events.agenda;

import com.zalviren.carbon.dagger.controller.home.events.agendadetail.AgendaDetailModule;
import com.zalviren.carbon.dagger.controller.home.events.agendadetail.AgendaDetailSubComponent;
import com.zalviren.carbon.view.home.pages.events.agenda.AgendaToolbarFragment;
import com.zalviren.carbon.view.home.pages.events.agenda.all.AgendaListFragment;
import com.zalviren.carbon.view.home.pages.events.agenda.my.MyAgendaListFragment;
import com.zalviren.carbon.view.home.pages.events.calendar.day.DayAgendaFragment;
import com.zalviren.carbon.view.home.pages.events.calendar.month.MonthAgendaFragment;
import com.zalviren.carbon.view.home.pages.events.calendar.now.HappeningNowFragment;
import com.zalviren.carbon.view.home.pages.events.calendar.state.AgendaStateFragment;
import com.zalviren.carbon.view.home.pages.events.calendar.year.YearAgendaFragment;

import dagger.Subcomponent;

@Subcomponent(modules = AgendaModule.class)
public interface AgendaSubComponent {

    /**
     * Each call with a new AgendaDetailModule returns a new child graph. None of that module's
     * providers is scoped, so two open detail screens never share a presenter.
     */
    AgendaDetailSubComponent createAgendaDetailSubComponent(AgendaDetailModule agendaDetailModule);

    /**
     * Dagger picks the inject overload from the argument's static type. A fragment must pass
     * itself as its own concrete class, or its fields stay unset.
     */
    void inject(AgendaToolbarFragment agendaToolbarFragment);

    void inject(AgendaListFragment agendaListFragment);

    void inject(MyAgendaListFragment myAgendaListFragment);

    void inject(HappeningNowFragment happeningNowFragment);

    void inject(DayAgendaFragment dayAgendaFragment);

    void inject(MonthAgendaFragment monthAgendaFragment);

    void inject(YearAgendaFragment yearAgendaFragment);

    void inject(AgendaStateFragment agendaStateFragment);
}
