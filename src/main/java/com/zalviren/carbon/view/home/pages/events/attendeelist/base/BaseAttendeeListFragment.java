/*
 * Provides the shared base for attendee list fragments in an event. Its state is the attendee
 * list, event id, timezone and agenda-detail subcomponent, which Builder.build pushes in after the
 * fragment is created. Row clicks and add clicks go to the presenter. The presenter then calls
 * back into checkAction, openUserDialog or openConnectionDetail. checkAction chooses what happens
 * for the chosen attendee: editing one's own profile, messaging a ghost user, removing a
 * connection or adding one. updateAttendee finds the matching row by id, copies its banned flag
 * and refreshes it. When a notifying update leaves no item rows, the fragment switches to the
 * no-data state. Lists are passed through prepareList before they are stored or filled.
 */
package com.zalviren.carbon.view.home.pages.events.attendeelist.base;

import android.content.DialogInterface;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zalviren.carbon.R;
import com.zalviren.carbon.dagger.controller.home.connections.ConnectionsModule;
import com.zalviren.carbon.dagger.controller.home.connections.ConnectionsSubComponent;
import com.zalviren.carbon.dagger.controller.home.events.agenda.AgendaModule;
import com.zalviren.carbon.dagger.controller.home.events.agendadetail.AgendaDetailModule;
import com.zalviren.carbon.dagger.controller.home.events.agendadetail.AgendaDetailSubComponent;
import com.zalviren.carbon.model.entity.AttendeeItem;
import com.zalviren.carbon.model.entity.User;
import com.zalviren.carbon.provider.helper.AttendeeHelper;
import com.zalviren.carbon.provider.manager.session.SessionManager;
import com.zalviren.carbon.provider.manager.telemetry.CarbonTelemetryListener;
import com.zalviren.carbon.view.home.HomeActivity;
import com.zalviren.carbon.view.home.pages.connections.detail.ConnectionDetailToolbarFragment;
import com.zalviren.carbon.view.home.pages.events.attendee.dialog.UserDialogFragment;
import com.zalviren.carbon.view.home.pages.events.attendeelist.base.adapter.BaseAttendeeAdapter;
import com.zalviren.carbon.view.home.pages.events.landing.EventLandingFragment;
import com.drarerex.frame.provider.adapter.BaseRecyclerAdapter;
import com.drarerex.frame.provider.adapter.ItemClickCallbacks;
import com.drarerex.frame.provider.builder.AlertDialogBuilder;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.helper.ResourceHelper;
import com.drarerex.frame.provider.utils.KeyboardUtils;
import com.drarerex.frame.provider.utils.TextUtilsFrame;
import com.drarerex.frame.provider.widget.dialog.ActionItem;
import com.drarerex.frame.view.fragment.BaseFragment;
import com.drarerex.frame.view.fragment.list.paginated.BasePaginatedListFragment;
import com.drarerex.frame.view.helper.MultiStateFrameLayout;

import java.util.ArrayList;

import javax.inject.Inject;

import com.drarerex.frame.provider.widget.dialog.EditTextChangeDefaults;

public abstract class BaseAttendeeListFragment<AttendeeType extends AttendeeItem,
        AttendeeAdapterType extends BaseAttendeeAdapter<AttendeeType>,
        AttendeeListViewType extends BaseAttendeeListView<AttendeeType>,
        AttendeeListPresenterType extends BaseAttendeeListPresenter<AttendeeType, AttendeeListViewType>>
        extends BasePaginatedListFragment<AttendeeType, RecyclerView, AttendeeAdapterType, AttendeeListViewType, AttendeeListPresenterType>
        implements BaseAttendeeListView<AttendeeType> {

    /**
     * Set through the Builder. setAttendeeList passes it to prepareList, which hands it to
     * AttendeeHelper.orderList.
     */
    protected ArrayList<AttendeeType> attendeeList = new ArrayList<>();
    protected long eventId;
    protected String timezone;

    @BindView(R.id.rv_items_list)
    protected RecyclerView recyclerView;

    @BindView(R.id.multi_state_layout)
    protected MultiStateFrameLayout multiStateFrameLayout;
    /**
     * Supplied by the Builder, or created on first use by getAgendaDetailSubComponent when the
     * Builder supplied none.
     */
    protected AgendaDetailSubComponent agendaDetailSubComponent;

    /**
     * Set by the members injector. It records attendee clicks in itemClickListener.
     */
    @Inject
    protected CarbonTelemetryListener telemetry;

    @Override
    public boolean isPageFetchingActive() {
        // Always false, so this list never reports fetching further pages.
        return false;
    }

    /**
     * A row click hides the keyboard and records a telemetry event for this event and attendee id.
     * Friends then go to connection detail lookup. Everyone else goes to findItemForAction with
     * true, which the add button passes as false.
     */
    protected final BaseRecyclerAdapter.ItemClickListener<AttendeeType> itemClickListener = new BaseRecyclerAdapter.ItemClickListener<AttendeeType>() {
        @Override
        public void onItemClicked(AttendeeType item) {
            Logger.debug(TAG, "onItemClicked() called item with: item = [" + item + "]");
            KeyboardUtils.hideKeyboard(getBaseActivity());

            telemetry.trackAttendeeClick(eventId, item.getId());
            if (item.isFriend()) {
                presenter.findConnectionForDetail(item);
            } else {
                presenter.findItemForAction(item, eventId, true);
            }
        }

        @Override
        public void onItemClicked(int position) {
            ItemClickCallbacks.dispatchItemClicked(this, position);
        }
    };
    /**
     * The add button skips telemetry and keyboard hiding. It goes straight to findItemForAction
     * with false.
     */
    protected final BaseRecyclerAdapter.ItemClickListener<AttendeeType> addClickListener = new BaseRecyclerAdapter.ItemClickListener<AttendeeType>() {
        @Override
        public void onItemClicked(AttendeeType item) {
            Logger.debug(TAG, "onAddClicked() called with: item = [" + item + "]");
            presenter.findItemForAction(item, eventId, false);
        }

        @Override
        public void onItemClicked(int position) {
            ItemClickCallbacks.dispatchItemClicked(this, position);
        }
    };

    /**
     * Override hook for ordering. Both setAttendeeList and fillItemList call it, so every incoming
     * list is ordered before it is stored or shown.
     */
    protected void prepareList(ArrayList<AttendeeType> attendeeList) {
        AttendeeHelper.orderList(attendeeList);
    }

    protected void setAttendeeList(ArrayList<AttendeeType> attendeeList) {
        // The list is stored as given and then passed to prepareList.
        this.attendeeList = attendeeList;
        prepareList(attendeeList);
    }

    protected void setEventId(long eventId) {
        this.eventId = eventId;
    }

    protected void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_attendee_list;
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
    public void goToHome() {
        new HomeActivity.Builder()
                .clearTask(true)
                .start(getBaseActivity());
    }

    @Override
    public void checkAction(AttendeeItem attendee) {
        Logger.debug(TAG, "checkAction() called with: attendee = [" + attendee + "]");
        KeyboardUtils.hideKeyboard(getBaseActivity());

        // The order of the branches decides the action: own profile, then ghost user, then friend,
        // then a pending request, then add. For example, a pending request the current user sent
        // is removed, while a pending request from the other user falls through to addConnection.
        final User currentUser = SessionManager.getCurrentUser();
        final User user = attendee.getUser();
        if (currentUser.equals(user)) {
            presenter.openMeWithEdit();
        } else if (user.isGhost()) {
            // A ghost user gets a non-cancelable dialog with a text field. A non-empty message is
            // sent through contactAttendee. An empty one only shows a snackbar error.
            dialogManager.showDialog(new AlertDialogBuilder()
                    .title(ResourceHelper.getFormattedString(R.string.contact_holder, user.getFirstName()))
                    .positiveButtonText(R.string.send)
                    .editTextEnabled(true)
                    .cancelable(false)
                    .editTextInputPostListener(new ActionItem.OnEditTextInputPostListener() {
                        @Override
                        public void OnEditTextInputPost(String message) {
                            Logger.debug(TAG, "OnEditTextInputPost() called with: input = [" + message + "]");

                            if (TextUtilsFrame.isStringNotEmpty(message)) {
                                presenter.contactAttendee(eventId, attendee.getId(), message);
                            } else {
                                showSnackbarError(R.string.contact_no_input_error);
                            }
                        }

                        @Override
                        public void OnEditTextInputChange(String message) {
                            EditTextChangeDefaults.onInputChange(this, message);
                        }
                    })
                    .editTextHint(ResourceHelper.getString(R.string.message_hint))
                    .clickListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The button click only logs. Sending happens in the input post
                            // listener.
                            Logger.debug(TAG, "onClick() called with: dialog = [" + dialog + "], which = [" + which + "]");
                        }
                    })
            );
        } else if (attendee.isFriend()) {
            presenter.removeConnection(user.getId());
        } else if (attendee.isPending() && attendee.isSourceMyself()) {
            presenter.removeConnection(user.getId());
        } else {
            presenter.addConnection(user.getId());
        }
    }

    @Override
    public void updateAttendee(AttendeeItem attendee, boolean shouldNotify) {
        try {
            // Iterates a copy of the whole item list, not just the filtered rows. updateItem can
            // therefore change the adapter while the loop runs.
            final ArrayList<AttendeeType> wholeList = new ArrayList<>(listadapter.getWholeItemList());
            final int len = wholeList.size();
            for (int i = 0; i < len; i++) {
                final AttendeeItem item = wholeList.get(i);
                // Stops at the first match. Only the banned flag is copied from the incoming
                // attendee onto the existing item before that item is refreshed.
                if (checkMatchesOnAttendeeUpdate((AttendeeType) item, attendee)) {
                    item.setBanned(attendee.isBanned());
                    updateItem((AttendeeType) item, shouldNotify);
                    return;
                }
            }
        } catch (Exception e) {
            // Any exception during the lookup or update is logged and the method returns normally.
            Logger.error(TAG, "updateAttendee: ", e);
        }
    }

    /**
     * Matches by id. Subclasses can override this to match on other fields.
     */
    protected boolean checkMatchesOnAttendeeUpdate(AttendeeType item, AttendeeItem attendee) {
        return item.getId() == attendee.getId();
    }

    @Override
    public synchronized boolean updateItem(AttendeeType item, boolean shouldNotify) {
        final boolean updated = super.updateItem(item, shouldNotify);
        // Switches to the no-data state only after a notifying update that succeeded, when no rows
        // of the item type remain. For example, updating the last visible attendee in a way that
        // removes it leaves a count of 0, so onNoDataState runs.
        if (updated && shouldNotify && listadapter.getItemCountAsItemType() < 1) {
            onNoDataState();
        }
        return updated;
    }

    @Override
    public synchronized void fillItemList(ArrayList<AttendeeType> attendeeList) {
        // The list is ordered before the base class fills the adapter with it.
        prepareList(attendeeList);
        super.fillItemList(attendeeList);
    }

    @Override
    public void openUserDialog(AttendeeItem attendee, long requestCode) {
        // requestCode is passed to the dialog as the attendee id.
        new UserDialogFragment.Builder()
                .user(attendee.getUser())
                .attendeeId(requestCode)
                .eventId(eventId)
                .itemClickListener(new BaseRecyclerAdapter.ItemClickListener<User>() {
                    @Override
                    public void onItemClicked(User item) {
                        Logger.debug(TAG, "onItemClicked() called with: user = [" + item + "]");
                        // The dialog action uses the original attendee and the false flag, not the
                        // clicked User.
                        presenter.findItemForAction(attendee, eventId, false);
                    }

                    @Override
                    public void onItemClicked(int position) {
                        ItemClickCallbacks.dispatchItemClicked(this, position);
                    }
                }).show();
    }

    @Override
    public void openConnectionDetail(long requestCode) {
        // requestCode is used as the connection id. Each call creates a fresh connections
        // subcomponent for the detail fragment.
        addFragmentToParent(parentBaseContainerId, new ConnectionDetailToolbarFragment.Builder()
                .parentBaseContainerId(parentBaseContainerId)
                .connectionId(requestCode)
                .connectionsSubComponent(createConnectionsSubComponent())
                .timezone(timezone)
                .build());
    }

    private ConnectionsSubComponent createConnectionsSubComponent() {
        return HomeActivity.getHomeControllerComponent()
                .createConnectionsSubComponent(new ConnectionsModule());
    }

    protected final AgendaDetailSubComponent getAgendaDetailSubComponent() {
        // Created once and cached. This requires EventLandingFragment's subcomponent to be
        // available on the first call.
        if (agendaDetailSubComponent == null) {
            agendaDetailSubComponent = EventLandingFragment.getEventLandingSubComponent()
                    .createAgendaSubComponent(new AgendaModule())
                    .createAgendaDetailSubComponent(new AgendaDetailModule());
        }
        return agendaDetailSubComponent;
    }

    protected void setAgendaDetailSubComponent(AgendaDetailSubComponent agendaDetailSubComponent) {
        this.agendaDetailSubComponent = agendaDetailSubComponent;
    }

    /**
     * Uses a self-typed builder, so chained setters return the concrete subclass builder and build
     * returns the concrete fragment type.
     */
    public abstract static class Builder<AttendeeType extends AttendeeItem,
            BuilderType extends Builder<AttendeeType, BuilderType, ?>,
            AttendeeListFragmentType extends BaseAttendeeListFragment<AttendeeType, ?, ?, ?>>
            extends BaseFragment.CoreBuilder<BuilderType, AttendeeListFragmentType> {


        /**
         * Unset values remain as initialised here: an empty list, an event id of 0, and a null
         * timezone and subcomponent.
         */
        private ArrayList<AttendeeType> attendeeList = new ArrayList<>();
        private long eventId;
        private String timezone;
        private AgendaDetailSubComponent agendaDetailSubComponent;

        public BuilderType attendeeList(ArrayList<AttendeeType> attendeeList) {
            this.attendeeList = attendeeList;
            return (BuilderType) this;
        }

        public BuilderType eventId(long eventId) {
            this.eventId = eventId;
            return (BuilderType) this;
        }

        public BuilderType timezone(String timezone) {
            this.timezone = timezone;
            return (BuilderType) this;
        }

        public BuilderType agendaDetailSubComponent(AgendaDetailSubComponent agendaDetailSubComponent) {
            this.agendaDetailSubComponent = agendaDetailSubComponent;
            return (BuilderType) this;
        }

        @Override
        public AttendeeListFragmentType build() {
            // Values are applied only after the base builder creates the fragment. If
            // agendaDetailSubComponent is null here, the fragment's getter creates one on demand.
            final BaseAttendeeListFragment<AttendeeType, ?, ?, ?> fragment = super.build();
            fragment.setAgendaDetailSubComponent(agendaDetailSubComponent);
            fragment.setAttendeeList(attendeeList);
            fragment.setEventId(eventId);
            fragment.setTimezone(timezone);
            return (AttendeeListFragmentType) fragment;
        }
    }
}
