package com.drarerex.frame.provider.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.drarerex.frame.provider.utils.TextUtilsFrame;

/**
 * FrameUI TextView that uses TextUtilsFrame.setTextWrapped instead of TextView.setText for text set
 */
public class UniformTextView extends AppCompatTextView
{
    public UniformTextView(Context context, AttributeSet attrs)
    {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    /**
     * Passing textViewStyle keeps the platform's default text view styling when inflated from XML.
     */
    public UniformTextView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Functional method to set the text using TextUtilsFrame.setTextWrapped
     * @param text the text to set
     */
    public void setTextWithUniform(CharSequence text)
    {
        // Unlike setText, routes through TextUtilsFrame.setTextWrapped so text is handled the same
        // way everywhere.
        TextUtilsFrame.setTextWrapped(text, this);
    }
}
