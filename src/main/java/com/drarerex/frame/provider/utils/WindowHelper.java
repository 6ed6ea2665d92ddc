/*
 * Window and screen helpers: toggling FLAG_KEEP_SCREEN_ON on an activity's window, reading the
 * display size through the activity FrameActivityManager reports as current, and testing whether
 * two views' on-screen visible rectangles intersect.
 */
package com.drarerex.frame.provider.utils;

import android.app.Activity;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.drarerex.frame.provider.manager.FrameActivityManager;

public class WindowHelper {

    public static void keepScreenOn(Activity activity) {
        setKeepScreenOn(activity, true);
    }

    /**
     * Does nothing if the activity or its window is null.
     */
    public static void setKeepScreenOn(Activity activity, boolean keepScreenOn) {
        if (activity != null) {
            Window window = activity.getWindow();
            if (window != null) {
                if (keepScreenOn) {
                    window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                } else {
                    window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                }
            }
        }
    }

    private static Display getDisplay() {
        // Reads the default display from the window manager of whichever activity
        // FrameActivityManager currently reports.
        return FrameActivityManager.getInstance().getCurrentActivity().getWindowManager().getDefaultDisplay();
    }

    public static Point getScreenSize() {
        Display display = getDisplay();

        Point size = new Point();
        // getSize fills the point with the display's width and height in pixels.
        display.getSize(size);

        return size;
    }

    public static int getScreenWidth() {
        return getScreenSize().x;
    }

    @SuppressWarnings("unused")
    public static boolean isOverlapping(View view1, View view2) {
        if ((view1 == null) || (view2 == null)) {
            return false;
        }

        Rect viewRect2 = new Rect();
        boolean isVisible = view2.getGlobalVisibleRect(viewRect2);

        if (!isVisible) {
            return false;
        }

        Rect viewRect1 = new Rect();
        isVisible = view1.getGlobalVisibleRect(viewRect1);

        if (!isVisible) {
            return false;
        }

        return viewRect1.intersect(viewRect2);
    }
}
