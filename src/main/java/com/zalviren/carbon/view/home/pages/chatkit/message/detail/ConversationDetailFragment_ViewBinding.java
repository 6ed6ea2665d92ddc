/*
 * ButterKnife binding for ConversationDetailFragment. The constructor finds the required views by
 * id, stores them in the fragment's fields, and routes clicks on the report text to onReportClick.
 * unbind reverses this by clearing the fields and the click listener, and it can run only once.
 */
package com.zalviren.carbon.view.home.pages.chatkit.message.detail;

import android.view.View;
import android.widget.Switch;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalviren.carbon.R;
import com.drarerex.frame.view.helper.MultiStateFrameLayout;

public class ConversationDetailFragment_ViewBinding implements Unbinder {
    private ConversationDetailFragment target;

    private View reportActionView;

    @UiThread
    public ConversationDetailFragment_ViewBinding(ConversationDetailFragment target,
                                                  View source) {
        this.target = target;

        // A required view that is missing, or of the wrong type, throws here; the quoted text
        // names the field in that error.
        target.multiStateFrameLayout = Utils.findRequiredViewAsType(source, R.id.multiStateFrameLayout_conversation_detail, "field 'multiStateFrameLayout'", MultiStateFrameLayout.class);
        target.switchChatNotification = Utils.findRequiredViewAsType(source, R.id.switch_chat_notification, "field 'switchChatNotification'", Switch.class);
        View view = Utils.findRequiredView(source, R.id.text_report_action, "method 'onReportClick'");
        // Kept so unbind can remove the click listener later.
        reportActionView = view;
        // The debouncing listener drops clicks that come too quickly after one another.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onReportClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ConversationDetailFragment target = this.target;
        // The target is cleared first, so a second unbind finds null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.multiStateFrameLayout = null;
        target.switchChatNotification = null;

        reportActionView.setOnClickListener(null);
        reportActionView = null;
    }
}
