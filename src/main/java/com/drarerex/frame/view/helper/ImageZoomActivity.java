/*
 * A Builder writes the image address into the launch intent, and initExtras reads it back before
 * onActivityCreated hands it to Glide. Pinch gestures on the image go to a scale detector, and
 * each gesture step multiplies its factor into one running scale that is applied to both axes.
 * Because that scale lives in a field, a new pinch starts from the last zoom, not from 1.
 */
package com.drarerex.frame.view.helper;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.drarerex.frame.R;
import com.drarerex.frame.R2;
import com.drarerex.frame.view.activity.BaseActivity;
import com.drarerex.frame.view.activity.BaseActivityPresenter;
import com.drarerex.frame.view.activity.BaseActivityView;
import com.drarerex.frame.view.activity.SimpleActivity;

/**
 * Shows one image from the "imageUrl" extra full screen; pinching zooms it between 1x and 4x and
 * the close button ends the screen.
 */
public class ImageZoomActivity extends SimpleActivity<BaseActivityView, BaseActivityPresenter<BaseActivityView>> {

    private static final float MAX_SCALE = 4f;

    @BindView(R2.id.imageZoom)
    ImageView imageZoom;
    @BindView(R2.id.imageZoomClose)
    ImageView imageZoomClose;

    /**
     * Stays empty when the launch intent has no such extra, because of the default in getString.
     */
    private String imageUrl = "";
    /**
     * The current zoom, shared across gestures and kept between 1 and MAX_SCALE by onScale.
     */
    private float scale = 1f;

    @Override
    protected int initLayoutId() {
        return R.layout.frame_activity_image_zoom;
    }

    @Override
    protected void initExtras(@NonNull Bundle extras) {
        super.initExtras(extras);
        imageUrl = extras.getString("imageUrl", "");
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Glide.with(this).load(imageUrl).into(imageZoom);

        final ScaleGestureDetector scaleDetector = new ScaleGestureDetector(this,
                new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                    @Override
                    public boolean onScale(@NonNull ScaleGestureDetector detector) {
                        // Example: at 3.0 a factor of 1.5 gives 4.5, which is clamped to 4; at 1.0
                        // a factor of 0.8 gives 0.8, which is raised back to 1.
                        scale = Math.max(1f, Math.min(MAX_SCALE, scale * detector.getScaleFactor()));
                        imageZoom.setScaleX(scale);
                        imageZoom.setScaleY(scale);
                        return true;
                    }
                });
        // The detector's return value becomes the listener's, and that decides whether the image
        // counts the touch as consumed.
        imageZoom.setOnTouchListener((v, event) -> scaleDetector.onTouchEvent(event));
        imageZoomClose.setOnClickListener(v -> finishActivity());
    }

    public static class Builder extends BaseActivity.CoreBuilder<Builder, ImageZoomActivity> {
        private String imageUrl = "";

        public Builder imageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
            return this;
        }

        @Override
        protected Intent addExtras(Intent intent) {
            // Uses the same key that initExtras reads; renaming only one of them leaves the screen
            // with an empty address.
            return super.addExtras(intent).putExtra("imageUrl", imageUrl);
        }

        @Override
        protected Class<ImageZoomActivity> initClass() {
            return ImageZoomActivity.class;
        }
    }
}
