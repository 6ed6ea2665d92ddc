/*
 * Shows the user's connections in a swipe-refreshable list with search, badge filtering,
 * swipe-to-remove, an e-mail export dialog and a bell button for incoming requests. The presenter
 * pushes data in through fillItemList, setupToolbar and fillIncomingConnections, and user actions
 * go back to it through addConnection, removeConnection, exportConnections and refresh. filterList
 * narrows an adapter and is called from both the debounced search stream and the filter popup. The
 * popup works on its own throwaway adapter and copies its selection back to the main adapter only
 * when Done is pressed. The Dagger subcomponent and the timezone are passed on to the detail and
 * request fragments opened from here.
 */
package com.zalviren.carbon.view.home.pages.connections.main;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Filter;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalviren.carbon.R;
import com.zalviren.carbon.R2;
import com.zalviren.carbon.dagger.controller.home.HomeControllerComponent;
import com.zalviren.carbon.dagger.controller.home.connections.ConnectionsModule;
import com.zalviren.carbon.dagger.controller.home.connections.ConnectionsSubComponent;
import com.zalviren.carbon.model.entity.Attendee;
import com.zalviren.carbon.model.entity.Badge;
import com.zalviren.carbon.model.entity.Component;
import com.zalviren.carbon.model.entity.Connection;
import com.zalviren.carbon.model.entity.Event;
import com.zalviren.carbon.model.entity.User;
import com.zalviren.carbon.provider.helper.ConnectionHelper;
import com.zalviren.carbon.provider.helper.EventHelper;
import com.zalviren.carbon.provider.helper.FilterHelper;
import com.zalviren.carbon.provider.helper.ListItemHelper;
import com.zalviren.carbon.provider.manager.session.SessionManager;
import com.zalviren.carbon.provider.widget.FilterPopupWindow;
import com.zalviren.carbon.view.home.HomeActivity;
import com.zalviren.carbon.view.home.pages.connections.detail.ConnectionDetailToolbarFragment;
import com.zalviren.carbon.view.home.pages.connections.main.adapter.ConnectionAdapter;
import com.zalviren.carbon.view.home.pages.connections.requests.RequestToolbarFragment;
import com.drarerex.frame.provider.adapter.BaseRecyclerAdapter;
import com.drarerex.frame.provider.builder.AlertDialogBuilder;
import com.drarerex.frame.provider.helper.BreadcrumbHelper;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.helper.ResourceHelper;
import com.drarerex.frame.provider.utils.EmailChecker;
import com.drarerex.frame.provider.utils.KeyboardUtils;
import com.drarerex.frame.provider.utils.ListUtils;
import com.drarerex.frame.provider.utils.TextUtilsFrame;
import com.drarerex.frame.provider.widget.WorkerDisposableSingleObserver;
import com.drarerex.frame.provider.widget.dialog.ActionItem;
import com.drarerex.frame.provider.widget.swipe.ItemTouchHelperCallback;
import com.drarerex.frame.view.activity.BaseActivity;
import com.drarerex.frame.view.fragment.BaseFragment;
import com.drarerex.frame.view.fragment.list.BaseListFragment;
import com.drarerex.frame.view.helper.MultiStateFrameLayout;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.observers.DisposableObserver;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

/**
 * List fragment tied to ConnectionsPresenter through the ConnectionsView contract; listadapter,
 * dialogManager and the content and no-data state switches used below come from the base class,
 * not from this class.
 */
public class ConnectionsFragment extends BaseListFragment<Connection,
        RecyclerView,
        ConnectionAdapter,
        ConnectionsView,
        ConnectionsPresenter>
        implements ConnectionsView {

    /**
     * Milliseconds to wait after the popup's adapter is filtered before its count is set and the
     * popup is shown under the anchor view.
     */
    public static final int FILTER_DELAY = 150;
    /**
     * Component id given to FilterHelper both when setupToolbar adjusts the badge list and when
     * Done writes the popup's selection back.
     */
    public static final long CONNECTIONS_COMPONENT_ID = -10L;
    /**
     * Highest selected-badge count that gets its own filter icon; any larger count uses the icon
     * ending in "9_plus", see updateFilterImage.
     */
    public static final int MAX_FILTER_NO_TRACK_IMAGE_COUNT = 9;
    @Inject
    protected ConnectionsPresenter presenter;
    @BindView(R2.id.recycler_connections_list)
    protected RecyclerView recyclerView;
    @BindView(R2.id.swipe_refresh_connection_list)
    protected SwipeRefreshLayout swipeRefreshConnectionList;
    @BindView(R2.id.multi_state_layout)
    protected MultiStateFrameLayout multiStateFrameLayout;
    @BindView(R2.id.toolbar_search_view)
    protected SearchView searchView;
    @BindView(R2.id.toolbar_image_notification)
    protected ImageView imageNotification;
    @BindView(R2.id.toolbar_image_export)
    protected ImageView imageExport;
    @BindView(R2.id.toolbar_image_filter)
    protected ImageView imageFilter;
    @BindView(R2.id.view_anchor)
    protected View viewPopupAnchor;
    /**
     * Created lazily by getConnectionsSubComponent during initDagger and then passed directly to
     * the detail and request fragments, so it must be set before either can be opened.
     */
    private ConnectionsSubComponent connectionsSubComponent;
    private String timezone;
    /**
     * Replaced by a new popup on each filter-icon click; filterList reads it to update the shown
     * result count while it is open.
     */
    private FilterPopupWindow filterPopupWindow;
    /**
     * Created in onViewCreated; updateItem, onRetry and resetItemTouchHelper all use it without a
     * null check.
     */
    private ItemTouchHelper itemTouchHelper;

    /**
     * Opens the export dialog pre-filled with the signed-in user's e-mail.
     */
    private void checkAlertDialog() {
        checkAlertDialog(SessionManager.getCurrentUser().getEmail());
    }

    @OnClick(R2.id.toolbar_image_export)
    protected void onImageExportClick() {
        Logger.trace(TAG, "onImageExportClick() called");

        checkAlertDialog();
    }

    /**
     * Uses an empty query, so only the adapter's badge selection narrows its items; this overload
     * is used for the popup's own adapter.
     */
    private synchronized void filterList(ConnectionAdapter inputAdapter) {

        filterList("", inputAdapter);
    }

    /**
     * Runs the adapter's Filter asynchronously and updates the UI when it finishes. Only the main
     * listadapter switches between the content and no-data states and shows or hides the filter
     * icon, while any adapter, including the popup's, refreshes the open popup's count. Exceptions
     * thrown in the callback are logged and not rethrown.
     */
    private synchronized void filterList(String query, ConnectionAdapter inputAdapter) {
        Logger.trace(TAG, "filterList() called with: query = [" + query + "], inputAdapter = [" + inputAdapter + "]");

        // Any query that fails TextUtilsFrame.isStringNotEmpty is turned into "", so filtering never gets a null
        // query.
        String queryText = TextUtilsFrame.isStringNotEmpty(query) ? query : "";

        Filter adapterFilter = inputAdapter.getFilter();

        adapterFilter.filter(queryText, new Filter.FilterListener() {
            @Override
            public void onFilterComplete(int count) {
                try {

                    int size = inputAdapter.getItemCountAsItemType();

                    Logger.trace(TAG, "onFilterComplete() called with: size = [" + size + "] count = [" + count + "]");

                    // This reference check keeps filtering of the popup's adapter from changing
                    // the visible page. With zero matching rows, for example a search that matches
                    // nobody, the filter icon is hidden and the no-data state is shown.
                    if (inputAdapter == listadapter) {
                        if (size > 0) {
                            imageFilter.setVisibility(listadapter.isTrackAvailable() ? View.VISIBLE : View.GONE);
                            onContentState();
                        } else {
                            imageFilter.setVisibility(View.GONE);
                            onNoDataState();
                        }
                    }

                    if (filterPopupWindow != null && filterPopupWindow.isShowing()) {

                        filterPopupWindow.setItemCount(size);
                    }
                } catch (Exception e) {
                    BreadcrumbHelper.logException(TAG, "onFilterComplete: ", e);
                }
            }
        });
    }

    /**
     * Turns SearchView callbacks into a stream of query strings. The stream is debounced by
     * EventHelper.DEBOUNCE_DELAY_SEARCH milliseconds, so fast typing filters only once after a
     * pause, and then the main adapter is filtered on the main thread. The subscription is
     * registered with addDisposable.
     */
    private void setupSearchView() {

        addDisposable(Observable.create((ObservableEmitter<String> emitter) ->
                searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                    @Override
                    public boolean onQueryTextSubmit(String query) {
                        // Submitting hides the keyboard and sends the query down the same
                        // debounced path as typing.
                        KeyboardUtils.hideKeyboard(ConnectionsFragment.this.getBaseActivity());

                        emitter.onNext(query);

                        return true;

                    }

                    @Override
                    public boolean onQueryTextChange(String newText) {

                        // Header selection stays on only while the search text is empty and is
                        // turned off as soon as any text is typed.
                        listadapter.setHeaderSelectionActive(!TextUtilsFrame.isNotEmpty(newText));

                        emitter.onNext(newText);
                        return true;
                    }

                }))
                .debounce(EventHelper.DEBOUNCE_DELAY_SEARCH,
                        TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new DisposableObserver<String>() {
            // Receives, on the main thread, the last query typed or submitted before the debounce
            // pause.
            @Override
            public void onNext(String query) {

                filterList(query, listadapter);
            }

            @Override
            public void onError(Throwable e) {
                Logger.error(TAG, "onError: ", e);
            }

            @Override
            public void onComplete() {
                Logger.trace(TAG, "onComplete() called");
            }
        }));

    }

    @Override
    protected ConnectionsPresenter initPresenter() {
        return presenter;
    }

    /**
     * Builds the main adapter with three listeners in this order: row click opens the connection
     * detail, add passes the item's user id to presenter.addConnection, and dismiss asks for
     * confirmation before removal. It reads timezone, which the Builder sets right after
     * construction.
     */
    @Override
    protected ConnectionAdapter initRecyclerAdapter() {

        return new ConnectionAdapter(timezone,
                new BaseRecyclerAdapter.ItemClickListener<Connection>() {
                    @Override
                    public void onItemClicked(Connection item) {

                        Logger.trace(TAG, "onItemClicked() called item with: item = [" + item + "]");

                        // The detail fragment is added into frame_connections_outer and is also
                        // given that id as its parent container, along with the shared
                        // subcomponent and the timezone.
                        addFragment(R.id.frame_connections_outer,
                                new ConnectionDetailToolbarFragment.Builder()
                                        .parentBaseContainerId(R.id.frame_connections_outer)
                                        .connectionId(item.getId())
                                        .connectionsSubComponent(connectionsSubComponent)
                                        .timezone(timezone)
                                        .build()

                                );
                    }
                },
                new BaseRecyclerAdapter.ItemClickListener<Connection>() {
                    @Override
                    public void onItemClicked(Connection item) {

                        Logger.trace(TAG, "onItemClicked() called add with: item = [" + item + "]");

                        presenter.addConnection(item.getUser().getId());
                    }
                },
                new BaseRecyclerAdapter.ItemClickListener<Connection>() {
                    @Override
                    public void onItemClicked(Connection item) {

                        Logger.trace(TAG, "onItemClicked() called dismiss with: item = [" + item + "]");

                        // Without a dialog manager nothing can confirm the removal, so an error
                        // snackbar is shown instead.
                        if (dialogManager != null) {

                            // The user id is read before the dialog opens and is captured by the
                            // OK listener, which removes the connection by that id.
                            long userId = item.getUser().getId();

                            dialogManager.showDialog(
                                    new AlertDialogBuilder()
                                            .title(R.string.remove_connection_title)
                                            .message(R.string.remove_connection_message)
                                            .positiveText(android.R.string.ok)
                                            .positiveListener((di,
                                                    i) -> presenter.removeConnection(userId))
                                            .negativeText(R.string.cancel)
                                            .negativeListener((di,
                                                    i) -> {
                                                // Cancel passes the unchanged item back through
                                                // updateItem so its row is refreshed, then closes
                                                // the dialog.
                                                updateItem(item);
                                                di.dismiss();
                                            }));
                        } else {
                            showSnackbarError(R.string.please_try_again);
                        }
                    }
                });
    }

    /**
     * Resets the touch helper before delegating so that any swipe state is dropped. When a forced
     * update succeeds and no rows of item type remain, the no-data state is shown.
     */
    @Override
    public synchronized boolean updateItem(Connection newItem,
                                           boolean forceUpdate) {

        resetItemTouchHelper();

        boolean update = super.updateItem(newItem,
                forceUpdate);

        if (update) {
            if (forceUpdate) {
                if (listadapter.getItemCountAsItemType() < 1) {
                    onNoDataState();
                }
            }

        }

        return update;
    }

    /**
     * After the base class loads the new items, the current search text is reapplied so that
     * reloading does not undo what the user typed.
     */
    @Override
    public synchronized void fillItemList(ArrayList<Connection> items) {

        super.fillItemList(items);

        filterList(searchView.getQuery()
                .toString(),
                listadapter);

        // Export is offered only when the received list passes ListUtils.isNotEmpty.
        updateExportVisibility(ListUtils.isNotEmpty(items));

    }

    /**
     * Called only from Builder.build, right after the fragment is created.
     */
    protected void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    private void updateExportVisibility(boolean visible) {
        imageExport.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Starts from a new badge list and marks every badge as not selected, then lets FilterHelper
     * adjust it for this component id. Whether the list passes ListUtils.isNotEmpty decides both
     * the filter icon's visibility and the adapter's track availability. Only in that case are the
     * select-all state, track list, icon and popup listener set. setupSearchView runs at the end
     * of every call and installs a new query listener each time.
     */
    @Override
    public void setupToolbar(ArrayList<Event> myEventList) {

        Logger.trace(TAG,
                "setupToolbar() called with: myEventList = [" + myEventList + "]");

        ArrayList<Badge> appliedBadgeList = new ArrayList<>();

        boolean isGeneralTrackAvailable = ListUtils.isNotEmpty(appliedBadgeList);

        imageFilter.setVisibility(isGeneralTrackAvailable ? View.VISIBLE : View.GONE);

        listadapter.setTrackAvailable(isGeneralTrackAvailable);

        if (isGeneralTrackAvailable) {
            for (Badge b : appliedBadgeList) {
                b.setNotSelected(true);
            }

            FilterHelper.updateBadgeListDependsFilter(appliedBadgeList, CONNECTIONS_COMPONENT_ID);

            boolean isFilterActive = isFilterActive(appliedBadgeList);

            FilterHelper.initSelectAllActivation(appliedBadgeList, listadapter);

            listadapter.setNoTrackActive(false);

            listadapter.setTrackList(appliedBadgeList);

            updateFilterImage(isFilterActive, appliedBadgeList);

            imageFilter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Logger.trace(TAG,
                            "onClick() called with: v = [" + v + "]");

                    KeyboardUtils.hideKeyboard(ConnectionsFragment.this.getBaseActivity());

                    // The body runs on Schedulers.io and its result is delivered on the main
                    // thread. The popup works on snapshots: the adapter's flags, copies of the
                    // track and badge lists and a new list of all current items. Because of this,
                    // changes made in the popup do not reach listadapter before Done is pressed.
                    addDisposable(Single.create((SingleEmitter<ConnectionAdapter> emitter) -> {

                        boolean isActivityTrackAvailable =
                                listadapter.isTrackAvailable();
                        boolean isActivityNoTrackActive =
                                listadapter.isNoTrackActive();
                        boolean isActivitySelectAllActive =
                                listadapter.isSelectAllActive();
                        ArrayList<Badge> activityTrackList =
                                ListUtils.copyAll(listadapter.getTrackList(),
                                        Badge.class);
                        ArrayList<Badge> activityGeneralBadgeList = ListUtils.copyAll(appliedBadgeList,
                                Badge.class);
                        ArrayList<Connection> activityItemList = new ArrayList<>(listadapter.getWholeItemList());

                        // count, per badge, the connections whose user attends the badge's event
                        try (Realm realm = Realm.getDefaultInstance()) {

                            for (Connection connection : activityItemList) {
                                // Header items are not real connections and are skipped so
                                // they never add to a badge count.
                                if (connection.getListItemType() == ListItemHelper.LIST_ITEM_TYPE_HEADER) {
                                    continue;
                                }

                                // For each badge, the user's Attendee rows are followed to their
                                // component and then to the event, and the badge built from that
                                // event is compared with equals. One match is enough, so a user
                                // who attends two events producing the same badge still adds only
                                // 1 to that badge.
                                for (Badge badge : activityGeneralBadgeList) {

                                    boolean isBelongToTrack = false;

                                    User user = connection.getUser();

                                    // One Realm query runs for each connection and badge pair,
                                    // using the Realm opened above, which the try block closes
                                    // when the loop ends.
                                    RealmResults<Attendee> attendeeResults = realm.where(Attendee.class).equalTo("user.id", user.getId()).findAll();

                                    if (ListUtils.isNotEmpty(attendeeResults)) {
                                        for (Attendee attendee : attendeeResults) {
                                            if (attendee != null) {

                                                Component component =
                                                        attendee.getComponent(realm);

                                                if (component != null) {

                                                    Event event = component.getEvent(realm);

                                                    if (event != null) {
                                                        if (badge.equals(ConnectionHelper.createBadgeFromEvent(event))) {
                                                            isBelongToTrack = true;
                                                            break;
                                                        }
                                                    }
                                                }

                                            }

                                        }
                                    }

                                    if (isBelongToTrack) {
                                        badge.setCount(badge.getCount() + 1);
                                    }
                                }
                            }

                        }

                        // Badges are split by event: a badge whose eventId matches an event in
                        // myEventList goes to communities when EventHelper.isEventCommunity holds
                        // and to events otherwise. Badges matching no event appear in neither
                        // section, and duplicate event ids in myEventList would add a badge more
                        // than once.
                        ArrayList<Badge> eventTrackList = new ArrayList<>();
                        ArrayList<Badge> attendedCommunity = new ArrayList<>();

                        for (Badge b : activityGeneralBadgeList) {
                            for (Event e : myEventList) {

                                if (b.getEventId() == e.getId()) {

                                    if (EventHelper.isEventCommunity(e)) {
                                        attendedCommunity.add(b);
                                    } else {
                                        eventTrackList.add(b);
                                    }

                                }
                            }
                        }

                        // Separate adapter with null listeners that only serves the popup's
                        // filtering and counting. It takes the snapshot flags and track list, has
                        // header selection off, and gets its own copy of the items.
                        ConnectionAdapter filterWindowAdapter = new ConnectionAdapter(timezone,
                                null,
                                null,
                                null);

                        filterWindowAdapter.setTrackAvailable(isActivityTrackAvailable);
                        filterWindowAdapter.setNoTrackActive(isActivityNoTrackActive);
                        filterWindowAdapter.setSelectAllActive(isActivitySelectAllActive);
                        filterWindowAdapter.setTrackList(activityTrackList);
                        filterWindowAdapter.setHeaderSelectionActive(false);

                        filterWindowAdapter.swapItems(new ArrayList<>(activityItemList));

                        // The popup has two sections, communities first and then events. Each
                        // checkbox change or select-all toggle updates filterWindowAdapter through
                        // FilterHelper and then refilters it with an empty query. filterList's
                        // callback then updates the count shown in the open popup.
                        filterPopupWindow = new FilterPopupWindow(new FilterPopupWindow.Builder().context(getBaseActivity()).title(ResourceHelper.getString(R.string.connections_title))
                                .addInnerFilterList(new FilterPopupWindow.InnerFilterListHolder(new ArrayList<>(attendedCommunity),
                                        ResourceHelper.getString(R.string.your_communities_together),
                                        (innerFilterListHolder,
                                         item,
                                         position,
                                         status) -> {

                                            Logger.trace(TAG, "onCheckStatusChanged() called with: item = [" + item + "], position = [" + position + "], status = [" + status + "]");

                                            FilterHelper.onCheckStatusChanged(innerFilterListHolder,
                                                    item,
                                                    position,
                                                    status,
                                                    filterWindowAdapter,
                                                    attendedCommunity,
                                                    filterPopupWindow);

                                            filterList(filterWindowAdapter);
                                        },
                                        (innerFilterListHolder) -> {

                                            Logger.trace(TAG, "onSelectAllToggleClick() called with: v = [" + v + "]");

                                            FilterHelper.checkSelectAll(innerFilterListHolder,
                                                    attendedCommunity,
                                                    filterWindowAdapter,
                                                    filterPopupWindow);

                                            filterList(filterWindowAdapter);

                                        }))
                                .addInnerFilterList(new FilterPopupWindow.InnerFilterListHolder(new ArrayList<>(eventTrackList),
                                        ResourceHelper.getString(R.string.your_events_together),
                                        (innerFilterListHolder,
                                         item,
                                         position,
                                         status) -> {

                                            Logger.trace(TAG, "onCheckStatusChanged() called with: innerFilterListHolder = [" + innerFilterListHolder + "], item = [" + item + "], position = [" + position + "], status = [" + status + "]");

                                            FilterHelper.onCheckStatusChanged(innerFilterListHolder,
                                                    item,
                                                    position,
                                                    status,
                                                    filterWindowAdapter,
                                                    eventTrackList,
                                                    filterPopupWindow);

                                            filterList(filterWindowAdapter);
                                        },
                                        (innerFilterListHolder) -> {

                                            Logger.trace(TAG, "onSelectAllToggleClicked() called with: innerFilterListHolder = [" + innerFilterListHolder + "]");

                                            FilterHelper.checkSelectAll(innerFilterListHolder,
                                                    eventTrackList,
                                                    filterWindowAdapter,
                                                    filterPopupWindow);

                                            filterList(filterWindowAdapter);

                                        }))
                                .count(filterWindowAdapter.getItemCountAsItemType())
                                .doneClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                        Logger.trace(TAG, "onClick() done called with: v = [" + v + "]");

                                        // Done copies the popup adapter's track list and flags
                                        // onto listadapter, passes that list and appliedBadgeList
                                        // to FilterHelper, and refilters the main list with the
                                        // current search text. The icon's active state comes from
                                        // updatedBadgeList, while its number is counted from
                                        // appliedBadgeList after FilterHelper has run.
                                        ArrayList<Badge> updatedBadgeList = filterWindowAdapter.getTrackList();

                                        FilterHelper.updateFilterListDependsBadgeList(updatedBadgeList, appliedBadgeList, CONNECTIONS_COMPONENT_ID);

                                        listadapter.setSelectAllActive(filterWindowAdapter.isSelectAllActive());
                                        listadapter.setNoTrackActive(filterWindowAdapter.isNoTrackActive());

                                        listadapter.setTrackList(updatedBadgeList);

                                        filterList(searchView.getQuery()
                                                .toString(),
                                                listadapter);

                                        updateFilterImage(isFilterActive(updatedBadgeList),
                                                appliedBadgeList);
                                    }
                                })
                                .cancelClickListener(new View.OnClickListener() {
                                    // Cancel only logs; listadapter keeps its earlier selection
                                    // because the popup worked on copies.
                                    @Override
                                    public void onClick(View v) {
                                        Logger.trace(TAG, "onClick() cancel called with: v = [" + v + "]");
                                    }
                                })
                                .build());

                        emitter.onSuccess(filterWindowAdapter);

                    }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new WorkerDisposableSingleObserver<ConnectionAdapter>(ConnectionsFragment.this, true) {
                        @Override
                        public void onSuccess(ConnectionAdapter value) {
                            // On the main thread, the popup adapter is filtered once with an empty
                            // query. After FILTER_DELAY milliseconds, the popup's count is set
                            // from that adapter and the popup is shown under viewPopupAnchor.
                            super.onSuccess(value);
                            ConnectionsFragment.this.filterList(value);
                            viewPopupAnchor.postDelayed(() -> {
                                        filterPopupWindow.setItemCount(value.getItemCountAsItemType());
                                        filterPopupWindow.showAsDropDown(viewPopupAnchor);
                                    },
                                    FILTER_DELAY);
                        }

                    }));

                }
            });
        }

        setupSearchView();

    }

    /**
     * Picks the filter icon by name from the number of badges not marked as not selected: 3
     * selected gives ic_filter_3 and 12 gives ic_filter_9_plus. When the filter is inactive, or
     * when anything in the lookup throws, ic_filter_0 is used.
     */
    private void updateFilterImage(boolean isFilterActive,
                                   @NonNull ArrayList<Badge> updatedBadgeList) {
        try {
            if (isFilterActive) {
                int filterCount = 0;
                for (int i = 0, x = updatedBadgeList.size(); i < x; i++) {

                    if (!updatedBadgeList.get(i).isNotSelected()) {
                        filterCount++;
                    }
                }

                String filterImagePostfix = filterCount > MAX_FILTER_NO_TRACK_IMAGE_COUNT ? MAX_FILTER_NO_TRACK_IMAGE_COUNT + "_" + "plus" : String.valueOf(filterCount);

                imageFilter.setImageResource(ResourceHelper.getDrawableIdByName("ic_filter_" + filterImagePostfix));
            } else {
                imageFilter.setImageResource(R.drawable.ic_filter_0);
            }
        } catch (Exception e) {
            BreadcrumbHelper.logException(TAG, "updateFilterImage: ", e);

            imageFilter.setImageResource(R.drawable.ic_filter_0);
        }
    }

    /**
     * Valid input is sent to presenter.exportConnections. Invalid input shows a toast and reopens
     * the dialog, again pre-filled with lastEmail rather than the rejected text, so the cycle
     * repeats until the user gives a valid address or cancels.
     */
    private void checkAlertDialog(String lastEmail) {

        dialogManager.showDialog(
                new AlertDialogBuilder().title(R.string.export_connections_title)
                        .editTextValue(lastEmail)
                        .editTextError(ResourceHelper.getString(R.string.valid_email_error))
                        .inputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS)
                        .hasEditText(true)
                        .editTextHint(ResourceHelper.getString(R.string.export_connections_hint))
                        .setInputRequired(true)
                        .editTextListener(new ActionItem.OnEditTextInputPostListener() {
                            @Override
                            public void OnEditTextInputPost(String input) {
                                if (EmailChecker.isValid(input)) {
                                    presenter.exportConnections(input);
                                } else {
                                    showToast(R.string.valid_email_error);
                                    checkAlertDialog(lastEmail);
                                }
                            }
                        })
                        .positiveText(R.string.send)
                        .neutralColor(R.color.light_grey)
                        .neutralText(R.string.cancel));
    }

    /**
     * After the base view setup, attaches an ItemTouchHelper built on listadapter to the recycler
     * view, which enables the swipe handling that resetItemTouchHelper later restarts.
     */
    @Override
    public void onViewCreated(@NonNull View view,
                              @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view,
                savedInstanceState);

        itemTouchHelper = new ItemTouchHelper(new ItemTouchHelperCallback(listadapter, false, true));
        itemTouchHelper.attachToRecyclerView(recyclerView);
    }

    /**
     * Base injection runs first, then the connections subcomponent fills the presenter field that
     * initPresenter returns.
     */
    @Override
    protected void initDagger() {
        super.initDagger();

        getConnectionsSubComponent().inject(this);

    }

    @Override
    protected ConnectionsView initBaseView() {
        return this;
    }

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_connections;
    }

    @Override
    protected RecyclerView initRecyclerView() {
        return recyclerView;
    }

    @Override
    protected SwipeRefreshLayout initSwipeRefreshLayout() {
        return swipeRefreshConnectionList;
    }

    /**
     * Pull-to-refresh goes through onRetry, so both paths reset the swipe state and ask the
     * presenter to reload.
     */
    @Override
    public void onRefresh() {
        super.onRefresh();

        onRetry();
    }

    @Override
    public void onRetry() {
        super.onRetry();

        resetItemTouchHelper();
        presenter.refresh();
    }

    /**
     * ItemTouchHelper ignores an attach to the recycler view it already holds, so it is detached
     * with null first to force a fresh attach.
     */
    @Override
    public void resetItemTouchHelper() {
        Logger.trace(TAG, "resetItemTouchHelper() called");

        //used to re-init data entry into itemTouchHelper
        itemTouchHelper.attachToRecyclerView(null);
        itemTouchHelper.attachToRecyclerView(recyclerView);
    }

    @Override
    protected MultiStateFrameLayout initMultiStateLayout() {
        multiStateFrameLayout.setNoDataIcon(-1);
        multiStateFrameLayout.setNoDataText(R.string.connections_no_data_text);
        return multiStateFrameLayout;
    }

    /**
     * Updates the bell and the connections page badge from the received requests; a list that
     * fails ListUtils.isNotEmpty turns both off.
     */
    @Override
    public void fillIncomingConnections(ArrayList<Connection> incomingConnections) {

        Logger.trace(TAG,
                "fillIncomingConnections() called with: incomingConnections = [" + incomingConnections + "]");

        boolean hasRequest = ListUtils.isNotEmpty(incomingConnections);

        setImageNotificationState(hasRequest,
                incomingConnections);

        setEnableConnectionsBadge(hasRequest);

    }

    /**
     * Opens the request list by simulating a bell click, so it uses the listener and list
     * installed by the last fillIncomingConnections. The logged value is callOnClick's result,
     * which is true only when a listener is set.
     */
    @Override
    public void openRequestListPage() {
        Logger.trace(TAG, "openRequestListPage() called and clicked: " + imageNotification.callOnClick());
    }

    /**
     * Created once from HomeActivity's static home component and reused after that, including by
     * the child fragments.
     */
    private ConnectionsSubComponent getConnectionsSubComponent() {
        if (connectionsSubComponent == null) {
            connectionsSubComponent = getHomeControllerComponent().createConnectionsSubComponent(new ConnectionsModule());
        }
        return connectionsSubComponent;
    }

    private HomeControllerComponent getHomeControllerComponent() {
        return HomeActivity.getHomeControllerComponent();
    }

    /**
     * Returns true as soon as one badge is not marked as not selected; an empty list gives false.
     */
    private synchronized boolean isFilterActive(List<Badge> itemList) {

        boolean isActive = false;

        for (Badge item : itemList) {

            if (!item.isNotSelected()) {

                isActive = true;
                break;
            }
        }

        return isActive;
    }

    /**
     * With requests present, the bell shows the filled icon and the accent tint at full opacity
     * and is enabled. Without requests, it shows the outline icon and the disabled tint at half
     * opacity and is disabled. The click listener captures this call's list and opens the request
     * fragment into frame_connections_outer.
     */
    private void setImageNotificationState(boolean hasRequest,
                                           ArrayList<Connection> incomingConnections) {

        Logger.trace(TAG,
                "setImageNotificationState() called with: hasRequest = [" + hasRequest + "], incomingConnections = [" + incomingConnections + "]");

        imageNotification.setImageResource(hasRequest ? R.drawable.ic_bell_filled : R.drawable.ic_bell);

        imageNotification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Logger.trace(TAG,
                        "onClick() called with: v = [" + v + "]");

                KeyboardUtils.hideKeyboard(getBaseActivity());

                addFragment(R.id.frame_connections_outer,
                        new RequestToolbarFragment.Builder()
                                .connectionList(incomingConnections)
                                .connectionsSubComponent(connectionsSubComponent)
                                .timezone(timezone)
                                .build());

            }
        });

        imageNotification.setEnabled(hasRequest);

        imageNotification.setImageTintList(ColorStateList.valueOf(ResourceHelper.getColor(hasRequest ? R.color.color_accent : R.color.disabled_button_text)));

        imageNotification.setAlpha(hasRequest ? 1.0f : 0.5f);
    }

    /**
     * Does nothing unless the fragment is hosted by HomeActivity.
     */
    @Override
    public void setEnableConnectionsBadge(boolean setEnabled) {

        BaseActivity activity = getBaseActivity();

        if (activity instanceof HomeActivity) {

            HomeActivity homeActivity = (HomeActivity) activity;

            // The badge on the connections page is changed only while another page is shown.
            if (HomeActivity.PAGE_CONNECTIONS != homeActivity.getHomePageItemId()) {
                homeActivity.enableBadge(HomeActivity.PAGE_CONNECTIONS,
                        setEnabled);
            }
        }
    }

    /**
     * Adds a timezone to the base CoreBuilder; build lets the base class create the fragment and
     * then hands it the timezone.
     */
    public static class Builder extends BaseFragment.CoreBuilder<Builder, ConnectionsFragment> {

        private String timezone;

        public Builder timezone(String timezone) {
            this.timezone = timezone;
            return this;
        }

        @Override
        protected Class<ConnectionsFragment> initClass() {
            return ConnectionsFragment.class;
        }

        @Override
        public ConnectionsFragment build() {
            ConnectionsFragment fragment = super.build();
            fragment.setTimezone(timezone);
            return fragment;
        }
    }
}
