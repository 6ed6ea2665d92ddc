/*
 * Hosts one agenda component: once its view exists it asks the presenter to load the component by
 * the id and timezone the builder supplied, takes back the name and track list, then builds two
 * tabbed pages, every session and the user's own, both on the default calendar view. The agenda
 * sub-component is created lazily from the event landing sub-component and shared by the
 * fragment's injection and both pages. The component id and timezone are kept across recreation
 * through the saved variables, while the track list is refilled when the presenter runs again.
 */
package com.zalviren.carbon.view.home.pages.events.agenda;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.zalviren.carbon.R;
import com.zalviren.carbon.dagger.controller.home.events.agenda.AgendaModule;
import com.zalviren.carbon.dagger.controller.home.events.agenda.AgendaSubComponent;
import com.zalviren.carbon.dagger.controller.home.events.landing.EventLandingSubComponent;
import com.zalviren.carbon.model.entity.Track;
import com.zalviren.carbon.provider.helper.CalendarHelper;
import com.zalviren.carbon.view.home.pages.events.calendar.state.AgendaStateFragment;
import com.zalviren.carbon.view.home.pages.events.landing.EventLandingFragment;
import com.google.android.material.tabs.TabLayout;
import com.drarerex.frame.model.VariableHolder;
import com.drarerex.frame.provider.adapter.BaseFragmentPagerTitleAdapter;
import com.drarerex.frame.provider.helper.ResourceHelper;
import com.drarerex.frame.provider.widget.DynamicViewPager;
import com.drarerex.frame.provider.widget.OnAsyncSetter;
import com.drarerex.frame.view.fragment.BaseFragment;
import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragment;
import com.drarerex.frame.view.helper.MultiStateFrameLayout;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Completable;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * The agenda component: its name in the toolbar over two pages, every session ("AGENDA") and the
 * user's own ("MY_AGENDA"), each opening on the component's default calendar view.
 */
public class AgendaToolbarFragment
        extends BaseToolbarFragment<AgendaToolbarView, AgendaToolbarPresenter>
        implements AgendaToolbarView {

    @Inject
    protected AgendaToolbarPresenter presenter;

    @BindView(R.id.multiStateFrameLayoutAgenda)
    protected MultiStateFrameLayout multiStateFrameLayoutAgenda;
    @BindView(R.id.tabLayoutAgenda)
    protected TabLayout tabLayoutAgenda;
    @BindView(R.id.viewPagerAgenda)
    protected DynamicViewPager viewPagerAgenda;

    /**
     * Identifies the component whose sessions are loaded; set by the builder or restored from
     * saved variables, and zero if neither happened.
     */
    private long componentId;
    /**
     * Never null, because the builder turns null into an empty string; passed to the presenter and
     * to each page.
     */
    private String timezone = "";
    /**
     * Starts empty and is replaced by setToolbarData; the pages get whichever list is held when
     * setupViewPagerAgendaState runs.
     */
    private ArrayList<Track> trackList = new ArrayList<>();

    /**
     * Set by the builder; null after recreation, when the getter fetches it from
     * EventLandingFragment instead.
     */
    private EventLandingSubComponent eventLandingSubComponent;
    /**
     * Created on first use and then reused, so the fragment and both pages share one
     * sub-component.
     */
    private AgendaSubComponent agendaSubComponent;

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_agenda_toolbar;
    }

    @Override
    protected AgendaToolbarPresenter initPresenter() {
        return presenter;
    }

    @Override
    protected AgendaToolbarView initBaseView() {
        return this;
    }

    @Override
    protected MultiStateFrameLayout initMultiStateLayout() {
        return multiStateFrameLayoutAgenda;
    }

    @Override
    protected int initNavigationIconRes() {
        return R.drawable.ic_arrow_back;
    }

    @Override
    protected String initToolbarTitle() {
        // Empty until setToolbarData supplies the component name.
        return "";
    }

    @Override
    protected void initDagger() {
        // The base injection runs first; initPresenter returns the presenter field that only this
        // injection fills.
        super.initDagger();
        getAgendaSubComponent().inject(this);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs on every view creation, including after recreation, with the builder's or the
        // restored id and timezone.
        presenter.executeComponent(componentId, timezone);
    }

    @Override
    public void onNavigationClick() {
        super.onNavigationClick();
        activityBackPress();
    }

    @Override
    public void setToolbarData(String name, ArrayList<Track> trackList) {
        setToolbarTitle(name);
        // A null list becomes empty, so building pages never passes null tracks.
        this.trackList = trackList != null ? trackList : new ArrayList<>();
    }

    /**
     * Builds the two pages on the main thread once subscribed; both open on the default calendar
     * view ("day", "month" or "year").
     */
    @Override
    public Completable setupViewPagerAgendaState(long eventId, String defaultCalendarView) {
        // Nothing runs until the Completable is subscribed; subscribeOn the main thread keeps all
        // the view work on the UI thread whoever subscribes.
        return Completable.fromAction(() -> {
            // State 0 is the fallback when no preset matches, including a null or unknown name.
            int calendarViewState = 0;
            // Checks the three preset states by calling equals on the preset, so a null
            // defaultCalendarView simply fails to match; if it equals the preset of state 2,
            // calendarViewState ends as 2.
            for (int state = 0; state < 3; state++) {
                if (CalendarHelper.getPresetAgendaViewState(state).equals(defaultCalendarView)) {
                    calendarViewState = state;
                }
            }

            // Uses the child fragment manager, because the pages are nested inside this fragment.
            BaseFragmentPagerTitleAdapter adapter = new BaseFragmentPagerTitleAdapter(getChildFragmentManager());
            adapter.addFragmentWithTitle(buildAgendaStateFragment(eventId, "AGENDA", calendarViewState),
                    ResourceHelper.getString(R.string.agenda_all));
            adapter.addFragmentWithTitle(buildAgendaStateFragment(eventId, "MY_AGENDA", calendarViewState),
                    ResourceHelper.getString(R.string.agenda_my));
            // The limit equals the page count of 2, so both pages stay alive off screen and
            // switching tabs does not rebuild them.
            viewPagerAgenda.setOffscreenPageLimit(adapter.getCount());
            viewPagerAgenda.setAdapter(adapter);
            tabLayoutAgenda.setupWithViewPager(viewPagerAgenda);
            // Switches the state layout to its content only after the pager and tabs are ready.
            onContentState();
        }).subscribeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Both pages get the same sub-component, component id, timezone and track list, and differ
     * only in agendaState.
     */
    private BaseFragment<?, ?> buildAgendaStateFragment(long eventId, String agendaState, int calendarViewState) {
        return new AgendaStateFragment.Builder()
                .agendaSubComponent(getAgendaSubComponent())
                .agendaState(agendaState)
                .calendarViewState(calendarViewState)
                .componentId(componentId)
                .eventId(eventId)
                .timezone(timezone)
                .trackList(trackList)
                .build();
    }

    @Override
    protected List<VariableHolder> willSaveVariables() {
        List<VariableHolder> list = super.willSaveVariables();
        // Saves the component id together with a setter that restores it; the stored value is the
        // autoboxed long, hence the Long cast.
        list.add(new VariableHolder(componentId, new OnAsyncSetter<Object>() {
            @Override
            public void onObjectResult(Object componentId) {
                AgendaToolbarFragment.this.componentId = (Long) componentId;
            }
        }));
        // Saves the timezone the same way, so a recreated fragment reloads the same component in
        // the same timezone.
        list.add(new VariableHolder(timezone, new OnAsyncSetter<Object>() {
            @Override
            public void onObjectResult(Object timezone) {
                AgendaToolbarFragment.this.timezone = (String) timezone;
            }
        }));
        return list;
    }

    /**
     * Synchronized lazy fetch that falls back to EventLandingFragment's static sub-component when
     * the builder supplied none.
     */
    private synchronized EventLandingSubComponent getEventLandingSubComponent() {
        if (eventLandingSubComponent == null) {
            eventLandingSubComponent = EventLandingFragment.getEventLandingSubComponent();
        }
        return eventLandingSubComponent;
    }

    /**
     * Synchronized so that the sub-component is created only once; its first call also fetches the
     * event landing sub-component.
     */
    private synchronized AgendaSubComponent getAgendaSubComponent() {
        if (agendaSubComponent == null) {
            agendaSubComponent = getEventLandingSubComponent().createAgendaSubComponent(new AgendaModule());
        }
        return agendaSubComponent;
    }

    /**
     * Carries the sub-component, component id and timezone into a new fragment; values that are
     * not set keep their defaults of null, 0 and empty.
     */
    public static class Builder extends BaseFragment.CoreBuilder<Builder, AgendaToolbarFragment> {

        private EventLandingSubComponent eventLandingSubComponent;
        private long componentId;
        private String timezone = "";

        public Builder eventLandingSubComponent(EventLandingSubComponent eventLandingSubComponent) {
            this.eventLandingSubComponent = eventLandingSubComponent;
            return this;
        }

        public Builder componentId(long componentId) {
            this.componentId = componentId;
            return this;
        }

        public Builder timezone(String timezone) {
            this.timezone = timezone;
            return this;
        }

        @Override
        public AgendaToolbarFragment build() {
            // The base builder creates the instance, and the fields are then assigned directly on
            // it.
            AgendaToolbarFragment fragment = super.build();
            fragment.eventLandingSubComponent = eventLandingSubComponent;
            fragment.componentId = componentId;
            // A null timezone becomes an empty string, which keeps the field non-null.
            fragment.timezone = timezone != null ? timezone : "";
            return fragment;
        }

        @Override
        protected Class<AgendaToolbarFragment> initClass() {
            return AgendaToolbarFragment.class;
        }
    }
}
