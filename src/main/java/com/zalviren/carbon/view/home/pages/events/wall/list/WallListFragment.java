/*
 * Shows an event's wall posts as a paginated, pull-to-refresh list and turns taps on each post
 * into presenter calls or navigation. The Builder copies the event landing subcomponent, component
 * id, event id and timezone into the fragment. initDagger then builds or reuses a wall-list
 * subcomponent from the landing subcomponent and injects the presenter and telemetry. Once the
 * view exists, the presenter is asked to load the list for the event and component ids. The
 * adapter's five listeners open post detail, toggle likes, show a delete-or-report sheet, or start
 * the poster's connection flow. A "load new items" banner is shown through the view interface, and
 * tapping it hides the banner and refreshes.
 */
package com.zalviren.carbon.view.home.pages.events.wall.list;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.zalviren.carbon.R;
import com.zalviren.carbon.dagger.controller.home.events.landing.EventLandingSubComponent;
import com.zalviren.carbon.dagger.controller.home.wall.WallListModule;
import com.zalviren.carbon.dagger.controller.home.wall.WallListSubComponent;
import com.zalviren.carbon.model.entity.Connection;
import com.zalviren.carbon.model.entity.ConnectionInteractionModel;
import com.zalviren.carbon.model.entity.Post;
import com.zalviren.carbon.model.entity.User;
import com.zalviren.carbon.provider.manager.session.SessionManager;
import com.zalviren.carbon.provider.manager.telemetry.CarbonTelemetryListener;
import com.zalviren.carbon.view.home.HomeActivity;
import com.zalviren.carbon.view.home.pages.connections.detail.ConnectionDetailToolbarFragment;
import com.zalviren.carbon.view.home.pages.events.attendee.dialog.UserDialogFragment;
import com.zalviren.carbon.view.home.pages.events.landing.EventLandingFragment;
import com.zalviren.carbon.view.home.pages.events.wall.detail.WallPostDetailToolbarFragment;
import com.zalviren.carbon.view.home.pages.events.wall.list.adapter.WallPostAdapter;
import com.drarerex.frame.provider.adapter.BaseRecyclerAdapter;
import com.drarerex.frame.provider.builder.BottomSheetBuilder;
import com.drarerex.frame.provider.helper.EndlessScrollListener;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.utils.KeyboardUtils;
import com.drarerex.frame.provider.utils.ViewUtils;
import com.drarerex.frame.view.fragment.BaseFragment;
import com.drarerex.frame.view.fragment.list.paginated.BasePaginatedListFragment;
import com.drarerex.frame.view.helper.MultiStateFrameLayout;

import javax.inject.Inject;

public class WallListFragment
        extends BasePaginatedListFragment<Post, RecyclerView, WallPostAdapter, WallListView, WallListPresenter>
        implements WallListView {

    @Inject
    protected CarbonTelemetryListener telemetry;

    @BindView(R.id.srl_post_list)
    protected SwipeRefreshLayout srlPostList;
    @BindView(R.id.recycler_view)
    protected RecyclerView recyclerView;
    @BindView(R.id.tv_load_new_items)
    protected TextView textLoadNewItems;
    @BindView(R.id.multi_state_frame_layout)
    protected MultiStateFrameLayout multiStateFrameLayout;

    @Inject
    protected WallListPresenter presenter;

    /**
     * Both subcomponents are resolved lazily and then cached. The landing one may come from the
     * Builder; otherwise it is fetched from EventLandingFragment on first use.
     */
    private WallListSubComponent wallListSubComponent;
    private EventLandingSubComponent eventLandingSubComponent;

    /**
     * Only the Builder sets these, after construction. timezone must be set before
     * initRecyclerAdapter hands it to the adapter. The ids are used when onViewCreated starts
     * loading, and an id that was never set stays at 0.
     */
    private long componentId;
    private long eventId;
    private String timezone;

    /**
     * Read once when the fragment is constructed. It decides delete versus report in the options
     * sheet and detects a tap on one's own avatar. checkAction instead reads the session user
     * afresh.
     */
    private final User myself = SessionManager.getCurrentUser();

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
    protected RecyclerView.ItemDecoration initItemDecoration() {
        // No item decoration is supplied for the post list.
        return null;
    }

    @Override
    protected void initDagger() {
        super.initDagger();
        // super.initDagger runs first. The wall-list subcomponent is then created on demand and
        // injects presenter and telemetry, which initPresenter, the click listeners and
        // openPostDetail all depend on.
        getWallListSubComponent().inject(this);
    }

    @Override
    protected WallListPresenter initPresenter() {
        // Returns the injected field, so it is only non-null once initDagger has run.
        return presenter;
    }

    @Override
    protected WallListView initBaseView() {
        return this;
    }

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_wall_list;
    }

    @Override
    protected MultiStateFrameLayout initMultiStateLayout() {
        multiStateFrameLayout.setNoDataIcon(-1);
        multiStateFrameLayout.setNoDataText(R.string.wall_no_data);
        return multiStateFrameLayout;
    }

    @Override
    protected RecyclerView initRecyclerView() {
        return recyclerView;
    }

    @Override
    protected SwipeRefreshLayout initSwipeRefreshLayout() {
        return srlPostList;
    }

    @Override
    protected EndlessScrollListener initEndlessScrollListener() {
        return getSimpleEndlessScrollListener();
    }

    @Override
    protected WallPostAdapter initRecyclerAdapter() {
        // The five listeners go to WallPostAdapter by position: whole-post tap, like, comment,
        // options and poster tap. Swapping their order would rewire the actions.
        return new WallPostAdapter(timezone, new BaseRecyclerAdapter.ItemClickListener<Post>() {
            @Override
            public void onItemClicked(Post post) {
                Logger.trace(TAG, "onItemClicked() called with: post = [" + post + "]");
                // Opens detail without focusing the comment input. The comment listener below
                // opens the same screen with focus.
                openPostDetail(post, false);
            }
        }, new BaseRecyclerAdapter.ItemClickListener<Post>() {
            @Override
            public void onItemClicked(Post post) {
                Logger.trace(TAG, "onItemClicked() likeClicked called with: post = [" + post + "]");
                // Like toggling is left entirely to the presenter, and no adapter state is changed
                // here.
                presenter.updateLikeStatus(post);
            }
        }, new BaseRecyclerAdapter.ItemClickListener<Post>() {
            @Override
            public void onItemClicked(Post post) {
                Logger.trace(TAG, "onItemClicked() commentClicked called with: post = [" + post + "]");
                openPostDetail(post, true);
            }
        }, new BaseRecyclerAdapter.ItemClickListener<Post>() {
            @Override
            public void onItemClicked(Post post) {
                Logger.trace(TAG, "onItemClicked() optionsClicked called with: post = [" + post + "]");
                User user = post.getUser();
                // A post with no user shows no sheet at all.
                if (user != null) {
                    BottomSheetBuilder builder = new BottomSheetBuilder();
                    // Own posts get a delete entry and other people's posts get a report entry.
                    // The check is User.equals against the session user captured at construction.
                    if (user.equals(myself)) {
                        builder.text(R.string.delete_post).clickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                presenter.deletePost(post);
                            }
                        });

                    } else {
                        builder.text(R.string.report_post).clickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                presenter.reportPost(post);
                            }
                        });
                    }

                    // add() closes the first entry so the same builder can take a second, a red
                    // cancel row that only logs. The sheet therefore has two rows: delete or
                    // report, then cancel.
                    builder.add();
                    dialogManager.showBottomSheetDialog(builder
                            .text(R.string.cancel).textColor(android.R.color.holo_red_light)
                            .clickListener(v -> Logger.trace(TAG, "onClick() cancel called with: v = [" + v + "]"))
                            .add());
                }
            }
        }, new BaseRecyclerAdapter.ItemClickListener<Post>() {
            @Override
            public void onItemClicked(Post post) {
                Logger.trace(TAG, "onItemClicked() posterUserClicked called with: post = [" + post + "]");
                // post.getUser() may be null, in which case continueWithUser does nothing.
                continueWithUser(post, post.getUser());
            }
        });
    }

    @Override
    public void goToHome() {
        new HomeActivity.Builder().clearTask(true).start(getBaseActivity());
    }

    private EventLandingSubComponent getEventLandingSubComponent() {
        // Falls back to the static landing subcomponent from EventLandingFragment when the Builder
        // supplied none.
        if (eventLandingSubComponent == null) {
            eventLandingSubComponent = EventLandingFragment.getEventLandingSubComponent();
        }

        return eventLandingSubComponent;
    }

    private WallListSubComponent getWallListSubComponent() {
        // Created once from the landing subcomponent with a new WallListModule, then reused,
        // including by openPostDetail.
        if (wallListSubComponent == null) {
            wallListSubComponent = getEventLandingSubComponent()
                    .createWallListSubComponent(new WallListModule());
        }

        return wallListSubComponent;
    }

    private void openConnectionDetail(Connection connection) {
        Logger.trace(TAG, "openConnectionDetail() called with: connection = [" + connection + "]");

        // Without a connection there is no id to open, so a retry snackbar is shown instead of
        // navigating.
        if (connection != null) {
            addFragmentToParent(parentBaseContainerId, new ConnectionDetailToolbarFragment.Builder()
                    .parentBaseContainerId(parentBaseContainerId)
                    .connectionId(connection.getId())
                    .timezone(timezone)
                    .build());
        } else {
            Logger.debug(TAG, "openConnectionDetail: connection is null");
            showSnackbarError(R.string.please_try_again);

        }
    }

    /**
     * Picks the connection action for a user, after hiding the keyboard. The session user gets
     * openMeWithEdit. A friend, or a pending entry with isSourceMyself true, gets
     * removeConnection. Anything else gets addConnection; for example, a pending entry with
     * isSourceMyself false falls through to addConnection.
     */
    private void checkAction(ConnectionInteractionModel inputConnectionInteraction) {
        Logger.trace(TAG, "checkAction() called with: inputConnectionInteraction = [" + inputConnectionInteraction + "]");
        KeyboardUtils.hideKeyboard(getBaseActivity());

        User loggedUser = SessionManager.getCurrentUser();
        // thisUser is dereferenced in the later branches with no null check, so the model must
        // carry a user.
        User thisUser = inputConnectionInteraction.getUser();
        if (loggedUser.equals(thisUser)) {
            presenter.openMeWithEdit();
        } else if (inputConnectionInteraction.isFriend()) {
            presenter.removeConnection(thisUser.getId());
        } else if (inputConnectionInteraction.isPending() && inputConnectionInteraction.isSourceMyself()) {
            presenter.removeConnection(thisUser.getId());
        } else {
            presenter.addConnection(thisUser.getId());
        }
    }

    /**
     * Handles a tap on a poster and does nothing for a null user. Otherwise it tracks the attendee
     * click with the post's attendee id, then branches on the user. A User is passed where
     * checkAction expects a ConnectionInteractionModel, so its friend and pending flags come from
     * the user itself.
     */
    public void continueWithUser(Post inputPost, @Nullable User inputUser) {
        Logger.trace(TAG, "continueWithUser() called with: inputPost = [" + inputPost + "], inputUser = [" + inputUser + "]");
        if (inputUser != null) {
            long attendeeId = inputPost.getAttendeeId();
            telemetry.trackAttendeeClick(eventId, attendeeId);
            // Friendship is tested before identity, so any user flagged as a friend goes to
            // connection detail. The session user goes straight to checkAction, and everyone else
            // gets a UserDialogFragment.
            if (inputUser.isFriend()) {
                openConnectionDetail(inputUser.getConnection());
            } else if (inputUser.equals(myself)) {
                checkAction(inputUser);
            } else {
                new UserDialogFragment.Builder().user(inputUser)
                        .attendeeId(attendeeId)
                        .eventId(eventId)
                        .itemClickListener(new BaseRecyclerAdapter.ItemClickListener<User>() {
                            @Override
                            public void onItemClicked(User user) {
                                Logger.trace(TAG, "onItemClicked() called with: user = [" + user + "]");
                                // The dialog listener ignores its user argument and acts on
                                // inputUser.
                                checkAction(inputUser);
                            }
                        })
                        .show();
            }

        }
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // Hides the new-items banner before the presenter reloads, so it does not linger over
        // fresh data.
        updateLoadNewItemsVisibility(false);
        presenter.refresh();
    }

    @Override
    public void openPostDetail(Post post, boolean focusCommentInput) {
        Logger.trace(TAG, "openPostDetail() called with: post = [" + post + "], focusCommentInput = [" + focusCommentInput + "]");
        // The click is tracked before navigation, so it is recorded even if the detail screen
        // fails to open.
        telemetry.trackPostClick(post);

        // Passes the cached wallListSubComponent field directly, so initDagger must already have
        // created it.
        addFragmentToParent(parentBaseContainerId, new WallPostDetailToolbarFragment.Builder()
                .wallListSubComponent(wallListSubComponent)
                .post(post)
                .timezone(timezone)
                .isFocusCommentEditText(focusCommentInput)
                .eventId(eventId)
                .build());
    }

    /**
     * Tapping the banner hides it and runs onRefresh, which hides it again and reloads. Wiring is
     * skipped when the view is not bound.
     */
    private synchronized void setOnClickLoadNewItems() {
        if (textLoadNewItems != null) {
            textLoadNewItems.setOnClickListener(view -> {
                updateLoadNewItemsVisibility(false);
                onRefresh();
            });
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Loading starts only after super.onViewCreated, using the ids the Builder set.
        presenter.executeWallPostList(eventId, componentId);
        setOnClickLoadNewItems();
    }

    @Override
    public synchronized void updateLoadNewItemsVisibility(boolean visibility) {
        if (textLoadNewItems != null) {
            ViewUtils.setVisible(textLoadNewItems, visibility);
        }
    }

    /**
     * Collects the values the fragment needs. These are stored in the fragment's fields through
     * its setters rather than passed at construction.
     */
    public static class Builder extends BaseFragment.CoreBuilder<WallListFragment.Builder, WallListFragment> {
        private EventLandingSubComponent eventLandingSubComponent;
        private long componentId;
        private String timezone;
        private long eventId;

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
        protected Class<WallListFragment> initClass() {
            return WallListFragment.class;
        }

        @Override
        public WallListFragment build() {
            // The base build creates the instance first, and the four setters are applied to it
            // before it is returned to the caller.
            WallListFragment fragment = super.build();
            fragment.setEventLandingSubComponent(eventLandingSubComponent);
            fragment.setComponentId(componentId);
            fragment.setTimezone(timezone);
            fragment.setEventId(eventId);
            return fragment;
        }
    }


}
