/*
 * Abstract fragment for agenda session lists. The nested Builder collects a component id, a
 * selected day and track-filter settings, and build() copies them onto the fragment.
 * initRecyclerAdapter then seeds the AgendaAdapter from those fields; after that, the public
 * filter getters and setters read and write the adapter, not the fields. Each change of day or
 * track list, and each refill of items, reruns filterList, which switches the screen between its
 * no-data and content states. onViewCreated asks the presenter to fetch sessions for componentId.
 */
package com.zalviren.carbon.view.home.pages.events.agenda.base;

import android.os.Bundle;
import android.view.View;
import android.widget.Filter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.zalviren.carbon.R;
import com.zalviren.carbon.dagger.controller.home.events.agenda.AgendaSubComponent;
import com.zalviren.carbon.model.entity.Session;
import com.zalviren.carbon.model.entity.Track;
import com.zalviren.carbon.view.home.pages.events.agenda.adapter.AgendaAdapter;
import com.zalviren.carbon.view.home.pages.events.session.base.BaseSessionListFragment;
import com.drarerex.frame.model.Day;
import com.drarerex.frame.model.VariableHolder;
import com.drarerex.frame.provider.adapter.BaseRecyclerAdapter;
import com.drarerex.frame.provider.helper.BreadcrumbHelper;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.utils.ListUtils;
import com.drarerex.frame.provider.widget.OnAsyncSetter;
import com.drarerex.frame.view.helper.MultiStateFrameLayout;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseAgendaListFragment<BaseAgendaListViewType extends BaseAgendaListView,
        BaseAgendaListPresenterType extends BaseAgendaListPresenter<BaseAgendaListViewType>>
        extends BaseSessionListFragment<AgendaAdapter, BaseAgendaListViewType, BaseAgendaListPresenterType> {

    /**
     * Bound by ButterKnife and handed back from initMultiStateLayout as the container whose
     * no-data and content states filterList switches.
     */
    @BindView(R.id.multiStateFrameLayout)
    protected MultiStateFrameLayout multiStateFrameLayout;

    protected AgendaSubComponent agendaSubComponent;
    protected Day selectedDay;
    protected long componentId;

    //Filter
    protected ArrayList<Track> trackList = new ArrayList<>();
    /**
     * These three flags and trackList only carry the builder's starting values into
     * initRecyclerAdapter; the public setters below change the adapter, not these fields.
     */
    protected boolean isTrackAvailable;
    protected boolean isNoTrackActive;
    protected boolean isSelectAllActive;

    /**
     * Given to the adapter for live-stream rows: it logs, records a watch-live telemetry event,
     * then asks the presenter to open the stream.
     */
    protected BaseRecyclerAdapter.ItemClickListener<Session> joinLiveStreamClickListener = new BaseRecyclerAdapter.ItemClickListener<Session>() {
        @Override
        public void onItemClicked(Session session) {
            Logger.debug(TAG, "onItemClicked: live stream item: " + session);
            telemetry.trackSessionWatchLiveClick(session);
            presenter.openLiveData(eventId, session);
        }
    };

    /**
     * Returns a new list, so a caller that adds or removes items leaves the adapter's own list
     * unchanged.
     */
    public ArrayList<Session> getWholeItemList() {
        return new ArrayList<>(listadapter.getWholeItemList());
    }

    @Override
    protected MultiStateFrameLayout initMultiStateLayout() {
        multiStateFrameLayout.setNoDataIcon(-1);
        return multiStateFrameLayout;
    }

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_agenda_list;
    }

    /**
     * This setter and the next two only change adapter flags and do not run filterList, so the
     * visible list reflects them on the next setTrackList, setCurrentDay or fillItemList.
     */
    public void setNoTrackActive(boolean noTrackActive) {
        listadapter.setNoTrackActive(noTrackActive);
    }

    public void setSelectAllActive(boolean selectAllActive) {
        listadapter.setSelectAllActive(selectAllActive);
    }

    public void setTrackAvailable(boolean trackAvailable) {
        listadapter.setTrackAvailable(trackAvailable);
    }

    /**
     * Replaces the adapter's tracks and refilters, scrolling to the top.
     */
    public void setTrackList(ArrayList<Track> list) {
        listadapter.setTrackList(list);
        filterList();
    }

    /**
     * Turns day selection on in the adapter, keeps the day locally too, so a recreated adapter
     * gets it in initRecyclerAdapter, then refilters with scroll to top.
     */
    public void setCurrentDay(Day day) {
        selectedDay = day;
        listadapter.setDaySelectionActive(true);
        listadapter.setActiveDay(day);
        filterList();
    }

    public ArrayList<Track> getTrackList() {
        return listadapter.getTrackList();
    }

    public boolean isNoTrackActive() {
        return listadapter.isNoTrackActive();
    }

    public boolean isSelectAllActive() {
        return listadapter.isSelectAllActive();
    }

    public boolean isTrackAvailable() {
        return listadapter.isTrackAvailable();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The fetch starts only after the base view setup; componentId comes from the builder or
        // from restored state.
        presenter.executeFetchingSessionList(componentId, timezone);
    }

    @Override
    protected List<VariableHolder> willSaveVariables() {
        List<VariableHolder> list = super.willSaveVariables();

        // Saves componentId with a setter that restores it by unboxing the restored object to
        // long.
        list.add(new VariableHolder(componentId, new OnAsyncSetter<Object>() {
            @Override
            public void onObjectResult(Object result) {
                componentId = (long) result;
            }
        }));

        return list;
    }

    @Override
    protected AgendaAdapter initRecyclerAdapter() {
        // The last argument is the replay listener: it logs, records a watch-replay telemetry
        // event, then asks the presenter to open the recording.
        AgendaAdapter adapter = new AgendaAdapter(openSessionDetailClickListener,
                joinSessionClickListener,
                timezone,
                isSessionReminderEnabled,
                joinLiveStreamClickListener,
                new BaseRecyclerAdapter.ItemClickListener<Session>() {
                    @Override
                    public void onItemClicked(Session session) {
                        Logger.debug(TAG, "onItemClicked: view recording item: " + session);
                        telemetry.trackSessionWatchReplayClick(session);
                        presenter.openReplayData(eventId, session);
                    }
                });

        // Seeds the new adapter with the builder values; later changes go straight to the adapter
        // through the public setters.
        adapter.setTrackAvailable(isTrackAvailable);
        adapter.setNoTrackActive(isNoTrackActive);
        adapter.setSelectAllActive(isSelectAllActive);
        adapter.setTrackList(trackList);
        adapter.setActiveDay(selectedDay);
        return adapter;
    }

    @Override
    public synchronized void fillItemList(ArrayList<Session> list) {
        super.fillItemList(list);
        // Unlike the public setters, a refill scrolls to the top only when isScrollToTop() says
        // so.
        filterList(isScrollToTop());
    }

    @Override
    public synchronized boolean updateItem(Session item, boolean forceUpdate) {
        // With forceUpdate the whole list is reloaded. Otherwise the item is looked up in the full
        // list, and a changed start time also triggers a reload. Example: a stored item at index 3
        // starting at 1000 receives an update starting at 1500, so executeListTask runs and true
        // is returned. If the item is not found or its start time is unchanged, or anything here
        // throws, the update falls through to super.updateItem with forceUpdate false.
        try {
            if (forceUpdate) {
                presenter.executeListTask();
                return true;
            } else {
                List<Session> items = listadapter.getWholeItemList();
                int index = ListUtils.indexOfItem(items, item);
                if (index != -1 && items.get(index).getStartTime() != item.getStartTime()) { //start time changed, so the whole list is reloaded
                    presenter.executeListTask();
                    return true;
                }
            }
        } catch (Exception e) {
            Logger.error(TAG, "updateItem: ", e);
        }

        return super.updateItem(item, false);
    }

    /**
     * Default used by the setters: always scroll to the top after filtering.
     */
    protected final synchronized void filterList() {
        filterList(true);
    }

    protected final synchronized void filterList(boolean isScrollToTop) {
        // The filter text is empty, so the adapter's filter decides what stays, based on the state
        // set on it.
        listadapter.getFilter().filter("", new Filter.FilterListener() {
            @Override
            public void onFilterComplete(int count) {
                try {
                    // Uses the adapter's item count after filtering instead of the callback's
                    // count argument to choose the state.
                    int size = listadapter.getItemCount();
                    Logger.debug(TAG, "onFilterComplete() called with: size = [" + size + "] count = [" + count + "]");
                    if (size <= 0) {
                        onNoDataState();
                    } else {
                        onContentState();
                        if (isScrollToTop) scrollToTop();
                    }
                } catch (Exception e) {
                    // Errors raised while changing state are logged through the breadcrumb helper
                    // and do not propagate out of the filter callback.
                    BreadcrumbHelper.logException(TAG, "onFilterComplete: ", e);
                }
            }
        });
    }

    /**
     * This and the following protected setters are called only from Builder.build, on the instance
     * the base builder returns.
     */
    protected void setAgendaSubComponent(AgendaSubComponent agendaSubComponent) {
        this.agendaSubComponent = agendaSubComponent;
    }

    protected void setSelectedDay(Day day) {
        selectedDay = day;
    }

    /**
     * Stores the given list itself without copying, so the builder and the fragment share one
     * list.
     */
    protected void setBuilderTrackList(ArrayList<Track> builderTrackList) {
        this.trackList = builderTrackList;
    }

    protected void setBuilderTrackAvailable(boolean builderTrackStatus) {
        this.isTrackAvailable = builderTrackStatus;
    }

    protected void setBuilderNoTrackActive(boolean builderNoTrackStatus) {
        this.isNoTrackActive = builderNoTrackStatus;
    }

    protected void setBuilderSelectAllActive(boolean isSelectAllActive) {
        this.isSelectAllActive = isSelectAllActive;
    }

    protected void setComponentId(long componentId) {
        this.componentId = componentId;
    }


    /**
     * Self-typed builder: each chained setter casts this to BuilderType, so subclasses keep their
     * own type through the chain.
     */
    public abstract static class Builder<BuilderType extends Builder<?, ?>,
            FragmentType extends BaseAgendaListFragment<?, ?>>
            extends BaseSessionListFragment.Builder<BuilderType, FragmentType> {

        private AgendaSubComponent agendaSubComponent;
        private Day selectedDay;
        protected long componentId;

        //Filter
        private ArrayList<Track> trackList = new ArrayList<>();
        private boolean isTrackAvailable;
        private boolean isNoTrackActive;
        private boolean isSelectAllActive;

        public BuilderType agendaSubComponent(AgendaSubComponent agendaSubComponent) {
            this.agendaSubComponent = agendaSubComponent;
            return (BuilderType) this;
        }

        public BuilderType selectedDay(Day selectedDay) {
            this.selectedDay = selectedDay;
            return (BuilderType) this;
        }

        public BuilderType trackList(ArrayList<Track> trackList) {
            this.trackList = trackList;
            return (BuilderType) this;
        }

        public BuilderType trackAvailable(boolean isTrackAvailable) {
            this.isTrackAvailable = isTrackAvailable;
            return (BuilderType) this;
        }

        public BuilderType noTrackActive(boolean isNoTrackActive) {
            this.isNoTrackActive = isNoTrackActive;
            return (BuilderType) this;
        }

        public BuilderType selectAllActive(boolean isSelectAllActive) {
            this.isSelectAllActive = isSelectAllActive;
            return (BuilderType) this;
        }

        public BuilderType componentId(long componentId) {
            this.componentId = componentId;
            return (BuilderType) this;
        }

        @Override
        public FragmentType build() {
            // The base builder creates the fragment first; the agenda settings are then copied
            // onto that same instance.
            FragmentType fragment = super.build();
            fragment.setAgendaSubComponent(agendaSubComponent);
            fragment.setSelectedDay(selectedDay);
            fragment.setComponentId(componentId);
            fragment.setBuilderTrackList(trackList);
            fragment.setBuilderTrackAvailable(isTrackAvailable);
            fragment.setBuilderNoTrackActive(isNoTrackActive);
            fragment.setBuilderSelectAllActive(isSelectAllActive);
            return fragment;
        }
    }

}
