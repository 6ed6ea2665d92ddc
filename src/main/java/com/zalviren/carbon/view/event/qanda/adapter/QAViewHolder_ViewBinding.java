/*
 * Binds a question row's five views, four text views and one image, from the row's root onto a
 * QAViewHolder, and nulls them on unbind. Each lookup is required and typed, so a row layout that
 * lacks one of these ids, or uses another widget class for it, throws when binding.
 */
package com.zalviren.carbon.view.event.qanda.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalviren.carbon.R;

/**
 * Binds a question row: author, date, text, avatar and the waiting-for-review label.
 */
public class QAViewHolder_ViewBinding implements Unbinder {
    private QAViewHolder target;

    @UiThread
    public QAViewHolder_ViewBinding(QAViewHolder target, View source) {
        // The holder is kept so that unbind can later reach the same fields.
        this.target = target;
        target.textName = Utils.findRequiredViewAsType(source, R.id.text_name, "field 'textName'", TextView.class);
        target.textDate = Utils.findRequiredViewAsType(source, R.id.text_date, "field 'textDate'", TextView.class);
        target.textQuestion = Utils.findRequiredViewAsType(source, R.id.text_question, "field 'textQuestion'", TextView.class);
        target.imageAvatar = Utils.findRequiredViewAsType(source, R.id.image_avatar, "field 'imageAvatar'", ImageView.class);
        target.textWaitingReview = Utils.findRequiredViewAsType(source, R.id.text_waiting_review, "field 'textWaitingReview'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        QAViewHolder target = this.target;
        // A holder can be unbound only once; the second call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.textName = null;
        target.textDate = null;
        target.textQuestion = null;
        target.imageAvatar = null;
        target.textWaitingReview = null;
    }
}
