/*
 * Displays an event's What's Up feed as a horizontal list that snaps one card at a time, and
 * routes a tapped card to the screen for its kind. The event id and timezone come from the
 * Builder's setters or from the arguments bundle, which onViewCreated reads before the base list
 * setup; after that the presenter loads the feed. Injection and sub-screens draw on the event
 * landing subcomponent, taken lazily from EventLandingFragment when the Builder gave none.
 * Attendee cards lead to checkAction, and announcement cards try an internal link before falling
 * back to the presenter.
 */
package com.zalviren.carbon.view.home.pages.events.whatsup;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zalviren.carbon.R;
import com.zalviren.carbon.dagger.controller.home.events.agenda.AgendaModule;
import com.zalviren.carbon.dagger.controller.home.events.agenda.AgendaSubComponent;
import com.zalviren.carbon.dagger.controller.home.events.customlist.CustomListModule;
import com.zalviren.carbon.dagger.controller.home.events.customlist.CustomListSubComponent;
import com.zalviren.carbon.dagger.controller.home.events.landing.EventLandingSubComponent;
import com.zalviren.carbon.model.base.WhatsUpItem;
import com.zalviren.carbon.model.entity.Announcement;
import com.zalviren.carbon.model.entity.Attendee;
import com.zalviren.carbon.model.entity.AttendeeItem;
import com.zalviren.carbon.model.entity.Item;
import com.zalviren.carbon.model.entity.Session;
import com.zalviren.carbon.model.entity.User;
import com.zalviren.carbon.provider.helper.EventHelper;
import com.zalviren.carbon.provider.helper.ListItemHelper;
import com.zalviren.carbon.provider.helper.OpenUrlItemHelper;
import com.zalviren.carbon.provider.manager.session.SessionManager;
import com.zalviren.carbon.provider.manager.telemetry.CarbonTelemetryListener;
import com.zalviren.carbon.view.home.HomeActivity;
import com.zalviren.carbon.view.home.pages.events.agendadetail.AgendaDetailToolbarFragment;
import com.zalviren.carbon.view.home.pages.events.announcements.AnnouncementsToolbarFragment;
import com.zalviren.carbon.view.home.pages.events.attendee.dialog.UserDialogFragment;
import com.zalviren.carbon.view.home.pages.events.customdetail.CustomDetailToolbarFragment;
import com.zalviren.carbon.view.home.pages.events.landing.EventLandingFragment;
import com.zalviren.carbon.view.home.pages.events.whatsup.adapter.WhatsUpAdapter;
import com.drarerex.frame.provider.adapter.BaseRecyclerAdapter;
import com.drarerex.frame.provider.builder.AlertDialogBuilder;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.helper.ResourceHelper;
import com.drarerex.frame.provider.manager.OpenUriProvider;
import com.drarerex.frame.provider.utils.KeyboardUtils;
import com.drarerex.frame.provider.utils.TextUtilsFrame;
import com.drarerex.frame.provider.widget.OnAsyncSetter;
import com.drarerex.frame.provider.widget.WorkerDisposableCompletableObserver;
import com.drarerex.frame.provider.widget.dialog.ActionItem;
import com.drarerex.frame.view.fragment.list.BaseListFragment;
import com.drarerex.frame.view.helper.MultiStateFrameLayout;

import javax.inject.Inject;

import com.drarerex.frame.provider.widget.dialog.EditTextChangeDefaults;

public class WhatsUpFragment extends BaseListFragment<WhatsUpItem, RecyclerView, WhatsUpAdapter, WhatsUpView, WhatsUpPresenter> implements WhatsUpView {

    /**
     * Set by the Builder or filled lazily in getEventLandingSubComponent. openAnnouncementPage
     * reads this field directly, so it relies on initDagger having run.
     */
    private EventLandingSubComponent eventLandingSubComponent;

    @BindView(R.id.recycler_view)
    protected RecyclerView recyclerView;
    @BindView(R.id.container_multi_state_frame)
    protected MultiStateFrameLayout multiStateFrameLayout;
    @Inject
    protected WhatsUpPresenter presenter;
    @Inject
    protected CarbonTelemetryListener telemetry;
    @Inject
    protected OpenUriProvider openUriProvider;

    /**
     * Bundle keys for values that must survive the system recreating the fragment. The Builder
     * writes them and onViewCreated reads them.
     */
    private static final String ARG_EVENT_ID = "whats_up_event_id";
    private static final String ARG_TIMEZONE = "whats_up_timezone";

    private long eventId;
    private String timezone;
    /**
     * Becomes true on the first scroll state change and is never reset in this class. It therefore
     * reports whether the list has ever scrolled in this instance, including scrolls from
     * smoothScrollToPosition.
     */
    private boolean isScrolled;

    @Override
    protected WhatsUpPresenter initPresenter() {
        return presenter;
    }

    @Override
    protected void initDagger() {
        super.initDagger();
        getEventLandingSubComponent().inject(this);
    }

    @Override
    protected WhatsUpAdapter initRecyclerAdapter() {
        // Each click is sent to telemetry before it is routed by getWhatsUpType. Each case casts
        // the item to the class its type code stands for, so a code that does not match the item's
        // class throws ClassCastException.
        return new WhatsUpAdapter(new BaseRecyclerAdapter.ItemClickListener<WhatsUpItem>() {
            @Override
            public void onItemClicked(WhatsUpItem whatsUpItem) {
                Logger.debug(TAG, "onItemClicked() called with: whatsUpItem = [" + whatsUpItem + "]");

                telemetry.trackWhatsUpClick(whatsUpItem);

                switch (whatsUpItem.getWhatsUpType()) {
                    case 1: {
                        // Type 1 opens the session's agenda detail over the parent container, with
                        // a fresh agenda subcomponent.
                        Session session = (Session) whatsUpItem;

                        addFragmentToParent(parentBaseContainerId, new AgendaDetailToolbarFragment.Builder()
                                .agendaSubComponent(createAgendaSubComponent())
                                .session(session)
                                .timezone(timezone)
                                .eventId(eventId)
                                .build());
                        break;
                    }
                    case 2: {
                        // Type 2 shows the user dialog. Its user click runs checkAction for this
                        // attendee, while position clicks fall back to the interface default.
                        Attendee item = (Attendee) whatsUpItem;
                        new UserDialogFragment.Builder()
                                .user(item.getUser())
                                .attendeeId(item.getId())
                                .eventId(eventId)
                                .itemClickListener(new BaseRecyclerAdapter.ItemClickListener<User>() {
                                    @Override
                                    public void onItemClicked(User user) {
                                        Logger.debug(TAG, "onItemClicked() called with: user = [" + user + "]");
                                        checkAction(item);
                                    }

                                    @Override
                                    public void onItemClicked(int position) {
                                        BaseRecyclerAdapter.ItemClickListener.super.onItemClicked(position);
                                    }
                                })
                                .show();
                        break;
                    }
                    case 4: {
                        // Type 4 lets ListItemHelper decide how to open the item. When it reports
                        // back, the untyped callback casts the result to Item and calls the typed
                        // overload, which opens the custom detail screen.
                        Item item = (Item) whatsUpItem;
                        ListItemHelper.openItem(getBaseActivity(), openUriProvider, item, new OnAsyncSetter() {

                            @Override
                            public void onObjectResult(Object o) {
                                onObjectResult(((Item) o));
                            }

                            // This overload is chosen by overload resolution because the
                            // argument's static type is Item; it is not an interface method.
                            public void onObjectResult(Item item) {
                                addFragmentToParent(parentBaseContainerId, new CustomDetailToolbarFragment.Builder()
                                        .item(item)
                                        .customListSubComponent(createCustomListSubComponent())
                                        .timezone(timezone)
                                        .eventId(eventId)
                                        .build());
                            }
                        });
                        break;
                    }
                    case 3: {
                        // Type 3 goes to executeAnnouncementOpening.
                        Announcement announcement = (Announcement) whatsUpItem;
                        executeAnnouncementOpening(announcement);
                        break;
                    }
                    // Any code without its own case lands here and is only logged. Where default
                    // sits in the switch does not matter, so type 5 still reaches its own case
                    // below.
                    default: {
                        Logger.debug(TAG, "onItemClicked: welcomeCardType and do nothing");
                        break;
                    }
                    case 5:
                        // Type 5 records the referral and opens the refer URL in a custom tab.
                        telemetry.trackAppRefer();
                        openUriProvider.openCustomTab(EventHelper.getReferUrl());
                        break;
                }
            }

            @Override
            public void onItemClicked(int position) {
                BaseRecyclerAdapter.ItemClickListener.super.onItemClicked(position);
            }
        }, telemetry);
    }

    /**
     * Chooses one action for an attendee after hiding the keyboard. The current user goes to edit
     * their own profile, and a ghost user gets a message dialog. A friend, or a pending connection
     * whose source is the current user, is disconnected. Anyone else, including a pending request
     * from the other side, is sent a connection request.
     */
    protected void checkAction(AttendeeItem attendee) {
        Logger.debug(TAG, "checkAction() called with: attendee = [" + attendee + "]");
        KeyboardUtils.hideKeyboard(getBaseActivity());
        User currentUser = SessionManager.getCurrentUser();
        User user = attendee.getUser();
        if (currentUser.equals(user)) {
            presenter.openMeWithEdit();
        } else {
            if (user.isGhost()) {
                // The dialog is not cancelable, so it is closed through its buttons; the negative
                // button only logs.
                dialogManager.showDialog(new AlertDialogBuilder()
                        .title(ResourceHelper.getFormattedString(R.string.contact_holder, user.getFirstName()))
                        .positiveText(R.string.send)
                        .showEditText(true)
                        .cancelable(false)
                        .editTextInputPostListener(new ActionItem.OnEditTextInputPostListener() {
                            @Override
                            public void OnEditTextInputPost(String input) {
                                Logger.debug(TAG, "OnEditTextInputPost() called with: input = [" + input + "]");

                                // An empty message sends nothing and shows a snackbar. Otherwise
                                // the text is sent for this attendee id within the current event.
                                if (TextUtilsFrame.isStringNotEmpty(input)) {
                                    presenter.contactAttendee(eventId, attendee.getId(), input);
                                } else {
                                    showSnackbarError(R.string.contact_no_input_error);
                                }
                            }

                            @Override
                            public void OnEditTextInputChange(String input) {
                                // Input changes go to the shared defaults handler together with
                                // this listener.
                                EditTextChangeDefaults.onEditTextInputChange(this, input);
                            }
                        })
                        .editTextHint(ResourceHelper.getString(R.string.message_hint))
                        .negativeClickListener(new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Logger.debug(TAG, "onClick() called with: dialog = [" + dialog + "], which = [" + which + "]");
                            }
                        }));

            } else if (attendee.isFriend()) {
                presenter.removeConnection(user.getId());
            } else if (attendee.isPending() && attendee.isSourceMyself()) {
                presenter.removeConnection(user.getId());
            } else {
                presenter.addConnection(user.getId());
            }
        }
    }

    /**
     * Each call builds a new agenda subcomponent with a fresh module. It starts from the static
     * event landing subcomponent, not from this fragment's field.
     */
    private AgendaSubComponent createAgendaSubComponent() {
        return EventLandingFragment.getEventLandingSubComponent()
                .createAgendaSubComponent(new AgendaModule());
    }

    /**
     * Works the same way for custom lists and is used when a custom item's detail is opened.
     */
    private CustomListSubComponent createCustomListSubComponent() {
        return EventLandingFragment.getEventLandingSubComponent()
                .createCustomListSubComponent(new CustomListModule());
    }

    @Override
    protected WhatsUpView initBaseView() {
        return this;
    }

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_whats_up;
    }

    @Override
    protected int initLayoutManagerOrientation() {
        // Together with the PagerSnapHelper in initRecyclerView, the horizontal layout makes the
        // list settle on one card at a time.
        return RecyclerView.HORIZONTAL;
    }

    @Override
    protected RecyclerView.ItemDecoration initItemDecoration() {
        // No item decoration is added.
        return null;
    }

    @Override
    protected MultiStateFrameLayout initMultiStateLayout() {
        return multiStateFrameLayout;
    }

    @Override
    protected RecyclerView initRecyclerView() {
        // The helper and listener are attached to the bound RecyclerView, so the ButterKnife
        // binding must be in place when the base class calls this.
        new PagerSnapHelper().attachToRecyclerView(recyclerView);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                isScrolled = true;
            }
        });
        return recyclerView;
    }

    @Override
    public boolean isScrolled() {
        return isScrolled;
    }

    @Override
    protected boolean isScrollToTop() {
        return true;
    }

    @Override
    public synchronized boolean updateItem(WhatsUpItem item, boolean notifyChange) {
        // After the base update, an adapter left with no items switches the screen to its no-data
        // state. Synchronizing on the fragment keeps concurrent updates from interleaving with
        // that check.
        boolean updated = super.updateItem(item, notifyChange);
        if (listadapter.getItemCount() < 1) {
            onNoDataState();
        }
        return updated;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Arguments are read before super.onViewCreated so the base setup sees the restored event
        // id and timezone. Without the event id key, the values set by the Builder are kept.
        Bundle args = getArguments();
        if (args != null && args.containsKey(ARG_EVENT_ID)) {
            eventId = args.getLong(ARG_EVENT_ID);
            timezone = args.getString(ARG_TIMEZONE);
        }
        super.onViewCreated(view, savedInstanceState);

        // Loads the feed for the event once the view exists.
        presenter.executeWhatsUp(eventId);
    }

    /**
     * Reload for callers outside this class. Any Throwable from the presenter is logged and
     * swallowed, so a failed refresh does not reach the caller.
     */
    public void executeWhatsUp() {
        try {
            presenter.executeWhatsUp(eventId);
        } catch (Throwable e) {
            Logger.error(TAG, "executeWhatsUp: ", e);
        }
    }

    @Override
    public void goToSelectedPosition(int selectedItemPosition) {
        // Scrolls only when the position is below the item count. With 4 items, position 3 scrolls
        // to the last card and position 4 is ignored.
        if (listadapter.getItemCount() > selectedItemPosition) {
            recyclerView.smoothScrollToPosition(selectedItemPosition);
        }
    }

    @Override
    public void goToHome() {
        // Restarts HomeActivity with the task cleared.
        new HomeActivity.Builder().clearTask(true).start(getBaseActivity());
    }

    @Override
    public void openAnnouncementPage(long componentId, String timezone) {
        // Opens the announcements list for the given component, using the timezone passed in
        // rather than the fragment's own.
        addFragmentToParent(parentBaseContainerId,
                new AnnouncementsToolbarFragment.Builder()
                        .eventLandingSubComponent(eventLandingSubComponent)
                        .componentId(componentId)
                        .timezone(timezone)
                        .build());
    }

    /**
     * Tries to open the announcement as an internal link. The first setter receives a custom
     * detail screen and the second an agenda detail screen, each added over the parent container.
     * The subscription is registered through addDisposable, and if the Completable fails, the
     * presenter is asked to open the announcement page instead.
     */
    private synchronized void executeAnnouncementOpening(Announcement announcement) {

        telemetry.trackAnnouncementClick(announcement);

        addDisposable(OpenUrlItemHelper.openInternalLinkItem(getBaseActivity(), openUriProvider, announcement, new OnAsyncSetter() {

            @Override
            public void onObjectResult(Object o) {
                // Each untyped callback casts the result to its fragment class and delegates to
                // the typed overload; a result of another class throws ClassCastException.
                onObjectResult(((CustomDetailToolbarFragment) o));
            }

            public void onObjectResult(CustomDetailToolbarFragment fragment) {
                addFragmentToParent(parentBaseContainerId, fragment);
            }
        }, new OnAsyncSetter() {

            @Override
            public void onObjectResult(Object o) {
                onObjectResult(((AgendaDetailToolbarFragment) o));
            }

            public void onObjectResult(AgendaDetailToolbarFragment fragment) {
                addFragmentToParent(parentBaseContainerId, fragment);
            }
        }).subscribeWith(new WorkerDisposableCompletableObserver(this, true, false) {
            @Override
            public void onError(Throwable e) {
                // The base error handling runs first, and then the fallback.
                super.onError(e);

                presenter.executeAnnouncementPage(announcement);
            }
        }));
    }

    /**
     * These setters are called by the Builder right after the fragment is created.
     */
    protected void setEventId(long eventId) {
        this.eventId = eventId;
    }

    protected void setEventLandingSubComponent(EventLandingSubComponent eventLandingSubComponent) {
        this.eventLandingSubComponent = eventLandingSubComponent;
    }

    protected void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    private EventLandingSubComponent getEventLandingSubComponent() {
        // Falls back to the static subcomponent held by EventLandingFragment and caches it, so
        // later calls and openAnnouncementPage use the same one.
        if (eventLandingSubComponent == null) {
            eventLandingSubComponent = EventLandingFragment.getEventLandingSubComponent();
        }
        return eventLandingSubComponent;
    }

    /**
     * Creates the fragment through CoreBuilder and copies the collected values onto it.
     */
    public static class Builder extends CoreBuilder<Builder, WhatsUpFragment> {

        private long eventId;
        private String timezone;
        private EventLandingSubComponent eventLandingSubComponent;

        @Override
        protected Class<WhatsUpFragment> initClass() {
            return WhatsUpFragment.class;
        }

        /**
         * Supplying the subcomponent here means the fragment does not fetch it from
         * EventLandingFragment.
         */
        public Builder eventHomeSubComponent(EventLandingSubComponent eventLandingSubComponent) {
            this.eventLandingSubComponent = eventLandingSubComponent;
            return this;
        }

        public Builder eventId(long eventId) {
            this.eventId = eventId;
            return this;
        }

        public Builder timezone(String timezone) {
            this.timezone = timezone;
            return this;
        }

        /**
         * Values are set on the instance after super.build(); the event id and timezone are also
         * put in arguments so they are restored if the system recreates the fragment.
         */
        @Override
        public WhatsUpFragment build() {
            WhatsUpFragment fragment = super.build();
            fragment.setEventLandingSubComponent(eventLandingSubComponent);
            fragment.setEventId(eventId);
            fragment.setTimezone(timezone);
            Bundle args = fragment.getArguments();
            // Keeps any arguments the base build already set and adds the event id and timezone to
            // them.
            if (args == null) {
                args = new Bundle();
            }
            args.putLong(ARG_EVENT_ID, eventId);
            args.putString(ARG_TIMEZONE, timezone);
            fragment.setArguments(args);
            return fragment;
        }
    }
}
