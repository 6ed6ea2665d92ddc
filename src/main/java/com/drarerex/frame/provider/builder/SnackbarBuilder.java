/*
 * Holds the snackbar's settings until show. show builds a Material snackbar on the activity's
 * content view and applies each colour whose resource id is not zero. It adds the action only when
 * action text is set, then shows the snackbar for the long duration. Nothing appears before show,
 * and the builder can be shown again with the same settings.
 */
package com.drarerex.frame.provider.builder;

import android.view.View;

import androidx.annotation.ColorRes;
import androidx.appcompat.app.AppCompatActivity;

import com.drarerex.frame.provider.helper.ResourceHelper;
import com.google.android.material.snackbar.Snackbar;

/**
 * Builds a long snackbar shown at the bottom of an activity's content, with an optional action
 * button.
 */
public class SnackbarBuilder {

    private String message;
    /**
     * For these colours, a resource id of zero keeps the snackbar's own default.
     */
    @ColorRes private int textColorRes;
    @ColorRes private int backgroundColorRes;
    private String actionText;
    @ColorRes private int actionTextColorRes;
    /**
     * Only read in show when action text is set.
     */
    private View.OnClickListener actionListener;

    public SnackbarBuilder message(String message) {
        this.message = message;
        return this;
    }

    public SnackbarBuilder setMessage(String message) { return message(message); }

    public SnackbarBuilder setTextColor(@ColorRes int colorRes) {
        this.textColorRes = colorRes;
        return this;
    }

    public SnackbarBuilder setMessageColor(@ColorRes int colorRes) { return setTextColor(colorRes); }

    public SnackbarBuilder setBackgroundColor(@ColorRes int colorRes) {
        this.backgroundColorRes = colorRes;
        return this;
    }

    /**
     * With an action text the snackbar gets a button that runs the action listener.
     */
    public SnackbarBuilder setActionText(String actionText) {
        this.actionText = actionText;
        return this;
    }

    public SnackbarBuilder setActionTextColor(@ColorRes int colorRes) {
        this.actionTextColorRes = colorRes;
        return this;
    }

    public SnackbarBuilder setActionColor(@ColorRes int colorRes) { return setActionTextColor(colorRes); }

    public SnackbarBuilder setActionListener(View.OnClickListener listener) {
        this.actionListener = listener;
        return this;
    }

    public void show(AppCompatActivity activity) {
        View contentView = activity.findViewById(android.R.id.content);
        // A missing message shows an empty snackbar instead of passing null to make.
        Snackbar snackbar = Snackbar.make(contentView, message != null ? message : "", Snackbar.LENGTH_LONG);
        if (textColorRes != 0) {
            snackbar.setTextColor(ResourceHelper.getColor(textColorRes));
        }
        if (backgroundColorRes != 0) {
            snackbar.setBackgroundTint(ResourceHelper.getColor(backgroundColorRes));
        }
        if (actionText != null) {
            snackbar.setAction(actionText, actionListener);
            // The action colour only matters when there is an action, so it is applied inside this
            // branch.
            if (actionTextColorRes != 0) {
                snackbar.setActionTextColor(ResourceHelper.getColor(actionTextColorRes));
            }
        }
        snackbar.show();
    }
}
