/*
 * Shows the comments of one wall post as a list. Loading goes through an injected presenter that
 * is keyed by event, component and post id. Builder creates the fragment and passes in the ids,
 * the timezone, the comment list, an optional subcomponent and the "load new items" text view.
 * initDagger then injects from that subcomponent, or from one built out of the event landing
 * subcomponent. Tapping a comment opens connection detail when the author is a friend, and
 * otherwise opens a user dialog whose action adds or removes a connection. Dismissing a comment
 * asks the presenter to delete it. willSaveVariables registers the ids and the timezone so they
 * can be written back on restore.
 */
package com.zalviren.carbon.view.home.pages.events.wall.comment;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zalviren.carbon.R;
import com.zalviren.carbon.dagger.controller.home.wall.WallListModule;
import com.zalviren.carbon.dagger.controller.home.wall.detail.WallPostDetailModule;
import com.zalviren.carbon.dagger.controller.home.wall.detail.WallPostDetailSubComponent;
import com.zalviren.carbon.model.entity.Comment;
import com.zalviren.carbon.model.entity.Connection;
import com.zalviren.carbon.model.entity.User;
import com.zalviren.carbon.provider.manager.session.SessionManager;
import com.zalviren.carbon.provider.manager.telemetry.CarbonTelemetryListener;
import com.zalviren.carbon.view.home.HomeActivity;
import com.zalviren.carbon.view.home.pages.connections.detail.ConnectionDetailToolbarFragment;
import com.zalviren.carbon.view.home.pages.events.attendee.dialog.UserDialogFragment;
import com.zalviren.carbon.view.home.pages.events.landing.EventLandingFragment;
import com.zalviren.carbon.view.home.pages.events.wall.comment.adapter.CommentAdapter;
import com.drarerex.frame.model.VariableHolder;
import com.drarerex.frame.provider.adapter.BaseRecyclerAdapter;
import com.drarerex.frame.provider.helper.EndlessScrollListener;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.utils.KeyboardUtils;
import com.drarerex.frame.provider.utils.ViewUtils;
import com.drarerex.frame.provider.widget.OnAsyncSetter;
import com.drarerex.frame.provider.widget.swipe.ItemTouchHelperCallback;
import com.drarerex.frame.view.fragment.BaseFragment;
import com.drarerex.frame.view.fragment.list.paginated.BasePaginatedListFragment;
import com.drarerex.frame.view.helper.MultiStateFrameLayout;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class CommentListFragment extends BasePaginatedListFragment<Comment, RecyclerView, CommentAdapter,
        CommentListView, CommentListPresenter> implements CommentListView {

    /**
     * This is the list the adapter receives in initRecyclerAdapter. Builder.build replaces it with
     * the builder's list, so the adapter shows whichever list this field holds when the adapter is
     * created.
     */
    private ArrayList<Comment> commentList = new ArrayList<>();
    @BindView(R.id.progress_top)
    protected ProgressBar progressTop;
    @BindView(R.id.multiStateFrameLayout)
    protected MultiStateFrameLayout multiStateFrameLayout;
    @BindView(R.id.recycler_view)
    protected RecyclerView recyclerView;
    @Inject
    protected CarbonTelemetryListener telemetry;
    @Inject
    protected CommentListPresenter presenter;
    private WallPostDetailSubComponent wallPostDetailSubComponent;
    private String timezone;
    /**
     * Supplied from outside through Builder or setTextLoadNewItems. It can stay null, and
     * updateLoadNewItemsVisibility then does nothing.
     */
    protected TextView textLoadNewItems;
    private long eventId;
    private long componentId;
    private long postId;


    /**
     * Chooses one of three actions. The signed-in user gets the edit screen. A friend, or a
     * pending request the current user sent, gets removeConnection. Anyone else gets
     * addConnection, so a pending request that came from the other user (isSourceMyself false) is
     * answered with addConnection.
     */
    private void checkAction(User attendeeUser) {
        Logger.trace(TAG, "checkAction() called with: attendeeUser = [" + attendeeUser + "]");
        KeyboardUtils.hideKeyboard(getBaseActivity());
        if (SessionManager.getCurrentUser().equals(attendeeUser)) {
            presenter.openMeWithEdit();
        } else {
            if (attendeeUser.isFriend()) {
                presenter.removeConnection(attendeeUser.getId());
            } else if (attendeeUser.isPending() && attendeeUser.isSourceMyself()) {
                presenter.removeConnection(attendeeUser.getId());
            } else {
                presenter.addConnection(attendeeUser.getId());
            }
        }
    }

    /**
     * Builds the subcomponent chain only when Builder supplied none, then caches it so later calls
     * reuse the same instance. This path relies on the event landing subcomponent already
     * existing.
     */
    private WallPostDetailSubComponent getWallPostDetailSubComponent() {
        if (this.wallPostDetailSubComponent == null) {
            this.wallPostDetailSubComponent = EventLandingFragment.getEventLandingSubComponent()
                    .createWallListSubComponent(new WallListModule())
                    .createWallPostDetailSubComponent(new WallPostDetailModule());
        }
        return this.wallPostDetailSubComponent;
    }

    /**
     * Pushes the connection detail screen into the parent container and passes along this
     * fragment's timezone.
     */
    private synchronized void openConnectionDetail(long connectionId) {
        ConnectionDetailToolbarFragment toolbarFragment = new ConnectionDetailToolbarFragment
                .Builder()
                .parentBaseContainerId(parentBaseContainerId)
                .connectionId(connectionId)
                .timezone(timezone)
                .build();

        addFragmentToParent(parentBaseContainerId, toolbarFragment);
    }

    @Override
    public void goToHome() {
        new HomeActivity.Builder()
                .clearTask(true)
                .start(getBaseActivity());
    }

    @Override
    protected void initDagger() {
        super.initDagger();
        getWallPostDetailSubComponent().inject(this);
    }

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_comment_list;
    }

    @Override
    protected CommentAdapter initRecyclerAdapter() {
        // CommentAdapter receives the list, the row click listener, the timezone as it stands now,
        // and a second listener that acts as the item-dismiss callback.
        return new CommentAdapter(commentList, new BaseRecyclerAdapter.ItemClickListener<Comment>() {
            @Override
            public void onItemClicked(final Comment comment) {
                Logger.trace(TAG, "onItemClicked() called with: comment = [" + comment + "]");
                long attendeeId = comment.getAttendeeId();
                // The click is tracked before the code decides which screen to open.
                telemetry.trackAttendeeClick(eventId, attendeeId);
                final User commentUser = comment.getUser();
                Connection connection = commentUser.getConnection();
                // A comment whose author has no connection, or has a connection that is not a
                // friend, falls through to the user dialog.
                if (connection != null && connection.isFriend()) {
                    openConnectionDetail(connection.getId());
                } else {
                    new UserDialogFragment.Builder()
                            .user(commentUser)
                            .attendeeId(attendeeId)
                            .eventId(eventId)
                            .itemClickListener(new BaseRecyclerAdapter.ItemClickListener<User>() {
                                @Override
                                public void onItemClicked(User attendeeUser) {
                                    Logger.trace(TAG, "onItemClicked() called with: user = [" + attendeeUser + "]");
                                    checkAction(commentUser);
                                }
                            })
                            .show();
                }
            }
        }, timezone, new BaseRecyclerAdapter.ItemClickListener<Comment>() {
            @Override
            public void onItemClicked(Comment item) {
                Logger.trace(TAG, "onItemClicked() itemDismiss called with: item = [" + item + "]");
                // Deletion is sent with this fragment's eventId and the dismissed comment.
                presenter.deleteComment(eventId, item);
            }
        });
    }

    @Override
    protected CommentListView initBaseView() {
        return this;
    }

    @Override
    protected EndlessScrollListener initEndlessScrollListener() {
        // No scroll listener is given from here, so loadMore only pages when
        // getSimpleEndlessScrollListener returns one.
        return null;
    }

    @Override
    protected CommentListPresenter initPresenter() {
        return presenter;
    }

    @Override
    protected MultiStateFrameLayout initMultiStateLayout() {
        multiStateFrameLayout.setNoDataIcon(-1);
        return multiStateFrameLayout;
    }

    @Override
    protected RecyclerView initRecyclerView() {
        return recyclerView;
    }

    /**
     * Requests the next page by hand. It is a no-op when no endless scroll listener exists.
     */
    public synchronized void loadMore() {
        EndlessScrollListener endlessScrollListener = getSimpleEndlessScrollListener();
        if (endlessScrollListener != null) {
            endlessScrollListener.loadMore();
        }

    }

    /**
     * The top spinner stays visible until the refresh reaches onContentState, which hides it
     * again.
     */
    public void loadNewComments() {
        ViewUtils.setVisible(progressTop, true);
        onRefresh();
    }

    @Override
    public void onContentState() {
        super.onContentState();
        ViewUtils.setVisible(progressTop, false);
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // The presenter reloads only after the base class has finished its own refresh handling.
        presenter.refresh();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Attaches swipe handling to the same recycler view and the same listadapter that
        // initRecyclerAdapter returned.
        ItemTouchHelper.Callback callback = new ItemTouchHelperCallback(listadapter, false,
                true);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(recyclerView);

        // The first load starts here. It uses the ids from Builder, or the ids written back from
        // saved state, and unset ids stay 0.
        presenter.executeCommentList(eventId, componentId, postId);
    }

    /**
     * This setter and updateLoadNewItemsVisibility synchronize on the fragment, so a swap of the
     * view and a visibility change do not interleave.
     */
    public synchronized void setTextLoadNewItems(TextView textLoadNewItems) {
        this.textLoadNewItems = textLoadNewItems;
    }

    protected void setWallPostDetailSubComponent(WallPostDetailSubComponent wallPostDetailSubComponent) {
        this.wallPostDetailSubComponent = wallPostDetailSubComponent;
    }

    @Override
    public synchronized void updateLoadNewItemsVisibility(boolean visibility) {
        Logger.trace(TAG, "updateLoadNewItemsVisibility() called with: isVisible = [" + visibility + "]");
        if (this.textLoadNewItems != null) {
            ViewUtils.setVisible(this.textLoadNewItems, visibility);
        }
    }

    /**
     * Each holder pairs the current value with a setter that writes the restored value back. The
     * casts expect a String for timezone and a boxed Long for each id. Unboxing with (long) throws
     * ClassCastException if any other type comes back.
     */
    @Override
    protected List<VariableHolder> willSaveVariables() {
        List<VariableHolder> variableList = super.willSaveVariables();
        variableList.add(new VariableHolder(timezone, new OnAsyncSetter<Object>() {
            @Override
            public void onObjectResult(Object object) {
                timezone = (String) object;
            }

        }));

        variableList.add(new VariableHolder(eventId, new OnAsyncSetter<Object>() {
            @Override
            public void onObjectResult(Object object) {
                eventId = (long) object;
            }
        }));

        variableList.add(new VariableHolder(componentId, new OnAsyncSetter<Object>() {
            @Override
            public void onObjectResult(Object object) {
                componentId = (long) object;
            }

        }));

        variableList.add(new VariableHolder(postId, new OnAsyncSetter<Object>() {
            @Override
            public void onObjectResult(Object object) {
                postId = (long) object;
            }
        }));
        return variableList;
    }

    /**
     * Fields that are never set keep their defaults: an empty list, ids of 0, and a null timezone,
     * subcomponent and text view.
     */
    public static class Builder extends BaseFragment.CoreBuilder<Builder, CommentListFragment> {
        private ArrayList<Comment> commentList = new ArrayList<>();
        private WallPostDetailSubComponent wallPostDetailSubComponent;
        private String timezone;
        private TextView textLoadNewItems;
        private long eventId;
        private long componentId;
        private long postId;


        public Builder commentList(ArrayList<Comment> commentList) {
            this.commentList = commentList;
            return this;
        }

        public Builder componentId(long componentId) {
            this.componentId = componentId;
            return this;
        }

        public Builder eventId(long eventId) {
            this.eventId = eventId;
            return this;
        }

        @Override
        protected Class<CommentListFragment> initClass() {
            return CommentListFragment.class;
        }

        public Builder postId(long postId) {
            this.postId = postId;
            return this;
        }

        public Builder textLoadNewItems(TextView textLoadNewItems) {
            this.textLoadNewItems = textLoadNewItems;
            return this;
        }

        public Builder timezone(String timezone) {
            this.timezone = timezone;
            return this;
        }

        public Builder wallPostDetailSubComponent(WallPostDetailSubComponent wallPostDetailSubComponent) {
            this.wallPostDetailSubComponent = wallPostDetailSubComponent;
            return this;
        }

        @Override
        public CommentListFragment build() {
            // The base builder creates the instance first. The fields below are then copied onto
            // it before build returns.
            final CommentListFragment fragment = super.build();
            // A null subcomponent here leaves creation to getWallPostDetailSubComponent during
            // initDagger.
            fragment.setWallPostDetailSubComponent(this.wallPostDetailSubComponent);
            fragment.timezone = this.timezone;
            fragment.eventId = this.eventId;
            fragment.componentId = this.componentId;
            fragment.postId = this.postId;
            fragment.setTextLoadNewItems(this.textLoadNewItems);
            // The builder's list object itself is handed over, so the caller and the fragment's
            // adapter share the same list.
            fragment.commentList = this.commentList;
            return fragment;
        }

        public Builder() {
        }
    }
}
