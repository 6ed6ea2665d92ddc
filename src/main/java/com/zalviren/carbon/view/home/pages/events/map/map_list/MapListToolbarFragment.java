/*
 * Shows one region of an event's map: a toolbar titled with the region's name, with the region's
 * items grouped into item lists and its sessions in one session list. The Builder copies the
 * region's id and name, the event id, the timezone and an optional map subcomponent into the
 * fragment. onViewCreated asks the presenter for the region, which answers through fillItemList
 * and fillSessionList. Each child list counts toward the back stack limit. Timezone, event id,
 * region id and title are registered in willSaveVariables to be saved and restored.
 */
package com.zalviren.carbon.view.home.pages.events.map.map_list;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.zalviren.carbon.R;
import com.zalviren.carbon.dagger.controller.home.events.customdetail.CustomItemDetailModule;
import com.zalviren.carbon.dagger.controller.home.events.customdetail.CustomItemDetailSubComponent;
import com.zalviren.carbon.dagger.controller.home.events.customlist.CustomListModule;
import com.zalviren.carbon.dagger.controller.home.events.map.MapModule;
import com.zalviren.carbon.dagger.controller.home.events.map.MapSubComponent;
import com.zalviren.carbon.model.entity.Component;
import com.zalviren.carbon.model.entity.Item;
import com.zalviren.carbon.model.entity.Region;
import com.zalviren.carbon.model.entity.Session;
import com.zalviren.carbon.provider.helper.ListItemHelper;
import com.zalviren.carbon.view.home.pages.events.customdetail.itemlist.ItemListFragment;
import com.zalviren.carbon.view.home.pages.events.landing.EventLandingFragment;
import com.zalviren.carbon.view.home.pages.events.session.SessionListFragment;
import com.drarerex.frame.model.VariableHolder;
import com.drarerex.frame.provider.utils.ListUtils;
import com.drarerex.frame.provider.widget.OnAsyncSetter;
import com.drarerex.frame.view.fragment.BaseFragment;
import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragment;
import com.drarerex.frame.view.helper.MultiStateFrameLayout;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import javax.inject.Inject;

public class MapListToolbarFragment extends BaseToolbarFragment<MapListToolbarView, MapListToolbarPresenter> implements MapListToolbarView {

    /**
     * Given to the base class through initMultiStateLayout.
     */
    @BindView(R.id.fl_multi_state)
    protected MultiStateFrameLayout msflMapList;

    /**
     * Filled by injection in initDagger, then handed to the base class by initPresenter.
     */
    @Inject
    protected MapListToolbarPresenter presenterMapList;

    private String title;

    private long eventId;

    private String timezone;

    private long regionId;

    private MapSubComponent mapSubComponent;

    /**
     * The item lists and the session list's frame put in place under the region, each a back
     * stack entry; back closes only what is opened above them.
     */
    private int itemListCount;
    /**
     * Only ever 0 or 1, because the session list replaces its frame instead of stacking.
     */
    private int sessionListCount;

    public static class Builder extends BaseFragment.CoreBuilder<Builder, MapListToolbarFragment> {

        private MapSubComponent mapSubComponent;

        private Region region;

        private String timezone;

        private long eventId;

        public Builder eventId(long eventId) {
            this.eventId = eventId;
            return this;
        }

        @Override
        protected Class<MapListToolbarFragment> initClass() {
            return MapListToolbarFragment.class;
        }

        public Builder mapSubComponent(MapSubComponent mapSubComponent) {
            this.mapSubComponent = mapSubComponent;
            return this;
        }

        public Builder region(Region region) {
            this.region = region;
            return this;
        }

        public Builder timezone(String timezone) {
            this.timezone = timezone;
            return this;
        }

        @Override
        public MapListToolbarFragment build() {
            MapListToolbarFragment fragment = super.build();
            // May be null; getMapSubComponent then builds one when injection runs.
            fragment.setMapSubComponent(this.mapSubComponent);
            fragment.setTimezone(this.timezone);
            fragment.setEventId(this.eventId);
            // region must have been set on the Builder, or build throws a NullPointerException
            // here.
            fragment.regionId = this.region.getId();
            fragment.title = this.region.getName();
            return fragment;
        }
    }

    /**
     * Each call builds a new detail subcomponent from the event landing graph, chaining the custom
     * list module and then the custom item detail module.
     */
    private CustomItemDetailSubComponent createCustomItemDetail() {
        return EventLandingFragment.getEventLandingSubComponent()
                .createCustomListSubComponent(new CustomListModule())
                .createCustomItemDetailSubComponent(new CustomItemDetailModule());
    }

    @Override
    public void fillItemList(ArrayList<Item> itemArrayList) {
        if (ListUtils.isNotEmpty(itemArrayList)) {
            // The result is a LinkedHashMap, so keySet iterates in insertion order and the item
            // lists are added in that order.
            final LinkedHashMap<Long, List<Item>> linkedHashMap = ListItemHelper.separateItemListById(itemArrayList);

            for (final Long id : linkedHashMap.keySet()) {
                List<Item> filteredItemList = linkedHashMap.get(id);
                // Empty groups are skipped, so they neither add a fragment nor raise
                // itemListCount.
                if (ListUtils.isNotEmpty(filteredItemList)) {

                    final ItemListFragment fragment = new ItemListFragment.Builder()
                            .customItemDetailSubComponent(createCustomItemDetail())
                            .isInsider(true).isAnimationActive(false)
                            .itemList(new ArrayList<>(filteredItemList))
                            .timezone(timezone).eventId(eventId)
                            .parentBaseContainerId(R.id.frame_map_list_outer).build();

                    // Added rather than replaced, so the groups stack inside R.id.linear_list;
                    // three non-empty groups leave itemListCount at 3.
                    addFragment(R.id.linear_list, fragment);
                    itemListCount++;
                }
            }
        }
    }

    @Override
    public void fillSessionList(ArrayList<Session> sessionList) {
        if (ListUtils.isNotEmpty(sessionList)) {

            final SessionListFragment.Builder builder = new SessionListFragment.Builder()
                    .customItemDetailSubComponent(createCustomItemDetail())
                    .sessionList(new ArrayList<>(sessionList))
                    .isInsider(true).isAnimationActive(false)
                    .timezone(timezone).eventId(eventId)
                    .parentBaseContainerId(R.id.frame_map_list_outer);

            // The reminder flag comes from the first session's component only; if that component
            // is null, the builder's default is kept.
            final Component component = sessionList.get(0).getComponent();
            if (component != null) {
                builder.isSessionReminderEnabled(component.isSessionReminderEnabled());
            }

            final SessionListFragment fragment = builder.build();
            replaceFragment(R.id.frame_map_list_session, fragment);
            // Set to 1 rather than incremented, so calling this twice still counts a single
            // session list.
            sessionListCount = 1;
        }
    }

    @Override
    protected void initDagger() {
        super.initDagger();

        // Injects the presenter from the subcomponent given by the Builder, or from one created on
        // demand.
        getMapSubComponent().inject(this);
    }

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_map_list_toolbar;
    }

    @Override
    protected String initToolbarTitle() {
        return title;
    }

    @Override
    protected int initNavigationIconRes() {
        return R.drawable.ic_arrow_back;
    }

    @Override
    public int initBackStackCountLimitOnBackPress() {
        // For example, two item groups and one session list give 3.
        return itemListCount + sessionListCount;
    }

    @Override
    public void onNavigationClick() {
        super.onNavigationClick();

        // After the base handling, the toolbar's back icon behaves like the device back button.
        activityBackPress();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The load starts only once the view exists, because its results add fragments into this
        // layout's containers.
        presenterMapList.executeRegion(eventId, regionId);
    }

    protected void setEventId(long eventId) {
        this.eventId = eventId;
    }

    protected void setMapSubComponent(MapSubComponent mapSubComponent) {
        this.mapSubComponent = mapSubComponent;
    }

    protected void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    private MapSubComponent getMapSubComponent() {
        if (mapSubComponent == null) {
            // Created only when the Builder supplied none, and then kept for later calls.
            mapSubComponent = EventLandingFragment.getEventLandingSubComponent().createMapSubComponent(new MapModule());
        }

        return mapSubComponent;
    }

    @Override
    protected List<VariableHolder> willSaveVariables() {
        final List<VariableHolder> list = super.willSaveVariables();
        // Each holder pairs a current value with a setter that writes the restored value back; the
        // casts must match what was saved, e.g. eventId is boxed as a Long and unboxed with
        // (long).
        list.add(new VariableHolder(timezone, new OnAsyncSetter<Object>() {
            @Override
            public void onObjectResult(Object result) {
                timezone = (String) result;
            }
        }));
        list.add(new VariableHolder(eventId, new OnAsyncSetter<Object>() {
            @Override
            public void onObjectResult(Object result) {
                eventId = (long) result;
            }
        }));
        list.add(new VariableHolder(regionId, new OnAsyncSetter<Object>() {
            @Override
            public void onObjectResult(Object result) {
                regionId = (long) result;
            }
        }));
        list.add(new VariableHolder(title, new OnAsyncSetter<Object>() {
            @Override
            public void onObjectResult(Object result) {
                title = (String) result;
            }
        }));

        return list;
    }

    @Override
    protected MultiStateFrameLayout initMultiStateLayout() {
        return msflMapList;
    }

    @Override
    protected MapListToolbarPresenter initPresenter() {
        return presenterMapList;
    }

    @Override
    protected MapListToolbarView initBaseView() {
        return this;
    }
}
