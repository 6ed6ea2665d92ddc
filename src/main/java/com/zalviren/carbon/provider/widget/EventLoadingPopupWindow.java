/*
 * Full-screen popup that shows loading progress for an event: a title and picture taken from the
 * event, a progress bar, and an optional cancel button. Callers get an OnAsyncSetter from
 * getOnAsyncSetter and push EventProgress objects into it; each one is applied to the views on the
 * current activity's UI thread. The window registers with the event bus when shown through
 * showAsDropDown and unregisters in its own dismiss listener. dismiss() is inert, so the window
 * only closes through close() or the cancel button.
 */
package com.zalviren.carbon.provider.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.LayoutRes;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalviren.carbon.R;
import com.zalviren.carbon.core.CarbonApp;
import com.zalviren.carbon.model.entity.Event;
import com.zalviren.carbon.model.entity.EventProgress;
import com.bumptech.glide.request.RequestOptions;
import com.drarerex.frame.provider.event.EventBusManager;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.helper.ResourceHelper;
import com.drarerex.frame.provider.manager.GlideProvider;
import com.drarerex.frame.provider.utils.TextUtilsFrame;
import com.drarerex.frame.provider.widget.AsyncSetterNotifier;
import com.drarerex.frame.provider.widget.BasePopupWindow;
import com.drarerex.frame.provider.widget.OnAsyncSetter;
import com.drarerex.frame.view.base.BasePresenterImpl;

import java.io.IOException;
import java.util.ArrayList;

public class EventLoadingPopupWindow extends BasePopupWindow {

    /**
     * Taken from the presenter base; the window is registered with it while shown through
     * showAsDropDown and unregistered on dismissal.
     */
    private final EventBusManager eventBusManager;

    @BindView(R.id.buttonCancel)
    protected Button buttonCancel;

    @BindView(R.id.progressBarLoading)
    protected ProgressBar progressBarLoading;

    @BindView(R.id.textTitle)
    protected TextView textTitle;

    @BindView(R.id.imageEvent)
    protected ImageView imageEvent;

    /**
     * Progress sink handed out by getOnAsyncSetter; its object callback updates the title, image
     * and progress bar.
     */
    private final OnAsyncSetter<EventProgress> onAsyncSetter;
    /**
     * Told true when the cancel button is pressed.
     */
    private final OnAsyncSetter<?> onCancelSetter;
    /**
     * Caller's listener, stored by the overridden setOnDismissListener and called after the
     * internal dismiss listener has unregistered from the event bus.
     */
    private PopupWindow.OnDismissListener inputOnDismissListener;

    /**
     * eventTitle and imageUrl are filled from the first progress update whose event gives
     * non-empty values; until then, each update tries again.
     */
    private String eventTitle;
    private String imageUrl;

    public EventLoadingPopupWindow(Context context, OnAsyncSetter<?> onCancelSetter, boolean hideCancel) {
        super(context);
        this.onCancelSetter = onCancelSetter;
        this.eventBusManager = BasePresenterImpl.getEventBusManager();

        // Inflated with no parent view; the annotated view fields exist only after ButterKnife
        // binds them to this view below.
        final View inflate = LayoutInflater.from(context).inflate(initLayoutId(), null);

        setContentView(inflate);

        ButterKnife.bind(this, inflate);

        // Sets a bitmap drawable with no bitmap as the background instead of leaving the
        // background unset.
        setBackgroundDrawable(new BitmapDrawable(context.getResources(), (Bitmap) null));

        setProgressHeightScale();

        // INVISIBLE hides the button but keeps its space in the layout.
        if (hideCancel) {
            buttonCancel.setVisibility(View.INVISIBLE);
        } else {
            this.buttonCancel.setVisibility(View.VISIBLE);
            buttonCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reports the cancel, then closes through close(), because dismiss() does
                    // nothing.
                    onCancelSetter.onBooleanResult(true);
                    close();
                }
            });
        }

        // Registered through super, because this class's setOnDismissListener only stores the
        // caller's listener; the unregister step therefore always runs first.
        super.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                eventBusManager.unregister(EventLoadingPopupWindow.this);

                if (inputOnDismissListener != null) {
                    inputOnDismissListener.onDismiss();
                }
            }
        });

        this.onAsyncSetter = new OnAsyncSetter<EventProgress>() {

            // Every callback except onObjectResult only delegates to AsyncSetterNotifier.
            @Override
            public void onVoid() {
                AsyncSetterNotifier.notifyVoid(this);
            }

            @Override
            public void onStringResult(String s) {
                AsyncSetterNotifier.notifyString(this, s);
            }

            @Override
            public void onBooleanResult(boolean b) {
                AsyncSetterNotifier.notifyBoolean(this, b);
            }

            @Override
            public void onIntegerResult(int i) {
                AsyncSetterNotifier.notifyInteger(this, i);
            }

            @Override
            public void onListResult(ArrayList arrayList) {
                AsyncSetterNotifier.notifyList(this, arrayList);
            }

            @Override
            public void onObjectResultWithException(EventProgress object) throws IOException {
                AsyncSetterNotifier.notifyObjectOrThrow(this, object);
            }

            @Override
            public void onObjectResult(final EventProgress eventProgress) {
                Logger.debug(TAG, "onObjectResult() called with: eventProgress = [" + eventProgress + "]");
                final Activity currentActivity;
                try {
                    // Views are changed only through runOnUiThread on the current activity; with
                    // no activity, or one that is finishing, the update is dropped.
                    currentActivity = CarbonApp.getInstance().getActivityManager().getCurrentActivity();

                    if (currentActivity != null && !currentActivity.isFinishing()) {
                        currentActivity.runOnUiThread(() -> {
                            final Event event = eventProgress.getEvent();
                            if (null != event) {
                                // Title and image are each set once: after a non-empty name or URL
                                // has been stored, later events don't change it.
                                if (!TextUtilsFrame.isStringNotEmpty(eventTitle)) {
                                    eventTitle = event.getName();
                                    textTitle.setText(ResourceHelper.getString(R.string.loading_page_message, eventTitle));
                                }

                                if (!TextUtilsFrame.isStringNotEmpty(imageUrl)) {
                                    imageUrl = event.getPictureUrl();
                                    GlideProvider.loadUrlDefault(
                                            getContentView().getContext(),
                                            imageUrl,
                                            imageEvent,
                                            RequestOptions.placeholderOf(R.drawable.ic_placeholder_event_small),
                                            GlideProvider.getFitCenterBorderedDefault());
                                }
                            }

                            // The maximum is set before the progress, so the index is clamped
                            // against the new total; for example, total 20 and index 5 show a
                            // quarter-full bar.
                            progressBarLoading.setMax(eventProgress.getTotal());
                            progressBarLoading.setProgress(eventProgress.getIndex());
                        });
                    }
                } catch (Exception e) {
                    // Failures while finding the activity or posting the update are logged, and
                    // that update is skipped.
                    Logger.error(TAG, "onObjectResult: ", e);
                }
            }
        };
    }

    /**
     * Reads a dimen resource stored as a float through TypedValue and applies it as a vertical
     * scale; a value of 2.0 draws the bar twice as tall without changing its layout height.
     */
    private void setProgressHeightScale() {
        TypedValue typedValue = new TypedValue();
        ResourceHelper.getResources().getValue(R.dimen.event_load_progress_height, typedValue, true);
        float multiplier = typedValue.getFloat();

        progressBarLoading.setScaleY(multiplier);
    }

    @Override
    protected int initPopupHeight() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    protected int initPopupWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @LayoutRes
    @Override
    protected int initLayoutId() {
        return R.layout.layout_event_loading;
    }

    /**
     * The only call that actually dismisses the window, since dismiss() is overridden to do
     * nothing.
     */
    public void close() {
        super.dismiss();
    }

    /**
     * Calls to dismiss() only log and leave the window open; closing goes through close().
     */
    @Override
    public void dismiss() {
        Logger.debug(TAG, "dismiss() called and overridden with empty block");
    }

    public OnAsyncSetter<EventProgress> getOnAsyncSetter() {
        return onAsyncSetter;
    }

    /**
     * Stores the listener instead of installing it, so the internal listener set in the
     * constructor stays in place and calls it.
     */
    @Override
    public void setOnDismissListener(OnDismissListener onDismissListener) {
        inputOnDismissListener = onDismissListener;
    }

    /**
     * Only this show method registers with the event bus; dismissal unregisters it.
     */
    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        super.showAsDropDown(anchor, xoff, yoff);
        eventBusManager.register(this);
    }
}
