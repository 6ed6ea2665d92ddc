/*
 * PopupWindow base that takes its size from overridable hooks and is focusable and touchable. On
 * API 24 and up, showAsDropDown places the popup itself with showAtLocation just below the anchor.
 * When no positive height is set, the height is stretched down to the bottom of the visible
 * display frame. The constructor calls initPopupWidth and initPopupHeight before any subclass
 * fields are initialized, so overrides must not rely on subclass instance state.
 */
package com.drarerex.frame.provider.widget;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.annotation.LayoutRes;

import com.drarerex.frame.provider.helper.BreadcrumbHelper;
import com.drarerex.frame.provider.helper.Logger;

public class BasePopupWindow extends PopupWindow {
    protected final String TAG = this.getClass().getSimpleName();

    public BasePopupWindow(Context context) {
        super(context);

        setWidth(initPopupWidth());
        setHeight(initPopupHeight());
        setFocusable(true);
        setTouchable(true);
    }

    @LayoutRes
    protected int initLayoutId() {
        return -1;
    }

    protected int initPopupWidth() {
        return LinearLayout.LayoutParams.WRAP_CONTENT;
    }

    protected int initPopupHeight() {
        return LinearLayout.LayoutParams.WRAP_CONTENT;
    }

    @Override
    public void showAsDropDown(View anchor) {
        showAsDropDown(anchor, 0, 0);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        Logger.trace(TAG, "showAsDropDown() called with: anchor = [" + anchor + "], xOff = [" + xoff + "], yOff = [" + yoff + "]");
        if (anchor != null) {
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    View anchorView = anchor.getRootView();
                    Rect visibleFrame = new Rect();
                    anchorView.getWindowVisibleDisplayFrame(visibleFrame);
                    int[] location = new int[2];
                    // The anchor's position in its window plus its height gives the y coordinate
                    // of the anchor's bottom edge.
                    anchor.getLocationInWindow(location);
                    int x = location[0];
                    int y = location[1];
                    y += anchor.getHeight();
                    int popUpHeight = getHeight();
                    Logger.trace(TAG, "popUpHeight: " + popUpHeight);
                    // WRAP_CONTENT (-2) and MATCH_PARENT (-1) both pass this check. For example, a
                    // frame bottom of 1800 with y = 600 sets the height to 1200.
                    if (popUpHeight <= 0) {
                        int bottom = visibleFrame.bottom - y;
                        setHeight(bottom);
                    }

                    // With NO_GRAVITY, x and y are offsets from the window's top-left corner, and
                    // the caller's offsets are added to them.
                    showAtLocation(anchor, Gravity.NO_GRAVITY, x + xoff, y + yoff);
                } else {
                    // Use default behavior for old android version
                    super.showAsDropDown(anchor, xoff, yoff);
                }
            } catch (Exception e) {
                // Any exception is logged and the popup is not shown.
                BreadcrumbHelper.logException(TAG, "showAsDropDown: ", e);
            }
        }
    }
}
