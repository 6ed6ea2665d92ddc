/*
 * Extends the shared agenda list binding. The base constructor binds the inherited fields first,
 * and then nestHappeningNow is found by id. On unbind, this class clears its own field before the
 * base fields.
 */
package com.zalviren.carbon.view.home.pages.events.calendar.now;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.zalviren.carbon.R;
import com.zalviren.carbon.view.home.pages.events.agenda.base.BaseAgendaListFragment_ViewBinding;

/**
 * ButterKnife binding for HappeningNowFragment: the views its fields bind, found by id.
 */
public class HappeningNowFragment_ViewBinding extends BaseAgendaListFragment_ViewBinding {
  private HappeningNowFragment target;

  @UiThread
  public HappeningNowFragment_ViewBinding(HappeningNowFragment target, View source) {
    super(target, source);

    this.target = target;

    target.nestHappeningNow = Utils.findRequiredViewAsType(source, R.id.nestHappeningNow, "field 'nestHappeningNow'", View.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HappeningNowFragment target = this.target;
    // super.unbind() runs only after this check, so a second call throws here before it reaches
    // the base.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nestHappeningNow = null;

    super.unbind();
  }
}

