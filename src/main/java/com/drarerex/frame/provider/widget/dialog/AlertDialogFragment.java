/*
 * Shows a dialog with an optional title and message and one button per action.
 * AlertDialogFragment.Builder collects the content, and build() copies it both into the new
 * fragment's fields and into its arguments; show then hands the fragment to a FragmentManager.
 * When the system recreates the fragment, onCreate rebuilds the title, message and action texts
 * and colours from the arguments. Action listeners are not stored in the arguments, so buttons
 * rebuilt there run no listener and only dismiss the dialog.
 */
package com.drarerex.frame.provider.widget.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.drarerex.frame.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Dialog with a title, a message and a column of action buttons; an action runs its listener and
 * closes the dialog.
 */
public class AlertDialogFragment extends DialogFragment {

    /**
     * Argument keys that build() writes and onCreate reads, so both sides must use the same keys.
     */
    private static final String ARG_TITLE = "title";
    private static final String ARG_TITLE_COLOR = "title_color";
    private static final String ARG_MESSAGE = "message";
    private static final String ARG_ACTION_TEXTS = "action_texts";
    private static final String ARG_ACTION_COLORS = "action_colors";

    private String title;
    @ColorRes
    private int titleColorRes;
    private String message;
    /**
     * Filled directly by build() for a fresh fragment, or from the arguments in onCreate after
     * recreation.
     */
    private final List<ActionItem> actionItems = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args == null) {
            return;
        }
        title = args.getString(ARG_TITLE);
        // getInt gives 0 for a missing key, and 0 means the layout's own colour is kept.
        titleColorRes = args.getInt(ARG_TITLE_COLOR);
        message = args.getString(ARG_MESSAGE);
        int[] actionTexts = args.getIntArray(ARG_ACTION_TEXTS);
        int[] actionColors = args.getIntArray(ARG_ACTION_COLORS);
        // The isEmpty check stops a fragment made by Builder from getting each action twice. Both
        // arrays come from one list in build(), so they have the same length.
        if (actionItems.isEmpty() && actionTexts != null && actionColors != null) {
            for (int i = 0; i < actionTexts.length; i++) {
                ActionItem actionItem = new ActionItem(actionTexts[i]);
                actionItem.textColorRes = actionColors[i];
                actionItems.add(actionItem);
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frame_dialog_alert_fragment, container, false);

        TextView textTitle = view.findViewById(R.id.frame_dialog_title);
        setTextOrHide(textTitle, title, titleColorRes);

        TextView textMessage = view.findViewById(R.id.frame_dialog_message);
        // The message always keeps the layout's own colour.
        setTextOrHide(textMessage, message, 0);

        LinearLayout linearActions = view.findViewById(R.id.frame_dialog_actions);
        for (ActionItem actionItem : actionItems) {
            // Inflated against linearActions without attaching it, so the button gets that
            // parent's layout params before addView.
            TextView textAction = (TextView) inflater.inflate(R.layout.frame_dialog_action_item, linearActions, false);
            textAction.setText(actionItem.textRes);
            if (actionItem.textColorRes != 0) {
                textAction.setTextColor(ContextCompat.getColor(textAction.getContext(), actionItem.textColorRes));
            }
            // The action's own listener runs before the dialog closes. dismissAllowingStateLoss
            // does not throw if the state has already been saved.
            textAction.setOnClickListener(v -> {
                if (actionItem.onClickListener != null) {
                    actionItem.onClickListener.onClick(v);
                }
                dismissAllowingStateLoss();
            });
            linearActions.addView(textAction);
        }
        return view;
    }

    private static void setTextOrHide(TextView textView, String text, @ColorRes int colorRes) {
        // Null or empty text hides the view entirely, and colour 0 keeps the layout's colour.
        if (text == null || text.isEmpty()) {
            textView.setVisibility(View.GONE);
            return;
        }
        textView.setText(text);
        if (colorRes != 0) {
            textView.setTextColor(ContextCompat.getColor(textView.getContext(), colorRes));
        }
    }

    /**
     * Collects the dialog's texts and actions. Actions are added either through an
     * {@link ActionItem.Builder} (addActionItem/newAction) or by setting actionText,
     * actionTextColor and actionClickListener and then calling addAction.
     */
    public static class Builder {
        private String title;
        @ColorRes
        private int titleColorRes;
        private String message;
        private boolean cancelable = true;
        private final List<ActionItem> actionItems = new ArrayList<>();
        /**
         * The action being set up through actionText, actionTextColor and actionClickListener. It
         * joins actionItems only when addAction() is called.
         */
        private ActionItem pendingAction;

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder title(String title) {
            return setTitle(title);
        }

        public Builder setTitleColor(@ColorRes int titleColorRes) {
            this.titleColorRes = titleColorRes;
            return this;
        }

        public Builder titleColor(@ColorRes int titleColorRes) {
            return setTitleColor(titleColorRes);
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder message(String message) {
            return setMessage(message);
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public ActionItem.Builder addActionItem(@StringRes int textRes) {
            return new ActionItem.Builder(this, textRes);
        }

        public ActionItem.Builder newAction(@StringRes int textRes) {
            return addActionItem(textRes);
        }

        Builder addActionItem(ActionItem actionItem) {
            actionItems.add(actionItem);
            return this;
        }

        public Builder actionText(@StringRes int textRes) {
            // Starts a new pending action. A previous one that was never added with addAction() is
            // dropped.
            pendingAction = new ActionItem(textRes);
            return this;
        }

        public Builder actionTextColor(@ColorRes int textColorRes) {
            // Needs a preceding actionText(), which creates pendingAction.
            pendingAction.textColorRes = textColorRes;
            return this;
        }

        public Builder actionClickListener(View.OnClickListener onClickListener) {
            pendingAction.onClickListener = onClickListener;
            return this;
        }

        public Builder addAction() {
            // Does nothing when no action is pending, so a second call adds no duplicate.
            if (pendingAction != null) {
                actionItems.add(pendingAction);
                pendingAction = null;
            }
            return this;
        }

        /**
         * Private, so a dialog can only come from show or showWithTag.
         */
        private AlertDialogFragment build() {
            AlertDialogFragment fragment = new AlertDialogFragment();
            fragment.title = title;
            fragment.titleColorRes = titleColorRes;
            fragment.message = message;
            fragment.actionItems.addAll(actionItems);
            fragment.setCancelable(cancelable);
            Bundle args = new Bundle();
            args.putString(ARG_TITLE, title);
            args.putInt(ARG_TITLE_COLOR, titleColorRes);
            args.putString(ARG_MESSAGE, message);
            // Only texts and colours go into the Bundle, because listeners can't be stored there;
            // listeners stay in the fragment's fields.
            int[] actionTexts = new int[actionItems.size()];
            int[] actionColors = new int[actionItems.size()];
            for (int i = 0; i < actionItems.size(); i++) {
                actionTexts[i] = actionItems.get(i).textRes;
                actionColors[i] = actionItems.get(i).textColorRes;
            }
            args.putIntArray(ARG_ACTION_TEXTS, actionTexts);
            args.putIntArray(ARG_ACTION_COLORS, actionColors);
            fragment.setArguments(args);
            return fragment;
        }

        public void show(FragmentManager fragmentManager) {
            // The default tag is the class's simple name, so
            // findFragmentByTag("AlertDialogFragment") finds the dialog.
            showWithTag(fragmentManager, AlertDialogFragment.class.getSimpleName());
        }

        public void showWithTag(FragmentManager fragmentManager, String tag) {
            build().show(fragmentManager, tag);
        }
    }
}
