/*
 * Shows incoming connection requests in a swipeable, pull-to-refresh list and turns user actions
 * into presenter calls. The presenter is injected through a connections subcomponent. The Builder
 * passes in the list data, the time zone and an optional subcomponent. Tapping a row opens a user
 * dialog whose action accepts or removes the request depending on whether it is pending, while the
 * adapter's add and dismiss callbacks call the presenter directly. After a refresh, a retry or an
 * item update the swipe helper is reattached, and the empty state appears once no item rows
 * remain.
 */
package com.zalviren.carbon.view.home.pages.connections.requests;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.zalviren.carbon.R;
import com.zalviren.carbon.dagger.controller.home.HomeControllerComponent;
import com.zalviren.carbon.dagger.controller.home.connections.ConnectionsModule;
import com.zalviren.carbon.dagger.controller.home.connections.ConnectionsSubComponent;
import com.zalviren.carbon.model.entity.Connection;
import com.zalviren.carbon.model.entity.User;
import com.zalviren.carbon.view.home.HomeActivity;
import com.zalviren.carbon.view.home.pages.connections.requests.adapter.RequestAdapter;
import com.zalviren.carbon.view.home.pages.events.attendee.dialog.UserDialogFragment;
import com.drarerex.frame.provider.adapter.BaseRecyclerAdapter;
import com.drarerex.frame.provider.adapter.ItemClickCallbacks;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.utils.KeyboardUtils;
import com.drarerex.frame.provider.widget.swipe.ItemTouchHelperCallback;
import com.drarerex.frame.view.fragment.BaseFragment;
import com.drarerex.frame.view.fragment.list.BaseListFragment;
import com.drarerex.frame.view.helper.MultiStateFrameLayout;

import java.util.ArrayList;

import javax.inject.Inject;

public class RequestListFragment extends BaseListFragment<Connection,
        RecyclerView,
        RequestAdapter,
        RequestListView,
        RequestListPresenter> implements RequestListView {

    @Inject
    protected RequestListPresenter presenter;

    @BindView(R.id.recyclerview)
    protected RecyclerView recyclerView;

    @BindView(R.id.swiperefreshlayout)
    protected SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.multistatelayout)
    protected MultiStateFrameLayout multiStateFrameLayout;

    /**
     * Either supplied by the Builder or created on first use in getConnectionsSubComponent.
     */
    private ConnectionsSubComponent connectionsSubComponent;

    /**
     * Initial rows for the adapter. The Builder may replace this list before initRecyclerAdapter
     * reads it.
     */
    private ArrayList<Connection> connectionList = new ArrayList<>();

    private String timezone;
    /**
     * Created in onViewCreated; resetItemTouchHelper and updateItem rely on it being set by then.
     */
    private ItemTouchHelper itemTouchHelper;

    /**
     * isAddAction chooses between the presenter's add and remove calls, both keyed by the user's
     * id. The keyboard is hidden first so it does not stay over the list.
     */
    private void checkAction(User attendeeUser, boolean isAddAction) {
        Logger.debug(TAG, String.format("checkAction() called with: attendeeUser = [%s], isPending = [%s]", attendeeUser, isAddAction));
        KeyboardUtils.hideKeyboard(getBaseActivity());
        if (isAddAction) presenter.addConnection(attendeeUser.getId());
        else presenter.removeConnection(attendeeUser.getId());
    }

    private ConnectionsSubComponent getConnectionsSubComponent() {
        // Created once from the home activity's component and then cached, so repeated calls
        // inject from the same subcomponent.
        if (connectionsSubComponent == null) {
            connectionsSubComponent = getHomeControllerComponent()
                .createConnectionsSubComponent(new ConnectionsModule());
        }
        return connectionsSubComponent;
    }

    private HomeControllerComponent getHomeControllerComponent() {
        return HomeActivity.getHomeControllerComponent();
    }

    @Override
    protected void initDagger() {
        super.initDagger();
        // Fills the presenter field. initPresenter returns that field, so injection must run
        // before the presenter is requested.
        getConnectionsSubComponent().inject(this);
    }


    @Override
    protected int initLayoutId() {
        return R.layout.fragment_request_list;
    }

    @Override
    protected MultiStateFrameLayout initMultiStateLayout() {
        multiStateFrameLayout.setNoDataIcon(-1);
        // Sets the message shown when the request list is empty.
        multiStateFrameLayout.setNoDataText(R.string.connections_no_data_text_request);
        return multiStateFrameLayout;
    }

    @Override
    protected RecyclerView initRecyclerView() {
        return recyclerView;
    }

    @Override
    protected SwipeRefreshLayout initSwipeRefreshLayout() {
        return swipeRefreshLayout;
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // Pull-to-refresh takes the same path as retry, so both reset the swipe helper and ask the
        // presenter to reload.
        onRetry();
    }

    @Override
    public void onRetry() {
        super.onRetry();
        resetItemTouchHelper();
        presenter.refresh();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Starts in the content state; updateItem switches to the no-data state once the list
        // empties.
        onContentState();
        ItemTouchHelper.Callback callback = new ItemTouchHelperCallback(listadapter, false, true);
        itemTouchHelper = new ItemTouchHelper(callback);
        // Binds swipe handling for the adapter rows to this RecyclerView. The helper is kept in a
        // field so it can be reattached later.
        itemTouchHelper.attachToRecyclerView(recyclerView);
    }

    public void resetItemTouchHelper() {
        Logger.debug(TAG, "resetItemTouchHelper() called");
        // Detaching with null and attaching again makes ItemTouchHelper drop its listeners and
        // decorations and set them up afresh. This clears any swipe left half done on a row that
        // has since changed.
        itemTouchHelper.attachToRecyclerView(null);
        itemTouchHelper.attachToRecyclerView(recyclerView);
    }

    protected void setConnectionList(ArrayList<Connection> connectionList) {
        this.connectionList = connectionList;
    }

    protected void setConnectionsSubComponent(ConnectionsSubComponent connectionsSubComponent) {
        this.connectionsSubComponent = connectionsSubComponent;
    }

    protected void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    public static class Builder extends BaseFragment.CoreBuilder<Builder, RequestListFragment> {

        private ArrayList<Connection> connectionList = new ArrayList<>();

        private String timezone;
        private ConnectionsSubComponent connectionsSubComponent;

        public Builder connectionList(ArrayList<Connection> connectionList) {
            this.connectionList = connectionList;
            return this;
        }

        public Builder connectionsSubComponent(ConnectionsSubComponent connectionsSubComponent) {
            this.connectionsSubComponent = connectionsSubComponent;
            return this;
        }

        @Override
        protected Class<RequestListFragment> initClass() {
            return RequestListFragment.class;
        }

        public Builder timezone(String timezone) {
            this.timezone = timezone;
            return this;
        }

        @Override
        public RequestListFragment build() {

            // The base builder creates the fragment first, and the values gathered here are then
            // copied onto it through its setters.
            RequestListFragment fragment = super.build();

            fragment.setConnectionsSubComponent(connectionsSubComponent);
            fragment.setConnectionList(connectionList);
            fragment.setTimezone(timezone);

            return fragment;
        }
    }

    @Override
    protected RequestListPresenter initPresenter() {
        return presenter;
    }

    @Override
    protected RequestAdapter initRecyclerAdapter() {
        // The three listeners handle, in order, a row click, an add action and a dismiss action on
        // a request.
        return new RequestAdapter(timezone, connectionList,
                new BaseRecyclerAdapter.ItemClickListener<Connection>() {
                    @Override
                    public void onItemClicked(Connection item) {
                        Logger.debug(TAG, String.format("onItemClicked() called item with: item = [%s]", item));
                        // The dialog reports back with the user, and item.isPending() becomes the
                        // add flag. A pending request is therefore accepted and any other is
                        // removed.
                        new UserDialogFragment
                                .Builder()
                                .user(item.getUser())
                                .itemClickListener(new BaseRecyclerAdapter.ItemClickListener<User>() {
                                    @Override
                                    public void onItemClicked(int position) {
                                        // Position clicks are forwarded to the shared
                                        // ItemClickCallbacks helper, as in the other listeners.
                                        ItemClickCallbacks.onItemClicked(this, position);
                                    }

                                    @Override
                                    public void onItemClicked(User user) {
                                        checkAction(user, item.isPending());
                                    }
                                })
                                .show();
                    }

                    @Override
                    public void onItemClicked(int position) {
                        ItemClickCallbacks.onItemClicked(this, position);
                    }
                },
                new BaseRecyclerAdapter.ItemClickListener<Connection>() {
                    @Override
                    public void onItemClicked(Connection item) {
                        Logger.debug(TAG, String.format("onItemClicked() called add with: item = [%s]", item));
                        // Accepts the request from the row's user.
                        presenter.addConnection(item.getUser().getId());
                    }

                    @Override
                    public void onItemClicked(int position) {
                        ItemClickCallbacks.onItemClicked(this, position);
                    }
                },
                new BaseRecyclerAdapter.ItemClickListener<Connection>() {
                    @Override
                    public void onItemClicked(Connection item) {
                        Logger.debug(TAG, String.format("onItemClicked() called dismiss with: item = [%s]", item));
                        // Removes the request from the row's user; the presenter decides between a
                        // network removal and a local update.
                        presenter.removeConnection(item.getUser().getId());
                    }

                    @Override
                    public void onItemClicked(int position) {
                        ItemClickCallbacks.onItemClicked(this, position);
                    }
                }
        );
    }

    @Override
    public synchronized boolean updateItem(Connection item, boolean notify) {
        // The swipe helper is reset before the list changes, so no stale swipe state points at a
        // moved or removed row.
        resetItemTouchHelper();
        boolean isUpdated = super.updateItem(item, notify);
        if (isUpdated && notify) {
            // Applies only when the update changed the list and was meant to notify. If no rows of
            // the item type are left, for example after the last request is accepted, the no-data
            // view is shown.
            if (listadapter.getItemCountAsItemType() < 1) onNoDataState();
        }
        return isUpdated;
    }

    @Override
    protected RequestListView initBaseView() {
        return this;
    }
}
