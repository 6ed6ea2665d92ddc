/*
 * Draws a row of star-shaped ProgressBars with a SeekBar laid over them, sized from the starCount
 * (default 5) and initialRating (default 0) attributes. Each attach posts a rebuild that clears
 * all children, measures the width, fills the first initialRating stars and adds a SeekBar whose
 * listener only logs. Nothing here changes a star's fill after that rebuild.
 */
package com.drarerex.frame.provider.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;

import androidx.annotation.Nullable;

import com.drarerex.frame.R;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.helper.ResourceHelper;

/**
 * Rating view that only displays stars
 */
public class RatingView extends LinearLayout
{
    /**
     * Runtime simple name, so subclasses log under their own name and the star tags carry it.
     */
    protected final String tag = getClass().getSimpleName();
    /**
     * Divides the width into star heights and sets the weight sum; a value of 0 makes the integer
     * division in the rebuild throw ArithmeticException.
     */
    private final int starCount;
    /**
     * Counts the stars filled at start and also sets each star's margin to initialRating / 2
     * pixels.
     */
    private final int initialRating;

    public RatingView(Context context, @Nullable AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public RatingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr)
    {
        this(context, attrs, defStyleAttr, 0);
    }

    public RatingView(Context context, AttributeSet attrs, int defStyleAttr,
                      int defStyleRes)
    {
        super(context, attrs, defStyleAttr, defStyleRes);
        // Only attrs is passed, so defStyleAttr and defStyleRes do not supply these two
        // attributes.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.RatingView);
        try {
            starCount = typedArray.getInteger(R.styleable.RatingView_starCount, 5);
            initialRating = typedArray.getInteger(R.styleable.RatingView_initialRating, 0);
        } finally {
            // Recycled in finally so the array is returned even if a read throws.
            typedArray.recycle();
        }
    }


    /**
     * Rebuilds all child views each time the view is attached; stars start filled up to the
     * initial rating and the seek bar
     * only logs changes.
     */
    private void initStars() {
        Logger.debug(tag, "initStars() called");

        // Wait for the height of the layout to be set
        this.post(new Runnable(){
            @Override
            public void run() {
                // setup layout
                int leftPadding = initialRating > 0 ? initialRating / 2 : 0;
                // Read inside the posted Runnable because the width is only known after layout;
                // padding is subtracted to get the drawable width.
                int totalWidth = RatingView.this.getWidth() - (RatingView.this.getPaddingStart() + RatingView.this.getPaddingEnd());
                // Example: width 500, no padding, initialRating 4 gives leftPadding 2,
                // emptyTotalWidth 498 and a star height of 498 / 5 = 99.
                int emptyTotalWidth = totalWidth - leftPadding;

                // remove all views
                RatingView.this.removeAllViews();

                // initialize layout
                final FrameLayout frameLayout = new FrameLayout(RatingView.this.getContext());
                LinearLayout.LayoutParams frameLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                frameLayout.setLayoutParams(frameLayoutParams);

                final LinearLayout linearLayout = new LinearLayout(RatingView.this.getContext());
                ViewGroup.LayoutParams centerLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                linearLayout.setLayoutParams(centerLayoutParams);
                linearLayout.setWeightSum((float) RatingView.this.starCount);
                linearLayout.setOrientation(LinearLayout.HORIZONTAL);

                LinearLayout.LayoutParams weightedLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                weightedLayoutParams.gravity = Gravity.CENTER_VERTICAL;
                weightedLayoutParams.weight = 1.0f;
                // Every star gets the same margin on all four sides, so a higher initial rating
                // also spaces the stars further apart.
                weightedLayoutParams.setMargins(leftPadding, leftPadding, leftPadding, leftPadding);
                weightedLayoutParams.height = emptyTotalWidth / RatingView.this.starCount;

                for (int i = 0; i < RatingView.this.starCount; i++) {
                    final ProgressBar progressBar = new ProgressBar(RatingView.this.getContext(), null, android.R.attr.progressBarStyleHorizontal);

                    progressBar.setProgressDrawable(ResourceHelper.getDrawable(R.drawable.rating_star_progress));
                    // A max of 1 makes each star either empty or full; with initialRating 3,
                    // indices 0, 1 and 2 are filled, and a rating above starCount fills all of
                    // them.
                    progressBar.setMax(1);
                    progressBar.setProgress(i < RatingView.this.initialRating ? 1 : 0);
                    // One LayoutParams object is shared by all stars, so editing it later would
                    // change every star at once.
                    progressBar.setLayoutParams(weightedLayoutParams);
                    // Example: the third star gets the tag "RatingViewProgressBar2", which lets
                    // findViewWithTag reach a single star.
                    progressBar.setTag(buildTag(progressBar, i));
                    progressBar.setFocusable(false);
                    linearLayout.addView(progressBar);
                }
                frameLayout.addView(linearLayout);

                SeekBar seekBar = new SeekBar(RatingView.this.getContext());
                // The range runs from 0 to starCount, one step per star; its progress starts
                // independent of initialRating and does not drive the stars.
                seekBar.setMax(RatingView.this.starCount);

                // Uses the star height so the seek bar covers the row of stars.
                FrameLayout.LayoutParams seekLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, weightedLayoutParams.height);
                seekBar.setLayoutParams(seekLayoutParams);
                seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        Logger.debug(RatingView.this.tag, "onProgressChanged() called with: seekBar = [" + seekBar + "], progress = [" + progress + "], fromUser = [" + fromUser + "]");
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {
                        Logger.debug(RatingView.this.tag, "onStartTrackingTouch() called with: seekBar = [" + seekBar + "]");
                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                        Logger.debug(RatingView.this.tag, "onStopTrackingTouch() called with: seekBar = [" + seekBar + "]");
                    }
                });
                seekBar.setVisibility(View.VISIBLE);
                // Added after the star row, so inside the FrameLayout it is drawn on top of the
                // stars.
                frameLayout.addView(seekBar);
                RatingView.this.addView(frameLayout);

                // Force re-layout
                requestLayout();
            }
        });
    }

    /**
     * Concatenates the view's tag, "ProgressBar" and the index with no separators.
     */
    private String buildTag(ProgressBar progressBar, int i) {
        return tag + progressBar.getClass().getSimpleName() + i;
    }

    @Override
    protected void onAttachedToWindow()
    {
        super.onAttachedToWindow();
        // Runs on every attach; because the rebuild first removes all children, attaching again
        // replaces the stars rather than duplicating them.
        initStars();
    }
}
