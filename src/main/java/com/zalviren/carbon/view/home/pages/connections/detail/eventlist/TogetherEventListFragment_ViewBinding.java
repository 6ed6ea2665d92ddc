package com.zalviren.carbon.view.home.pages.connections.detail.eventlist;

import android.view.View;
import android.widget.TextView;
import com.zalviren.carbon.view.home.pages.events.list.EventListFragment_ViewBinding;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalviren.carbon.R;

/**
 * ButterKnife binding for TogetherEventListFragment: the event list views through the base binding, then its own.
 */
public class TogetherEventListFragment_ViewBinding extends EventListFragment_ViewBinding {
  private TogetherEventListFragment target;

  @UiThread
  public TogetherEventListFragment_ViewBinding(TogetherEventListFragment target, View source) {
    super(target, source);

    this.target = target;

    target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    TogetherEventListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textTitle = null;

    super.unbind();
  }
}
