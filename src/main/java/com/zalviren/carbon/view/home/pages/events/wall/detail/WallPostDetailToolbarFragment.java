/*
 * Displays a single wall post in detail: the poster, caption, image, like and comment counts, a
 * nested comment list and a comment input, and it forwards user actions to an injected presenter.
 * Data reaches the screen through updatePostDetail, which is called directly or through
 * setupPostDetail. A post handed in by the Builder is drawn at once in onViewCreated; otherwise it
 * is fetched by event and post id. The isFirst flag decides whether an update rebuilds the comment
 * list or only offers to load new comments, and a refresh or an inserted comment resets it. Dagger
 * injection uses a subcomponent built lazily from a wall list subcomponent.
 */
package com.zalviren.carbon.view.home.pages.events.wall.detail;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalviren.carbon.R;
import com.zalviren.carbon.R2;
import com.zalviren.carbon.dagger.controller.home.wall.WallListModule;
import com.zalviren.carbon.dagger.controller.home.wall.WallListSubComponent;
import com.zalviren.carbon.dagger.controller.home.wall.detail.WallPostDetailModule;
import com.zalviren.carbon.dagger.controller.home.wall.detail.WallPostDetailSubComponent;
import com.zalviren.carbon.model.entity.ConnectionInteractionModel;
import com.zalviren.carbon.model.entity.Post;
import com.zalviren.carbon.model.entity.User;
import com.zalviren.carbon.provider.helper.ChatHelper;
import com.zalviren.carbon.provider.manager.realm.RealmInteractorImpl;
import com.zalviren.carbon.provider.manager.session.SessionManager;
import com.zalviren.carbon.provider.manager.telemetry.CarbonTelemetryListener;
import com.zalviren.carbon.view.home.HomeActivity;
import com.zalviren.carbon.view.home.pages.events.attendee.dialog.UserDialogFragment;
import com.zalviren.carbon.view.home.pages.events.landing.EventLandingFragment;
import com.zalviren.carbon.view.home.pages.events.wall.comment.CommentListFragment;
import com.zalviren.carbon.view.home.pages.events.wall.likerlist.LikerListToolbarFragment;
import com.bumptech.glide.request.RequestOptions;
import com.drarerex.frame.model.VariableHolder;
import com.drarerex.frame.provider.adapter.BaseRecyclerAdapter;
import com.drarerex.frame.provider.builder.BottomSheetBuilder;
import com.drarerex.frame.provider.helper.BreadcrumbHelper;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.helper.ResourceHelper;
import com.drarerex.frame.provider.manager.GlideProvider;
import com.drarerex.frame.provider.utils.DateHelper;
import com.drarerex.frame.provider.utils.KeyboardUtils;
import com.drarerex.frame.provider.utils.TextUtilsFrame;
import com.drarerex.frame.provider.utils.ViewUtils;
import com.drarerex.frame.provider.widget.OnAsyncSetter;
import com.drarerex.frame.view.fragment.BaseFragment;
import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragment;
import com.drarerex.frame.view.helper.ImageZoomActivity;
import com.drarerex.frame.view.helper.MultiStateFrameLayout;

import io.realm.Realm;

import java.util.List;

import javax.inject.Inject;

/**
 * Built through its Builder, which sets the event id, post, post id, timezone and focus request
 * before the fragment's view is created.
 */
public class WallPostDetailToolbarFragment extends BaseToolbarFragment<WallPostDetailView, WallPostDetailPresenter> implements WallPostDetailView {

    /**
     * Milliseconds that scrollToCommentInput waits before it scrolls to the top and shows the
     * keyboard a second time.
     */
    protected static final int FOCUS_DELAY = 200;
    @BindView(R2.id.frame_comment_list)
    protected FrameLayout frameCommentList;
    /**
     * Shared with the CommentListFragment through its Builder and setTextLoadNewItems, so both
     * this fragment and the child toggle its visibility.
     */
    @BindView(R2.id.text_load_new_items)
    protected TextView textLoadNewComments;
    /**
     * Filled in initDagger and returned from initPresenter, so it is null until injection has run.
     */
    @Inject
    protected WallPostDetailPresenter presenter;
    @BindView(R2.id.relative_like_line)
    protected RelativeLayout relativeLikeLine;
    @BindView(R2.id.relative_poster_user)
    protected RelativeLayout relativePosterUser;
    @BindView(R2.id.image_poster_user_avatar)
    protected ImageView imageAvatar;
    @BindView(R2.id.text_poster_user_full_name)
    protected TextView textFullName;
    @BindView(R2.id.text_poster_user_title)
    protected TextView textTitle;
    @BindView(R2.id.text_poster_user_company)
    protected TextView textCompany;
    @BindView(R2.id.text_poster_user_date)
    protected TextView textDate;
    @BindView(R2.id.image_post)
    protected ImageView imagePost;
    @BindView(R2.id.text_caption)
    protected TextView textCaption;
    @BindView(R2.id.image_more_dots)
    protected ImageView imageMoreDots;
    @BindView(R2.id.text_like_count)
    protected TextView textLikeCount;
    @BindView(R2.id.text_comment_count)
    protected TextView textCommentCount;
    @BindView(R2.id.view_post)
    protected View viewPost;
    @BindView(R2.id.linear_like)
    protected LinearLayout linearLike;
    @BindView(R2.id.text_like)
    protected TextView textLike;
    @BindView(R2.id.image_like)
    protected ImageView imageLike;
    @BindView(R2.id.linear_comment)
    protected LinearLayout linearComment;
    @BindView(R2.id.image_comment)
    protected ImageView imageComment;
    @BindView(R2.id.text_comment)
    protected TextView textComment;
    @BindView(R2.id.edit_comment_input)
    protected EditText editCommentInput;
    @BindView(R2.id.text_send_comment)
    protected TextView textSendComment;
    @BindView(R2.id.relative_edit_input)
    protected RelativeLayout relativeEditInput;
    @BindView(R2.id.multi_state_layout_post_detail)
    protected MultiStateFrameLayout multiStateFrameLayoutPostDetail;
    @Inject
    protected CarbonTelemetryListener telemetry;
    @BindView(R2.id.srl_post_detail)
    protected SwipeRefreshLayout srlPostDetail;
    @BindView(R2.id.text_line_like_count)
    protected TextView textLineLikeCount;
    @BindView(R2.id.nest_content)
    protected NestedScrollView nestedScrollView;
    /**
     * Either supplied by the Builder or created lazily from the event landing subcomponent; it is
     * the parent of wallPostDetailSubComponent.
     */
    private WallListSubComponent wallListSubComponent;
    /**
     * Created once in getWallPostDetailSubComponent and passed to the comment list and liker list
     * fragments, so they receive the same instance this fragment was injected from.
     */
    private WallPostDetailSubComponent wallPostDetailSubComponent;
    /**
     * Passed to DateHelper when the post's creation time is converted, and forwarded to child
     * fragments; it is restored through willSaveVariables.
     */
    private String timezone;
    /**
     * Null until an update with comments builds the list; the load-new-items click, the scroll
     * listener and the back-stack limit all branch on it.
     */
    private CommentListFragment commentListFragment;
    private Realm realm;
    /**
     * Last post shown. It is replaced on each non-null updatePostDetail call and read by the like
     * line, send, load-new-items and telemetry code.
     */
    private Post post;
    /**
     * Used to fetch the post when none is held; set from the post in Builder.build and saved
     * across recreation.
     */
    private long postId;
    private long eventId;
    private User myself;
    /**
     * True until an update has been applied. While it is true, an update with comments rebuilds
     * the comment list instead of offering new items.
     */
    private boolean isFirst = true;
    /**
     * One-shot request from the Builder to open the keyboard on the comment input; it is cleared
     * the first time setupPostDetail runs.
     */
    private boolean focusCommentEditText;

    /**
     * Opens the profile dialog for the post's author and records the attendee click; a null user
     * does nothing. Clicking the dialog's item goes on to checkAction.
     */
    private synchronized void continueWithUser(Post inputPost, @Nullable User inputUser) {
        if (inputUser != null) {
            long attendeeId = inputPost.getAttendeeId();
            telemetry.trackAttendeeClick(eventId, attendeeId);
            new UserDialogFragment.Builder()
                    .user(inputUser)
                    .attendeeId(attendeeId)
                    .eventId(eventId)
                    .itemClickListener(new BaseRecyclerAdapter.ItemClickListener<User>() {
                        @Override
                        public void onItemClicked(User item) {
                            Logger.debug(TAG, "onItemClicked() called with: user = [" + item + "]");
                            checkAction(item);
                        }
                    })
                    .show();
        }
    }

    /**
     * Picks the connection action for the clicked user. The current user is sent to their own
     * profile in edit mode. An existing friend, or a pending request sent by the current user, is
     * removed. Anyone else gets a connection request, so a pending request whose isSourceMyself is
     * false falls through to addConnection.
     */
    private void checkAction(ConnectionInteractionModel user) {
        Logger.debug(TAG, "checkAction() called with: attendee = [" + user + "]");
        KeyboardUtils.hideKeyboard(getBaseActivity());
        User me = SessionManager.getCurrentUser();
        User friend = user.getUser();
        if (me.equals(friend)) {
            presenter.openMeWithEdit();
        } else {
            if (user.isFriend()) {
                presenter.removeConnection(friend.getId());
            } else if (user.isPending() && user.isSourceMyself()) {
                presenter.removeConnection(friend.getId());
            } else {
                presenter.addConnection(friend.getId());
            }
        }
    }

    /**
     * Used only when the Builder supplied no subcomponent; it then derives one from
     * EventLandingFragment's static subcomponent.
     */
    private WallListSubComponent getWallListSubComponent() {
        if (wallListSubComponent == null) {
            wallListSubComponent = EventLandingFragment.getEventLandingSubComponent().createWallListSubComponent(new WallListModule());
        }

        return wallListSubComponent;
    }

    /**
     * Reads and writes of the flag both go through the fragment's monitor.
     */
    private synchronized boolean isFirst() {
        return isFirst;
    }

    /**
     * Setting the flag back to true also hides the load-new-comments text, since the next update
     * with comments will rebuild the list.
     */
    private synchronized void setFirst(boolean first) {
        this.isFirst = first;
        if (first) {
            updateLoadNewItemsVisibility(false);
        }
    }

    /**
     * Options depend on whether the current user equals the poster: the poster's own post offers
     * deletion, anyone else's post offers reporting, and a cancel row colored holo red light only
     * logs the click.
     */
    private void onImageMoreDotsClick(Post inputPost, @NonNull User posterUser) {
        BottomSheetBuilder builder = new BottomSheetBuilder();
        if (myself.equals(posterUser)) {
            builder.text(R.string.delete_post)
                    .clickListener(v -> presenter.deletePost(eventId, inputPost));
        } else {
            builder.text(R.string.report_post)
                    .clickListener(v -> presenter.reportPost(eventId, inputPost))
                    .add();
        }

        builder.add();
        dialogManager.showBottomSheetDialog(builder
                .text(R.string.cancel)
                .textColor(android.R.color.holo_red_light)
                .clickListener(inputView -> {
                    Logger.debug(TAG, "onClick() cancel called with: v = [" + inputView + "]");
                })
                .add());
    }

    /**
     * Puts a new CommentListFragment for this post into the comment frame, replacing any earlier
     * one, and hands it the shared subcomponent, ids, timezone and the load-new-items text. A null
     * post logs an error with a built NullPointerException and shows a retry snackbar instead.
     */
    private synchronized void replaceCommentListFragment(@Nullable Post inputPost) {
        if (inputPost != null) {
            commentListFragment = new CommentListFragment.Builder()
                    .parentBaseContainerId(R.id.frame_wall_post_detail_outer)
                    .wallPostDetailSubComponent(wallPostDetailSubComponent)
                    .isAnimationActive(false)
                    .isInsider(true)
                    .timezone(timezone)
                    .eventId(eventId)
                    .componentId(inputPost.getComponentId())
                    .postId(inputPost.getId())
                    .textLoadNewItems(textLoadNewComments)
                    .build();

            replaceFragment(R.id.frame_comment_list, commentListFragment);

        } else {
            NullPointerException exception = new NullPointerException("replaceCommentListFragment: input post is null");
            Logger.error(TAG, "replaceCommentListFragment: input post is null", exception);
            showSnackbarError(R.string.please_try_again);
        }
    }

    /**
     * Shows the keyboard at once. After FOCUS_DELAY it scrolls the content to the top and shows
     * the keyboard again. Exceptions in the delayed step are logged as breadcrumbs and not
     * rethrown.
     */
    private synchronized void scrollToCommentInput() {
        KeyboardUtils.showKeyboard(getBaseActivity(), editCommentInput);
        nestedScrollView.postDelayed(() -> {
            try {
                scrollToTopComment();

                KeyboardUtils.showKeyboard(getBaseActivity(), editCommentInput);
            } catch (Exception e) {
                BreadcrumbHelper.logException(TAG, "scrollToCommentInput: ", e);
            }
        }, FOCUS_DELAY);
    }

    /**
     * When the load-new-items text is clicked and a comment list exists, the list is scrolled up,
     * its prompt is hidden and new comments are fetched. With no list yet, one is built from the
     * current post. With no post, a retry message is shown.
     */
    private synchronized void setOnClickLoadNewItems() {
        if (textLoadNewComments != null) {
            textLoadNewComments.setOnClickListener(view -> {
                Logger.debug(TAG, "setOnClickLoadNewItems() called");

                if (commentListFragment != null) {
                    scrollToTopComment();
                    commentListFragment.updateLoadNewItemsVisibility(false);
                    commentListFragment.loadNewComments();
                } else {
                    if (post != null) {
                        updateLoadNewItemsVisibility(false);
                        replaceCommentListFragment(post);
                    } else {
                        showSnackbarError(R.string.please_try_again);
                    }
                }
            });
        }
    }

    /**
     * Reports a post view on resume and on return to this screen; nothing is sent while the post
     * has not arrived.
     */
    private void setScreenName() {
        if (post != null) {
            telemetry.trackPostView(post);
        }
    }

    private synchronized void updateLoadNewItemsVisibility(boolean visibility) {
        ViewUtils.setVisible(textLoadNewComments, visibility);
    }

    /**
     * Called after a comment is inserted: isFirst is reset so the next update rebuilds the comment
     * list, then the input is cleared and the content scrolled up.
     */
    @Override
    public void clearCommentInputAfterInsert() {
        setFirst(true);
        editCommentInput.setText("");
        scrollToTopComment();
    }

    @Override
    public final Post getPost() {
        return post;
    }

    @Override
    public void goToHome() {
        new HomeActivity.Builder()
                .clearTask(true)
                .start(getBaseActivity());
    }

    /**
     * Returns 1 once a comment list child exists, otherwise the base class limit.
     */
    @Override
    public int initBackStackCountLimitOnBackPress() {
        if (commentListFragment != null) {
            return 1;
        } else {
            return super.initBackStackCountLimitOnBackPress();
        }
    }

    /**
     * The subcomponent chain is created on this first call, and the presenter and telemetry fields
     * are only usable after it.
     */
    @Override
    protected void initDagger() {
        super.initDagger();
        getWallPostDetailSubComponent().inject(this);
    }

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_wall_post_detail;
    }

    @Override
    protected MultiStateFrameLayout initMultiStateLayout() {
        return multiStateFrameLayoutPostDetail;
    }

    @Override
    protected int initNavigationIconRes() {
        return R.drawable.ic_arrow_back;
    }

    @Override
    protected SwipeRefreshLayout initSwipeRefreshLayout() {
        return srlPostDetail;
    }

    @Override
    protected String initToolbarTitle() {
        return ResourceHelper.getString(R.string.wall_post_detail_title);
    }

    /**
     * The current user is cached for the poster comparison in the overflow menu. A Realm instance
     * opened here is closed in onDestroyView.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        myself = SessionManager.getCurrentUser();
        realm = Realm.getDefaultInstance();
    }

    @Override
    public void onDestroyView() {
        KeyboardUtils.hideKeyboard(getBaseActivity());

        RealmInteractorImpl.closeRealmInstance(realm);

        super.onDestroyView();
    }

    @Override
    public void onNavigationClick() {
        super.onNavigationClick();

        activityBackPress();
    }

    /**
     * Resets isFirst so the refreshed post rebuilds the comment list, then asks the presenter for
     * the post again with its third argument set to true.
     */
    @Override
    public void onRefresh() {
        super.onRefresh();

        setFirst(true);
        presenter.fetchPost(eventId, postId, true);
    }

    /**
     * Opens the liker list over the outer frame. The like line is only made visible inside
     * updatePostDetail after post has been assigned, so post is set when this click arrives.
     */
    @OnClick(R2.id.relative_like_line)
    protected void onRelativeLikeLine() {
        Logger.debug(TAG, "onRelativeLikeLine() called");
        int frameId = R.id.frame_wall_post_detail_outer;
        addFragment(
                frameId,
                new LikerListToolbarFragment.Builder()
                        .parentBaseContainerId(frameId)
                        .wallPostDetailSubComponent(wallPostDetailSubComponent)
                        .eventId(eventId)
                        .componentId(post.getComponentId())
                        .postId(post.getId())
                        .timezone(timezone)
                        .build()
        );
    }

    @Override
    public void onResume() {
        super.onResume();

        setScreenName();
    }

    @Override
    public void onResumeOnReturn() {
        super.onResumeOnReturn();

        setScreenName();
    }

    /**
     * Disables the send text while the input is read; empty input shows a prompt instead of
     * posting. The text is enabled again as soon as the presenter call returns.
     */
    @OnClick(R2.id.text_send_comment)
    protected void onTextSendCommentClick() {
        Logger.debug(TAG, "onTextSendCommentClick() called");
        textSendComment.setEnabled(false);
        KeyboardUtils.hideKeyboard(getBaseActivity());
        String comment = editCommentInput.getText().toString();
        if (TextUtilsFrame.isStringNotEmpty(comment)) {
            presenter.postComment(eventId, post, comment);
        } else {
            showSnackbarError(R.string.please_input_comment);
        }
        textSendComment.setEnabled(true);
    }

    /**
     * A post supplied by the Builder is drawn immediately; otherwise the presenter fetches it by
     * eventId and postId. The load-new-items click handler is installed in both cases.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (post != null) {
            setupPostDetail(post);
        } else {
            presenter.fetchPost(eventId, postId);
        }
        setOnClickLoadNewItems();
    }

    /**
     * The field is read once into a local, so the lambda uses the same view that passed the null
     * check. The scroll is posted to the view's queue and skipped when canScrollVertically(-1) is
     * false, which means the content is already at the top.
     */
    @Override
    public void scrollToTopComment() {
        Logger.debug(TAG, "scrollToTopComment() called");
        NestedScrollView nestedScrollView = this.nestedScrollView;
        if (nestedScrollView != null) {

            nestedScrollView.post(() -> {
                try {
                    if (nestedScrollView.canScrollVertically(-1)) {
                        nestedScrollView.scrollTo(0, 0);
                    }
                } catch (Exception e) {
                    Logger.error(TAG, "scrollToTop run: ", e);
                }
            });
        }
    }

    /**
     * These setters are called only from Builder.build before the fragment is attached.
     */
    protected void setEventId(long eventId) {
        this.eventId = eventId;
    }

    protected void setFocusCommentEditText(boolean focusCommentEditText) {
        this.focusCommentEditText = focusCommentEditText;
    }

    protected void setPost(Post post) {
        this.post = post;
    }

    protected void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    protected void setWallListSubComponent(WallListSubComponent wallListSubComponent) {
        this.wallListSubComponent = wallListSubComponent;
    }

    /**
     * Draws the post, consumes the one-shot focus request, then installs a scroll listener. Each
     * call replaces the previous listener, because NestedScrollView holds a single one.
     */
    @Override
    public synchronized void setupPostDetail(Post inputPost) {
        updatePostDetail(inputPost);
        if (focusCommentEditText) {
            focusCommentEditText = false;
            scrollToCommentInput();
        }
        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            private synchronized void checkLoadMore(NestedScrollView view) {
                try {
                    // canScrollVertically(1) returning false means the bottom has been reached, so
                    // the next page of comments is requested. This happens on every scroll event
                    // while at the bottom.
                    if (!view.canScrollVertically(1)) {
                        Logger.debug(TAG, "onScrollChange: load more");
                        if (commentListFragment != null) {
                            commentListFragment.loadMore();
                        }
                    }
                } catch (Exception e) {
                    Logger.error(TAG, "postLoadMore: ", e);
                }
            }

            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                checkLoadMore(v);
            }
        });
    }

    /**
     * Binds every view from the post. A null post binds nothing but still clears isFirst at the
     * end. When the poster is null, only the avatar click is cleared and the other views keep
     * their previous content.
     */
    @Override
    public synchronized void updatePostDetail(Post inputPost) {
        if (inputPost != null) {
            post = inputPost;
            String caption = inputPost.getCaption();
            if (TextUtilsFrame.isStringNotEmpty(caption)) {
                textCaption.setText(caption);
                textCaption.setVisibility(View.VISIBLE);
            } else {
                textCaption.setVisibility(View.GONE);
                textCaption.setText("");
            }

            User posterUser = inputPost.getUser();
            if (posterUser != null) {
                GlideProvider.loadUrlDefault(imageAvatar.getContext(), posterUser.getPictureUrl(), imageAvatar,
                        RequestOptions.circleCropTransform(),
                        new RequestOptions()
                                .placeholder(R.drawable.ic_placeholder_avatar)
                );

                imageAvatar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        continueWithUser(inputPost, posterUser);
                    }
                });
                textFullName.setText(posterUser.getFullName());
                TextUtilsFrame.setTextOrHide(posterUser.getTitle(), textTitle);
                TextUtilsFrame.setTextOrHide(posterUser.getCompany(), textCompany);

                // Relative time between now, taken in seconds from ChatHelper, and the post's
                // creation time converted with the fragment's timezone.
                textDate.setText(DateHelper.getRelativeTimeString(
                        DateHelper.secondsToDefaultDate(ChatHelper.getNowForChat()),
                        DateHelper.secondsToDate(inputPost.getCreatedAt(), timezone)));

                String postPictureUrl = inputPost.getPictureUrl();
                if (TextUtilsFrame.isStringNotEmpty(postPictureUrl)) {
                    GlideProvider.loadUrlDefault(imagePost.getContext(), postPictureUrl, imagePost,
                            new RequestOptions()
                                    .placeholder(R.drawable.ic_placeholder_square));
                    imagePost.setVisibility(View.VISIBLE);

                    imagePost.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            new ImageZoomActivity.Builder()
                                    .imageUrl(postPictureUrl)
                                    .start(getBaseActivity());
                        }
                    });

                } else {
                    imagePost.setVisibility(View.GONE);
                    imagePost.setImageDrawable(null);
                    imagePost.setOnClickListener(null);
                }

                // For example, a likeCount of 3 is used as both the plural quantity and the format
                // argument for the two count texts, and the like line is shown; a count of 0 hides
                // both and clears their text.
                int likeCount = inputPost.getLikeCount();
                if (likeCount > 0) {
                    textLikeCount.setText(ResourceHelper.getQuantityString(R.plurals.wall_like_count, likeCount, likeCount));
                    textLikeCount.setVisibility(View.VISIBLE);

                    textLineLikeCount.setText(ResourceHelper.getQuantityString(R.plurals.wall_post_detail_like_count, likeCount, likeCount));
                    relativeLikeLine.setVisibility(View.VISIBLE);
                } else {
                    textLikeCount.setVisibility(View.GONE);
                    textLikeCount.setText("");

                    relativeLikeLine.setVisibility(View.GONE);
                    textLineLikeCount.setText("");
                }

                // post was assigned from inputPost at the top of this method, so this reads the
                // same object.
                if (post.isLiked()) {
                    textLike.setTextColor(ResourceHelper.getColor(R.color.like_active));
                    imageLike.setImageResource(R.drawable.ic_like_active);
                } else {
                    textLike.setTextColor(ResourceHelper.getColor(R.color.dark_gray));
                    imageLike.setImageResource(R.drawable.ic_like);
                }

                // For example, with a commentCount of 5 and isFirst true, the list is rebuilt.
                // With isFirst false and no list yet, the load-new-items prompt is shown. With a
                // list already present, the prompt view is handed to it. With 0 comments, the
                // frame and count are hidden.
                int commentCount = inputPost.getCommentCount();
                if (commentCount > 0) {
                    // the first load builds the comment list, later updates only offer to load new comments
                    if (isFirst()) {
                        replaceCommentListFragment(inputPost);
                    } else {
                        if (commentListFragment == null) {
                            updateLoadNewItemsVisibility(true);
                        } else {
                            commentListFragment.setTextLoadNewItems(textLoadNewComments);
                        }
                    }

                    textCommentCount.setText(ResourceHelper.getQuantityString(R.plurals.wall_comment_count, commentCount, commentCount));
                    textCommentCount.setVisibility(View.VISIBLE);

                    frameCommentList.setVisibility(View.VISIBLE);
                } else {
                    textCommentCount.setVisibility(View.GONE);
                    textCommentCount.setText("");

                    frameCommentList.setVisibility(View.GONE);
                }

                if (post.isCommented()) {
                    textComment.setTextColor(ResourceHelper.getColor(R.color.comment_active));
                    imageComment.setImageResource(R.drawable.ic_comment_active);
                } else {
                    textComment.setTextColor(ResourceHelper.getColor(R.color.dark_gray));
                    imageComment.setImageResource(R.drawable.ic_comment);
                }

                linearLike.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Logger.debug(TAG, "onClick() linearLike called with: v = [" + v + "]");
                        presenter.updateLikeStatus(eventId, inputPost);
                    }
                });

                linearComment.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Logger.debug(TAG, "onClick() linearComment called with: v = [" + v + "]");
                        scrollToCommentInput();
                    }
                });

                imageMoreDots.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Logger.debug(TAG, "onClick() called with: view = [" + view + "]");
                        onImageMoreDotsClick(inputPost, posterUser);
                    }
                });

            } else {
                imageAvatar.setOnClickListener(null);
            }

            // Removing before adding keeps exactly one watcher on the input, however many times
            // updates arrive.
            editCommentInput.removeTextChangedListener(commentTextWatcher);
            editCommentInput.addTextChangedListener(commentTextWatcher);
        }
        // Runs even when inputPost is null, so isFirst is false after any update attempt.
        setFirst(false);
    }

    /**
     * Created once from the wall list subcomponent and cached for injection and for child
     * fragments.
     */
    private WallPostDetailSubComponent getWallPostDetailSubComponent() {
        if (wallPostDetailSubComponent == null) {
            wallPostDetailSubComponent = getWallListSubComponent().createWallPostDetailSubComponent(new WallPostDetailModule());
        }

        return wallPostDetailSubComponent;
    }

    @Override
    protected WallPostDetailPresenter initPresenter() {
        return presenter;
    }

    @Override
    protected WallPostDetailView initBaseView() {
        return this;
    }

    /**
     * Registers postId, timezone and eventId for saving, each with a setter that restores its
     * value. The post object itself is not among them.
     */
    @Override
    protected List<VariableHolder> willSaveVariables() {
        List<VariableHolder> variableHolders = super.willSaveVariables();

        variableHolders.add(new VariableHolder(postId, new OnAsyncSetter() {
            @Override
            public void onObjectResult(Object result) {
                postId = (long) result;
            }
        }));
        variableHolders.add(new VariableHolder(timezone, new OnAsyncSetter() {
            @Override
            public void onObjectResult(Object result) {
                setTimezone((String) result);
            }
        }));
        variableHolders.add(new VariableHolder(eventId, new OnAsyncSetter() {
            @Override
            public void onObjectResult(Object result) {
                eventId = (long) result;
            }
        }));

        return variableHolders;
    }

    /**
     * Collects the arguments and copies them into the fragment in build, the only place postId is
     * derived.
     */
    public static class Builder extends BaseFragment.CoreBuilder<Builder, WallPostDetailToolbarFragment> {
        private WallListSubComponent wallListSubComponent;
        private String timezone;
        private Post post;
        private boolean isFocusCommentEditText;
        private long eventId;

        public Builder eventId(long eventId) {
            this.eventId = eventId;
            return this;
        }

        @Override
        protected Class<WallPostDetailToolbarFragment> initClass() {
            return WallPostDetailToolbarFragment.class;
        }

        public Builder isFocusCommentEditText(boolean active) {
            isFocusCommentEditText = active;
            return this;
        }

        public Builder post(Post post) {
            this.post = post;
            return this;
        }

        public Builder timezone(String timezone) {
            this.timezone = timezone;
            return this;
        }

        public Builder wallListSubComponent(WallListSubComponent wallListSubComponent) {
            this.wallListSubComponent = wallListSubComponent;
            return this;
        }

        /**
         * The post must be non-null here, because its id is read to fill postId.
         */
        @Override
        public WallPostDetailToolbarFragment build() {
            final WallPostDetailToolbarFragment fragment = super.build();
            fragment.setWallListSubComponent(wallListSubComponent);
            fragment.setPost(post);
            fragment.postId = post.getId();
            fragment.setTimezone(timezone);
            fragment.setFocusCommentEditText(isFocusCommentEditText);
            fragment.setEventId(eventId);
            return fragment;
        }
    }

    /**
     * Enables the send text only while the input is non-empty; the other callbacks only log.
     */
    private final TextWatcher commentTextWatcher = new TextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            Logger.debug(TAG, "afterTextChanged() called with: s = [" + s + "]");
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            Logger.debug(TAG, "beforeTextChanged() called with: s = [" + s + "], start = [" + start + "], " +
                    "count = [" + count + "], after = [" + after + "]");
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            Logger.debug(TAG, "onTextChanged() called with: s = [" + s + "], start = [" + start + "], " +
                    "before = [" + before + "], count = [" + count + "]");
            textSendComment.setEnabled(!TextUtils.isEmpty(s));
        }
    };
}
