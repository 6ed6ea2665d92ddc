/*
 * Plugs Attendee types and a PeopleAdapter into the shared attendee list fragment, supplying its
 * presenter, view and adapter through the base class hooks.
 */
package com.zalviren.carbon.view.home.pages.events.agendadetail.people;

import com.zalviren.carbon.model.entity.Attendee;
import com.zalviren.carbon.view.home.pages.events.agendadetail.people.adapter.PeopleAdapter;
import com.zalviren.carbon.view.home.pages.events.attendeelist.base.BaseAttendeeListFragment;
import com.zalviren.carbon.view.home.pages.events.attendeelist.base.BaseAttendeeListPresenter;
import com.zalviren.carbon.view.home.pages.events.attendeelist.base.BaseAttendeeListView;

import javax.inject.Inject;

/**
 * The people of a session's detail, shown with the shared attendee list; the presenter comes
 * from the agenda detail graph.
 */
public class PeopleFragment extends BaseAttendeeListFragment<Attendee, PeopleAdapter, BaseAttendeeListView<Attendee>,
        BaseAttendeeListPresenter<Attendee, BaseAttendeeListView<Attendee>>> {

    @Inject
    protected BaseAttendeeListPresenter<Attendee, BaseAttendeeListView<Attendee>> presenter;

    @Override
    protected void initDagger() {
        // The base setup runs first; then the agenda detail subcomponent injects this fragment,
        // which sets presenter.
        super.initDagger();
        getAgendaDetailSubComponent().inject(this);
    }

    @Override
    protected BaseAttendeeListPresenter<Attendee, BaseAttendeeListView<Attendee>> initPresenter() {
        // Set by the injector in initDagger.
        return presenter;
    }

    @Override
    protected BaseAttendeeListView<Attendee> initBaseView() {
        // The fragment itself serves as the list view that the presenter drives.
        return this;
    }

    @Override
    protected PeopleAdapter initRecyclerAdapter() {
        // The adapter shares the base class's timezone, attendee list and click listeners as they
        // stand when this runs.
        return new PeopleAdapter(timezone, attendeeList, itemClickListener, addClickListener);
    }
}
