/*
 * Shows a titled list of Region rows for one event. Tapping a row asks the presenter for that
 * region's map detail, and the presenter's answer opens a MapToolbarFragment in the parent
 * container. The Builder carries the event id, the region list and either of two Dagger
 * subcomponents onto the new fragment, and initDagger uses the one that was set to inject the
 * presenter. The subcomponent must be set before initDagger runs, and regionList must be set
 * before initRecyclerAdapter hands the current list to the adapter.
 */
package com.zalviren.carbon.view.home.pages.events.customdetail.locationlist;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zalviren.carbon.R;
import com.zalviren.carbon.dagger.controller.home.events.agenda.AgendaModule;
import com.zalviren.carbon.dagger.controller.home.events.agendadetail.AgendaDetailModule;
import com.zalviren.carbon.dagger.controller.home.events.agendadetail.AgendaDetailSubComponent;
import com.zalviren.carbon.dagger.controller.home.events.customdetail.CustomItemDetailModule;
import com.zalviren.carbon.dagger.controller.home.events.customdetail.CustomItemDetailSubComponent;
import com.zalviren.carbon.dagger.controller.home.events.customlist.CustomListModule;
import com.zalviren.carbon.model.entity.Map;
import com.zalviren.carbon.model.entity.Region;
import com.zalviren.carbon.view.home.pages.events.customdetail.locationlist.adapter.LocationListAdapter;
import com.zalviren.carbon.view.home.pages.events.landing.EventLandingFragment;
import com.zalviren.carbon.view.home.pages.events.map.MapToolbarFragment;
import com.drarerex.frame.provider.adapter.BaseRecyclerAdapter;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.helper.ResourceHelper;
import com.drarerex.frame.view.fragment.BaseFragment;
import com.drarerex.frame.view.fragment.list.BaseListFragment;

import java.util.ArrayList;

import javax.inject.Inject;

public class LocationListFragment extends BaseListFragment<Region, RecyclerView, LocationListAdapter, LocationListView, LocationListPresenter>
        implements LocationListView {

    // region Dagger
    @Inject
    protected LocationListPresenter presenter;

    /**
     * Either field may come from the Builder. A null field is built lazily by its getter from the
     * event landing subcomponent.
     */
    private CustomItemDetailSubComponent customItemDetailSubComponent;
    private AgendaDetailSubComponent agendaDetailSubComponent;

    /**
     * Builds the chain of event landing, agenda and agenda detail once and caches it, so later
     * calls return the same instance.
     */
    protected final AgendaDetailSubComponent getAgendaDetailSubComponent() {
        if (agendaDetailSubComponent == null) {
            agendaDetailSubComponent = EventLandingFragment.getEventLandingSubComponent()
                    .createAgendaSubComponent(new AgendaModule())
                    .createAgendaDetailSubComponent(new AgendaDetailModule());
        }
        return agendaDetailSubComponent;
    }

    /**
     * Uses the same caching as the agenda getter, but goes through the custom list subcomponent
     * instead.
     */
    protected final CustomItemDetailSubComponent getCustomItemDetailSubComponent() {
        if (customItemDetailSubComponent == null) {
            customItemDetailSubComponent = EventLandingFragment.getEventLandingSubComponent()
                    .createCustomListSubComponent(new CustomListModule())
                    .createCustomItemDetailSubComponent(new CustomItemDetailModule());
        }
        return customItemDetailSubComponent;
    }

    @Override
    protected void initDagger() {
        super.initDagger();
        // The custom detail subcomponent wins when both are set. When neither is set, a custom
        // detail chain is built from the event landing subcomponent.
        if (customItemDetailSubComponent != null) {
            getCustomItemDetailSubComponent().inject(this);
        } else if (agendaDetailSubComponent != null){
            getAgendaDetailSubComponent().inject(this);
        } else {
            // should not be here
            getCustomItemDetailSubComponent().inject(this);
        }
    }
    // endregion

    @BindView(R.id.recycler_view)
    protected RecyclerView recyclerView;
    @BindView(R.id.text_title)
    protected TextView textTitle;

    /**
     * Starts as an empty list; setRegionList swaps in the caller's list object itself, not a copy.
     */
    private ArrayList<Region> regionList = new ArrayList<>();
    /**
     * Passed to the presenter with each tapped region; it stays 0 when the Builder leaves it
     * unset.
     */
    private long eventId;

    protected void setEventId(long eventId) {
        this.eventId = eventId;
    }
    protected void setRegionList(ArrayList<Region> regionList) {
        this.regionList = regionList;
    }

    protected void setAgendaDetailSubComponent(AgendaDetailSubComponent agendaDetailSubComponent) {
        this.agendaDetailSubComponent = agendaDetailSubComponent;
    }

    protected void setCustomItemDetailSubComponent(CustomItemDetailSubComponent customItemDetailSubComponent) {
        this.customItemDetailSubComponent = customItemDetailSubComponent;
    }

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_custom_detail_list;
    }

    @Override
    protected LocationListPresenter initPresenter() {
        return presenter;
    }

    @Override
    protected LocationListAdapter initRecyclerAdapter() {
        // The adapter receives this fragment's regionList, so the list must already be in place
        // when the base class calls this.
        return new LocationListAdapter(regionList, new BaseRecyclerAdapter.ItemClickListener<Region>() {
            @Override
            public void onItemClicked(Region region) {
                Logger.log(TAG, "onItemClicked() called with: region = [" + region + "]");
                // The presenter does not return a value here; it reports back through
                // openMapDetail or an error snackbar.
                presenter.fetchMapDetail(eventId, region);
            }
        });
    }

    @Override
    protected RecyclerView initRecyclerView() {
        return recyclerView;
    }

    @Override
    protected LocationListView initBaseView() {
        return this;
    }

    @Override
    public void openMapDetail(long componentId, Region selectedRegion, Map selectedMap, long eventId, String timezone) {
    // Opens the map screen in the parent container. It passes the selected map and region by id
    // only, together with the event landing subcomponent.
    addFragmentToParent(parentBaseContainerId,
        new MapToolbarFragment.Builder()
            .eventLandingSubComponent(EventLandingFragment.getEventLandingSubComponent())
            .componentId(componentId)
            .eventId(eventId)
            .timezone(timezone)
            .selectedMapId(selectedMap.getId())
            .selectedRegionId(selectedRegion.getId())
            .build());
  }

    @Override
    protected View postCreateView(View view) {
        // The title comes from a string resource rather than the layout, and it is set once the
        // base post-create step has returned the view.
        view = super.postCreateView(view);

        textTitle.setText(ResourceHelper.getString(R.string.location));

        return view;
    }

    /**
     * Collects the fragment's values. build lets the base builder create the instance and then
     * copies every collected value onto it through the setters.
     */
    public static class Builder extends BaseFragment.CoreBuilder<Builder, LocationListFragment> {

        private CustomItemDetailSubComponent customItemDetailSubComponent;
        private AgendaDetailSubComponent agendaDetailSubComponent;
        /**
         * Defaults to an empty list, so a Builder that never calls regionList still gives the
         * fragment an empty list.
         */
        private ArrayList<Region> regionList = new ArrayList<>();
        private long eventId;

        public Builder customItemDetailSubComponent(CustomItemDetailSubComponent customItemDetailSubComponent) {
            this.customItemDetailSubComponent = customItemDetailSubComponent;
            return this;
        }

        public Builder agendaDetailSubComponent(AgendaDetailSubComponent agendaDetailSubComponent) {
            this.agendaDetailSubComponent = agendaDetailSubComponent;
            return this;
        }

        public Builder eventId(long eventId) {
            this.eventId = eventId;
            return this;
        }

        public Builder regionList(ArrayList<Region> regionList) {
            this.regionList = regionList;
            return this;
        }

        @Override
        protected Class<LocationListFragment> initClass() {
            return LocationListFragment.class;
        }

        @Override
        public LocationListFragment build() {
            LocationListFragment fragment = super.build();
            // All four values are copied even when they were never set. A null subcomponent here
            // leaves the fragment to build its own in initDagger.
            fragment.setCustomItemDetailSubComponent(customItemDetailSubComponent);
            fragment.setRegionList(regionList);
            fragment.setAgendaDetailSubComponent(agendaDetailSubComponent);
            fragment.setEventId(eventId);
            return fragment;
        }
    }


}
