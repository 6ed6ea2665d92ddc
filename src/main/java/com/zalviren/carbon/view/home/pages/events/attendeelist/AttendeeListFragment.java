/*
 * Shows one event component's attendees as a paginated, searchable list with a sort sheet and a
 * badge/favorite filter popup, and passes list work to AttendeeListPresenter. The presenter calls
 * back through AttendeeListView: setupToolbar wires the search box, touch guard and filter icon,
 * and setUpFilter loads the current badge selection into the main adapter. The filter popup edits
 * a separate working adapter, whose state is copied to the main adapter and a new search is run
 * only when Done is tapped. componentId and isFavoriteExist are plain fields, set by the Builder
 * or restored through willSaveVariables, and they must hold before onViewCreated starts the first
 * load.
 */
package com.zalviren.carbon.view.home.pages.events.attendeelist;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalviren.carbon.R;
import com.zalviren.carbon.dagger.controller.home.events.attendeelist.AttendeeListModule;
import com.zalviren.carbon.dagger.controller.home.events.attendeelist.AttendeeListSubComponent;
import com.zalviren.carbon.dagger.controller.home.events.landing.EventLandingSubComponent;
import com.zalviren.carbon.model.base.AttendeeFilterHolder;
import com.zalviren.carbon.model.entity.Attendee;
import com.zalviren.carbon.model.entity.Badge;
import com.zalviren.carbon.model.entity.jsonapi.AttendeeFilterJsonApi;
import com.zalviren.carbon.provider.helper.AttendeeHelper;
import com.zalviren.carbon.provider.helper.FilterHelper;
import com.zalviren.carbon.provider.widget.FilterPopupWindow;
import com.zalviren.carbon.view.home.pages.events.attendeelist.adapter.AttendeeListAdapter;
import com.zalviren.carbon.view.home.pages.events.attendeelist.paginated.BasePaginatedAttendeeListFragment;
import com.zalviren.carbon.view.home.pages.events.landing.EventLandingFragment;
import com.drarerex.frame.model.VariableHolder;
import com.drarerex.frame.provider.builder.BottomSheetBuilder;
import com.drarerex.frame.provider.helper.BreadcrumbHelper;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.helper.ResourceHelper;
import com.drarerex.frame.provider.utils.KeyboardUtils;
import com.drarerex.frame.provider.utils.ListUtils;
import com.drarerex.frame.provider.utils.NetworkUtil;
import com.drarerex.frame.provider.utils.TextUtilsFrame;
import com.drarerex.frame.provider.widget.AsyncSetterNotifier;
import com.drarerex.frame.provider.widget.OnAsyncSetter;
import com.drarerex.frame.provider.widget.WorkerDisposableSingleObserver;
import com.drarerex.frame.view.helper.MultiStateFrameLayout;
import com.drarerex.frame.view.helper.SearchViewFrame;
import com.drarerex.frame.view.helper.TouchConsumerLayout;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class AttendeeListFragment
        extends BasePaginatedAttendeeListFragment<Attendee, AttendeeListAdapter, AttendeeListView, AttendeeListPresenter>
        implements AttendeeListView {

    /**
     * Milliseconds that postDelayed waits in showFilterWindow before the popup's total count is
     * set and the popup is shown.
     */
    public static final int FILTER_DELAY = 150;
    /**
     * Highest count with its own filter icon; above it, updateFilterImage picks the
     * "ic_filter_9_plus" drawable.
     */
    public static final int MAX_FILTER_NO_TRACK_IMAGE_COUNT = 9;
    @BindView(R.id.touchConsumerLayout)
    protected TouchConsumerLayout touchConsumerLayout;
    @BindView(R.id.multiStateFrameLayout)
    protected MultiStateFrameLayout multiStateFrameLayout;
    @BindView(R.id.multiStateFrameLayoutInner)
    protected MultiStateFrameLayout multiStateFrameLayoutInner;
    @Inject
    protected AttendeeListPresenter presenter;
    @BindView(R.id.recyclerView)
    protected RecyclerView recyclerView;
    @BindView(R.id.textTitle)
    protected TextView textTitle;
    @BindView(R.id.viewPopupAnchor)
    protected View viewPopupAnchor;
    @BindView(R.id.imageFilter)
    protected ImageView imageFilter;
    @BindView(R.id.searchView)
    protected SearchViewFrame searchView;
    @BindView(R.id.imageSort)
    protected ImageView imageSort;
    @BindView(R.id.swipeRefreshLayout)
    protected SwipeRefreshLayout swipeRefreshAttendeeList;
    /**
     * Set by the Builder; if it is still null on first use, getEventLandingSubComponent takes the
     * one EventLandingFragment exposes statically.
     */
    private EventLandingSubComponent eventLandingSubComponent;
    private long componentId;
    /**
     * Whether favorites can be filtered on. setupToolbar sets it, setUpFilter reads it, and
     * willSaveVariables saves and restores it.
     */
    private boolean isFavoriteExist;
    /**
     * The popup currently built by showFilterWindow. Its callbacks and checkDoneActivation read
     * this field, so each new popup replaces the one they act on.
     */
    private FilterPopupWindow filterPopupWindow;
    private AttendeeListSubComponent attendeeListSubComponent;

    /**
     * Updates the popup's item count to match the working selection, and does nothing when no
     * popup is showing. In favorite mode the count is the favorite count. Otherwise, each selected
     * no-track badge adds the no-track count, and each other badge adds the count of every server
     * filter whose badge id list contains it. A matched filter is removed so it is counted once.
     * For example, filters A{1,2}=5 and B{2}=3 with badges 1 and 2 selected give 5 from A and then
     * 3 from B, so 8.
     */
    private synchronized void checkDoneActivation(AttendeeListAdapter adapterForFilterView,
                                                  AttendeeFilterHolder attendeeFilterHolder) {
        if (filterPopupWindow == null || !filterPopupWindow.isShowing()) { return; }

        if (adapterForFilterView.isFavoriteEnabled()) {
            int favoriteCount = attendeeFilterHolder.getFavoriteCount();
            filterPopupWindow.setItemCount(favoriteCount);

        } else {
            int count = 0;
            // Copies are taken so that removing matched filters never changes the holder's own
            // list or the adapter's track list.
            ArrayList<AttendeeFilterJsonApi> listOfFiltersFromServer = new ArrayList<>(
                    attendeeFilterHolder.getAttendeeFilterJsonApiList());
            ArrayList<Badge> listOfFiltersFromPopup = new ArrayList<>(adapterForFilterView.getTrackList());
            for (Badge dataItem : listOfFiltersFromPopup) {
                if (dataItem.isNoTrack()) {
                    count = count + attendeeFilterHolder.getNoTrackItemCount();
                } else {
                    // Walks backwards so that remove(i) only moves entries that have already been
                    // visited.
                    for (int i = listOfFiltersFromServer.size() - 1; i >= 0; i--) {
                        AttendeeFilterJsonApi filterJsonApi = listOfFiltersFromServer.get(i);
                        int itemCount = filterJsonApi.getCount();
                        if (filterJsonApi.getFilteredBadgeIdList().contains(dataItem.getId())) {
                            listOfFiltersFromServer.remove(i);
                            count = count + itemCount;
                        }
                    }
                }

            }
            filterPopupWindow.setItemCount(count);
        }
    }

    private synchronized void filterList(AttendeeListAdapter adapter) {
        filterList(getSearchViewQuery(), adapter);
    }

    /**
     * Creates the subcomponent lazily, once per fragment, from the event landing subcomponent.
     * initDagger uses it to inject the presenter.
     */
    private AttendeeListSubComponent getAttendeeListSubComponent() {
        if (attendeeListSubComponent == null) {
            attendeeListSubComponent = getEventLandingSubComponent()
                    .createAttendeeListSubComponent(new AttendeeListModule());
        }
        return attendeeListSubComponent;
    }

    private EventLandingSubComponent getEventLandingSubComponent() {
        if (eventLandingSubComponent == null) {
            eventLandingSubComponent = EventLandingFragment.getEventLandingSubComponent();
        }
        return eventLandingSubComponent;
    }

    /**
     * Returns the search box text, or an empty string after logging if reading it throws, so
     * callers always get a non-null query.
     */
    private synchronized String getSearchViewQuery() {
        String query = "";
        try {
            query = searchView.getQuery().toString();
        } catch (Exception e) {
            Logger.error(TAG, "getSearchViewQuery: ", e);
        }
        return query;
    }

    /**
     * Returns true when there is no network, after hiding the keyboard and showing the
     * no-connection snackbar. Callers stop at that point, so sort, filter and touch actions do
     * nothing offline.
     */
    private synchronized boolean isOfflineCaseHandled() {
        if (!NetworkUtil.isConnected()) {
            KeyboardUtils.hideKeyboard(getBaseActivity());
            showSnackbarError(R.string.error_no_connection);
            return true;
        }
        return false;
    }

    private synchronized void searchList(AttendeeListAdapter adapter) {
        searchList(getSearchViewQuery(), adapter);
    }

    /**
     * Only the inner layout is switched here; the outer one passed to the base class keeps its own
     * state.
     */
    private void setViewStateInner(int viewState) {
        multiStateFrameLayoutInner.setViewState(viewState);
    }

    private void onContentStateInner() {
        setViewStateInner(MultiStateFrameLayout.STATE_CONTENT);
    }

    private void onNoDataStateInner() {
        setViewStateInner(MultiStateFrameLayout.STATE_NO_DATA);
    }

    /**
     * Chooses the filter icon. Favorite mode always shows ic_filter_1, no existing filter shows
     * ic_filter_0, and otherwise the name is built from the number of badges whose isNotSelected
     * is true, capped at MAX_FILTER_NO_TRACK_IMAGE_COUNT. For example, 3 gives "ic_filter_3" and
     * 12 gives "ic_filter_9_plus". If the name lookup or anything else throws, the exception is
     * logged and ic_filter_0 is shown.
     */
    private void updateFilterImage(boolean isFilterExisting, ArrayList<Badge> currentFilterList,
                                   boolean isFavoriteEnabled) {
        try {
            if (isFavoriteEnabled) {
                imageFilter.setImageResource(R.drawable.ic_filter_1);
                return;
            }

            if (isFilterExisting) {
                int trackSelectedCount = 0;
                for (int i = 0, size = currentFilterList.size(); i < size; i++) {
                    Badge filterItemWrapper = currentFilterList.get(i);
                    if (filterItemWrapper.isNotSelected()) {
                        trackSelectedCount++;
                    }
                }

                String imageResourceName;
                if (trackSelectedCount > MAX_FILTER_NO_TRACK_IMAGE_COUNT) {
                    imageResourceName = "ic_filter_" + MAX_FILTER_NO_TRACK_IMAGE_COUNT + "_plus";
                } else {
                    imageResourceName = "ic_filter_" + trackSelectedCount;
                }
                imageFilter.setImageResource(ResourceHelper.getDrawableId(imageResourceName));
            } else {
                imageFilter.setImageResource(R.drawable.ic_filter_0);
            }
        } catch (Exception e) {
            BreadcrumbHelper.logException(TAG, "updateFilterImage: ", e);
            imageFilter.setImageResource(R.drawable.ic_filter_0);
        }
    }

    /**
     * Passes the presenter a copy of every loaded item, not only the filtered rows, together with
     * the chosen AttendeeHelper order type.
     */
    private void updateOrder(int type) {
        ArrayList<Attendee> destinationList = new ArrayList<>(listadapter.getWholeItemList());
        presenter.updateOrder(destinationList, type);
    }

    @Override
    public boolean checkMyselfExists(Attendee myself) {
        // Reports true when the adapter is not yet created; otherwise asks the adapter using the
        // current search query.
        return listadapter != null ? listadapter.checkItemExists(myself, getSearchViewQuery()) : true;
    }

    @Override
    public synchronized void fillItemList(ArrayList<Attendee> destinationList) {
        super.fillItemList(destinationList);

        // Offline, the new items are filtered locally with the current query, because the
        // presenter search is not used here.
        if (!NetworkUtil.isConnected()) { filterList(listadapter); }
    }

    @Override
    public ArrayList<Badge> getLastActiveFilterList() {
        // Returns a copy, so the filter popup can change counts on it without touching the main
        // adapter's badges.
        return ListUtils.copyAll(listadapter.getTrackList(), Badge.class);
    }

    @Override
    protected void initDagger() {
        super.initDagger();
        // super.initDagger runs first; injection then fills the presenter, which initPresenter
        // returns.
        getAttendeeListSubComponent().inject(this);
    }

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_attendee_component;
    }

    @Override
    protected MultiStateFrameLayout initMultiStateLayout() {
        // Retry on the inner layout also reaches onRetry; the outer layout is the one returned to
        // the base class.
        multiStateFrameLayoutInner.setRetryListener(this);
        return multiStateFrameLayout;
    }

    @Override
    protected SwipeRefreshLayout initSwipeRefreshLayout() {
        return swipeRefreshAttendeeList;
    }

    @Override
    public boolean isFavoriteEnabled() {
        return listadapter.isFavoriteEnabled();
    }

    @Override
    public boolean isHeaderSelectionActive() {
        // Defaults to true before the adapter exists.
        return listadapter != null ? listadapter.isHeaderSelectionActive() : true;
    }

    @Override
    public void onContentState() {
        super.onContentState();
        // Content state is applied to both layouts, so an inner no-data view is cleared as well.
        onContentStateInner();
    }

    @Override
    public void onDestroyView() {
        // Hides the keyboard while the views still exist, before the base class tears them down.
        KeyboardUtils.hideKeyboard(getBaseActivity());
        super.onDestroyView();
    }

    @OnClick(R.id.imageBack)
    protected void onImageBackClick() {
        Logger.debug(TAG, "onImageBackClick() called");
        activityBackPress();
    }

    @OnClick(R.id.imageSort)
    protected void onImageSortClick() {
        Logger.debug(TAG, "onImageSortClick() called");
        KeyboardUtils.hideKeyboard(getBaseActivity());

        // The sort sheet is not shown offline, because reordering goes through the presenter.
        if (isOfflineCaseHandled()) { return; }

        // The current order type gets a bullet in front of its label, and the same types are passed
        // to updateOrder below.
        int currentOrderType = AttendeeHelper.getOrderType(componentId);

        String bulletString = ResourceHelper.getString(R.string.bullet) + " ";
        final String firstNameText = ResourceHelper.getFormattedString(R.string.sort_first_name,
                currentOrderType == AttendeeHelper.ORDER_FIRST_NAME ? bulletString : "");
        final String lastNameText = ResourceHelper.getFormattedString(R.string.sort_last_name,
                currentOrderType == AttendeeHelper.ORDER_LAST_NAME ? bulletString : "");
        final String titleText = ResourceHelper.getFormattedString(R.string.sort_by_title,
                currentOrderType == AttendeeHelper.ORDER_TITLE ? bulletString : "");
        final String companyText = ResourceHelper.getFormattedString(R.string.sort_by_company,
                currentOrderType == AttendeeHelper.ORDER_COMPANY ? bulletString : "");

        // Each of the four items passes its order type to updateOrder. Cancel only logs, so the
        // order stays the same.
        dialogManager.showBottomSheetDialog(
                new BottomSheetBuilder().title(ResourceHelper.getString(R.string.sort_title)).titleColor(R.color.light_grey)
                        .itemText(firstNameText).itemColor(R.color.action).itemClickListener(v -> {
                    Logger.debug(TAG, "onClick() called firstName with: v = [" + v + "]");
                    updateOrder(AttendeeHelper.ORDER_FIRST_NAME);
                }).addItem().itemText(lastNameText).itemColor(R.color.action).itemClickListener(v -> {
                    Logger.debug(TAG, "onClick() called lastName with: v = [" + v + "]");
                    updateOrder(AttendeeHelper.ORDER_LAST_NAME);
                }).addItem().itemText(titleText).itemColor(R.color.action).itemClickListener(v -> {
                    Logger.debug(TAG, "onClick() called title with: v = [" + v + "]");
                    updateOrder(AttendeeHelper.ORDER_TITLE);
                }).addItem().itemText(companyText).itemColor(R.color.action).itemClickListener(v -> {
                    Logger.debug(TAG, "onClick() called company with: v = [" + v + "]");
                    updateOrder(AttendeeHelper.ORDER_COMPANY);
                }).addItem().itemTextRes(R.string.cancel).itemColor(android.R.color.holo_red_light).itemClickListener(v -> Logger.debug(TAG,
                "onClick() cancel called with: v = [" + v + "]")).addItem());
    }

    @Override
    public void onNoDataState(String message) {
        // The outer layout shows content so the rest of the layout stays visible, and only the
        // inner layout shows no data. Its text comes from setupToolbar, and the message argument
        // is not used.
        onContentState();
        onNoDataStateInner();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // Refreshing goes through the presenter after the base class handles the swipe layout.
        presenter.refresh();
    }

    @Override
    public void onRetry() {
        super.onRetry();
        // A retry runs the same path as a swipe refresh, so the presenter reloads in both cases.
        onRefresh();
    }

    @Override
    public void onViewCreated(
            @NonNull
                    View view, @Nullable
                    Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The first load uses componentId, so the Builder or a restore must have set it already.
        presenter.executeAttendeeList(componentId);
    }

    protected void setComponentId(long componentId) {
        this.componentId = componentId;
    }

    protected void setEventLandingSubComponent(EventLandingSubComponent eventLandingSubComponent) {
        this.eventLandingSubComponent = eventLandingSubComponent;
    }

    @Override
    public void setUpFilter(String query, ArrayList<Badge> currentFilterList) {
        final boolean isFilterExisting = FilterHelper.isFilterAvailable(currentFilterList)
                || isFavoriteExist;
        imageFilter.setVisibility(isFilterExisting ? View.VISIBLE : View.GONE);
        listadapter.setTrackAvailable(isFilterExisting);

        boolean isFavoriteEnabled = FilterHelper.checkIfFavoriteSelected(componentId, isFavoriteExist);
        listadapter.setFavoriteEnabled(isFavoriteEnabled);

        // Favorite mode is still stored on the adapter before this return, even when the icon is
        // hidden.
        if (!isFilterExisting) { return; }

        boolean isGroupOrTrackSelected = FilterHelper.updateBadgeListDependsFilter(currentFilterList, componentId);
        listadapter.setNoTrackActive(!isGroupOrTrackSelected);
        FilterHelper.initSelectAllActivation(currentFilterList, listadapter);
        //update with current filter list
        FilterHelper.FilterHolder<Badge> noTrackFilterHolder = FilterHelper
                .getFilterHolder(currentFilterList, componentId, Badge.class,
                        2);
        if (noTrackFilterHolder != null) {
            Badge filterItemWrapper = noTrackFilterHolder.getNoTrackItem();
            if (filterItemWrapper != null) {
                listadapter.setNoTrackActive(!filterItemWrapper.isNotSelected());
            }
        }

        // The track list is set after the no-track and select-all flags have been worked out from
        // the same list.
        listadapter.setTrackList(currentFilterList);
        updateFilterImage(isGroupOrTrackSelected, currentFilterList, isFavoriteEnabled);
        imageFilter.setOnClickListener(v -> {
            Logger.debug(TAG, "onClick() imageFilter called with: v = [" + v + "]");

            KeyboardUtils.hideKeyboard(getBaseActivity());

            if (isOfflineCaseHandled()) { return; }

            // The presenter loads the popup data and then calls showFilterWindow.
            presenter.executeFetchingFilterPopUpProperties(query, currentFilterList);

        });
    }

    @Override
    public void setupTitle(String query) {
        textTitle.setText(query);
    }

    @Override
    public void setupToolbar(String query, ArrayList<Badge> currentFilterList, boolean isFavoriteExist) {
        Logger.debug(TAG, "setupToolbar() called with: title = [" + query + "], badgeList = [" + currentFilterList + "], " +
                "isFavoriteExist = [" + isFavoriteExist + "]");
        setupTitle(query);

        this.isFavoriteExist = isFavoriteExist;

        // -1 is passed as the no-data icon; only the formatted text is set for the inner no-data
        // view.
        multiStateFrameLayoutInner.setNoDataIcon(-1);
        multiStateFrameLayoutInner.setNoDataText(ResourceHelper.getFormattedString(R.string.no_data_text_global, query));
        searchView.setQueryHint(ResourceHelper.getFormattedString(R.string.search_hint_global, query.toLowerCase()));
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String newText) {
                // Header selection is active only while the search text is empty. Returning false
                // leaves the SearchView's default handling in place.
                listadapter.setHeaderSelectionActive(!TextUtilsFrame.isStringNotEmpty(newText));
                presenter.setQuery(newText);
                return false;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submit runs a presenter search and returns true to mark the event as handled.
                searchList(query, listadapter);
                return true;
            }
        });

        // Offline, every touch on the layout is consumed and focus moves to the layout, so the
        // views under it get no input; online, touches pass through.
        touchConsumerLayout.setTouchConsumeCallback(event -> {
            Logger.debug(TAG, "setDispatchCallback: event: " + event);
            boolean isConsumed = false;
            if (isOfflineCaseHandled()) {
                touchConsumerLayout.requestFocus();
                isConsumed = true;
            }
            return isConsumed;
        });

        setUpFilter(query, currentFilterList);
    }

    @Override
    public void showFilterWindow(String query, AttendeeFilterHolder attendeeFilterHolder) {
        addDisposable(Single.fromCallable(() -> {
            boolean isGroupOrTrackEnabled = listadapter.isTrackAvailable();
            boolean isNoTrackSelected = listadapter.isNoTrackActive();
            boolean isSelectAllActive = listadapter.isSelectAllActive();
            boolean isFavoriteEnabled = listadapter.isFavoriteEnabled();
            //current selected badges
            ArrayList<Badge> badgeListFromLastSelectedFilterItems = getLastActiveFilterList();
            ListUtils.sortNatural(badgeListFromLastSelectedFilterItems);
            //whole badges after load
            ArrayList<Badge> badgeList = attendeeFilterHolder.getBadgeList();
            //whole filter items
            final ArrayList<Badge> filterTrackList = ListUtils.copyAll(badgeList, Badge.class);
            ListUtils.sortNatural(filterTrackList);
            //sync whole badge counts with current selected filter items
            for (Badge filterItemWrapperFromCurrentSelection : badgeListFromLastSelectedFilterItems) {
                for (Badge filterItemWrapperFromFilterPopUp : filterTrackList) {
                    if (filterItemWrapperFromCurrentSelection.getId() == filterItemWrapperFromFilterPopUp.getId()) {
                        filterItemWrapperFromCurrentSelection.setCount(filterItemWrapperFromFilterPopUp.getCount());
                    }
                }
            }

            // Working copy of the filter state for the popup; it is never attached to the
            // recycler.
            AttendeeListAdapter adapterForFilterView = new AttendeeListAdapter(timezone, null, null);
            adapterForFilterView.setTrackAvailable(isGroupOrTrackEnabled);
            adapterForFilterView.setNoTrackActive(isNoTrackSelected);
            adapterForFilterView.setSelectAllActive(isSelectAllActive);
            adapterForFilterView.setFavoriteEnabled(isFavoriteEnabled);
            adapterForFilterView.setTrackList(badgeListFromLastSelectedFilterItems);
            adapterForFilterView.setHeaderSelectionActive(false);

            filterPopupWindow = new FilterPopupWindow(new FilterPopupWindow.Builder()
                    .context(getBaseActivity()).title(query)
                    .count(adapterForFilterView.getItemCountAsItemType())
                    .addInnerFilterList(
                            new FilterPopupWindow.InnerFilterListHolder(
                                    new ArrayList<>(filterTrackList),
                                    ResourceHelper.getString(R.string.groups),
                                    (innerFilterListHolder, item, position, isChecked) -> {
                                        Logger.debug(TAG, "onCheckStatusChanged() called with: innerFilterListHolder = [" + innerFilterListHolder + "], item = [" + item + "], position = [" + position + "], status = [" + isChecked + "]");
                                        // After each check change the popup count is recalculated
                                        // from the working adapter and the holder's server counts.
                                        FilterHelper.onCheckStatusChanged(innerFilterListHolder, item, position, isChecked, adapterForFilterView,
                                                filterTrackList, filterPopupWindow);

                                        checkDoneActivation(adapterForFilterView, attendeeFilterHolder);
                                    },
                                    innerFilterListHolder -> {
                                        Logger.debug(TAG, "onSelectAllToggleClicked() called with: innerFilterListHolder = [" + innerFilterListHolder + "]");
                                        FilterHelper.checkSelectAll(innerFilterListHolder, filterTrackList, adapterForFilterView, filterPopupWindow);
                                        checkDoneActivation(adapterForFilterView, attendeeFilterHolder);
                                    }))
                    .doneClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Logger.debug(TAG, "onClick() done called with: v = [" + v + "]");

                            // Done copies the working adapter's badges and flags to the main
                            // adapter, saves the favorite choice for this component and then runs
                            // a presenter search with the current query.
                            ArrayList<Badge> updatedBadges = new ArrayList<>(adapterForFilterView.getTrackList());
                            FilterHelper.updateFilterListDependsBadgeList(updatedBadges, badgeList, componentId);

                            boolean isFavoriteFilterActive = adapterForFilterView.isFavoriteEnabled();
                            FilterHelper.setFavoriteSelected(componentId, isFavoriteFilterActive);
                            listadapter.setSelectAllActive(adapterForFilterView.isSelectAllActive());
                            listadapter.setNoTrackActive(adapterForFilterView.isNoTrackActive());
                            listadapter.setFavoriteEnabled(isFavoriteFilterActive);
                            listadapter.setTrackList(updatedBadges);
                            searchList(listadapter);
                            // The icon counts as filtered when fewer badges are selected than
                            // exist; for example, 7 of 10 gives true and 10 of 10 gives false.
                            updateFilterImage(updatedBadges.size() < badgeList.size(), badgeList, isFavoriteFilterActive);
                        }
                    }).cancelClickListener(v -> Logger.debug(TAG,
                            "onClick() cancel called with: v = [" + v +
                                    "]"
                    ))
                    .favoriteFilterHolder(new FilterPopupWindow.FavoriteFilterHolder(v -> {
                        Logger.debug(TAG, "onClick: favorite toggle handling");
                        FilterHelper.activateFavoriteSelection(adapterForFilterView, filterPopupWindow);
                        checkDoneActivation(adapterForFilterView, attendeeFilterHolder);
                    }, attendeeFilterHolder.getFavoriteCount(), FilterHelper.checkIfFavoriteSelected(componentId)))
                    .build());
            return adapterForFilterView;
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new WorkerDisposableSingleObserver<AttendeeListAdapter>(this, true) {

                    @Override
                    public void onSuccess(AttendeeListAdapter adapterForFilterView) {
                        super.onSuccess(adapterForFilterView);
                        // Delayed by FILTER_DELAY before the total count is set and the popup
                        // shown. The count set here replaces the one given to the Builder.
                        viewPopupAnchor.postDelayed(() -> {
                            filterPopupWindow.setItemCount(attendeeFilterHolder.getTotalCount());
                            filterPopupWindow.showAsDropDown(viewPopupAnchor);
                        }, FILTER_DELAY);
                    }

                }));
    }

    @Override
    protected void prepareList(ArrayList<Attendee> itemList) {
    }

    @Override
    protected List<VariableHolder> willSaveVariables() {
        List<VariableHolder> list = super.willSaveVariables();
        list.add(new VariableHolder(componentId, new OnAsyncSetter<Object>() {
            @Override
            public void onBooleanResult(boolean match) {
                AsyncSetterNotifier.notifyBoolean(this, match);
            }

            @Override
            public void onIntegerResult(int integer) {
                AsyncSetterNotifier.notifyInteger(this, integer);
            }

            @Override
            public void onListResult(ArrayList destinationList) {
                AsyncSetterNotifier.notifyList(this, destinationList);
            }

            @Override
            public void onObjectResult(Object result) {
                // The saved value is a boxed long, so this unboxing cast expects a Long.
                componentId = (long) result;
            }

            @Override
            public void onObjectResultWithException(Object anyObject) throws IOException {
                AsyncSetterNotifier.notifyObjectOrThrow(this, anyObject);
            }

            @Override
            public void onStringResult(String string) {
                AsyncSetterNotifier.notifyString(this, string);
            }

            @Override
            public void onVoid() {
                AsyncSetterNotifier.notifyVoid(this);
            }
        }));
        list.add(new VariableHolder(isFavoriteExist, new OnAsyncSetter<Object>() {
            @Override
            public void onBooleanResult(boolean match) {
                AsyncSetterNotifier.notifyBoolean(this, match);
            }

            @Override
            public void onIntegerResult(int integer) {
                AsyncSetterNotifier.notifyInteger(this, integer);
            }

            @Override
            public void onListResult(ArrayList destinationList) {
                AsyncSetterNotifier.notifyList(this, destinationList);
            }

            @Override
            public void onObjectResult(Object result) {
                isFavoriteExist = (boolean) result;
            }

            @Override
            public void onObjectResultWithException(Object anyObject) throws IOException {
                AsyncSetterNotifier.notifyObjectOrThrow(this, anyObject);
            }

            @Override
            public void onStringResult(String string) {
                AsyncSetterNotifier.notifyString(this, string);
            }

            @Override
            public void onVoid() {
                AsyncSetterNotifier.notifyVoid(this);
            }
        }));
        return list;
    }

    /**
     * The list is this layout's own recycler, bound to this class's field (it hides the base one).
     */
    @Override
    protected RecyclerView initRecyclerView() {
        return recyclerView;
    }

    @Override
    protected AttendeeListAdapter initRecyclerAdapter() {
        // The main adapter gets the fragment's click listeners, unlike the popup's working
        // adapter.
        return new AttendeeListAdapter(timezone, itemClickListener, addClickListener);
    }

    @Override
    protected AttendeeListPresenter initPresenter() {
        return presenter;
    }

    /**
     * Filters the adapter locally; a null or empty query becomes "". When the filter finishes, the
     * inner layout switches between no data and content only if the adapter is the main one. Any
     * exception in that callback is logged and the state stays as it was.
     */
    private synchronized void filterList(String query, AttendeeListAdapter adapter) {
        final String filterQuery = !TextUtilsFrame.isStringNotEmpty(query) ? "" : query;
        adapter.getFilter().filter(filterQuery, count -> {
            try {
                int size = adapter.getItemCountAsItemType();
                Logger.debug(TAG, "onFilterComplete() called with: size = [" + size + "] count = [" + count + "]");
                if (adapter == listadapter) {
                    if (size <= 0) {
                        onNoDataStateInner();
                    } else {
                        onContentStateInner();
                    }
                }
            } catch (Exception e) {
                BreadcrumbHelper.logException(TAG, "onFilterComplete: ", e);
            }
        });

    }

    /**
     * Hides the keyboard and sends the normalized query to the presenter, but only for the main
     * adapter; for any other adapter it only hides the keyboard.
     */
    private synchronized void searchList(String query, AttendeeListAdapter adapter) {
        Logger.debug(TAG, "searchList() called with: query = [" + query + "], inputAdapter = [" +
                adapter + "]");
        KeyboardUtils.hideKeyboard(getBaseActivity());

        final String searchQuery = !TextUtilsFrame.isStringNotEmpty(query) ? "" : query;
        if (adapter == listadapter) {
            presenter.search(searchQuery);
        }
    }

    @Override
    protected AttendeeListView initBaseView() {
        return this;
    }

    /**
     * Adds the component id and the event landing subcomponent to the base fragment builder.
     */
    public static class Builder extends BasePaginatedAttendeeListFragment.Builder<Attendee, Builder, AttendeeListFragment> {
        private EventLandingSubComponent eventLandingSubComponent;
        private long componentId;

        public AttendeeListFragment.Builder componentId(long value) {
            this.componentId = value;
            return this;
        }

        public AttendeeListFragment.Builder eventLandingSubComponent(EventLandingSubComponent value) {
            this.eventLandingSubComponent = value;
            return this;
        }

        @Override
        protected Class<AttendeeListFragment> initClass() {
            return AttendeeListFragment.class;
        }

        /**
         * Both values are set as plain fields after the base build. Only componentId is saved in
         * willSaveVariables; after a restore the subcomponent is null and is found again through
         * getEventLandingSubComponent.
         */
        @Override
        public AttendeeListFragment build() {
            AttendeeListFragment instance = super.build();
            instance.setEventLandingSubComponent(eventLandingSubComponent);
            instance.setComponentId(componentId);
            return instance;
        }

    }

}
