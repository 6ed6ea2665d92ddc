/*
 * Binds five fields of a QAListFragment to views under a root: the question RecyclerView, the
 * message input, the state layout, the anonymous row and its switch. Each view must exist with the
 * stated type or binding throws, leaving any later fields unset. Unbind nulls all five, and it may
 * run only once.
 */
package com.zalviren.carbon.view.event.qanda;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalviren.carbon.R;
import com.drarerex.frame.view.helper.MultiStateFrameLayout;
import com.stfalcon.chatkit.messages.MessageInput;

/**
 * Binds the question list, the question input and the anonymous switch row.
 */
public class QAListFragment_ViewBinding implements Unbinder {
    private QAListFragment target;

    @UiThread
    public QAListFragment_ViewBinding(QAListFragment target, View source) {
        this.target = target;
        // The ids use the layout's snake_case names, not the field names, so renaming an id in the
        // layout means changing it here too.
        target.recyclerQAList = Utils.findRequiredViewAsType(source, R.id.recycler_q_a_list, "field 'recyclerQAList'", RecyclerView.class);
        target.messageInput = Utils.findRequiredViewAsType(source, R.id.message_input, "field 'messageInput'", MessageInput.class);
        target.msflQAList = Utils.findRequiredViewAsType(source, R.id.msfl_q_a_list, "field 'msflQAList'", MultiStateFrameLayout.class);
        // This is the only untyped lookup, so a view of any kind under that id satisfies it.
        target.viewAnonymousCheck = Utils.findRequiredView(source, R.id.view_anonymous_check, "field 'viewAnonymousCheck'");
        target.switchAnonymous = Utils.findRequiredViewAsType(source, R.id.switch_anonymous, "field 'switchAnonymous'", SwitchCompat.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        QAListFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes a second unbind throw at the check above.
        this.target = null;

        target.recyclerQAList = null;
        target.messageInput = null;
        target.msflQAList = null;
        target.viewAnonymousCheck = null;
        target.switchAnonymous = null;
    }
}
