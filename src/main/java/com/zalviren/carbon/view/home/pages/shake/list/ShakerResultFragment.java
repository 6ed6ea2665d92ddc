/*
 * Shows the shake results list of events, items and users, and turns taps on them into navigation
 * or connection actions. The fragment is the view side of a presenter pair. Row clicks go to
 * ShakerResultPresenter, which reads Realm and then calls back into checkUser, checkAction,
 * openEventOverview, openCustomItemDetail, goToHome or unbindRealm here. Dagger objects come from
 * a ShakeSubComponent that the Builder may supply, or that is otherwise created lazily from
 * HomeActivity's controller component. The Builder also supplies the initial result list, which
 * becomes the adapter's backing list.
 */
package com.zalviren.carbon.view.home.pages.shake.list;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zalviren.carbon.R;
import com.zalviren.carbon.dagger.controller.home.connections.ConnectionsModule;
import com.zalviren.carbon.dagger.controller.home.connections.ConnectionsSubComponent;
import com.zalviren.carbon.dagger.controller.home.events.customlist.CustomListModule;
import com.zalviren.carbon.dagger.controller.home.events.customlist.CustomListSubComponent;
import com.zalviren.carbon.dagger.controller.home.shake.ShakeModule;
import com.zalviren.carbon.dagger.controller.home.shake.ShakeSubComponent;
import com.zalviren.carbon.model.base.ShakerResultItem;
import com.zalviren.carbon.model.entity.Connection;
import com.zalviren.carbon.model.entity.Event;
import com.zalviren.carbon.model.entity.Item;
import com.zalviren.carbon.model.entity.User;
import com.zalviren.carbon.provider.helper.ConnectionHelper;
import com.zalviren.carbon.provider.helper.EventHelper;
import com.zalviren.carbon.provider.helper.ListItemHelper;
import com.zalviren.carbon.provider.helper.OpenUrlItemHelper;
import com.zalviren.carbon.provider.manager.session.SessionManager;
import com.zalviren.carbon.view.event.overview.EventOverviewActivity;
import com.zalviren.carbon.view.home.HomeActivity;
import com.zalviren.carbon.view.home.pages.connections.detail.ConnectionDetailToolbarFragment;
import com.zalviren.carbon.view.home.pages.events.attendee.dialog.UserDialogFragment;
import com.zalviren.carbon.view.home.pages.events.customdetail.CustomDetailToolbarFragment;
import com.zalviren.carbon.view.home.pages.events.landing.EventLandingFragment;
import com.drarerex.frame.provider.adapter.BaseRecyclerAdapter;
import com.drarerex.frame.provider.helper.BreadcrumbHelper;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.manager.OpenUriProvider;
import com.drarerex.frame.provider.utils.KeyboardUtils;
import com.drarerex.frame.provider.utils.TextUtilsFrame;
import com.drarerex.frame.provider.widget.OnAsyncSetter;
import com.drarerex.frame.view.fragment.BaseFragment;
import com.drarerex.frame.view.fragment.list.BaseListFragment;
import com.drarerex.frame.view.helper.MultiStateFrameLayout;

import io.realm.Realm;

import java.util.ArrayList;

import javax.inject.Inject;

public class ShakerResultFragment extends BaseListFragment<ShakerResultItem, RecyclerView, ShakeResultAdapter, ShakerResultView, ShakerResultPresenter> implements ShakerResultView {

    /**
     * Filled during initDagger, and initPresenter hands this same instance to the base list
     * fragment, so it is null until injection has run.
     */
    @Inject
    protected ShakerResultPresenter presenter;
    /**
     * Used to open item URLs, both on a direct item tap and inside ListItemHelper.openItem.
     */
    @Inject
    protected OpenUriProvider openUriProvider;

    @BindView(R.id.recycler_view)
    protected RecyclerView recyclerView;
    @BindView(R.id.multi_state_frame_layout)
    protected MultiStateFrameLayout multiStateFrameLayout;

    /**
     * Set by the Builder before the fragment is used; if it is still null, getShakeSubComponent
     * creates one on first use.
     */
    private ShakeSubComponent shakeSubComponent;
    /**
     * Backing list for the adapter. Replacing it through setShakerList only takes effect if it
     * happens before initRecyclerAdapter reads it; otherwise the adapter keeps the previous list.
     */
    private ArrayList<ShakerResultItem> shakerList = new ArrayList<>();

    /**
     * Lazily resolves the shake subcomponent and caches it, so a subcomponent supplied by the
     * Builder is reused instead of a new one being built.
     */
    private ShakeSubComponent getShakeSubComponent() {
        if (shakeSubComponent == null) {
            shakeSubComponent = HomeActivity.getHomeControllerComponent().createShakeSubComponent(new ShakeModule());
        }
        return shakeSubComponent;
    }

    /**
     * Builds a fresh connections subcomponent for each connection detail screen opened from
     * checkUser; the result is not cached.
     */
    private ConnectionsSubComponent createConnectionsSubComponent() {
        return HomeActivity.getHomeControllerComponent().createConnectionsSubComponent(new ConnectionsModule());
    }

    /**
     * Derives the custom list subcomponent from EventLandingFragment's static landing subcomponent
     * rather than from the home component, building a new one on each call.
     */
    private CustomListSubComponent createCustomListSubComponent() {
        return EventLandingFragment.getEventLandingSubComponent().createCustomListSubComponent(new CustomListModule());
    }

    @Override
    protected void initDagger() {
        super.initDagger();

        // Injects presenter and openUriProvider after the base setup, using the subcomponent that
        // may have come from the Builder.
        getShakeSubComponent().inject(this);
    }

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_shaker_result;
    }

    @Override
    protected ShakerResultPresenter initPresenter() {
        return presenter;
    }

    @Override
    protected MultiStateFrameLayout initMultiStateLayout() {
        return multiStateFrameLayout;
    }

    @Override
    protected RecyclerView initRecyclerView() {
        return recyclerView;
    }

    @Override
    protected ShakeResultAdapter initRecyclerAdapter() {
        // Wires two listeners: the first handles a tap on the row, and the second handles the
        // row's add action, as its log message names it. For a user, the row tap asks the
        // presenter for the detail path and the add action asks for the connect or disconnect
        // path.
        return new ShakeResultAdapter(shakerList,
                new BaseRecyclerAdapter.ItemClickListener<ShakerResultItem>() {
                    @Override
                    public void onItemClicked(ShakerResultItem searchResultItem) {
                        Logger.debug(TAG, "onItemClicked() called with: searchResultItem = [" + searchResultItem + "]");
                        // Dispatches on the item type: 2 is cast to Event, 3 to Item and 4 to
                        // User. Any other value, such as a header row, is only logged.
                        switch (searchResultItem.getItemType()) {
                            case 2: // event
                                Event event = (Event) searchResultItem;
                                presenter.openEvent(event);
                                break;
                            case 3: // item
                                Item item = (Item) searchResultItem;
                                // An item without a URL is ignored without any message to the
                                // user.
                                if (TextUtilsFrame.isStringNotEmpty(item.getUrl())) {
                                    OpenUrlItemHelper.openUrlItem(getBaseActivity(), openUriProvider, item);
                                }
                                break;
                            case 4: // user
                                User user = (User) searchResultItem;
                                // true selects the detail path, so the presenter answers with
                                // checkUser.
                                presenter.executeUser(user, true);
                                break;
                            default:
                                // Deal with header
                                Logger.info(TAG, "onItemClicked: do nothing for header or unknown type");
                                break;
                        }
                    }
                },
                new BaseRecyclerAdapter.ItemClickListener<ShakerResultItem>() {
                    @Override
                    public void onItemClicked(ShakerResultItem item) {
                        Logger.debug(TAG, "onItemClicked() add called with: item = [" + item + "]");
                        // Only users support the add action; any other type shows a retry error.
                        switch (item.getItemType()) {
                            case 4: // user
                                User user = (User) item;
                                // false selects the action path, so the presenter answers with
                                // checkAction.
                                presenter.executeUser(user, false);
                                break;
                            default:
                                showSnackbarError(R.string.please_try_again);
                        }
                    }
                });
    }

    @Override
    protected ShakerResultView initBaseView() {
        return this;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Shows the content state as soon as the view exists, rather than waiting for a load to
        // change the state.
        onContentState();
    }

    @Override
    public synchronized void fillItemList(ArrayList<ShakerResultItem> contents) {
        try {
            super.fillItemList(contents);
        } catch (Exception ex) {
            BreadcrumbHelper.logException(TAG, "fillItemList: ", ex);
        }
    }

    @Override
    public void openCustomItemDetail(Item item, long eventId, String timezone) {
        Logger.debug(TAG, "openCustomItemDetail() called with: item = [" + item + "], eventId = [" + eventId + "], timezone = [" + timezone + "]");
        // ListItemHelper handles the item and calls back with the item to show. The callback then
        // adds a custom detail fragment to the parent container, carrying the event id and
        // timezone that the presenter resolved.
        ListItemHelper.openItem(getBaseActivity(), openUriProvider, item, new OnAsyncSetter<Item>() {
            @Override
            public void onObjectResult(Item item) {
                addFragmentToParent(parentBaseContainerId, new CustomDetailToolbarFragment.Builder()
                        .item(item)
                        .customListSubComponent(createCustomListSubComponent())
                        .timezone(timezone)
                        .eventId(eventId)
                        .build());
            }
        });
    }

    @Override
    public void unbindRealm() {
        // Called by the presenter when it receives a RemoveChangeListenerEvent; it delegates to
        // the adapter's unbindAdapter.
        listadapter.unbindAdapter();
    }

    @Override
    public void goToHome() {
        // Restarts HomeActivity with the task cleared. The presenter calls this when the fragment
        // is not hosted in HomeActivity, and posts its event after a delay.
        new HomeActivity.Builder().clearTask(true).start(getBaseActivity());
    }

    @Override
    public void openEventOverview(Event event) {
        Logger.debug(TAG, "openEventOverview() called with: event = [" + event + "]");

        // Opened for events that are not in the user's own stored event list. The community flag
        // is computed from the event by EventHelper.
        new EventOverviewActivity.Builder()
                .eventId(event.getId())
                .isCommunity(EventHelper.isEventCommunity(event))
                .start(getBaseActivity());
    }

    /**
     * For a friend, opens the connection detail when a local Connection row exists and shows a
     * retry error otherwise. For anyone else, shows a user dialog whose action runs checkAction
     * with isFriend forced to false and the pending flags kept as given.
     */
    @Override
    public void checkUser(User user, boolean isFriend, boolean isPending, boolean isSourceMyself) {
        if (isFriend) {
            // Opens a short-lived Realm of its own that is closed at the end of the block, instead
            // of using the presenter's instance.
            try(Realm realm = Realm.getDefaultInstance()) {
                Connection connection = ConnectionHelper.getConnectionByUser(realm, user);
                if (connection != null)
                    addFragmentToParent(parentBaseContainerId, new ConnectionDetailToolbarFragment.Builder()
                            .parentBaseContainerId(parentBaseContainerId)
                            .connectionId(connection.getId())
                            .connectionsSubComponent(createConnectionsSubComponent())
                            .build());
                else
                    showSnackbarError(R.string.please_try_again);
            }
        } else {
            new UserDialogFragment.Builder()
                    .user(user)
                    .itemClickListener(new BaseRecyclerAdapter.ItemClickListener<User>() {
                        @Override
                        public void onItemClicked(User user) {
                            // isFriend is passed as false because this branch is reached only when
                            // isFriend was false.
                            checkAction(user, false, isPending, isSourceMyself);
                        }
                    })
                    .show();
        }
    }

    @Override
    public void checkAction(User user, boolean isFriend, boolean isPending, boolean isSourceMyself) {
        Logger.debug(TAG, "checkAction() called with: attendeeUser = [" + user + "], isFriend = [" + isFriend + "], isPending = [" + isPending + "], isSourceMyself = [" + isSourceMyself + "]");
        KeyboardUtils.hideKeyboard(getBaseActivity());
        // The order of the checks matters. The current user is tested first, so acting on yourself
        // opens your editable profile. After that, a friend is removed, and so is a pending
        // request that this user sent. Everything else sends a request: for example, isFriend
        // false, isPending true and isSourceMyself false falls through to addConnection.
        if (SessionManager.getCurrentUser().equals(user))
            presenter.openMeWithEdit();
        else if (isFriend)
            presenter.removeConnection(user.getId());
        else if (isPending && isSourceMyself)
            presenter.removeConnection(user.getId());
        else
            presenter.addConnection(user.getId());
    }

    /**
     * Used by the Builder to store the subcomponent that getShakeSubComponent will then reuse.
     */
    protected void setShakeSubComponent(ShakeSubComponent shakeSubComponent) {
        this.shakeSubComponent = shakeSubComponent;
    }

    /**
     * Replaces the adapter's backing list; this only takes effect if called before
     * initRecyclerAdapter.
     */
    protected void setShakerList(ArrayList<ShakerResultItem> shakerList) {
        this.shakerList = shakerList;
    }

    /**
     * Builds the fragment through the base CoreBuilder, then sets the subcomponent and result list
     * directly on the instance. If not given, these default to null and an empty list.
     */
    public static class Builder extends BaseFragment.CoreBuilder<Builder, ShakerResultFragment> {
        private ShakeSubComponent shakeSubComponent;
        private ArrayList<ShakerResultItem> shakerList = new ArrayList<>();

        public Builder shakeSubComponent(ShakeSubComponent shakeSubComponent) {
            this.shakeSubComponent = shakeSubComponent;
            return this;
        }

        public Builder shakerList(ArrayList<ShakerResultItem> shakerList) {
            this.shakerList = shakerList;
            return this;
        }

        @Override
        protected Class<ShakerResultFragment> initClass() {
            return ShakerResultFragment.class;
        }

        @Override
        public ShakerResultFragment build() {
            ShakerResultFragment fragment = super.build();

            fragment.setShakeSubComponent(shakeSubComponent);
            fragment.setShakerList(shakerList);

            return fragment;
        }
    }
}
