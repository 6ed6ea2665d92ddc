/*
 * Connects the fragment's layout to its fields and click handlers. The constructor looks up each
 * view by id, assigns it, and attaches debouncing click listeners that call onImagePostClick and
 * onImageRemoveClick. unbind reverses this by clearing the fields and listeners, and it can
 * succeed only once per binding.
 */
package com.zalviren.carbon.view.home.pages.events.wall.create;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalviren.carbon.R;
import com.drarerex.frame.view.helper.MultiStateFrameLayout;

public class PostCreateToolbarFragment_ViewBinding implements Unbinder {
  private PostCreateToolbarFragment target;

  private View imagePostView;

  private View imageRemoveView;

  @UiThread
  public PostCreateToolbarFragment_ViewBinding(final PostCreateToolbarFragment target,
      View source) {
    this.target = target;

    View view;
    // Butter Knife's required lookups throw if the id is missing or the view has the wrong type;
    // the quoted text names the field in that error.
    target.multiStateFrameLayout = Utils.findRequiredViewAsType(source, R.id.multiStateFrameLayout_post_create, "field 'multiStateFrameLayout'", MultiStateFrameLayout.class);
    target.imageAvatar = Utils.findRequiredViewAsType(source, R.id.image_avatar, "field 'imageAvatar'", ImageView.class);
    target.editCaptionInput = Utils.findRequiredViewAsType(source, R.id.edit_post_caption, "field 'editCaptionInput'", EditText.class);
    view = Utils.findRequiredView(source, R.id.image_post, "field 'imagePost' and method 'onImagePostClick'");
    target.imagePost = Utils.castView(view, R.id.image_post, "field 'imagePost'", ImageView.class);
    // Kept so unbind can detach the listener later.
    this.imagePostView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onImagePostClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.image_remove, "field 'imageRemove' and method 'onImageRemoveClick'");
    target.imageRemove = Utils.castView(view, R.id.image_remove, "field 'imageRemove'", ImageView.class);
    this.imageRemoveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onImageRemoveClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PostCreateToolbarFragment target = this.target;
    // A second unbind call fails here instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.multiStateFrameLayout = null;
    target.imageAvatar = null;
    target.editCaptionInput = null;
    target.imagePost = null;
    target.imageRemove = null;

    // Listeners are removed so the views no longer hold a path back to the fragment.
    imagePostView.setOnClickListener(null);
    imagePostView = null;
    imageRemoveView.setOnClickListener(null);
    imageRemoveView = null;
  }
}
