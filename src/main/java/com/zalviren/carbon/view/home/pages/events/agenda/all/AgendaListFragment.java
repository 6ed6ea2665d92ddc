/*
 * All-sessions agenda page. It injects itself from the agenda sub-component, which comes from the
 * builder or is rebuilt after recreation, and hands the base agenda list the injected presenter
 * and itself as view.
 */
package com.zalviren.carbon.view.home.pages.events.agenda.all;

import com.zalviren.carbon.dagger.controller.home.events.agenda.AgendaModule;
import com.zalviren.carbon.dagger.controller.home.events.agenda.AgendaSubComponent;
import com.zalviren.carbon.view.home.pages.events.agenda.base.BaseAgendaListFragment;
import com.zalviren.carbon.view.home.pages.events.landing.EventLandingFragment;

import javax.inject.Inject;

/**
 * Agenda list of every session of the component, grouped under start time headers.
 */
public class AgendaListFragment extends BaseAgendaListFragment<AgendaListView, AgendaListPresenter> implements AgendaListView {

    @Inject
    protected AgendaListPresenter presenter;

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
    protected AgendaListPresenter initPresenter() {
        return presenter;
    }

    @Override
    protected AgendaListView initBaseView() {
        return this;
    }

    public static class Builder extends BaseAgendaListFragment.Builder<Builder, AgendaListFragment> {

        @Override
        protected Class<AgendaListFragment> initClass() {
            return AgendaListFragment.class;
        }
    }
}
