/*
 * Fills a friend suggestion card's fields from its item view: a picture, three UniformTextView
 * lines, an action text and a nested RecyclerView. Unbind nulls them all.
 */
package com.zalviren.carbon.view.home.pages.events.whatsup.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalviren.carbon.R;
import com.drarerex.frame.provider.widget.UniformTextView;

/**
 * ButterKnife binding for FriendSuggestionViewHolder: the views its fields bind, found by id.
 */
public class FriendSuggestionViewHolder_ViewBinding implements Unbinder {
  private FriendSuggestionViewHolder target;

  @UiThread
  public FriendSuggestionViewHolder_ViewBinding(FriendSuggestionViewHolder target, View source) {
    // Kept for unbind, which needs it to reach the fields.
    this.target = target;

    target.imageFriendSuggestion = Utils.findRequiredViewAsType(source, R.id.image_friend_suggestion, "field 'imageFriendSuggestion'", ImageView.class);
    // textName, textTitle and textCompany are checked as UniformTextView, so a plain TextView
    // under these ids makes the lookup throw.
    target.textName = Utils.findRequiredViewAsType(source, R.id.text_name, "field 'textName'", UniformTextView.class);
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", UniformTextView.class);
    target.textCompany = Utils.findRequiredViewAsType(source, R.id.text_company, "field 'textCompany'", UniformTextView.class);
    target.textAction = Utils.findRequiredViewAsType(source, R.id.text_action, "field 'textAction'", TextView.class);
    // The card holds its own RecyclerView, bound like any other view. Nothing here sets its
    // adapter or layout manager.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FriendSuggestionViewHolder target = this.target;
    // Unbinding twice throws, since the first call left target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageFriendSuggestion = null;
    target.textName = null;
    target.textTitle = null;
    target.textCompany = null;
    target.textAction = null;
    target.recyclerView = null;
  }
}
