/*
 * Hosts an event-wide search screen: a search box, a history pane and a paginated results list of
 * sessions, announcements, attendees, items, social accounts and regions. Queries go to the
 * presenter, which fills the list back through the view methods here, and result taps open detail
 * screens or start presenter actions such as connecting. A track filter popup previews selections
 * on a separate adapter and, on Done, writes them back to the main list. Chosen track selections
 * are remembered in lastTrackList, so a later track list from the presenter comes back with the
 * same tracks deselected. Dagger injection must run before the presenter is used.
 */
package com.zalviren.carbon.view.home.pages.events.landing.search;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalviren.carbon.R;
import com.zalviren.carbon.R2;
import com.zalviren.carbon.dagger.controller.home.events.globalsearch.GlobalSearchModule;
import com.zalviren.carbon.dagger.controller.home.events.globalsearch.GlobalSearchSubComponent;
import com.zalviren.carbon.model.base.GlobalSearchItem;
import com.zalviren.carbon.model.entity.Announcement;
import com.zalviren.carbon.model.entity.Attendee;
import com.zalviren.carbon.model.entity.ConflictedSession;
import com.zalviren.carbon.model.entity.FilterPopupItem;
import com.zalviren.carbon.model.entity.Item;
import com.zalviren.carbon.model.entity.Map;
import com.zalviren.carbon.model.entity.Region;
import com.zalviren.carbon.model.entity.SearchHistory;
import com.zalviren.carbon.model.entity.Session;
import com.zalviren.carbon.model.entity.SocialAccount;
import com.zalviren.carbon.model.entity.Track;
import com.zalviren.carbon.model.entity.User;
import com.zalviren.carbon.provider.enums.ReminderOption;
import com.zalviren.carbon.provider.helper.AccountHelper;
import com.zalviren.carbon.provider.helper.FilterHelper;
import com.zalviren.carbon.provider.helper.ListItemHelper;
import com.zalviren.carbon.provider.helper.OpenUrlItemHelper;
import com.zalviren.carbon.provider.helper.ReminderHelper;
import com.zalviren.carbon.provider.helper.SessionHelper;
import com.zalviren.carbon.provider.manager.session.SessionManager;
import com.zalviren.carbon.provider.manager.telemetry.CarbonTelemetryListener;
import com.zalviren.carbon.provider.widget.FilterPopupWindow;
import com.zalviren.carbon.view.home.HomeActivity;
import com.zalviren.carbon.view.home.pages.connections.detail.ConnectionDetailToolbarFragment;
import com.zalviren.carbon.view.home.pages.events.agendadetail.AgendaDetailToolbarFragment;
import com.zalviren.carbon.view.home.pages.events.attendee.dialog.UserDialogFragment;
import com.zalviren.carbon.view.home.pages.events.conflict.dialog.SessionConflictDialogFragment;
import com.zalviren.carbon.view.home.pages.events.customdetail.CustomDetailToolbarFragment;
import com.zalviren.carbon.view.home.pages.events.landing.EventLandingFragment;
import com.zalviren.carbon.view.home.pages.events.landing.search.adapter.GlobalSearchAdapter;
import com.zalviren.carbon.view.home.pages.events.landing.search.history.GlobalSearchHistoryFragment;
import com.zalviren.carbon.view.home.pages.events.map.MapToolbarFragment;
import com.zalviren.carbon.view.home.pages.events.map.map_list.MapListToolbarFragment;
import com.drarerex.frame.model.VariableHolder;
import com.drarerex.frame.provider.adapter.BaseRecyclerAdapter;
import com.drarerex.frame.provider.builder.AlertDialogBuilder;
import com.drarerex.frame.provider.helper.BreadcrumbHelper;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.helper.PopUpMenuHelper;
import com.drarerex.frame.provider.helper.ResourceHelper;
import com.drarerex.frame.provider.manager.OpenUriProvider;
import com.drarerex.frame.provider.utils.KeyboardUtils;
import com.drarerex.frame.provider.utils.ListUtils;
import com.drarerex.frame.provider.utils.TextUtilsFrame;
import com.drarerex.frame.provider.widget.OnAsyncSetter;
import com.drarerex.frame.provider.widget.WorkerDisposableCompletableObserver;
import com.drarerex.frame.provider.widget.WorkerDisposableSingleObserver;
import com.drarerex.frame.provider.widget.dialog.ActionItem;
import com.drarerex.frame.view.fragment.BaseFragment;
import com.drarerex.frame.view.fragment.list.paginated.BasePaginatedListFragment;
import com.drarerex.frame.view.helper.MultiStateFrameLayout;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.core.SingleOnSubscribe;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class GlobalSearchToolbarFragment extends BasePaginatedListFragment<GlobalSearchItem,
        RecyclerView, GlobalSearchAdapter, GlobalSearchToolbarView, GlobalSearchToolbarPresenter>
        implements GlobalSearchToolbarView {

    /**
     * Highest deselected-track count with its own numbered filter icon; above this,
     * updateFilterImage uses the "9_plus" icon.
     */
    public static final int MAX_FILTER_NO_TRACK_IMAGE_COUNT = 9;
    /**
     * Delay in milliseconds between preparing the filter popup and showing it under
     * viewPopupAnchor.
     */
    public static final int FILTER_DELAY = 150;
    /**
     * Track selection remembered across track list updates; it is only added to in the false
     * branch of setTrackList and is read in the true branch.
     */
    private final List<Track> lastTrackList = new ArrayList<>();
    private GlobalSearchSubComponent globalSearchSubComponent;

    @BindView(R2.id.multi_state_layout)
    protected MultiStateFrameLayout multiStateFrameLayout;
    @BindView(R2.id.multi_state_layout_global)
    protected MultiStateFrameLayout multiStateFrameLayoutGlobal;
    @BindView(R2.id.recycler_global_search_list)
    protected RecyclerView recyclerGlobalSearchList;
    @BindView(R2.id.image_filter)
    protected ImageView imageFilter;
    @BindView(R2.id.text_title)
    protected TextView textTitle;
    @BindView(R2.id.search_view)
    protected SearchView searchView;
    @BindView(R2.id.frame_search_history)
    protected FrameLayout frameSearchHistory;
    @BindView(R2.id.view_options_anchor)
    protected View viewOptionsAnchor;
    @BindView(R2.id.view_popup_anchor)
    protected View viewPopupAnchor;
    @Inject
    protected CarbonTelemetryListener telemetry;
    @Inject
    protected GlobalSearchToolbarPresenter presenter;
    @Inject
    protected OpenUriProvider openUriProvider;
    private long eventId;
    private String timezone;
    /**
     * Created in showFilterWindow; filterList checks it for null, because it stays null until the
     * first popup is built.
     */
    private FilterPopupWindow filterPopupWindow;

    /**
     * eventId and timezone are set straight on the fragment in build(), not through arguments, so
     * willSaveVariables is what carries them across state restores.
     */
    public static class Builder extends BaseFragment.CoreBuilder<Builder, GlobalSearchToolbarFragment> {

        private long eventId;
        private String timezone;

        @Override
        protected Class<GlobalSearchToolbarFragment> initClass() {
            return GlobalSearchToolbarFragment.class;
        }

        public Builder eventId(long eventId) {
            this.eventId = eventId;
            return this;
        }

        public Builder timezone(String timezone) {
            this.timezone = timezone;
            return this;
        }

        @Override
        public GlobalSearchToolbarFragment build() {
            GlobalSearchToolbarFragment fragment = super.build();
            fragment.eventId = eventId;
            fragment.timezone = timezone;
            return fragment;
        }
    }

    @Override
    public int initBackStackCountLimitOnBackPress() {
        return 1;
    }

    @Override
    protected GlobalSearchToolbarView initBaseView() {
        return this;
    }

    @Override
    protected GlobalSearchToolbarPresenter initPresenter() {
        return presenter;
    }

    /**
     * Builds the adapter with two listeners: the first handles row taps, the second handles the
     * add action on a row. Each branch needs both the numeric search item type and a matching
     * instanceof check, so an item whose type and class disagree is ignored.
     */
    @Override
    protected GlobalSearchAdapter initRecyclerAdapter() {
        return new GlobalSearchAdapter(timezone, new BaseRecyclerAdapter.ItemClickListener<GlobalSearchItem>() {
            @Override
            public void onItemClicked(GlobalSearchItem item) {
                Logger.info(TAG, "onItemClicked() called with: item = [" + item + "]");
                // The query is saved before any navigation, so every tap on a result also records
                // the current query.
                KeyboardUtils.hideKeyboard(getBaseActivity());
                presenter.saveSearchQuery(listadapter.getQuery());
                // Sessions open their agenda detail with this fragment's timezone and eventId.
                if (item.getSearchItemType() == 1 && item instanceof Session) {
                    Session session = (Session) item;
                    telemetry.trackSessionClick(session);
                    addFragmentToParent(parentBaseContainerId, new AgendaDetailToolbarFragment.Builder()
                            .session(session)
                            .timezone(timezone)
                            .eventId(eventId)
                            .build());
                } else if (item.getSearchItemType() == 2 && item instanceof Announcement) {
                    Announcement announcement = (Announcement) item;
                    executeAnnouncementOpening(announcement);
                } else if (item.getSearchItemType() == 3 && item instanceof Attendee) {
                    Attendee attendee = (Attendee) item;
                    telemetry.trackAttendeeClick(eventId, attendee.getId());
                    if (attendee.isFriend()) {
                        presenter.findConnectionForDetail(attendee);
                    } else {
                        presenter.findItemForAction(attendee, eventId, true);
                    }
                } else if (item.getSearchItemType() == 4 && item instanceof Item) {
                    Item clickedItem = (Item) item;
                    telemetry.trackItemClick(clickedItem);
                    // The first callback pushes a custom detail screen when ListItemHelper hands
                    // back an item, and the second only records a view in telemetry.
                    ListItemHelper.openItem(getBaseActivity(), openUriProvider, clickedItem, new OnAsyncSetter<Item>() {
                        @Override
                        public void onObjectResult(Item item) {
                            addFragmentToParent(parentBaseContainerId,
                                    new CustomDetailToolbarFragment.Builder()
                                            .item(item)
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
                } else if (item.getSearchItemType() == 5 && item instanceof SocialAccount) {
                    SocialAccount account = (SocialAccount) item;
                    OpenUriProvider.openActionViewUrl(getBaseActivity(),
                            AccountHelper.getListItemOpenUrl(account.getTypeId(), account.getDetail(), true));
                } else if (item.getSearchItemType() == 6 && item instanceof Region) {
                    Region region = (Region) item;
                    if (ListUtils.isNotEmpty(region.getMapList())) {
                        presenter.fetchMapDetail(eventId, region);
                    } else {
                        openMapList(region);
                    }
                }
            }

            @Override
            public void onItemClicked(int position) {
                BaseRecyclerAdapter.ItemClickListener.super.onItemClicked(position);
            }
        }, new BaseRecyclerAdapter.ItemClickListener<GlobalSearchItem>() {
            @Override
            public void onItemClicked(GlobalSearchItem item) {
                Logger.info(TAG, "onItemAddClicked() called with: item = [" + item + "]");
                KeyboardUtils.hideKeyboard(getBaseActivity());
                // With a reminder dialog, the join is only sent once the user picks an option;
                // without one, it is sent right away with a null option.
                if (item.getSearchItemType() == 1 && item instanceof Session) {
                    Session session = (Session) item;
                    if (SessionHelper.shouldShowReminderDialog(session)) {
                        ReminderHelper.showReminderDialog(ReminderHelper.getReminderOptions(session.getStartTime()),
                                null, option -> updateJoinStatus(session, option));
                    } else {
                        updateJoinStatus(session, null);
                    }
                } else if (item.getSearchItemType() == 3 && item instanceof Attendee) {
                    presenter.findItemForAction((Attendee) item, eventId, true);
                }
            }

            @Override
            public void onItemClicked(int position) {
                BaseRecyclerAdapter.ItemClickListener.super.onItemClicked(position);
            }
        }, telemetry);
    }

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_search_global;
    }

    /**
     * Injection must happen here, because initPresenter returns the injected presenter field and
     * would return null if this had not run.
     */
    @Override
    protected void initDagger() {
        super.initDagger();
        getGlobalSearchSubComponent().inject(this);
    }

    @Override
    protected MultiStateFrameLayout initMultiStateLayout() {
        // The inner layout gets the no-results text and is the one handed to the base class; the
        // outer global layout is driven separately through setMultiStateFrameLayoutStateGlobal.
        multiStateFrameLayout.setNoDataIcon(-1);
        multiStateFrameLayout.setNoDataText(ResourceHelper.getString(R.string.search_global_no_data));
        return multiStateFrameLayout;
    }

    @Override
    protected RecyclerView initRecyclerView() {
        return recyclerGlobalSearchList;
    }

    /**
     * After a successful in-place update, the screen switches to the no-data state once the
     * adapter reports fewer than one item of its item types.
     */
    @Override
    public synchronized boolean updateItem(GlobalSearchItem item, boolean isUpdate) {
        boolean updated = super.updateItem(item, isUpdate);
        if (updated && isUpdate) {
            if (listadapter.getItemCountAsItemType() < 1) {
                onNoDataState();
            }
        }
        return updated;
    }

    @Override
    protected View postCreateView(View view) {
        View rootView = super.postCreateView(view);
        textTitle.setText(ResourceHelper.getString(R.string.search_title));
        return rootView;
    }

    @OnClick(R2.id.image_back)
    protected void onImageBackClick() {
        Logger.info(TAG, "onImageBackClick() called");
        activityBackPress();
    }

    /**
     * The keyboard is hidden before the base teardown, while getBaseActivity is still used here.
     */
    @Override
    public void onDestroyView() {
        KeyboardUtils.hideKeyboard(getBaseActivity());
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Search preparation is started before the listeners are attached and the history pane is
        // shown; the screen starts in the content state, not loading.
        presenter.prepareSearchEnvironment(eventId);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // A submit hides the keyboard, runs the search with query saving and returns true
                // to mark the submit as handled.
                KeyboardUtils.hideKeyboard(getBaseActivity());
                search(query);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                // Only an emptied query does anything here, bringing back the history pane;
                // returning false lets SearchView keep its default handling.
                if (!TextUtilsFrame.isStringNotEmpty(query)) {
                    updateSearchHistoryVisibility(query);
                }
                return false;
            }
        });
        openSearchHistory();
        onContentState();
    }

    private void openSearchHistory() {
        replaceFragment(R.id.frame_search_history, new GlobalSearchHistoryFragment.Builder()
                .isInsider(true)
                .isAnimationActive(false)
                .eventId(eventId)
                .itemItemClickListener(new BaseRecyclerAdapter.ItemClickListener<SearchHistory>() {
                    @Override
                    public void onItemClicked(SearchHistory item) {
                        // Submitting the query with true fires onQueryTextSubmit, so a history tap
                        // runs the same search path as typing and pressing search.
                        searchView.setQuery(item.getQuery(), true);
                    }
                })
                .build());
    }

    @OnClick(R2.id.image_options)
    protected void onImageOptionsClick() {
        Logger.info(TAG, "onImageOptionsClick() called");
        PopUpMenuHelper.showPopupMenu(viewOptionsAnchor, R.menu.menu_clear_search_history, new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.action_clear) {
                    presenter.clearSearchHistory();
                    return true;
                }
                return false;
            }
        });
    }

    @OnClick(R2.id.image_filter)
    protected synchronized void onImageFilterClick() {
        KeyboardUtils.hideKeyboard(getBaseActivity());
        ArrayList<Track> baseTrackList = ListUtils.copyAll(listadapter.getTrackList(), Track.class);
        presenter.executeFetchingFilterPopUpProperties(baseTrackList);
    }

    /**
     * Sets both the inner layout (through super) and the outer global layout to content.
     */
    @Override
    public void onContentState() {
        super.onContentState();
        setMultiStateFrameLayoutStateGlobal(MultiStateFrameLayout.STATE_CONTENT);
    }

    @Override
    public void setAttendeeCount(int count) {
        setTotalItemCount(count);
    }

    @Override
    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    private GlobalSearchSubComponent getGlobalSearchSubComponent() {
        if (globalSearchSubComponent == null) {
            globalSearchSubComponent = EventLandingFragment.getEventLandingSubComponent()
                    .createGlobalSearchSubComponent(new GlobalSearchModule());
        }
        return globalSearchSubComponent;
    }

    /**
     * The total is mirrored into the adapter as its attendee item count, and getTotalItemCount
     * reads it back from there while the adapter exists.
     */
    @Override
    public void setTotalItemCount(long totalItemCount) {
        super.setTotalItemCount(totalItemCount);
        if (listadapter != null) {
            listadapter.setAttendeeItemCount(totalItemCount);
        }
    }

    /**
     * Narrows the long total to int.
     */
    @Override
    public int getAttendeeCount() {
        return (int) getTotalItemCount();
    }

    @Override
    public void openUserDialog(Attendee attendee, long attendeeId) {
        new UserDialogFragment.Builder()
                .user(attendee.getUser())
                .attendeeId(attendeeId)
                .eventId(eventId)
                .itemClickListener(new BaseRecyclerAdapter.ItemClickListener<User>() {
                    @Override
                    public void onItemClicked(User item) {
                        Logger.info(TAG, "onItemClicked() called with: user = [" + item + "]");
                        // Choosing the user in the dialog starts the same action lookup as a row
                        // tap, but with the flag false.
                        presenter.findItemForAction(attendee, eventId, false);
                    }
                })
                .show();
    }

    @Override
    public void showSessionJoinErrorDialog(String title, String message) {
        dialogManager.showDialog(new AlertDialogBuilder()
                .setTitle(!TextUtilsFrame.isStringNotEmpty(title) ? ResourceHelper.getString(R.string.session_join_error) : title)
                .setMessage(message)
                .setPositiveButtonText(R.string.ok)
                .setPositiveClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Logger.info(TAG, "onClick() called with: dialog = [" + dialog + "], which = [" + which + "]");
                    }
                }));
    }

    @Override
    public void showSessionConflictDialog(String title, String description, ArrayList<ConflictedSession> sessionList) {
        new SessionConflictDialogFragment.Builder()
                .setTitle(title)
                .setDescription(description)
                .setSessionList(sessionList)
                .setTimezone(timezone)
                .show();
    }

    @Override
    public void openMapDetail(long componentId, Region selectedRegion, Map selectedMap, long eventId, String timezone) {
        addFragmentToParent(parentBaseContainerId, new MapToolbarFragment.Builder()
                .eventLandingSubComponent(EventLandingFragment.getEventLandingSubComponent())
                .componentId(componentId)
                .eventId(eventId)
                .timezone(timezone)
                .selectedMapId(selectedMap.getId())
                .selectedRegionId(selectedRegion.getId())
                .build());
    }

    @Override
    public void openConnectionDetail(long connectionId) {
        addFragmentToParent(parentBaseContainerId, new ConnectionDetailToolbarFragment.Builder()
                .parentBaseContainerId(parentBaseContainerId)
                .connectionId(connectionId)
                .timezone(timezone)
                .build());
    }

    @Override
    public void checkAction(Attendee attendee) {
        Logger.info(TAG, "checkAction() called with: attendee = [" + attendee + "]");
        KeyboardUtils.hideKeyboard(getBaseActivity());
        User currentUser = SessionManager.getCurrentUser();
        User user = attendee.getUser();
        if (currentUser.equals(user)) {
            presenter.openMeWithEdit();
        } else if (user.isGhost()) {
            dialogManager.showDialog(new AlertDialogBuilder()
                    .setTitle(ResourceHelper.getStringWithArgs(R.string.contact_holder, user.getFirstName()))
                    .setPositiveButtonText(R.string.send)
                    .setCancelable(true)
                    .setCanceledOnTouchOutside(false)
                    .setEditTextInputListener(new ActionItem.OnEditTextInputPostListener() {
                        @Override
                        public void OnEditTextInputPost(String input) {
                            Logger.info(TAG, "OnEditTextInputPost() called with: input = [" + input + "]");
                            // An empty message is not sent; a snackbar error is shown and the
                            // dialog's input is dropped.
                            if (TextUtilsFrame.isStringNotEmpty(input)) {
                                presenter.contactAttendee(eventId, attendee.getId(), input);
                            } else {
                                showSnackbarError(R.string.contact_no_input_error);
                            }
                        }
                    })
                    .setEditTextHint(ResourceHelper.getString(R.string.message_hint))
                    .setNegativeClickListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Logger.info(TAG, "onClick() called with: dialog = [" + dialog + "], which = [" + which + "]");
                        }
                    }));
        } else {
            if (attendee.isFriend()) {
                presenter.removeConnection(user.getId());
            } else if (attendee.isPending() && attendee.isSourceMyself()) {
                presenter.removeConnection(user.getId());
            } else {
                presenter.addConnection(user.getId());
            }
        }
    }

    @Override
    public void goToHome() {
        // Starts HomeActivity with the task cleared, so the whole current back stack is dropped.
        new HomeActivity.Builder().clearTask(true).start(getBaseActivity());
    }

    /**
     * Each holder pairs the current value with a setter that writes a restored value back, casting
     * eventId to Long and timezone to String.
     */
    @Override
    protected List<VariableHolder> willSaveVariables() {
        List<VariableHolder> variables = super.willSaveVariables();
        variables.add(new VariableHolder(eventId, new OnAsyncSetter<Object>() {
            @Override
            public void onObjectResult(Object object) {
                eventId = (Long) object;
            }
        }));
        variables.add(new VariableHolder(timezone, new OnAsyncSetter<Object>() {
            @Override
            public void onObjectResult(Object object) {
                timezone = (String) object;
            }
        }));
        return variables;
    }

    /**
     * The Completable is registered with addDisposable. One callback pushes a custom detail screen
     * and the other an agenda detail screen, whichever OpenUrlItemHelper returns, and the
     * announcement click is only tracked on completion.
     */
    private synchronized void executeAnnouncementOpening(Announcement announcement) {
        addDisposable(OpenUrlItemHelper.openInternalLinkItem(getBaseActivity(), openUriProvider, announcement,
                new OnAsyncSetter<CustomDetailToolbarFragment>() {
                    @Override
                    public void onObjectResult(CustomDetailToolbarFragment item) {
                        addFragmentToParent(parentBaseContainerId, item);
                    }
                }, new OnAsyncSetter<AgendaDetailToolbarFragment>() {
                    @Override
                    public void onObjectResult(AgendaDetailToolbarFragment item) {
                        addFragmentToParent(parentBaseContainerId, item);
                    }
                }).subscribeWith(new WorkerDisposableCompletableObserver(this, true) {
            @Override
            public void onComplete() {
                super.onComplete();
                telemetry.trackAnnouncementClick(announcement);
            }
        }));
    }

    private void openMapList(Region region) {
        addFragmentToParent(parentBaseContainerId, new MapListToolbarFragment.Builder()
                .eventId(eventId)
                .timezone(timezone)
                .region(region).build());
    }

    private synchronized void search(String query) {
        search(query, true);
    }

    /**
     * The adapter is given the query after the presenter call, and history visibility is updated
     * for it, which only has an effect when the query is empty.
     */
    private synchronized void search(String query, boolean saveQuery) {
        Logger.info(TAG, "search() called with: query = [" + query + "], saveQuery = [" + saveQuery + "]");
        presenter.search(eventId, query, saveQuery);
        listadapter.setQuery(query);
        updateSearchHistoryVisibility(query);
    }

    @Override
    public synchronized void fillItemList(ArrayList<GlobalSearchItem> itemList) {
        frameSearchHistory.setVisibility(View.GONE);
        imageFilter.setVisibility(ListUtils.isNotEmpty(itemList) ? View.VISIBLE : View.GONE);
        super.fillItemList(itemList);
    }

    /**
     * Only an empty query changes visibility, showing history and hiding the filter icon; a
     * non-empty query leaves both to fillItemList.
     */
    private synchronized void updateSearchHistoryVisibility(String query) {
        if (!TextUtilsFrame.isStringNotEmpty(query)) {
            frameSearchHistory.setVisibility(View.VISIBLE);
            imageFilter.setVisibility(View.GONE);
        }
    }

    /**
     * The session is marked as joining and its row refreshed before the presenter call, so the row
     * shows the change early. An index of -1 means the session is not in the list, and then no row
     * is refreshed.
     */
    private void updateJoinStatus(Session session, @Nullable ReminderOption reminderOption) {
        try {
            session.setJoining(true);
            if (listadapter != null) {
                int indexOf = ListUtils.indexOfItem(listadapter.getItemList(), session);
                if (indexOf != -1) {
                    listadapter.postNotifyItemChanged(indexOf);
                }
            }
        } catch (Exception e) {
            Logger.error(TAG, "onItemClicked: ", e);
        }
        presenter.updateJoinStatus(eventId, session, reminderOption);
    }

    /**
     * Data from the presenter goes through the true branch, so incoming tracks take on the
     * remembered selection.
     */
    @Override
    public void setTrackList(ArrayList<Track> trackList) {
        setTrackList(trackList, true);
    }

    @Override
    public ArrayList<GlobalSearchItem> getWholeItemList() {
        // Returns a new ArrayList, so callers can change the list without changing the adapter's.
        return new ArrayList<>(listadapter.getWholeItemList());
    }

    @Override
    public ArrayList<Track> getTrackList() {
        return ListUtils.copyAll(listadapter.getTrackList(), Track.class);
    }

    // true: apply the remembered selection to the incoming tracks; false: remember the selection of the given tracks
    private void setTrackList(ArrayList<Track> trackList, boolean isFirstTime) {
        if (isFirstTime) {
            // Example: lastTrackList holds track X deselected and the new list has an equal X; the
            // new X becomes deselected and the rest keep their own state.
            if (ListUtils.isNotEmpty(trackList) && ListUtils.isNotEmpty(lastTrackList)) {
                for (Track track : trackList) {
                    for (Track lastTrack : lastTrackList) {
                        if (lastTrack.equals(track)) {
                            track.setNotSelected(lastTrack.isNotSelected());
                            break;
                        }
                    }
                }
            }
        } else {
            if (ListUtils.isNotEmpty(trackList)) {
                // Copies go in and duplicates are dropped, then each remembered track takes its
                // state from the given list. Tracks only in lastTrackList keep their old state.
                lastTrackList.addAll(ListUtils.copyAll(trackList, Track.class));
                ListUtils.removeDuplicates(lastTrackList);
                if (ListUtils.isNotEmpty(lastTrackList)) {
                    for (Track lastTrack : lastTrackList) {
                        for (Track track : trackList) {
                            if (track.equals(lastTrack)) {
                                lastTrack.setNotSelected(track.isNotSelected());
                                break;
                            }
                        }
                    }
                }
            }
        }
        // Every path ends by setting select-all activation, handing the list to the adapter and
        // redrawing the filter icon, in that order.
        FilterHelper.initSelectAllActivation(trackList, listadapter);
        listadapter.setTrackList(trackList);
        updateFilterImage(trackList);
    }

    /**
     * Picks the icon by how many tracks are deselected: 3 gives "ic_filter_3" and 12 gives
     * "ic_filter_9_plus". Any failure, including a null list or a missing drawable name, is
     * recorded and falls back to ic_filter_0.
     */
    private void updateFilterImage(ArrayList<Track> trackList) {
        try {
            int counter = 0;
            for (int i = 0, size = trackList.size(); i < size; i++) {
                Track track = trackList.get(i);
                if (track.isNotSelected()) {
                    counter++;
                }
            }
            String imageName = "ic_filter_" + (counter > MAX_FILTER_NO_TRACK_IMAGE_COUNT
                    ? "9_plus"
                    : String.valueOf(counter));
            imageFilter.setImageResource(ResourceHelper.getDrawableIdByName(imageName));
        } catch (Exception e) {
            BreadcrumbHelper.recordException(TAG, "updateFilterImage: ", e);
            imageFilter.setImageResource(R.drawable.ic_filter_0);
        }
    }

    /**
     * While the adapter exists, its attendee item count is the total; the base value is used only
     * before it is created.
     */
    @Override
    public long getTotalItemCount() {
        if (listadapter != null) {
            return listadapter.getAttendeeItemCount();
        }
        return super.getTotalItemCount();
    }

    /**
     * Only the outer global layout is set; super is not called, so the inner layout keeps its
     * state during load.
     */
    @Override
    public void onLoadState() {
        setMultiStateFrameLayoutStateGlobal(MultiStateFrameLayout.STATE_LOAD);
    }

    @Override
    public void onLoadMoreState() {
        setMultiStateFrameLayoutStateGlobal(MultiStateFrameLayout.STATE_LOAD_MORE);
    }

    /**
     * Views may be unbound, so a null global layout is only logged.
     */
    private void setMultiStateFrameLayoutStateGlobal(int viewState) {
        Logger.info(TAG, "setMultiStateFrameLayoutStateGlobal() called with: viewState = [" + viewState + "]");
        if (multiStateFrameLayoutGlobal != null) {
            multiStateFrameLayoutGlobal.setViewState(viewState);
        } else {
            Logger.debug(TAG, "multiStateFrameLayoutGlobal is null");
        }
    }

    @Override
    public synchronized void showFilterWindow(ArrayList<Track> trackList, long eventId) {
        addDisposable(Single.create(new SingleOnSubscribe<GlobalSearchAdapter>() {
            @Override
            public void subscribe(@NonNull SingleEmitter<GlobalSearchAdapter> emitter) throws Exception {
                ArrayList<Track> baseTrackList = ListUtils.copyAll(listadapter.getTrackList(), Track.class);
                boolean isTrackAvailable = listadapter.isTrackAvailable();
                boolean isNoTrackActive = listadapter.isNoTrackActive();
                boolean isSelectAllActive = listadapter.isSelectAllActive();
                // Items of type -1 and type 3 (attendees) are not counted; any other item adds one
                // to each track with the same component id.
                ArrayList<GlobalSearchItem> itemCopyList = new ArrayList<>(listadapter.getWholeItemList());
                for (GlobalSearchItem item : itemCopyList) {
                    if (item.getSearchItemType() == -1) {
                        continue;
                    }
                    if (item.getSearchItemType() == 3) {
                        continue;
                    }
                    for (Track track : trackList) {
                        if (item.getComponentId() == track.getComponentId()) {
                            // Counts build on whatever count the given tracks already hold.
                            // Example: two session items with component id 7 and a track with id 7
                            // at count 0 leave it at 2.
                            track.setCount(track.getCount() + 1);
                        }
                    }
                }
                ArrayList<Track> itemCopyTrackList = ListUtils.copyAll(trackList, Track.class);
                // The preview adapter has no click listeners and works on copies, so toggling in
                // the popup only changes the main list when Done is pressed.
                GlobalSearchAdapter filterWindowAdapter = new GlobalSearchAdapter(timezone, null, null, telemetry);
                filterWindowAdapter.setTrackAvailable(isTrackAvailable);
                filterWindowAdapter.setSelectAllActive(isSelectAllActive);
                filterWindowAdapter.setNoTrackActive(isNoTrackActive);
                filterWindowAdapter.setTrackList(itemCopyTrackList);
                filterWindowAdapter.swapItems(itemCopyList);
                // The popup's first count is the total of the selected tracks' counts from the
                // copy made above.
                filterPopupWindow = new FilterPopupWindow(new FilterPopupWindow.Builder()
                        .context(getBaseActivity())
                        .title(ResourceHelper.getString(R.string.items))
                        .count(getActiveFilteredItemCount(itemCopyTrackList))
                        .addInnerFilterList(new FilterPopupWindow.InnerFilterListHolder(new ArrayList<>(trackList), ResourceHelper.getString(R.string.features),
                                new FilterPopupWindow.OnCheckStatusCallback() {
                                    @Override
                                    public void onCheckStatusChanged(FilterPopupWindow.InnerFilterListHolder innerFilterListHolder, FilterPopupItem item, int position, boolean isChecked) {
                                        Logger.info(TAG, "onCheckStatusChanged() called with: innerFilterListHolder = [" + innerFilterListHolder + "], item = [" + item + "], position = [" + position + "], status = [" + isChecked + "]");
                                        // FilterHelper applies the toggle to the preview adapter
                                        // and tracks, and refiltering then updates the popup's
                                        // item count.
                                        FilterHelper.onCheckStatusChanged(innerFilterListHolder, item, position, isChecked, filterWindowAdapter, trackList, filterPopupWindow);
                                        filterList(filterWindowAdapter);
                                    }
                                },
                                new FilterPopupWindow.OnSelectAllToggleClickedCallback() {
                                    @Override
                                    public void onSelectAllToggleClicked(FilterPopupWindow.InnerFilterListHolder innerFilterListHolder) {
                                        Logger.info(TAG, "onSelectAllToggleClicked() called with: innerFilterListHolder = [" + innerFilterListHolder + "]");
                                        FilterHelper.checkSelectAll(innerFilterListHolder, trackList, filterWindowAdapter, filterPopupWindow);
                                        filterList(filterWindowAdapter);
                                    }
                                })
                        )
                        .doneClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Logger.info(TAG, "onClick() done called with: v = [" + v + "]");
                                // Base tracks missing from the preview's list become deselected;
                                // the others copy the preview's state. The result is remembered
                                // through the false branch of setTrackList before the main list is
                                // refiltered, scrolled to top and load-more is reset.
                                ArrayList<Track> newTrackList = new ArrayList<>(filterWindowAdapter.getTrackList());
                                for (Track fragmentTrack : baseTrackList) {
                                    if (!newTrackList.contains(fragmentTrack)) {
                                        fragmentTrack.setNotSelected(true);
                                    } else {
                                        for (Track newTrack : newTrackList) {
                                            if (newTrack.equals(fragmentTrack)) {
                                                fragmentTrack.setNotSelected(newTrack.isNotSelected());
                                                break;
                                            }
                                        }
                                    }
                                }
                                setTrackList(new ArrayList<>(baseTrackList), false);
                                filterList(listadapter);
                                scrollToTop();
                                presenter.setLoadMoreFinished(false);
                            }
                        })
                        .cancelClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Logger.info(TAG, "onClick() cancel called with: v = [" + v + "]");
                            }
                        }).build());
                emitter.onSuccess(filterWindowAdapter);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new WorkerDisposableSingleObserver<GlobalSearchAdapter>(this, true) {
                    @Override
                    public void onSuccess(GlobalSearchAdapter searchAdapter) {
                        super.onSuccess(searchAdapter);
                        // The preview is filtered before showing, so the popup count matches the
                        // current selection; the show is posted on viewPopupAnchor so it runs
                        // FILTER_DELAY ms later.
                        filterList(searchAdapter);
                        filterPopupWindow.setTagDrawableVisible(false);
                        viewPopupAnchor.postDelayed(() -> {
                                    filterPopupWindow.showAsDropDown(viewPopupAnchor);
                                },
                                FILTER_DELAY);
                    }
                }));
    }

    /**
     * Sums counts over selected tracks only; example: A selected with count 4 and B deselected
     * with count 2 gives 4. It iterates a copy of the list.
     */
    private synchronized int getActiveFilteredItemCount(List<Track> trackList) {
        int itemCount = 0;
        for (Track track : new ArrayList<>(trackList)) {
            if (!track.isNotSelected()) {
                itemCount += track.getCount();
            }
        }
        return itemCount;
    }

    /**
     * Runs the adapter's filter with an empty constraint. On completion the popup count is
     * recomputed from the adapter's selected tracks, while the filter's own count is only logged.
     * Failures are recorded, not thrown.
     */
    private synchronized void filterList(GlobalSearchAdapter searchAdapter) {
        searchAdapter.getFilter().filter("", count -> {
            try {
                int size = getActiveFilteredItemCount(searchAdapter.getTrackList());
                Logger.info(TAG, "onFilterComplete() called with: count = [" + count + "], size = [" + size + "]");
                if (filterPopupWindow != null && filterPopupWindow.isShowing()) {
                    filterPopupWindow.setItemCount(size);
                }
            } catch (Exception e) {
                BreadcrumbHelper.recordException(TAG, "onFilterComplete: ", e);
            }
        });
    }
}
