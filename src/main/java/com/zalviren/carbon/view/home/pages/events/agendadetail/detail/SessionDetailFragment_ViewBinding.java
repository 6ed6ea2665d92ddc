/*
 * Fills the session detail fragment's view fields from its inflated layout on construction and
 * clears them in unbind. Each lookup is by resource id, and every view except viewYourTimeNest is
 * also checked against the field's class. A layout that lacks an id or holds the wrong widget type
 * therefore fails at bind time, not at first use. The constructor is marked for the UI thread, and
 * one binding can be unbound once.
 */
package com.zalviren.carbon.view.home.pages.events.agendadetail.detail;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalviren.carbon.R;
import com.zalviren.carbon.provider.widget.RatingRowView;
import com.drarerex.frame.provider.widget.DescriptionView;
import com.drarerex.frame.view.helper.MultiStateFrameLayout;

/**
 * Binds the session's date, hours, location, reminder, stream buttons, tracks, description and
 * rating row.
 */
public class SessionDetailFragment_ViewBinding implements Unbinder {
    private SessionDetailFragment target;

    @UiThread
    public SessionDetailFragment_ViewBinding(SessionDetailFragment target, View source) {
        // target is kept only so that unbind can find the fragment again; it is the binding's only
        // state.
        this.target = target;
        // Each call throws IllegalStateException naming the field when the id is missing or the
        // view cannot be cast. The whole bind then stops at the first bad view, and the fields
        // after it stay unset.
        target.textDate = Utils.findRequiredViewAsType(source, R.id.text_date, "field 'textDate'", TextView.class);
        target.textHour = Utils.findRequiredViewAsType(source, R.id.text_hour, "field 'textHour'", TextView.class);
        target.textLocation = Utils.findRequiredViewAsType(source, R.id.text_location, "field 'textLocation'", TextView.class);
        target.textReminder = Utils.findRequiredViewAsType(source, R.id.text_reminder, "field 'textReminder'", TextView.class);
        target.descriptionView = Utils.findRequiredViewAsType(source, R.id.description_view, "field 'descriptionView'", DescriptionView.class);
        target.linearTrackList = Utils.findRequiredViewAsType(source, R.id.linear_track_list, "field 'linearTrackList'", LinearLayout.class);
        target.recyclerTrackList = Utils.findRequiredViewAsType(source, R.id.recycler_track_list, "field 'recyclerTrackList'", RecyclerView.class);
        target.linearDescription = Utils.findRequiredViewAsType(source, R.id.linear_description, "field 'linearDescription'", LinearLayout.class);
        target.multiStateFrameLayout = Utils.findRequiredViewAsType(source, R.id.multi_state_frame_layout, "field 'multiStateFrameLayout'", MultiStateFrameLayout.class);
        target.textButtonChat = Utils.findRequiredViewAsType(source, R.id.text_button_chat, "field 'textButtonChat'", TextView.class);
        target.textButtonQA = Utils.findRequiredViewAsType(source, R.id.text_button_qa, "field 'textButtonQA'", TextView.class);
        target.textButtonPolling = Utils.findRequiredViewAsType(source, R.id.text_button_polling, "field 'textButtonPolling'", TextView.class);
        target.textButtonCustomTab = Utils.findRequiredViewAsType(source, R.id.text_button_custom_tab, "field 'textButtonCustomTab'", TextView.class);
        target.ratingRowView = Utils.findRequiredViewAsType(source, R.id.rating_row_view, "field 'ratingRowView'", RatingRowView.class);
        target.textVirtual = Utils.findRequiredViewAsType(source, R.id.text_virtual, "field 'textVirtual'", TextView.class);
        target.textYourTime = Utils.findRequiredViewAsType(source, R.id.text_your_time, "field 'textYourTime'", TextView.class);
        // Bound as a plain View, so any widget type with this id is accepted.
        target.viewYourTimeNest = Utils.findRequiredView(source, R.id.view_your_time_nest, "field 'viewYourTimeNest'");
    }

    @Override
    @CallSuper
    public void unbind() {
        SessionDetailFragment target = this.target;
        // Reading and nulling target before touching the fields means a second unbind throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field set in the constructor is nulled here; a field added to one list must be
        // added to the other, or it keeps its view after unbind.
        target.textDate = null;
        target.textHour = null;
        target.textLocation = null;
        target.textReminder = null;
        target.descriptionView = null;
        target.linearTrackList = null;
        target.recyclerTrackList = null;
        target.linearDescription = null;
        target.multiStateFrameLayout = null;
        target.textButtonChat = null;
        target.textButtonQA = null;
        target.textButtonPolling = null;
        target.textButtonCustomTab = null;
        target.ratingRowView = null;
        target.textVirtual = null;
        target.textYourTime = null;
        target.viewYourTimeNest = null;
    }
}
