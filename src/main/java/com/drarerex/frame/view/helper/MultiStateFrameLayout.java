/*
 * Keeps one current state and rebuilds visibility in applyState. Children that are not registered
 * state views count as content and are visible only in the content and load-more states. All state
 * views are hidden, and then the view for the current state is shown and brought to the front.
 * State views sit in a sparse array keyed by state and are built lazily by createDefaultView the
 * first time a state, or one of its setters, needs them. The text, icon and action setters work
 * through fields that point into the default error and no-data views.
 */
package com.drarerex.frame.view.helper;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import com.drarerex.frame.R;

/**
 * FrameLayout that shows its own children as content and switches to a state view for errors,
 * loading and empty data. States: 0 content, 1 error, 2 load, 3 load more (content stays, a small
 * progress shows at the bottom), 4 no data.
 */
public class MultiStateFrameLayout extends FrameLayout {

    /**
     * These values also serve as keys in stateViews; any other value hides the content and shows
     * no state view, since no default exists for it.
     */
    public static final int STATE_CONTENT = 0;
    public static final int STATE_ERROR = 1;
    public static final int STATE_LOAD = 2;
    public static final int STATE_LOAD_MORE = 3;
    public static final int STATE_NO_DATA = 4;

    /**
     * Receives the retry button of the error state.
     */
    public interface RetryListener {
        void onRetry();
    }

    /**
     * Holds at most one view per state, and each one is also a child of this layout; it is the
     * only way applyState tells state views from content.
     */
    private final SparseArray<View> stateViews = new SparseArray<>();
    private int viewState = STATE_CONTENT;
    /**
     * True by default, so the shown state view takes clicks and they do not fall through to the
     * content below it.
     */
    private boolean isBackgroundClickable = true;
    @ColorRes
    private int progressBarColorResId = -1;

    private RetryListener retryListener;
    /**
     * These point into the default views only; they are nulled when a custom view replaces that
     * state, so the matching setters then do nothing.
     */
    private TextView textError;
    private TextView textNoData;
    private ImageView imageNoData;
    private TextView actionError;
    private TextView actionNoData;

    public MultiStateFrameLayout(@NonNull Context context) {
        this(context, null);
    }

    public MultiStateFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MultiStateFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Applies the current state to the children inflated from XML; with the default content
        // state they stay visible and no state view is built.
        applyState();
    }

    public int getViewState() {
        return viewState;
    }

    public void setViewState(int viewState) {
        // The value is not checked, and setting the same state again simply reapplies it.
        this.viewState = viewState;
        applyState();
    }

    private void applyState() {
        // Load more keeps the content on screen, with its progress view laid at the bottom over
        // it.
        final boolean contentVisible = viewState == STATE_CONTENT || viewState == STATE_LOAD_MORE;
        for (int index = 0; index < getChildCount(); index++) {
            final View child = getChildAt(index);
            // indexOfValue compares by identity, so only the registered state views are skipped
            // here.
            if (stateViews.indexOfValue(child) < 0) {
                child.setVisibility(contentVisible ? VISIBLE : GONE);
            }
        }
        for (int index = 0; index < stateViews.size(); index++) {
            stateViews.valueAt(index).setVisibility(GONE);
        }
        // The content state has no view of its own, and any other state builds its default view
        // here on first use.
        if (viewState != STATE_CONTENT) {
            final View stateView = getViewForState(viewState);
            if (stateView != null) {
                stateView.setVisibility(VISIBLE);
                stateView.setClickable(isBackgroundClickable);
                // bringToFront reorders the children so the state view draws above the content and
                // receives touches first.
                stateView.bringToFront();
            }
        }
    }

    /**
     * The view shown for the state, made on first use; null for the content state.
     */
    public View getViewForState(int state) {
        View view = stateViews.get(state);
        // States without a default view (content or unknown values) return null and are never
        // stored, so each call tries again.
        if (view == null && state != STATE_CONTENT) {
            view = createDefaultView(state);
            if (view != null) {
                putStateView(view, state);
            }
        }
        return view;
    }

    public void addViewForState(View view, int state) {
        setViewForState(view, state);
    }

    /**
     * Replaces the view of the state; the new view is shown whenever that state is set.
     */
    public void setViewForState(View view, int state) {
        // The old view has to be removed first; otherwise it would remain a child that is no
        // longer in stateViews and would be treated as content.
        final View old = stateViews.get(state);
        if (old != null) {
            removeView(old);
        }
        // Clears the references into the replaced default view, so the setters stop editing views
        // that are no longer shown.
        if (state == STATE_ERROR) {
            textError = null;
            actionError = null;
        } else if (state == STATE_NO_DATA) {
            textNoData = null;
            imageNoData = null;
            actionNoData = null;
        }
        putStateView(view, state);
        applyState();
    }

    private void putStateView(View view, int state) {
        // A view can have only one parent, and addView throws if it still has one.
        if (view.getParent() != null) {
            ((android.view.ViewGroup) view.getParent()).removeView(view);
        }
        stateViews.put(state, view);
        view.setVisibility(GONE);
        // Load more gets a full-width strip at the bottom, sized to its content; every other state
        // fills the layout.
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT,
                state == STATE_LOAD_MORE ? LayoutParams.WRAP_CONTENT : LayoutParams.MATCH_PARENT,
                state == STATE_LOAD_MORE ? Gravity.BOTTOM : Gravity.CENTER));
    }

    private View createDefaultView(int state) {
        switch (state) {
            case STATE_ERROR: {
                final LinearLayout layout = createColumn();
                textError = createText(R.string.multi_state_error_text);
                layout.addView(textError);
                // The click reads retryListener at that moment, so a listener set after the view
                // was built still receives retries.
                final Button retry = new Button(getContext());
                retry.setText(R.string.multi_state_retry);
                retry.setOnClickListener(v -> {
                    if (retryListener != null) {
                        retryListener.onRetry();
                    }
                });
                layout.addView(retry);
                actionError = createAction();
                layout.addView(actionError);
                return layout;
            }
            case STATE_NO_DATA: {
                final LinearLayout layout = createColumn();
                imageNoData = new ImageView(getContext());
                // Hidden until setNoDataIcon gives it an image.
                imageNoData.setVisibility(GONE);
                layout.addView(imageNoData);
                textNoData = createText(R.string.multi_state_no_data_text);
                layout.addView(textNoData);
                actionNoData = createAction();
                layout.addView(actionNoData);
                return layout;
            }
            case STATE_LOAD:
            case STATE_LOAD_MORE: {
                final FrameLayout frame = new FrameLayout(getContext());
                final ProgressBar progressBar = new ProgressBar(getContext());
                // Takes the colour set at creation time; later changes reach this bar through
                // setProgressBarColorResId.
                tintProgress(progressBar);
                frame.addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
                return frame;
            }
            default:
                return null;
        }
    }

    private LinearLayout createColumn() {
        final LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        final int padding = getResources().getDimensionPixelSize(R.dimen.multi_state_padding);
        layout.setPadding(padding, padding, padding, padding);
        return layout;
    }

    private TextView createText(@StringRes int textId) {
        final TextView textView = new TextView(getContext());
        textView.setGravity(Gravity.CENTER);
        textView.setText(textId);
        return textView;
    }

    private TextView createAction() {
        final TextView action = createText(R.string.multi_state_support_action);
        action.setVisibility(GONE);
        return action;
    }

    private void tintProgress(ProgressBar progressBar) {
        if (progressBarColorResId != -1) {
            progressBar.setIndeterminateTintList(
                    ColorStateList.valueOf(ContextCompat.getColor(getContext(), progressBarColorResId)));
        }
    }

    /**
     * Builds the default view and its fields if the state has no view yet; after a custom view was
     * set the fields stay null and the calling setter skips its work.
     */
    private void ensureDefaultView(int state) {
        getViewForState(state);
    }

    public void setRetryListener(RetryListener retryListener) {
        this.retryListener = retryListener;
    }

    public void setErrorText(String text) {
        ensureDefaultView(STATE_ERROR);
        if (textError != null) {
            textError.setText(text);
        }
    }

    public void setErrorText(@StringRes int textId) {
        setErrorText(getContext().getString(textId));
    }

    public void setNoDataText(String text) {
        ensureDefaultView(STATE_NO_DATA);
        if (textNoData != null) {
            textNoData.setText(text);
        }
    }

    public void setNoDataText(@StringRes int textId) {
        setNoDataText(getContext().getString(textId));
    }

    /**
     * -1 (View.NO_ID) shows no icon.
     */
    public void setNoDataIcon(@DrawableRes int iconResId) {
        ensureDefaultView(STATE_NO_DATA);
        if (imageNoData != null) {
            // -1 hides the icon; any other value is loaded as a drawable resource and made
            // visible.
            if (iconResId == -1) {
                imageNoData.setVisibility(GONE);
            } else {
                imageNoData.setImageResource(iconResId);
                imageNoData.setVisibility(VISIBLE);
            }
        }
    }

    public void setNoDataTintColorResId(@ColorRes int colorResId) {
        ensureDefaultView(STATE_NO_DATA);
        if (imageNoData != null) {
            // The colour resource is resolved now and applied as a tint on the icon view.
            imageNoData.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(getContext(), colorResId)));
        }
    }

    /**
     * Shows a support action under the error text; clicking it calls the listener.
     */
    public void setSupportActionListenerOnError(View.OnClickListener listener) {
        ensureDefaultView(STATE_ERROR);
        setAction(actionError, listener);
    }

    public void setSupportActionListenerOnNoData(View.OnClickListener listener) {
        ensureDefaultView(STATE_NO_DATA);
        setAction(actionNoData, listener);
    }

    private void setAction(TextView action, View.OnClickListener listener) {
        if (action != null) {
            action.setOnClickListener(listener);
            // A null listener hides the action again, so passing null removes the action.
            action.setVisibility(listener != null ? VISIBLE : GONE);
        }
    }

    /**
     * True lets the state views take touches, so the content under a progress is not clickable.
     */
    public boolean isBackgroundClickable() {
        return isBackgroundClickable;
    }

    public void setBackgroundClickable(boolean backgroundClickable) {
        isBackgroundClickable = backgroundClickable;
        // Reapplies the state so the view shown now picks up the new clickability at once.
        applyState();
    }

    @ColorRes
    public int getProgressBarColorResId() {
        return progressBarColorResId;
    }

    public void setProgressBarColorResId(@ColorRes int progressBarColorResId) {
        this.progressBarColorResId = progressBarColorResId;
        // Only views shaped like the defaults (a FrameLayout whose first child is a ProgressBar)
        // are retinted; other load views are left as they are.
        for (int state : new int[]{STATE_LOAD, STATE_LOAD_MORE}) {
            final View view = stateViews.get(state);
            if (view instanceof FrameLayout && ((FrameLayout) view).getChildAt(0) instanceof ProgressBar) {
                tintProgress((ProgressBar) ((FrameLayout) view).getChildAt(0));
            }
        }
    }
}
