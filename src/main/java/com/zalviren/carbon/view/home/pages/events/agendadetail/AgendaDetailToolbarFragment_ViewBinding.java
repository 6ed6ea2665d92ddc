/*
 * Looks up each view of the toolbar fragment's layout by resource id and stores it in the
 * fragment's fields on construction, then clears them all in unbind. The constructor is marked for
 * the UI thread and takes the inflated root as source; one binding can be unbound once.
 */
package com.zalviren.carbon.view.home.pages.events.agendadetail;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.zalviren.carbon.R;
import com.drarerex.frame.provider.widget.DynamicViewPager;
import com.drarerex.frame.view.helper.MultiStateFrameLayout;

/**
 * Binds the session title, the live stream row and the tabbed pager of the session detail.
 */
public class AgendaDetailToolbarFragment_ViewBinding implements Unbinder {
    private AgendaDetailToolbarFragment target;

    @UiThread
    public AgendaDetailToolbarFragment_ViewBinding(AgendaDetailToolbarFragment target, View source) {
        this.target = target;
        // findRequiredView throws if the id is absent from source. viewTabContainer and
        // viewStreamNest are kept as plain View; the rest are also type-checked and cast.
        target.viewTabContainer = Utils.findRequiredView(source, R.id.viewTabContainer, "field 'viewTabContainer'");
        target.multiStateFrameLayout = Utils.findRequiredViewAsType(source, R.id.multiStateFrameLayout, "field 'multiStateFrameLayout'", MultiStateFrameLayout.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
        target.viewPagerTabs = Utils.findRequiredViewAsType(source, R.id.view_pager_tabs, "field 'viewPagerTabs'", DynamicViewPager.class);
        target.textTitle = Utils.findRequiredViewAsType(source, R.id.textTitle, "field 'textTitle'", TextView.class);
        target.viewStreamNest = Utils.findRequiredView(source, R.id.viewStreamNest, "field 'viewStreamNest'");
        target.textJoinLiveStream = Utils.findRequiredViewAsType(source, R.id.textJoinLiveStream, "field 'textJoinLiveStream'", TextView.class);
        target.textViewRecording = Utils.findRequiredViewAsType(source, R.id.textViewRecording, "field 'textViewRecording'", TextView.class);
        target.textWatchOnDesktop = Utils.findRequiredViewAsType(source, R.id.textWatchOnDesktop, "field 'textWatchOnDesktop'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AgendaDetailToolbarFragment target = this.target;
        // Nulling target first makes a second unbind fail here instead of clearing the fields
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Drops every view reference so the fragment holds none once its layout is gone; any later
        // use of these fields meets null.
        target.viewTabContainer = null;
        target.multiStateFrameLayout = null;
        target.tabLayout = null;
        target.viewPagerTabs = null;
        target.textTitle = null;
        target.viewStreamNest = null;
        target.textJoinLiveStream = null;
        target.textViewRecording = null;
        target.textWatchOnDesktop = null;
    }
}
