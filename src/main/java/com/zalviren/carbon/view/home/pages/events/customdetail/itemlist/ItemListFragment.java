/*
 * Shows a list of Items in a RecyclerView under a title taken from the Component that owns the
 * first item, and opens a detail screen when a row is tapped. Callers configure it through
 * Builder, whose build() pushes the items, timezone, event and parent ids and any supplied Dagger
 * subcomponents into setters. initDagger later injects the presenter, URI opener and telemetry
 * from one of those subcomponents. Item changes come back through updateItem, and reordering goes
 * through ItemListPresenter.executeOrder, which reads the list again with getLastItemList.
 */
package com.zalviren.carbon.view.home.pages.events.customdetail.itemlist;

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
import com.zalviren.carbon.dagger.controller.home.events.customlist.CustomListSubComponent;
import com.zalviren.carbon.model.entity.Component;
import com.zalviren.carbon.model.entity.Item;
import com.zalviren.carbon.provider.helper.ListItemHelper;
import com.zalviren.carbon.provider.manager.realm.RealmInteractorImpl;
import com.zalviren.carbon.provider.manager.telemetry.CarbonTelemetryListener;
import com.zalviren.carbon.view.home.pages.events.customdetail.CustomDetailToolbarFragment;
import com.zalviren.carbon.view.home.pages.events.customdetail.itemlist.adapter.ItemListAdapter;
import com.zalviren.carbon.view.home.pages.events.landing.EventLandingFragment;
import com.drarerex.frame.provider.adapter.BaseRecyclerAdapter;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.helper.ResourceHelper;
import com.drarerex.frame.provider.manager.OpenUriProvider;
import com.drarerex.frame.provider.utils.ListUtils;
import com.drarerex.frame.provider.widget.OnAsyncSetter;
import com.drarerex.frame.view.fragment.BaseFragment;
import com.drarerex.frame.view.fragment.list.BaseListFragment;

import io.realm.Realm;

import java.util.ArrayList;

import javax.inject.Inject;

public class ItemListFragment extends BaseListFragment<Item, RecyclerView, ItemListAdapter, ItemListView, ItemListPresenter> implements ItemListView {

    /**
     * Backing list handed to the adapter in initRecyclerAdapter; setItemList replaces it, so it
     * has to be set before the adapter is created.
     */
    private ArrayList<Item> itemList = new ArrayList<>();
    /**
     * Owner of the first item, resolved in setItemList; it gives the title, and updateItem uses it
     * to decide whether a new item belongs in this list.
     */
    private Component component;
    private String timezone;
    private long eventId;
    /**
     * Either subcomponent may be supplied by the Builder; if neither is, the getters below build
     * one lazily and cache it here.
     */
    private AgendaDetailSubComponent agendaDetailSubComponent;
    private CustomItemDetailSubComponent customItemDetailSubComponent;
    /**
     * A value of 0 means there is no parent; a non-zero value in either id turns on click
     * telemetry in onItemClicked.
     */
    private long parentSessionId = 0;
    private long parentItemId = 0;

    @Inject
    protected ItemListPresenter presenter;

    @Inject
    protected OpenUriProvider openUriProvider;

    @Inject
    protected CarbonTelemetryListener telemetry;

    @BindView(R.id.recyclerView)
    protected RecyclerView recyclerView;

    @BindView(R.id.textTitle)
    protected TextView textTitle;

    /**
     * Builds a new CustomListSubComponent on every call, unlike the cached getters below, so each
     * opened detail screen gets its own.
     */
    private CustomListSubComponent createCustomListSubComponent() {
        return EventLandingFragment.getEventLandingSubComponent()
                .createCustomListSubComponent(new CustomListModule());
    }

    protected final AgendaDetailSubComponent getAgendaDetailSubComponent() {
        // Built once by chaining the event landing subcomponent through the agenda subcomponent,
        // then reused on later calls.
        if (this.agendaDetailSubComponent == null) {
            this.agendaDetailSubComponent = EventLandingFragment
                    .getEventLandingSubComponent().createAgendaSubComponent(new AgendaModule())
                    .createAgendaDetailSubComponent(new AgendaDetailModule());
        }
        return this.agendaDetailSubComponent;
    }

    protected final CustomItemDetailSubComponent getCustomItemDetailSubComponent() {
        // Built once through a fresh CustomListSubComponent and cached, so later calls return the
        // same instance.
        if (this.customItemDetailSubComponent == null) {

            CustomListSubComponent customListSubComponent = EventLandingFragment
                    .getEventLandingSubComponent().createCustomListSubComponent(new CustomListModule());
            this.customItemDetailSubComponent = customListSubComponent
                    .createCustomItemDetailSubComponent(new CustomItemDetailModule());
        }
        return this.customItemDetailSubComponent;
    }

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_custom_detail_list;
    }

    @Override
    protected RecyclerView initRecyclerView() {
        return recyclerView;
    }

    @Override
    protected View postCreateView(View view) {
        view = super.postCreateView(view);
        // Falls back to the attachments string when setItemList found no Component, for example
        // when the list was empty.
        textTitle.setText(component != null ? component.getName() : ResourceHelper.getString(R.string.attachments));
        return view;
    }

    @Override
    protected void initDagger() {
        super.initDagger();
        // Inject from whichever subcomponent was supplied, defaulting to the custom item one
        if (this.customItemDetailSubComponent != null) {
            // If the Builder supplied both subcomponents, the custom item one wins and the agenda
            // one is ignored for injection.
            this.getCustomItemDetailSubComponent().inject(this);
        } else if (this.agendaDetailSubComponent != null) {
            this.getAgendaDetailSubComponent().inject(this);
        } else {
            this.getCustomItemDetailSubComponent().inject(this);
        }
    }

    @Override
    protected ItemListPresenter initPresenter() {
        return presenter;
    }

    protected void setAgendaDetailSubComponent(AgendaDetailSubComponent agendaDetailSubComponent) {
        this.agendaDetailSubComponent = agendaDetailSubComponent;
    }

    protected void setCustomItemDetailSubComponent(CustomItemDetailSubComponent customItemDetailSubComponent) {
        this.customItemDetailSubComponent = customItemDetailSubComponent;
    }

    protected void setEventId(long eventId) {
        this.eventId = eventId;
    }

    protected void setItemList(ArrayList<Item> itemList) {
        // The list is kept even when it is empty; in that case component stays null.
        this.itemList = itemList;

        if (ListUtils.isNotEmpty(itemList)) {
            Item item = itemList.get(0);
            // The Realm is opened on the calling thread and closed by try-with-resources, so only
            // the result of copyObjectProperties is kept rather than the object the query
            // returned.
            try (Realm realm = Realm.getDefaultInstance()) {
                // Only the first item's componentId is looked up; the list is treated as belonging
                // to a single Component.
                Component component = realm.where(Component.class).equalTo("id", item.getComponentId()).findFirst();

                if (component != null) {
                    this.component = RealmInteractorImpl.copyObjectProperties(realm, component);
                }
            }
        }
    }

    protected void setParentItemId(long parentItemId) {
        this.parentItemId = parentItemId;
    }

    protected void setParentSessionId(long parentSessionId) {
        this.parentSessionId = parentSessionId;
    }

    protected void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    @Override
    protected ItemListAdapter initRecyclerAdapter() {
        // The last argument tells the adapter whether a Component was resolved in setItemList.
        return new ItemListAdapter(itemList, new BaseRecyclerAdapter.ItemClickListener<Item>() {
            @Override
            public void onItemClicked(Item item) {
                Logger.debug(TAG, "onItemClicked() called with: item = [" + item + "]");

                // Telemetry is sent only when the list is shown under a parent session or item;
                // with both ids at 0 the item is just opened.
                if (parentSessionId != 0 || parentItemId != 0) {
                    Component component = item.getComponent();
                    // A component whose name equals the attachments_title string counts as an
                    // attachment click; any other component, or none, counts as an internal link
                    // click.
                    if (component != null && ResourceHelper.getString(R.string.attachments_title).equals(component.getName())) {
                        telemetry.trackAttachmentClick(parentSessionId, parentItemId, item);
                    } else {
                        telemetry.trackInternalLinkClick(parentSessionId, parentItemId, item);
                    }
                }

                // ListItemHelper decides how to open the item; the first callback pushes a detail
                // screen into the parent container, and the second one records a view.
                ListItemHelper.openItem(getBaseActivity(), openUriProvider, item,
                        new OnAsyncSetter<Item>() {
                            @Override
                            public void onObjectResult(Item item) {
                                // The detail screen gets a new CustomListSubComponent along with
                                // this list's timezone and eventId.
                                addFragmentToParent(parentBaseContainerId, new CustomDetailToolbarFragment.Builder()
                                        .item(item)
                                        .customListSubComponent(createCustomListSubComponent())
                                        .timezone(timezone)
                                        .eventId(eventId)
                                        .build());
                            }
                        }, new OnAsyncSetter<Item>() {
                            @Override
                            public void onObjectResult(Item item) {
                               telemetry.trackItemView(item);
                            }
                        });
            }

        }, (this.component != null));
    }

    @Override
    public synchronized boolean updateItem(Item item, boolean remove) {
        // The base class handles items it already shows; it returns false for an item it did not
        // find, which leads to the insert below.
        boolean done = super.updateItem(item, remove);

        try {
            // An item that is not yet shown is inserted only if it belongs to this list's
            // Component; removals and items from other components are left to the base result.
            if (!done && !remove && item != null && this.component != null &&
                    this.component.getId() == item.getComponentId() && this.listadapter != null) {
                int size = this.listadapter.getItemCount();
                // Clamps the position to the current count, for example orderValue 7 with 3 rows
                // inserts at index 3, the end, and executeOrder then re-sorts the list.
                int index = Math.min(item.getOrderValue(), size);
                this.listadapter.insertItem(item, index);
                presenter.executeOrder();
                done = true;
            } else if (done && !remove) {
                presenter.executeOrder();
            }
        } catch (Exception e) {
            Logger.error(TAG, "updateItem: ", e);
        }

        return done;
    }

    @Override
    public ArrayList<Item> getLastItemList() {
        // Returns a new list that holds the adapter's items, so callers can sort it without
        // reordering the adapter's own list; it is empty when there is no adapter yet or the copy
        // fails.
        ArrayList<Item> items = new ArrayList<>();
        try {
            if (this.listadapter != null) {
                items.addAll(this.listadapter.getItemList());
            }
        } catch (Exception e) {
            Logger.error(TAG, "getLastItemList: ", e);
        }
        return items;
    }

    /**
     * Collects the arguments first and applies them in build() through the fragment's setters.
     */
    public static class Builder extends BaseFragment.CoreBuilder<Builder, ItemListFragment> {

        private ArrayList<Item> itemList = new ArrayList<>();
        private AgendaDetailSubComponent agendaDetailSubComponent;
        private CustomItemDetailSubComponent customItemDetailSubComponent;
        private String timezone;
        private long eventId;
        private long parentSessionId;
        private long parentItemId;

        public Builder() {

        }

        public Builder agendaDetailSubComponent(AgendaDetailSubComponent val) {
            agendaDetailSubComponent = val;
            return this;
        }

        public Builder customItemDetailSubComponent(CustomItemDetailSubComponent val) {
            customItemDetailSubComponent = val;
            return this;
        }

        public Builder eventId(long val) {
            eventId = val;
            return this;
        }

        @Override
        protected Class<ItemListFragment> initClass() {
            return ItemListFragment.class;
        }

        public Builder itemList(ArrayList<Item> val) {
            // The list goes through ListItemHelper.orderItemList before it is stored, so the
            // fragment receives it already ordered.
            ListItemHelper.orderItemList(val);
            itemList = val;
            return this;
        }

        public Builder parentItemId(long val) {
            parentItemId = val;
            return this;
        }

        public Builder parentSessionId(long val) {
            parentSessionId = val;
            return this;
        }

        public Builder timezone(String val) {
            timezone = val;
            return this;
        }

        @Override
        public ItemListFragment build() {
            // The setters run right after the base build, so that the fields are set before the
            // fragment's own setup reads them.
            ItemListFragment fragment = super.build();
            fragment.setCustomItemDetailSubComponent(customItemDetailSubComponent);
            // setItemList queries Realm, so build() touches the database on the thread that calls
            // it.
            fragment.setItemList(itemList);
            fragment.setAgendaDetailSubComponent(agendaDetailSubComponent);
            fragment.setTimezone(timezone);
            fragment.setEventId(eventId);
            fragment.setParentSessionId(parentSessionId);
            fragment.setParentItemId(parentItemId);
            return fragment;
        }
    }

    @Override
    protected ItemListView initBaseView() {
        return this;
    }
}
