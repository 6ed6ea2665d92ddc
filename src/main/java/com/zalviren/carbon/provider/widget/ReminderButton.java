/*
 * A button that keeps its own checked flag and mirrors it into the selected state and into
 * state_checked in its drawable state. Selectors in its background or text colour can therefore
 * show it. toggle and setChecked share the same change check.
 */
package com.zalviren.carbon.provider.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;

import androidx.appcompat.widget.AppCompatButton;

/**
 * A reminder option of the reminder dialog: a button that stays checked once picked. The checked
 * state is shown as the view's selected and checked drawable states.
 */
public class ReminderButton extends AppCompatButton implements Checkable {

    /**
     * Merged into the drawable state only while the button is checked.
     */
    private static final int[] CHECKED_STATE_SET = {android.R.attr.state_checked};

    private boolean checked;

    public ReminderButton(Context context) {
        super(context);
    }

    public ReminderButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ReminderButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setChecked(boolean checked) {
        // Only a real change updates selected and refreshes the drawable state; setting the same
        // value again does nothing.
        if (this.checked != checked) {
            this.checked = checked;
            setSelected(checked);
            refreshDrawableState();
        }
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        // One extra slot is reserved so that the checked state can be merged into the array
        // without overflowing it.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (checked) {
            mergeDrawableStates(drawableState, CHECKED_STATE_SET);
        }
        return drawableState;
    }
}
