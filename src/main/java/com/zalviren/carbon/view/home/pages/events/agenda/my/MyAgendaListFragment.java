/*
 * Personal agenda page, fed by a presenter that keeps only joined sessions and adds meetings as
 * rows. It injects itself from the agenda sub-component, which comes from the builder or is
 * rebuilt after recreation. It also overrides row updates so that joining or leaving a session
 * makes the whole list be read again instead of changing one row.
 */
package com.zalviren.carbon.view.home.pages.events.agenda.my;

import com.zalviren.carbon.dagger.controller.home.events.agenda.AgendaModule;
import com.zalviren.carbon.dagger.controller.home.events.agenda.AgendaSubComponent;
import com.zalviren.carbon.model.entity.Session;
import com.zalviren.carbon.provider.helper.SessionHelper;
import com.zalviren.carbon.view.home.pages.events.agenda.base.BaseAgendaListFragment;
import com.zalviren.carbon.view.home.pages.events.landing.EventLandingFragment;
import com.drarerex.frame.provider.utils.ListUtils;

import javax.inject.Inject;

/**
 * Agenda list of the user's joined sessions and meetings, grouped under start time headers.
 */
public class MyAgendaListFragment extends BaseAgendaListFragment<MyAgendaListView, MyAgendaListPresenter> implements MyAgendaListView {

    @Inject
    protected MyAgendaListPresenter presenter;

    @Override
    protected void initDagger() {
        super.initDagger();
        // The base injection runs first; the injected presenter is what initPresenter returns.
        getAgendaSubComponent().inject(this);
    }

    /**
     * The sub-component handed over by the builder; a fragment recreated without one gets a new
     * one from the event landing sub-component.
     */
    private synchronized AgendaSubComponent getAgendaSubComponent() {
        // The inherited field is null after recreation, because the builder no longer sets it.
        if (agendaSubComponent == null) {
            agendaSubComponent = EventLandingFragment.getEventLandingSubComponent().createAgendaSubComponent(new AgendaModule());
        }
        return agendaSubComponent;
    }

    @Override
    protected MyAgendaListPresenter initPresenter() {
        return presenter;
    }

    @Override
    protected MyAgendaListView initBaseView() {
        return this;
    }

    /**
     * A session joined or left changes which rows the personal agenda holds: the list is read
     * again; other changes update the row in place.
     */
    @Override
    public synchronized boolean updateItem(Session item, boolean forceUpdate) {
        // Whether the session already has a row, looked up in the adapter's whole item list.
        boolean isListed = ListUtils.indexOfItem(listadapter.getWholeItemList(), item) != -1;
        // For a row that is present but no longer joined, true != false forces the reload; for one
        // that is neither listed nor joined, false == false leaves only the caller's forceUpdate.
        return super.updateItem(item, forceUpdate || isListed != SessionHelper.isJoined(item));
    }

    public static class Builder extends BaseAgendaListFragment.Builder<Builder, MyAgendaListFragment> {

        @Override
        protected Class<MyAgendaListFragment> initClass() {
            return MyAgendaListFragment.class;
        }
    }
}
