/*
 * Shows one agenda session as a toolbar screen with a scrolling title, optional stream buttons and
 * a tab pager holding a details page and, unless participants are hidden, a people page. The
 * session comes either from the Builder or, when it is absent, from presenter.fetchSession by id,
 * and setupView builds the stream area, pager and tabs in that order. Later changes arrive through
 * updateSession, which rebuilds the details page, adds or drops the people page and redraws the
 * toolbar icons. Toolbar actions for joining, notes and calendar export, plus the stream buttons,
 * hand their work to the presenter, and the error and conflict dialogs show what comes back.
 */
package com.zalviren.carbon.view.home.pages.events.agendadetail;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputType;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.zalviren.carbon.R;
import com.zalviren.carbon.dagger.controller.home.events.agenda.AgendaModule;
import com.zalviren.carbon.dagger.controller.home.events.agenda.AgendaSubComponent;
import com.zalviren.carbon.dagger.controller.home.events.agendadetail.AgendaDetailModule;
import com.zalviren.carbon.dagger.controller.home.events.agendadetail.AgendaDetailSubComponent;
import com.zalviren.carbon.model.entity.Component;
import com.zalviren.carbon.model.entity.ConflictedSession;
import com.zalviren.carbon.model.entity.Session;
import com.zalviren.carbon.model.entity.SessionExchange;
import com.zalviren.carbon.provider.enums.ReminderOption;
import com.zalviren.carbon.provider.helper.ReminderHelper;
import com.zalviren.carbon.provider.helper.SessionHelper;
import com.zalviren.carbon.provider.manager.session.SessionManager;
import com.zalviren.carbon.provider.manager.telemetry.CarbonTelemetryListener;
import com.zalviren.carbon.view.home.pages.events.agendadetail.detail.SessionDetailFragment;
import com.zalviren.carbon.view.home.pages.events.agendadetail.people.SessionParticipantsFragment;
import com.zalviren.carbon.view.home.pages.events.conflict.dialog.SessionConflictDialogFragment;
import com.zalviren.carbon.view.home.pages.events.landing.EventLandingFragment;
import com.google.android.material.tabs.TabLayout;
import com.drarerex.frame.model.VariableHolder;
import com.drarerex.frame.provider.adapter.BaseFragmentPagerTitleAdapter;
import com.drarerex.frame.provider.builder.AlertDialogBuilder;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.helper.ResourceHelper;
import com.drarerex.frame.provider.helper.ShareHelper;
import com.drarerex.frame.provider.utils.EmailChecker;
import com.drarerex.frame.provider.utils.TextUtilsFrame;
import com.drarerex.frame.provider.widget.DynamicViewPager;
import com.drarerex.frame.provider.widget.OnAsyncSetter;
import com.drarerex.frame.provider.widget.dialog.ActionItem;
import com.drarerex.frame.view.fragment.BaseFragment;
import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragment;
import com.drarerex.frame.view.helper.MultiStateFrameLayout;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Acts both as the screen and as the view interface its presenter calls; initBaseView returns
 * this, so presenter callbacks such as setupView and updateSession land here.
 */
public class AgendaDetailToolbarFragment
        extends BaseToolbarFragment<AgendaDetailToolbarView, AgendaDetailToolbarPresenter>
        implements AgendaDetailToolbarView {

    /**
     * Filled by getAgendaDetailSubComponent().inject in initDagger and handed to the base class
     * through initPresenter.
     */
    @Inject
    protected AgendaDetailToolbarPresenter presenter;
    @BindView(R.id.viewTabContainer)
    protected View viewTabContainer;
    @BindView(R.id.multiStateFrameLayout)
    protected MultiStateFrameLayout multiStateFrameLayout;
    @BindView(R.id.tab_layout)
    protected TabLayout tabLayout;
    @BindView(R.id.view_pager_tabs)
    protected DynamicViewPager viewPagerTabs;
    @BindView(R.id.textTitle)
    protected TextView textTitle;
    @BindView(R.id.viewStreamNest)
    protected View viewStreamNest;
    @BindView(R.id.textJoinLiveStream)
    public TextView textJoinLiveStream;
    @BindView(R.id.textViewRecording)
    public TextView textViewRecording;
    @BindView(R.id.textWatchOnDesktop)
    public TextView textWatchOnDesktop;

    @Inject
    protected CarbonTelemetryListener telemetry;

    /**
     * session is not among the values saved in willSaveVariables, so after a restore it can be
     * null while sessionId still holds the id used to load it again.
     */
    private Session session;
    private long sessionId;
    private String timezone;
    private long eventId;

    /**
     * Either supplied by the Builder or created lazily from the event landing component; the
     * detail subcomponent is always derived from this one.
     */
    private AgendaSubComponent agendaSubComponent;
    private AgendaDetailSubComponent agendaDetailSubComponent;
    /**
     * Created in setupViewPager and null until the first setupView, which is why the back-stack
     * limit and the page listener check it before use.
     */
    private BaseFragmentPagerTitleAdapter viewPagerTabAdapter;

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_agenda_detail_toolbar;
    }

    @Override
    protected AgendaDetailToolbarPresenter initPresenter() {
        return presenter;
    }

    @Override
    protected AgendaDetailToolbarView initBaseView() {
        return this;
    }

    @Override
    protected MultiStateFrameLayout initMultiStateLayout() {
        return multiStateFrameLayout;
    }

    @Override
    protected int initNavigationIconRes() {
        return R.drawable.ic_arrow_back;
    }

    @Override
    protected String initToolbarTitle() {
        return "";
    }

    @Override
    protected int initToolbarMenuResId() {
        return R.menu.menu_agenda_detail;
    }

    @Override
    public int initBackStackCountLimitOnBackPress() {
        // Before the pager exists this falls back to 2; afterwards it equals the page count, for
        // example 1 when participants are hidden and only the details page was added.
        return viewPagerTabAdapter != null ? viewPagerTabAdapter.getCount() : 2;
    }

    @Override
    protected void initDagger() {
        super.initDagger();
        // Has to run before any page fragment is built, because buildSessionDetail and
        // buildParticipantListFragment read the agendaDetailSubComponent field directly rather
        // than through its lazy getter.
        getAgendaDetailSubComponent().inject(this);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A session passed through the Builder is shown at once; otherwise only the id is known,
        // as after a restore, so the session is requested from the presenter.
        if (session != null) {
            setupView(session);
        } else {
            presenter.fetchSession(sessionId);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Session view telemetry is sent on first resume and again on each return from another
        // screen, but only once a session is present.
        setScreenName();
    }

    @Override
    public void onResumeOnReturn() {
        super.onResumeOnReturn();
        setScreenName();
    }

    @Override
    public void onNavigationClick() {
        super.onNavigationClick();
        activityBackPress();
    }

    @Nullable
    @Override
    public Session getSession() {
        return session;
    }

    private void setScreenName() {
        if (session != null) {
            telemetry.trackSessionView(session);
        }
    }

    //region Setter

    protected void setSession(Session session) {
        this.session = session;
    }

    protected void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    protected void setEventId(long eventId) {
        this.eventId = eventId;
    }

    protected void setAgendaSubComponent(AgendaSubComponent agendaSubComponent) {
        this.agendaSubComponent = agendaSubComponent;
    }

    //endregion

    //region Dagger

    private AgendaSubComponent getAgendaSubComponent() {
        // Taken when the Builder supplied no component, for example after recreation; it then
        // depends on EventLandingFragment's static component being available.
        if (agendaSubComponent == null) {
            agendaSubComponent = EventLandingFragment
                    .getEventLandingSubComponent()
                    .createAgendaSubComponent(new AgendaModule());
        }

        return agendaSubComponent;
    }

    private AgendaDetailSubComponent getAgendaDetailSubComponent() {
        if (agendaDetailSubComponent == null) {
            agendaDetailSubComponent = getAgendaSubComponent()
                    .createAgendaDetailSubComponent(new AgendaDetailModule());
        }

        return agendaDetailSubComponent;
    }

    //endregion

    @Override
    public void setupView(Session session) {
        // Stored before the null check, so getSession reports whatever was last delivered, even
        // null.
        this.session = session;

        // Lets a long session name scroll inside the title view.
        textTitle.setMovementMethod(ScrollingMovementMethod.getInstance());

        if (session != null) {
            textTitle.setText(session.getName());

            // The pager must exist before setupTabLayout links the tabs to it, and the content
            // state is shown only after both are ready.
            setupStreamLayout(session);
            setupViewPager();
            setupTabLayout();
            onContentState();
        } else {
            // With nothing to show, the screen closes itself through the same path as the back
            // arrow.
            onNavigationClick();
        }
    }

    @Override
    public synchronized void updateSession(Session session, boolean checkUpdate) {
        Logger.debug(TAG, "updateSession() called with: session = [" + session + "], isJoined = [" + checkUpdate + "]");

        // Unlike setupView, this expects a non-null session and an adapter that already exists;
        // the details page at index 0 is always rebuilt so it shows the new data.
        this.session = session;
        textTitle.setText(session.getName());

        SessionDetailFragment fragmentSessionDetail = buildSessionDetail(session);

        viewPagerTabAdapter.replaceFragmentWithTitle(fragmentSessionDetail, ResourceHelper.getString(R.string.details), 0);

        int viewPagerTabAdapterCount = viewPagerTabAdapter.getCount();

        boolean isParticipantsHidden = SessionHelper.isParticipantsHidden(session);

        // Reconciles the people page with the hidden flag: with two pages and participants now
        // hidden, page 1 is removed and the count drops to 1; with one page and participants now
        // visible, the people page is appended and the adapter notified.
        if (!isParticipantsHidden) {
            if (viewPagerTabAdapterCount < 2) {
                SessionParticipantsFragment fragmentParticipantList = buildParticipantListFragment(session);
                viewPagerTabAdapter.addFragmentWithTitleAndNotify(fragmentParticipantList, ResourceHelper.getString(R.string.people));
            }
        } else {
            if (viewPagerTabAdapterCount > 1) {
                viewPagerTabAdapter.removeFragment(1);
            }
        }

        updateTabVisibility(isParticipantsHidden);

        // The join and note icons depend on session state, so they are redrawn on the live toolbar
        // menu after each update; updateAddIcon also clears the progress view shown while joining.
        Menu menu = toolbar.getMenu();
        updateAddIcon(menu);
        updateNoteIcon(menu);
    }

    @Override
    protected List<VariableHolder> willSaveVariables() {
        // The three long and String values are saved along with setters that cast them back; the
        // longs are boxed to Long on save, so the (Long) casts match what is stored.
        List<VariableHolder> list = super.willSaveVariables();

        list.add(new VariableHolder(sessionId, new OnAsyncSetter<Object>() {
            @Override
            public void onObjectResult(Object sessionId) {
                AgendaDetailToolbarFragment.this.sessionId = (Long) sessionId;
            }
        }));

        list.add(new VariableHolder(timezone, new OnAsyncSetter<Object>() {
            @Override
            public void onObjectResult(Object timezone) {
                AgendaDetailToolbarFragment.this.timezone = (String) timezone;
            }
        }));

        list.add(new VariableHolder(eventId, new OnAsyncSetter<Object>() {
            @Override
            public void onObjectResult(Object eventId) {
                AgendaDetailToolbarFragment.this.eventId = (Long) eventId;
            }
        }));

        return list;
    }

    //region Menu

    @Override
    public void onCreateOptionsFragmentMenu(Menu menu) {
        super.onCreateOptionsFragmentMenu(menu);

        // Setting icons as soon as the menu exists makes them match a session that arrived before
        // the menu was created.
        updateAddIcon(menu);
        updateNoteIcon(menu);
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        int menuItemId = menuItem.getItemId();

        // Any toolbar action without a session simply leaves the screen.
        if (session == null) {
            onNavigationClick();
            return true;
        }

        SessionExchange sessionExchange = session.getSessionExchange();

        if (menuItemId == R.id.action_add) {
            Logger.debug(TAG, "onMenuItemClick: action_add has been clicked");

            // When a reminder can be chosen, joining waits for the option picked in the dialog,
            // whose choices come from the session start time; otherwise the join goes ahead with a
            // null reminder option.
            if (SessionHelper.shouldShowReminderDialog(session)) {
                AgendaDetailToolbarFragment self = AgendaDetailToolbarFragment.this;

                ReminderHelper.showReminderDialog(ReminderHelper.getReminderOptions(session.getStartTime()), null, reminderOption -> {
                    self.updateSessionJoinStatus(reminderOption);
                });
            } else {
                updateSessionJoinStatus(null);
            }
        } else if (menuItemId == R.id.action_note) {
            Logger.debug(TAG, "onMenuItemClick: action_note has been clicked");

            // A one-element array lets the anonymous listeners below read and overwrite the note,
            // which they could not do with a plain captured local.
            final String[] note = {(sessionExchange != null) ? sessionExchange.getNote() : null};

            dialogManager.showDialog(new AlertDialogBuilder()
                    .title(ResourceHelper.getFormattedString(R.string.item_notes_title, session.getName()))
                    .positiveText(R.string.save)
                    .hasEditText(true)
                    .editTextValue(note[0])
                    .editTextHint(ResourceHelper.getString(R.string.notes))
                    .cancelable(false)
                    .editTextListener(new ActionItem.OnEditTextInputPostListener() {
                        @Override
                        public void OnEditTextInputChange(String input) {
                            // Tracking every edit means Export shares the text currently typed,
                            // not only the note as it was when the dialog opened.
                            note[0] = input;
                        }

                        @Override
                        public void OnEditTextInputPost(String input) {
                            Logger.debug(TAG, "OnEditTextInputPost() called with: input = [" + input + "]");

                            // Blank or whitespace-only input is sent to the presenter as an empty
                            // string instead of the raw text.
                            note[0] = (TextUtilsFrame.isNotBlank(input)) ? input : "";

                            presenter.updateNote(eventId, session.getComponentId(), session.getId(), note[0]);
                        }
                    })
                    .negativeText(R.string.export)
                    .negativeListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Logger.debug(TAG, "onClick() called with: dialog = [" + dialog + "], which = [" + which + "]");

                            ShareHelper.shareText(getBaseActivity(), note[0]);
                        }
                    })
                    .neutralText(R.string.cancel)
                    .neutralListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Logger.debug(TAG, "onClick() called with: dialog = [" + dialog + "], which = [" + which + "]");
                        }
                    })
            );
        } else if (menuItemId == R.id.action_share) {
            Logger.debug(TAG, "onMenuItemClick: action_share has been clicked");

            // Share exports the session to the calendar through the presenter rather than sharing
            // text.
            presenter.exportToCalendar(eventId, session);
        } else {
            // Unknown ids go to the base class and its result is returned as is; each handled id
            // reports true.
            return super.onMenuItemClick(menuItem);
        }

        return true;
    }

    //endregion

    //region StreamLayout

    private void setupStreamLayout(Session session) {
        // Streaming must be enabled on the session and also confirmed by
        // SessionHelper.handleStreamButtons, which is given the live and recording buttons; for
        // example, enabled true but a false helper result hides the nest and attaches no
        // listeners.
        boolean isStreamEnabled = session.isStreamEnabled();

        if (isStreamEnabled) {
            isStreamEnabled = SessionHelper.handleStreamButtons(session, textJoinLiveStream, textViewRecording);

            if (isStreamEnabled) {
                textJoinLiveStream.setOnClickListener(view -> {
                    Logger.debug(TAG, "onClick: join live stream");

                    telemetry.trackSessionWatchLiveClick(session);

                    presenter.openLiveData(eventId, session);
                });

                textViewRecording.setOnClickListener(view -> {
                    Logger.debug(TAG, "onClick: view recording");

                    telemetry.trackSessionWatchReplayClick(session);

                    presenter.openReplayData(eventId, session);
                });

                textWatchOnDesktop.setOnClickListener(view -> {
                    Logger.debug(TAG, "onClick: watch on desktop");

                    telemetry.trackSessionWatchOnDesktopClick(session);

                    // The dialog opens prefilled with the signed-in user's email from
                    // SessionManager.
                    showWatchOnDesktopDialog(SessionManager.getCurrentUser().getEmail());
                });
            }
        }

        viewStreamNest.setVisibility((isStreamEnabled) ? View.VISIBLE : View.GONE);
    }

    //endregion

    //region TabViewPager

    private void setupTabLayout() {
        // Runs after setupViewPager, so the tabs are created from an adapter that already holds
        // its titled pages.
        tabLayout.setSmoothScrollingEnabled(false);
        tabLayout.setupWithViewPager(viewPagerTabs);

        updateTabVisibility();
    }

    private void setupViewPager() {
        // A new adapter on the child fragment manager replaces the previous one each time
        // setupView runs.
        viewPagerTabAdapter = new BaseFragmentPagerTitleAdapter(getChildFragmentManager());

        SessionDetailFragment sessionDetail = buildSessionDetail(session);
        viewPagerTabAdapter.addFragmentWithTitle(sessionDetail, ResourceHelper.getString(R.string.details));

        boolean isParticipantsHidden = SessionHelper.isParticipantsHidden(session);

        if (!isParticipantsHidden) {
            SessionParticipantsFragment fragmentParticipantList = buildParticipantListFragment(session);
            viewPagerTabAdapter.addFragmentWithTitle(fragmentParticipantList, ResourceHelper.getString(R.string.people));
        }

        // The offscreen limit equals the page count, so with two pages both stay alive and neither
        // is rebuilt when swiping between them.
        viewPagerTabs.setOffscreenPageLimit(viewPagerTabAdapter.getCount());
        viewPagerTabs.setAdapter(viewPagerTabAdapter);

        viewPagerTabs.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public synchronized void onPageSelected(int position) {
                Logger.debug(TAG, "onPageSelected() called with: position = [" + position + "]");

                // Participants are loaded only when the user reaches page 1, and only if that page
                // really is the people page.
                if (position == 1) {
                    if (viewPagerTabAdapter != null) {
                        BaseFragment fragment = viewPagerTabAdapter.getFragment(position);
                        if (fragment instanceof SessionParticipantsFragment) {
                            ((SessionParticipantsFragment) fragment).executeParticipantList();
                        }
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Built from the current timezone and eventId fields; the reminder flag is set only when the
     * session has a Component, otherwise the builder keeps its own default.
     */
    private SessionDetailFragment buildSessionDetail(Session session) {
        SessionDetailFragment.Builder builder = new SessionDetailFragment.Builder()
                .parentBaseContainerId(R.id.frame_agenda_detail_outer)
                .agendaDetailSubComponent(agendaDetailSubComponent)
                .isAnimationActive(false)
                .isInsider(true)
                .session(session)
                .timezone(timezone)
                .eventId(eventId);

        Component component = session.getComponent();
        if (component != null) {
            builder.setIsSessionReminderEnabled(component.isSessionReminderEnabled());
        }

        return builder.build();
    }

    /**
     * Unlike the details page, this one receives only the event, component and session ids, not
     * the Session object.
     */
    private SessionParticipantsFragment buildParticipantListFragment(Session session) {
        return new SessionParticipantsFragment.Builder()
                .eventId(eventId)
                .timezone(timezone)
                .componentId(session.getComponentId())
                .sessionId(session.getId())
                .parentBaseContainerId(R.id.frame_agenda_detail_outer)
                .agendaDetailSubComponent(agendaDetailSubComponent)
                .isAnimationActive(false)
                .isInsider(true)
                .build();
    }

    //endregion

    //region Dialogs & DialogViews

    @Override
    public void showSessionJoinErrorDialog(String errorMessage) {
        dialogManager.showDialog(new AlertDialogBuilder()
                .titleRes(R.string.session_join_error)
                .message(errorMessage)
                .positiveText(R.string.ok)
                .positiveListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Logger.debug(TAG, "onClick() called with: dialog = [" + dialog + "], which = [" + which + "]");
                    }
                })
        );
    }

    @Override
    public void showSessionConflictDialog(String title, String message, ArrayList<ConflictedSession> sessionList) {
        // The conflicting sessions are listed in a separate dialog fragment that uses this
        // screen's timezone.
        new SessionConflictDialogFragment.Builder()
                .setTitle(title)
                .setDescription(message)
                .setSessionList(sessionList)
                .setTimezone(timezone)
                .show();
    }

    /**
     * The dialog reopens itself on invalid input, so each failed attempt shows a toast followed by
     * a fresh dialog prefilled with the raw text the user typed.
     */
    private synchronized void showWatchOnDesktopDialog(String mail) {
        if (dialogManager != null) {
            final int message = R.string.valid_email_error;

            dialogManager.showDialog(new AlertDialogBuilder()
                    .titleRes(R.string.watch_on_desktop)
                    .messageRes(R.string.watch_on_desktop_dialog_message)
                    .inputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS)
                    .hasEditText(true)
                    .editTextSingleLine(true)
                    .editTextValue(mail)
                    .editTextHint(ResourceHelper.getString(R.string.hint_watch_on_desktop))
                    .editTextError(ResourceHelper.getString(message))
                    .positiveText(R.string.send)
                    .positiveColor(R.color.color_accent)
                    .editTextListener(new ActionItem.OnEditTextInputPostListener() {
                        @Override
                        public void OnEditTextInputPost(String s) {
                            Logger.debug(TAG, "OnEditTextInputPost() called with: email = [" + s + "]");

                            // TextUtilsFrame.removeWhitespace runs before validation, so input
                            // with stray spaces can still pass EmailChecker.
                            String email = TextUtilsFrame.removeWhitespace(s);

                            if (EmailChecker.isValid(email)) {
                                Logger.debug(TAG, "OnEditTextInputPost: email is valid");

                                if (session != null) {
                                    // The request uses the sessionId field set by the Builder or
                                    // by restore, together with the component id of the loaded
                                    // session.
                                    presenter.sendWatchOnDesktopLink(eventId, session.getComponentId(), sessionId, email);
                                } else {
                                    showSnackbarError(R.string.please_try_again);
                                }
                            } else {
                                Logger.debug(TAG, "OnEditTextInputPost: email is not valid");

                                showToast(message);
                                showWatchOnDesktopDialog(s);
                            }
                        }
                    })
                    .negativeText(R.string.cancel)
                    .negativeColor(R.color.light_grey)
                    .negativeListener((dialog, which) -> {
                        Logger.debug(TAG, "onNegativeClickListener() called with: dialog = [" + dialog + "], which = [" + which + "]");
                    }));
        }
    }

    //endregion

    //region Util

    private void updateAddIcon(Menu menu) {
        if (menu != null) {
            MenuItem menuItem = menu.findItem(R.id.action_add);

            if (menuItem != null) {
                // Clearing the action view removes the progress indicator set by
                // updateSessionJoinStatus; the icon is then reset to add and switched to checked
                // only for a joined session.
                menuItem.setActionView(null);
                menuItem.setIcon(R.drawable.ic_add);

                if (session != null && SessionHelper.isJoined(session)) {
                    menuItem.setIcon(R.drawable.ic_checked);
                }
            }
        }
    }

    private void updateNoteIcon(Menu menu) {
        if (menu != null) {
            MenuItem menuItem = menu.findItem(R.id.action_note);

            if (menuItem != null) {
                menuItem.setIcon(R.drawable.ic_note);

                if (session != null) {
                    SessionExchange sessionExchange = session.getSessionExchange();

                    // The filled icon marks a session whose exchange holds a non-empty note; no
                    // exchange or an empty note keeps the plain icon.
                    if (sessionExchange != null && TextUtilsFrame.isStringNotEmpty(sessionExchange.getNote())) {
                        menuItem.setIcon(R.drawable.ic_note_filled);
                    }
                }
            }
        }
    }

    private void updateSessionJoinStatus(@Nullable ReminderOption reminderOption) {
        try {
            // The progress view replaces the first menu item's icon; any failure here is only
            // logged, and the join request is still sent.
            View progress = LayoutInflater.from(getBaseActivity()).inflate(R.layout.item_session_progress, null);
            toolbar.getMenu().getItem(0).setActionView(progress);
        } catch (Throwable t) {
            Logger.error(TAG, "onMenuItemClick: ", t);
        }

        // Marked as joining before the presenter call, so the session reflects the request while
        // it is in flight.
        session.setJoining(true);

        presenter.updateJoinStatus(eventId, session, reminderOption);
    }

    private void updateTabVisibility() {
        boolean isParticipantsHidden = SessionHelper.isParticipantsHidden(session);

        updateTabVisibility(isParticipantsHidden);
    }

    private void updateTabVisibility(boolean isParticipantsHidden) {
        Logger.debug(TAG, "updateTabVisibility() called with: isHidden = [" + isParticipantsHidden + "]");

        // When participants are hidden there is only the details page, so the whole tab strip is
        // hidden.
        viewTabContainer.setVisibility((isParticipantsHidden) ? View.GONE : View.VISIBLE);
    }

    //endregion

    public static class Builder extends BaseFragment.CoreBuilder<Builder, AgendaDetailToolbarFragment> {

        /**
         * Values held until build copies them onto the fragment; timezone and eventId are later
         * passed on to both page fragments.
         */
        private String timezone;
        private Session session;
        private long eventId;
        private AgendaSubComponent agendaSubComponent;

        @Override
        protected Class<AgendaDetailToolbarFragment> initClass() {
            return AgendaDetailToolbarFragment.class;
        }

        public Builder timezone(String timezone) {
            this.timezone = timezone;
            return this;
        }

        public Builder session(Session session) {
            this.session = session;
            return this;
        }

        public Builder agendaSubComponent(AgendaSubComponent agendaSubComponent) {
            this.agendaSubComponent = agendaSubComponent;
            return this;
        }

        public Builder eventId(long eventId) {
            this.eventId = eventId;
            return this;
        }

        @Override
        public AgendaDetailToolbarFragment build() {
            // super.build() creates the fragment, then each value is copied onto it; session must
            // be non-null here because its id is read to set sessionId.
            AgendaDetailToolbarFragment fragment = super.build();
            fragment.setAgendaSubComponent(agendaSubComponent);
            fragment.setSession(session);
            fragment.sessionId = session.getId();
            fragment.setTimezone(timezone);
            fragment.setEventId(eventId);
            return fragment;
        }
    }

}
