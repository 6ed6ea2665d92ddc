/*
 * Shows the items of one component as a list that can be searched and filtered by track and by
 * favorite, and opens an item's detail screen when the item is tapped. When the view is created,
 * the presenter loads the component's items by componentId. It then calls back into fillItemList
 * and setupTitle. Search text reaches filterList through a debounced stream. Filter changes are
 * first tried out on a scratch CustomListAdapter inside a FilterPopupWindow. They are copied onto
 * the main adapter only when Done is pressed. Each filter pass sets the inner
 * MultiStateFrameLayout to content or no-data, and updates the item count of the popup while it is
 * showing.
 */
package com.zalviren.carbon.view.home.pages.events.customcomponentlist;

import android.os.Bundle;
import android.view.View;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalviren.carbon.R;
import com.zalviren.carbon.dagger.controller.home.events.customlist.CustomListModule;
import com.zalviren.carbon.dagger.controller.home.events.customlist.CustomListSubComponent;
import com.zalviren.carbon.dagger.controller.home.events.landing.EventLandingSubComponent;
import com.zalviren.carbon.model.entity.Component;
import com.zalviren.carbon.model.entity.FilterPopupItem;
import com.zalviren.carbon.model.entity.Item;
import com.zalviren.carbon.model.entity.ItemExchange;
import com.zalviren.carbon.model.entity.Track;
import com.zalviren.carbon.provider.helper.ComponentHelper;
import com.zalviren.carbon.provider.helper.EventHelper;
import com.zalviren.carbon.provider.helper.FilterHelper;
import com.zalviren.carbon.provider.helper.ListItemHelper;
import com.zalviren.carbon.provider.manager.telemetry.CarbonTelemetryListener;
import com.zalviren.carbon.provider.widget.FilterPopupWindow;
import com.zalviren.carbon.view.home.pages.events.customcomponentlist.adapter.CustomListAdapter;
import com.zalviren.carbon.view.home.pages.events.customdetail.CustomDetailToolbarFragment;
import com.zalviren.carbon.view.home.pages.events.landing.EventLandingFragment;
import com.drarerex.frame.model.VariableHolder;
import com.drarerex.frame.provider.adapter.BaseRecyclerAdapter;
import com.drarerex.frame.provider.helper.BreadcrumbHelper;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.helper.ResourceHelper;
import com.drarerex.frame.provider.manager.OpenUriProvider;
import com.drarerex.frame.provider.utils.KeyboardUtils;
import com.drarerex.frame.provider.utils.ListUtils;
import com.drarerex.frame.provider.utils.TextUtilsFrame;
import com.drarerex.frame.provider.widget.OnAsyncSetter;
import com.drarerex.frame.provider.widget.WorkerDisposableSingleObserver;
import com.drarerex.frame.view.fragment.BaseFragment;
import com.drarerex.frame.view.fragment.list.BaseListFragment;
import com.drarerex.frame.view.helper.MultiStateFrameLayout;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.core.SingleOnSubscribe;
import io.reactivex.rxjava3.observers.DisposableObserver;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

/**
 * Dependencies come from getCustomListSubComponent in initDagger, so the injected presenter,
 * telemetry and openUriProvider are null until that has run. Instances are meant to be made
 * through Builder, which supplies componentId, timezone, eventId and optionally the event landing
 * subcomponent.
 */
public class CustomComponentListFragment extends BaseListFragment<Item, RecyclerView, CustomListAdapter, CustomComponentListView, CustomComponentListPresenter> implements CustomComponentListView {

    /**
     * Upper limit on the number used in the ic_filter_N drawable name: more unselected tracks than
     * this give the name ic_filter_9_plus.
     */
    public static final int MAX_FILTER_NO_TRACK_IMAGE_COUNT = 9;

    /**
     * Delay in milliseconds between building the filter popup and showing it under
     * viewPopupAnchor.
     */
    public static final int FILTER_DELAY = 150;

    @BindView(R.id.text_title)
    protected TextView textTitle;

    @BindView(R.id.recycler_view)
    protected RecyclerView recyclerView;

    /**
     * The base class receives this outer layout, but this fragment sends every no-data and error
     * state to multiStateFrameLayoutInner instead.
     */
    @BindView(R.id.multi_state_outer)
    protected MultiStateFrameLayout multiStateFrameLayout;

    @BindView(R.id.multi_state_inner)
    protected MultiStateFrameLayout multiStateFrameLayoutInner;

    @BindView(R.id.image_filter)
    protected ImageView imageFilter;

    @BindView(R.id.search_view)
    protected SearchView searchView;

    /**
     * Anchor view below which the filter popup is shown.
     */
    @BindView(R.id.view_popup_anchor)
    protected View viewPopupAnchor;

    @Inject
    protected CustomComponentListPresenter presenter;

    @Inject
    protected CarbonTelemetryListener telemetry;

    @Inject
    protected OpenUriProvider openUriProvider;

    /**
     * Decides which items the presenter loads, which Component isSimpleList looks up, and the key
     * for the saved filter and favorite choices in FilterHelper.
     */
    private long componentId;
    /**
     * timezone and eventId are not used for the list itself; they are only passed on to
     * CustomDetailToolbarFragment when an item is opened.
     */
    private String timezone;
    private long eventId;

    /**
     * Holds the popup built by the latest filter icon click; each click replaces it. filterList
     * reads it to update the item count while it is showing.
     */
    private FilterPopupWindow filterPopupWindow;

    private EventLandingSubComponent eventLandingSubComponent;
    private CustomListSubComponent customListSubComponent;

    /**
     * Filters the main adapter with an empty query, so it does not use the text typed in
     * searchView.
     */
    private synchronized void filterList() {
        filterList("");
    }

    /**
     * Lazily created from the event landing subcomponent and then cached. The item click handler
     * passes the cached field to the detail fragment, which relies on initDagger having called
     * this getter first.
     */
    private CustomListSubComponent getCustomListSubComponent() {
        if (customListSubComponent == null) {
            customListSubComponent = getEventLandingSubComponent()
                    .createCustomListSubComponent(new CustomListModule());
        }
        return customListSubComponent;
    }

    /**
     * If Builder did not supply a subcomponent, or supplied null, this falls back to the static
     * one held by EventLandingFragment.
     */
    private EventLandingSubComponent getEventLandingSubComponent() {
        if (eventLandingSubComponent == null) {
            eventLandingSubComponent = EventLandingFragment.getEventLandingSubComponent();
        }
        return eventLandingSubComponent;
    }

    @Override
    public synchronized void fillItemList(ArrayList<Item> itemList) {
        super.fillItemList(itemList);
        this.filterList();
    }

    @Override
    public long getComponentId() {
        return componentId;
    }

    /**
     * Falls back to the simple layout (true) when no Component is stored under componentId.
     */
    private synchronized boolean isSimpleList() {
        final Component component = ComponentHelper.getComponent(this.componentId);
        if (component != null)
            return component.isSimpleList();
        return true;
    }

    @OnClick(R.id.image_back)
    public void onImageBackClick() {
        Logger.debug(TAG, "onImageBackClick() called");
        this.activityBackPress();
    }

    @Override
    public void onContentStateInner() {
        this.setViewStateInner(MultiStateFrameLayout.STATE_CONTENT);
    }

    @Override
    protected RecyclerView initRecyclerView() {
        return this.recyclerView;
    }

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_custom_component_list;
    }

    @Override
    protected CustomComponentListPresenter initPresenter() {
        return this.presenter;
    }

    @Override
    protected CustomComponentListView initBaseView() {
        return this;
    }

    @Override
    protected MultiStateFrameLayout initMultiStateLayout() {
        // Retry is wired to the inner layout because that is where the error state is shown; the
        // outer layout is the one returned to the base class.
        this.multiStateFrameLayoutInner.setRetryListener(this);
        return this.multiStateFrameLayout;
    }

    @Override
    protected RecyclerView.ItemDecoration initItemDecoration() {
        // Only simple lists get the base class's divider decoration; other lists get none and use
        // the padding set in setupRecyclerViewAccordingly.
        if (this.isSimpleList()) {
            return super.initItemDecoration();
        } else {
            return null;
        }
    }

    @Override
    protected CustomListAdapter initRecyclerAdapter() {
        // The second argument tells the adapter which row style to use, and it is read once when
        // the adapter is created.
        return new CustomListAdapter(new BaseRecyclerAdapter.ItemClickListener<Item>() {
            @Override
            public void onItemClicked(Item item) {
                Logger.debug(TAG, "onItemClicked() called with: item = [" + item + "]");
                telemetry.trackItemClick(item);
                // Hides the keyboard before navigating so it does not stay open over the detail
                // screen.
                KeyboardUtils.hideKeyboardFromView(getBaseActivity(), searchView);
                // Opening is left to ListItemHelper: the first callback receives an item and shows
                // its detail fragment inside frame_custom_list_outer, and the second callback
                // records a view event for an item.
                ListItemHelper.openItem(getBaseActivity(), openUriProvider, item, new OnAsyncSetter<Item>() {
                    @Override
                    public void onObjectResult(Item onObjectResult) {
                    // customListSubComponent is passed on so the detail screen shares this list's
                    // dependency graph.
                    addFragment(R.id.frame_custom_list_outer, new CustomDetailToolbarFragment.Builder()
                            .item(onObjectResult)
                            .customListSubComponent(customListSubComponent)
                            .timezone(timezone)
                            .eventId(eventId)
                            .build());
                    }
                }, new OnAsyncSetter<Item>() {
                    @Override
                    public void onObjectResult(Item onObjectResult) {
                    telemetry.trackItemView(onObjectResult);
                    }
                });
            }
        }, isSimpleList());
    }


    @Override
    protected void initDagger() {
        // The base setup runs before this fragment's own injection.
        super.initDagger();
        getCustomListSubComponent().inject(this);
    }

    @Override
    public void onNoDataStateInner() {
        this.setViewStateInner(MultiStateFrameLayout.STATE_NO_DATA);
    }

    /**
     * Both the no-data and error states of the base list are sent to the inner layout, which keeps
     * the title, search box and filter icon visible.
     */
    @Override
    public void onNoDataState() {
        this.onNoDataStateInner();
    }

    @Override
    public void onErrorState() {
        this.onErrorStateInner();
    }

    @Override
    public void onErrorStateInner() {
        this.setViewStateInner(MultiStateFrameLayout.STATE_ERROR);
    }


    @Override
    public void onDestroyView() {
        // Hides the keyboard while the views still exist; the search view may still have focus at
        // this point.
        KeyboardUtils.hideKeyboard(getBaseActivity());
        super.onDestroyView();
    }

    private void setViewStateInner(int which) {
        this.multiStateFrameLayoutInner.setViewState(which);
    }

    @Override
    public void reFilter() {
        filterList(this.searchView.getQuery().toString());
    }

    /**
     * Retry
     */
    @Override
    public void onRetry() {
        super.onRetry();
        // The base retry runs first, then the component's items are requested again, as in
        // onViewCreated.
        this.presenter.executeCustomListComponent(this.componentId);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Loading starts before the recycler is styled. The styling only reads the stored
        // Component and does not wait for the load.
        this.presenter.executeCustomListComponent(this.componentId);
        this.setupRecyclerViewAccordingly();
    }

    private synchronized void setupRecyclerViewAccordingly() {
        // When the component is not a simple list, the rows get the window background color, top
        // and bottom padding, and no clipping to padding, so content scrolls through the padded
        // area. A simple list gets a white background and no padding.
        if (this.recyclerView != null) {
            final boolean simpleList = this.isSimpleList();
            this.recyclerView.setBackgroundColor(ResourceHelper.getColor(simpleList ? R.color.white : R.color.window_background));
            this.recyclerView.setClipToPadding(simpleList);
            this.recyclerView.setPadding(0, simpleList ? 0 : ResourceHelper.getDimensionPixelSize(R.dimen.space_between_content_areas), 0, simpleList ? 0 : ResourceHelper.getDimensionPixelSize(R.dimen.activity_vertical_margin));
        }
    }

    @Override
    public synchronized boolean updateItem(Item item, boolean isDeleteCalled) {
        boolean isUpdated = super.updateItem(item, isDeleteCalled);

        // This block is for an item the base class did not find. It is inserted only if it belongs
        // to this component. Example: with 5 items listed, orderValue 2 inserts at index 2, and
        // orderValue 8 is clamped to index 5, the end of the list.
        if (!isUpdated && !isDeleteCalled && item != null) {
            try {
                // Item of this component that is not listed yet: insert it at its order position
                if (item.getComponentId() == this.componentId && this.listadapter != null) {
                    final int lastItemPosition = this.listadapter.getItemCount();
                    // Inserting counts as a successful update, so the caller sees true even though
                    // super returned false.
                    this.listadapter.insertItem(item, Math.min(item.getOrderValue(), lastItemPosition));
                    this.presenter.executeOrder();
                    return true;
                }
            } catch (Exception e) {
                Logger.error(TAG, "updateItem: ", e);
            }
        }
        // An item that already existed may have a new orderValue. The same clamp is applied, and
        // the presenter reorders only when moveItemTo reports the item actually moved.
        if (isUpdated && !isDeleteCalled) {
            try {
                if (this.listadapter != null) {
                    final int lastItemPosition = this.listadapter.getItemCount();
                    if (ListUtils.moveItemTo(this.listadapter.getWholeItemList(), item, Math.min(lastItemPosition, item.getOrderValue()))) {
                        this.presenter.executeOrder();
                    }
                }
            } catch (Exception e) {
                Logger.error(TAG, "updateItem: ", e);
            }
        }
        return isUpdated;
    }

    @Override
    public void setupTitle(String title, final ArrayList<Track> originalTrackList, final boolean isFavoriteExist) {
        Logger.debug(TAG, "setupTitle() called with: title = [" + title + "], trackList = [" + originalTrackList + "], isFavoriteExist = [" + isFavoriteExist + "]");
        this.textTitle.setText(title);
        // Duplicate tracks are removed before anything reads the list, so each track gets one
        // entry in the popup and in the counts.
        ListUtils.removeDuplicates(originalTrackList);
        // Passes -1 as the no-data icon for the inner layout.
        this.multiStateFrameLayoutInner.setNoDataIcon(-1);
        this.multiStateFrameLayoutInner.setNoDataText(ResourceHelper.getString(R.string.no_data_text_global, title));
        this.setupSearchView(title);

        // The filter icon appears if FilterHelper finds the tracks usable as a filter, or if any
        // favorites exist, even when there are no tracks.
        final boolean isFilterAvailable = FilterHelper.isFilterAvailable(originalTrackList) || isFavoriteExist;

        this.imageFilter.setVisibility(isFilterAvailable ? View.VISIBLE : View.GONE);

        this.listadapter.setTrackAvailable(isFilterAvailable);

        final boolean favoriteSelected = FilterHelper.checkIfFavoriteSelected(this.componentId, isFavoriteExist);
        this.listadapter.setFavoriteEnabled(favoriteSelected);

        if (isFilterAvailable) {
            // Applies the saved selection for this component to originalTrackList. The returned
            // flag says whether that selection is narrower than showing everything, and it chooses
            // the first icon.
            final boolean isActiveFilter = FilterHelper.updateTrackListDependsFilter(originalTrackList, this.componentId);
            FilterHelper.initSelectAllActivation(originalTrackList, this.listadapter);

            // No-track is reset to off and turned on only when the filter holder has a no-track
            // entry that is selected.
            this.listadapter.setNoTrackActive(false);

            // Gets the filter holder for this component's tracks, passing Track.class and the
            // value 3.
            final FilterHelper.FilterHolder filterHolder = FilterHelper.getFilterHolder(originalTrackList, this.componentId, Track.class, 3);
            if (filterHolder != null) {
                final Track noTrackItem = (Track) filterHolder.getNoTrackItem();
                if (noTrackItem != null) {
                    this.listadapter.setNoTrackActive(!noTrackItem.isNotSelected());
                }
            }

            this.listadapter.setTrackList(originalTrackList);

            this.updateFilterImage(isActiveFilter, originalTrackList, favoriteSelected);

            // A new click listener replaces any earlier one each time setupTitle runs. Each click
            // builds a new popup from the current state of the main adapter.
            this.imageFilter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Logger.debug(TAG, "onClick() called with: v = [" + v + "]");
                    KeyboardUtils.hideKeyboard(getBaseActivity());

                    addDisposable(
                            Single.create(new SingleOnSubscribe<CustomListAdapter>() {
                                @Override
                                public void subscribe(SingleEmitter<CustomListAdapter> emitter) throws Exception {
                                    // The main adapter's flags and lists are read once here. The
                                    // popup works only on these values and on filterWindowAdapter
                                    // until Done copies the result back.
                                    final boolean trackAvailable = listadapter.isTrackAvailable();
                                    final boolean noTrackAvailable = listadapter.isNoTrackActive();
                                    final boolean selectAllActive = listadapter.isSelectAllActive();
                                    final boolean favoriteSelected = listadapter.isFavoriteEnabled();

                                    ListUtils.removeDuplicates(originalTrackList);
                                    final ArrayList<Track> safeActiveTrackList = ListUtils.copyAll(listadapter.getTrackList(), Track.class);

                                    final ArrayList<Track> safeOriginalTrackList = ListUtils.copyAll(originalTrackList, Track.class);
                                    final ArrayList<Item> itemList = new ArrayList<>(listadapter.getWholeItemList());

                                    int bookmarksCount = 0;

                                    // Adds to each track's count the number of items that carry
                                    // it. Items without tracks count only toward the no-track
                                    // entry. Example: items A[t1], B[t1,t2] and C[] add 2 to t1, 1
                                    // to t2 and 1 to the no-track entry. Bookmarked items are
                                    // counted for the favorite toggle.
                                    for (Item item : itemList) {
                                        final List<Track> itemTracks = item.getTracks();
                                        for (Track track : safeOriginalTrackList) {
                                            final boolean isContains = ListUtils.isNotEmpty(itemTracks) ? itemTracks.contains(track) : track.isNoTrack();

                                            if (isContains) {
                                                track.setCount(track.getCount() + 1);
                                            }
                                        }

                                        final ItemExchange itemExchange = item.getItemExchange();
                                        if (itemExchange != null && itemExchange.isBookmark()) {
                                            bookmarksCount++;
                                        }
                                    }

                                    // This scratch adapter has no click listener and is never
                                    // attached to a view. It only runs the filter so the popup can
                                    // show how many items a choice would leave.
                                    final CustomListAdapter filterWindowAdapter = new CustomListAdapter(null);

                                    filterWindowAdapter.setTrackAvailable(trackAvailable);
                                    filterWindowAdapter.setNoTrackActive(noTrackAvailable);
                                    filterWindowAdapter.setSelectAllActive(selectAllActive);
                                    filterWindowAdapter.setFavoriteEnabled(favoriteSelected);
                                    filterWindowAdapter.setTrackList(safeActiveTrackList);
                                    filterWindowAdapter.swapItems(itemList);

                                    filterPopupWindow = new FilterPopupWindow(new FilterPopupWindow.Builder()
                                            .context(getBaseActivity())
                                            .title(title)
                                            .addInnerFilterList(new FilterPopupWindow.InnerFilterListHolder(new ArrayList<>(safeOriginalTrackList), null, new FilterPopupWindow.OnCheckStatusCallback() {
                                                @Override
                                                public void onCheckStatusChanged(FilterPopupWindow.InnerFilterListHolder innerFilterListHolder, FilterPopupItem item, int position, boolean status) {
                                                    Logger.debug(TAG, "onCheckStatusChanged() called with: innerFilterListHolder = [" + innerFilterListHolder + "], item = [" + item + "], position = [" + position + "], status = [" + status + "]");

                                                    // Every change in the popup updates the scratch
                                                    // adapter's tracks and filters it again with an
                                                    // empty query. filterList then sends the new count
                                                    // to the popup.
                                                    FilterHelper.onCheckStatusChanged(innerFilterListHolder, item, position, status, filterWindowAdapter, safeOriginalTrackList, filterPopupWindow);

                                                    filterList(filterWindowAdapter);
                                                }
                                            }, new FilterPopupWindow.OnSelectAllToggleClickedCallback() {
                                                @Override
                                                public void onSelectAllToggleClicked(FilterPopupWindow.InnerFilterListHolder innerFilterListHolder) {
                                                    Logger.debug(TAG, "onSelectAllToggleClicked() called with: innerFilterListHolder = [" + innerFilterListHolder + "]");

                                                    FilterHelper.checkSelectAll(innerFilterListHolder, safeOriginalTrackList, filterWindowAdapter, filterPopupWindow);

                                                    filterList(filterWindowAdapter);
                                                }
                                            }))
                                            .count(filterWindowAdapter.getItemCount())
                                            .doneClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    Logger.debug(TAG, "onClick() done called with: v = [" + v + "]");

                                                    // Done copies the popup's selection onto the main
                                                    // adapter, saves the favorite choice for
                                                    // componentId, filters the main list with the
                                                    // current search text, and redraws the icon. A
                                                    // selection with fewer tracks than the original
                                                    // counts as an active filter.
                                                    final ArrayList<Track> filteredList = new ArrayList<>(filterWindowAdapter.getTrackList());

                                                    FilterHelper.updateFilterListDependsTrackList(filteredList, originalTrackList);

                                                    final boolean favoriteSelected = filterWindowAdapter.isFavoriteEnabled();
                                                    FilterHelper.setFavoriteSelected(componentId, favoriteSelected);

                                                    listadapter.setSelectAllActive(filterWindowAdapter.isSelectAllActive());
                                                    listadapter.setNoTrackActive(filterWindowAdapter.isNoTrackActive());
                                                    listadapter.setFavoriteEnabled(favoriteSelected);
                                                    listadapter.setTrackList(filteredList);

                                                    filterList(searchView.getQuery().toString(), listadapter);

                                                    updateFilterImage(filteredList.size() < originalTrackList.size(), originalTrackList, favoriteSelected);
                                                }
                                            })
                                            .cancelClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    Logger.debug(TAG, "onClick() cancel called with: v = [" + v + "]");
                                                }
                                            })
                                            .favoriteFilterHolder(new FilterPopupWindow.FavoriteFilterHolder(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    Logger.debug(TAG, "onClick: favorite toggle handling");
                                                    FilterHelper.activateFavoriteSelection(filterWindowAdapter, filterPopupWindow);
                                                    filterList(filterWindowAdapter);
                                                }
                                            }, bookmarksCount, FilterHelper.checkIfFavoriteSelected(CustomComponentListFragment.this.componentId)))
                                            .build());

                                    emitter.onSuccess(filterWindowAdapter);
                                }
                            })
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribeWith(new WorkerDisposableSingleObserver<CustomListAdapter>(CustomComponentListFragment.this, true) {
                                        @Override
                                        public void onSuccess(CustomListAdapter customListAdapter) {
                                            super.onSuccess(customListAdapter);

                                            // Filters the scratch adapter first, so its item count
                                            // is current before the delayed show reads it.
                                            filterList(customListAdapter);

                                            viewPopupAnchor.postDelayed(() -> {
                                                // The count is set again just before showing. While
                                                // the popup was not yet showing, filterList skipped
                                                // its setItemCount call.
                                                filterPopupWindow.setItemCount(customListAdapter.getItemCount());
                                                filterPopupWindow.showAsDropDown(viewPopupAnchor);
                                            }, FILTER_DELAY);
                                        }
                                    })
                    );
                }
            });
        }
    }

    /**
     * Setters used by Builder.build and filled before the fragment is attached.
     */
    protected void setEventLandingSubComponent(EventLandingSubComponent eventLandingSubComponent) {
        this.eventLandingSubComponent = eventLandingSubComponent;
    }

    protected void setComponentId(long componentId) {
        this.componentId = componentId;
    }

    protected void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    protected void setEventId(long eventId) {
        this.eventId = eventId;
    }

    @Override
    protected List<VariableHolder> willSaveVariables() {
        List<VariableHolder> variableHolders = super.willSaveVariables();
        variableHolders.add(new VariableHolder(Long.valueOf(componentId), new OnAsyncSetter<Object>() {
            @Override
            public void onObjectResult(Object object) {
                componentId = (Long) object;
            }
        }));
        variableHolders.add(new VariableHolder(timezone, new OnAsyncSetter<Object>() {
            @Override
            public void onObjectResult(Object object) {
                timezone = (String) object;
            }
        }));
        variableHolders.add(new VariableHolder(Long.valueOf(eventId), new OnAsyncSetter<Object>() {
            @Override
            public void onObjectResult(Object object) {
                eventId = (Long) object;
            }
        }));
        return variableHolders;
    }

    private synchronized void filterList(final String filterParam) {
        this.filterList(filterParam, this.listadapter);
    }

    private synchronized void filterList(final CustomListAdapter adapter) {
        this.filterList("", adapter);
    }

    /**
     * Main filter entry point. A null or empty query becomes "", so the adapter's filter always
     * receives a string. The result is reported through the listener.
     */
    private synchronized void filterList(String filterParam, final CustomListAdapter inputAdapter) {
        if (!TextUtilsFrame.isNotEmpty(filterParam)) {
            filterParam = "";
        }

        inputAdapter.getFilter().filter(filterParam, new Filter.FilterListener() {
            @Override
            public void onFilterComplete(int count) {
                try {
                    final int size = inputAdapter.getItemCount();
                    Logger.debug(TAG, "onFilterComplete() called with: size = [" + size + "] count = [" + count + "]");
                    // Only the main adapter controls the inner state: zero remaining items shows
                    // no-data, and anything else shows content. Scratch popup adapters change only
                    // the popup count.
                    if (inputAdapter == listadapter) {
                        if (size <= 0) {
                            CustomComponentListFragment.this.onNoDataStateInner();
                        } else {
                            CustomComponentListFragment.this.onContentStateInner();
                        }
                    }

                    if (filterPopupWindow != null && filterPopupWindow.isShowing()) {
                        filterPopupWindow.setItemCount(size);
                    }
                } catch (Exception e) {
                    // Errors in the callback, for example from views that are already gone, are
                    // logged and not rethrown.
                    BreadcrumbHelper.logException(TAG, "onFilterComplete: ", e);
                }
            }
        });
    }

    /**
     * Chooses the filter icon. A selected favorite always shows ic_filter_1. When the flag is
     * true, the icon is named after the number of unselected tracks. Otherwise the plain
     * ic_filter_0 is shown.
     */
    private void updateFilterImage(final boolean noFilterOrActive, final ArrayList<Track> trackList, boolean isFavoriteSelected) {
        try {
            if (isFavoriteSelected) {
                this.imageFilter.setImageResource(R.drawable.ic_filter_1);
            } else if (noFilterOrActive) {
                int imageFilterResourceId = 0;
                final int size = trackList.size();
                for (int index = 0; index < size; index++) {
                    if (trackList.get(index).isNotSelected()) {
                        imageFilterResourceId++;
                    }
                }

                // Example: 3 unselected tracks give "ic_filter_3", and 12 give "ic_filter_9_plus"
                // because the count is capped at MAX_FILTER_NO_TRACK_IMAGE_COUNT.
                final String imageName = "ic_filter_" + (imageFilterResourceId > MAX_FILTER_NO_TRACK_IMAGE_COUNT ? MAX_FILTER_NO_TRACK_IMAGE_COUNT + "_plus" : imageFilterResourceId);
                this.imageFilter.setImageResource(ResourceHelper.getDrawableResId(imageName));
            } else {
                this.imageFilter.setImageResource(R.drawable.ic_filter_0);
            }
        } catch (Exception e) {
            BreadcrumbHelper.logException(TAG, "updateFilterImage: ", e);
            // If the icon lookup or the track list fails, the icon falls back to the plain one.
            this.imageFilter.setImageResource(R.drawable.ic_filter_0);
        }
    }

    /**
     * Turns search view input into a stream and filters the list with the latest text after typing
     * pauses. The subscription is kept with addDisposable.
     */
    private void setupSearchView(String type) {
        this.searchView.setQueryHint(ResourceHelper.getString(R.string.search_hint_global, type));
        this.addDisposable(
                Observable.create((ObservableEmitter<String> e) -> {
                    // Both typing and submitting push the text into the stream. Returning true
                    // marks the event as handled.
                    this.searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                        @Override
                        public boolean onQueryTextChange(String newText) {
                            e.onNext(newText);
                            return true;
                        }

                        @Override
                        public boolean onQueryTextSubmit(String query) {
                            KeyboardUtils.hideKeyboard(getBaseActivity());
                            e.onNext(query);
                            return true;
                        }
                    });
                })
                        .debounce(EventHelper.DEBOUNCE_DELAY_SEARCH, TimeUnit.MILLISECONDS)

                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new DisposableObserver<String>() {
                            @Override
                            public void onComplete() {
                                Logger.debug(TAG, "onComplete() called");
                            }

                            @Override
                            public void onError(Throwable e) {
                                Logger.error(TAG, "onError: ", e);
                            }

                            @Override
                            public void onNext(String s) {
                                // Runs on the main thread and filters the main adapter with the
                                // typed text.
                                filterList(s);
                            }
                        })

        );
    }

    /**
     * Collects the fragment's arguments. Values not given stay 0 or null, and
     * getEventLandingSubComponent falls back to the static subcomponent when this one is null.
     */
    public static class Builder extends BaseFragment.CoreBuilder<Builder, CustomComponentListFragment> {
        private EventLandingSubComponent eventLandingSubComponent;

        private long componentId;
        private long eventId;
        private String timezone;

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

        public Builder eventId(long eventId) {
            this.eventId = eventId;
            return this;
        }

        @Override
        protected Class<CustomComponentListFragment> initClass() {
            return CustomComponentListFragment.class;
        }

        @Override
        public CustomComponentListFragment build() {
            // The base builder creates the instance; the values are then set on it directly
            // through the protected setters.
            final CustomComponentListFragment fragment = super.build();
            fragment.setEventLandingSubComponent(this.eventLandingSubComponent);
            fragment.setComponentId(this.componentId);
            fragment.setTimezone(this.timezone);
            fragment.setEventId(this.eventId);
            return fragment;
        }
    }


}
