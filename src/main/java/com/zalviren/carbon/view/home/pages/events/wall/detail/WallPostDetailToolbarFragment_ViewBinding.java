/*
 * Looks up every view the post detail fragment needs in the inflated layout, stores each one in
 * the fragment's fields, and wires two click listeners that call back into the fragment. The
 * binding keeps the fragment and the two clickable views so that unbind can clear the fields and
 * detach the listeners. It is built once on the UI thread after the layout is inflated, and unbind
 * may run only once.
 */
package com.zalviren.carbon.view.home.pages.events.wall.detail;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalviren.carbon.R;
import com.drarerex.frame.view.helper.MultiStateFrameLayout;

/**
 * Binds the post detail's views: the post itself, its like and comment rows, the likers line, the
 * comment list frame and the comment input; the likers line opens the likers and the send text
 * posts the comment.
 */
public class WallPostDetailToolbarFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind. A null value afterwards marks the binding as
   * spent, which is how a second unbind is detected.
   */
  private WallPostDetailToolbarFragment target;

  /**
   * Kept only so unbind can remove the like line's listener, because the fragment's own field is
   * nulled before that step.
   */
  private View viewRelativeLikeLine;

  /**
   * Plays the same role for the send-comment text.
   */
  private View viewTextSendComment;

  @UiThread
  public WallPostDetailToolbarFragment_ViewBinding(final WallPostDetailToolbarFragment target, View source) {
    this.target = target;

    View view;
    // Every findRequired call throws if the id is absent from the layout. The typed calls also
    // throw if the view has another class. The quoted field name appears in the message, so a
    // layout change that drops or retypes a view fails here, at bind time.
    target.frameCommentList = Utils.findRequiredViewAsType(source, R.id.frame_comment_list, "field 'frameCommentList'", FrameLayout.class);
    target.textLoadNewComments = Utils.findRequiredViewAsType(source, R.id.text_load_new_items, "field 'textLoadNewComments'", TextView.class);
    // The like line is both a field and a click target. It is looked up once as a plain View, cast
    // for the field, and then given the listener.
    view = Utils.findRequiredView(source, R.id.relative_like_line, "field 'relativeLikeLine' and method 'onRelativeLikeLine'");
    target.relativeLikeLine = Utils.castView(view, R.id.relative_like_line, "field 'relativeLikeLine'", RelativeLayout.class);
    viewRelativeLikeLine = view;
    // DebouncingOnClickListener drops a click that arrives while a previous one is still being
    // handled, so a quick double tap calls onRelativeLikeLine once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRelativeLikeLine();
      }
    });
    target.relativePosterUser = Utils.findRequiredViewAsType(source, R.id.relative_poster_user, "field 'relativePosterUser'", RelativeLayout.class);
    target.imageAvatar = Utils.findRequiredViewAsType(source, R.id.image_poster_user_avatar, "field 'imageAvatar'", ImageView.class);
    target.textFullName = Utils.findRequiredViewAsType(source, R.id.text_poster_user_full_name, "field 'textFullName'", TextView.class);
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_poster_user_title, "field 'textTitle'", TextView.class);
    target.textCompany = Utils.findRequiredViewAsType(source, R.id.text_poster_user_company, "field 'textCompany'", TextView.class);
    target.textDate = Utils.findRequiredViewAsType(source, R.id.text_poster_user_date, "field 'textDate'", TextView.class);
    target.imagePost = Utils.findRequiredViewAsType(source, R.id.image_post, "field 'imagePost'", ImageView.class);
    target.textCaption = Utils.findRequiredViewAsType(source, R.id.text_caption, "field 'textCaption'", TextView.class);
    target.imageMoreDots = Utils.findRequiredViewAsType(source, R.id.image_more_dots, "field 'imageMoreDots'", ImageView.class);
    target.textLikeCount = Utils.findRequiredViewAsType(source, R.id.text_like_count, "field 'textLikeCount'", TextView.class);
    target.textCommentCount = Utils.findRequiredViewAsType(source, R.id.text_comment_count, "field 'textCommentCount'", TextView.class);
    // viewPost is bound as a plain View, so no type check is made on it.
    target.viewPost = Utils.findRequiredView(source, R.id.view_post, "field 'viewPost'");
    target.linearLike = Utils.findRequiredViewAsType(source, R.id.linear_like, "field 'linearLike'", LinearLayout.class);
    target.textLike = Utils.findRequiredViewAsType(source, R.id.text_like, "field 'textLike'", TextView.class);
    target.imageLike = Utils.findRequiredViewAsType(source, R.id.image_like, "field 'imageLike'", ImageView.class);
    target.linearComment = Utils.findRequiredViewAsType(source, R.id.linear_comment, "field 'linearComment'", LinearLayout.class);
    target.imageComment = Utils.findRequiredViewAsType(source, R.id.image_comment, "field 'imageComment'", ImageView.class);
    target.textComment = Utils.findRequiredViewAsType(source, R.id.text_comment, "field 'textComment'", TextView.class);
    target.editCommentInput = Utils.findRequiredViewAsType(source, R.id.edit_comment_input, "field 'editCommentInput'", EditText.class);
    view = Utils.findRequiredView(source, R.id.text_send_comment, "field 'textSendComment' and method 'onTextSendCommentClick'");
    target.textSendComment = Utils.castView(view, R.id.text_send_comment, "field 'textSendComment'", TextView.class);
    viewTextSendComment = view;
    // Also debounced, so a double tap on send reaches onTextSendCommentClick once rather than
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTextSendCommentClick();
      }
    });
    target.relativeEditInput = Utils.findRequiredViewAsType(source, R.id.relative_edit_input, "field 'relativeEditInput'", RelativeLayout.class);
    target.multiStateFrameLayoutPostDetail = Utils.findRequiredViewAsType(source, R.id.multi_state_layout_post_detail, "field 'multiStateFrameLayoutPostDetail'", MultiStateFrameLayout.class);
    target.srlPostDetail = Utils.findRequiredViewAsType(source, R.id.srl_post_detail, "field 'srlPostDetail'", SwipeRefreshLayout.class);
    target.textLineLikeCount = Utils.findRequiredViewAsType(source, R.id.text_line_like_count, "field 'textLineLikeCount'", TextView.class);
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nest_content, "field 'nestedScrollView'", NestedScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WallPostDetailToolbarFragment target = this.target;
    // A second call throws. The local copy lets the rest of the method keep working after
    // this.target is set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.frameCommentList = null;
    target.textLoadNewComments = null;
    target.relativeLikeLine = null;
    target.relativePosterUser = null;
    target.imageAvatar = null;
    target.textFullName = null;
    target.textTitle = null;
    target.textCompany = null;
    target.textDate = null;
    target.imagePost = null;
    target.textCaption = null;
    target.imageMoreDots = null;
    target.textLikeCount = null;
    target.textCommentCount = null;
    target.viewPost = null;
    target.linearLike = null;
    target.textLike = null;
    target.imageLike = null;
    target.linearComment = null;
    target.imageComment = null;
    target.textComment = null;
    target.editCommentInput = null;
    target.textSendComment = null;
    target.relativeEditInput = null;
    target.multiStateFrameLayoutPostDetail = null;
    target.srlPostDetail = null;
    target.textLineLikeCount = null;
    target.nestedScrollView = null;

    // The listeners are removed through the kept views rather than the fragment fields, since
    // those fields were just nulled. Removing them drops the anonymous listeners' reference to the
    // fragment.
    viewRelativeLikeLine.setOnClickListener(null);
    viewRelativeLikeLine = null;
    viewTextSendComment.setOnClickListener(null);
    viewTextSendComment = null;
  }
}
