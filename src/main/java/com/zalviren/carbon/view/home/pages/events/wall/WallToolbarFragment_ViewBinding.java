/*
 * Connects the views of a WallToolbarFragment layout to that fragment. The constructor finds two
 * required views in the source view, stores the edit text in the fragment's editCreatePost field,
 * and sends clicks on either view to onRelativeCreatePostClick through debouncing listeners. Both
 * view references are kept so that unbind can remove those listeners later. unbind works once per
 * binding, and a second call throws.
 */
package com.zalviren.carbon.view.home.pages.events.wall;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalviren.carbon.R;

public class WallToolbarFragment_ViewBinding implements Unbinder {
  private WallToolbarFragment target;

  private View viewEditCreatePost;

  private View viewRelativeCreatePost;

  @UiThread
  public WallToolbarFragment_ViewBinding(final WallToolbarFragment target, View source) {
    this.target = target;

    View view;
    // The description string appears only in the failure message raised when the id is not found
    // under source.
    view = Utils.findRequiredView(source, R.id.edit_create_post, "field 'editCreatePost' and method 'onRelativeCreatePostClick'");
    target.editCreatePost = Utils.castView(view, R.id.edit_create_post, "field 'editCreatePost'", EditText.class);
    viewEditCreatePost = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRelativeCreatePostClick();
      }
    });
    // The relative layout is not assigned to any fragment field. It only adds a second click
    // target that leads to the same handler.
    view = Utils.findRequiredView(source, R.id.relative_create_post, "method 'onRelativeCreatePostClick'");
    viewRelativeCreatePost = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRelativeCreatePostClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WallToolbarFragment target = this.target;
    // Clearing target first means a repeated unbind fails at this check rather than nulling views
    // that are already gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editCreatePost = null;

    // Removing the listeners lets the views stop holding the anonymous listeners, which capture
    // the fragment.
    viewEditCreatePost.setOnClickListener(null);
    viewEditCreatePost = null;
    viewRelativeCreatePost.setOnClickListener(null);
    viewRelativeCreatePost = null;
  }
}
