// Stand-in for the Amazon IVS player's ViewUtil (native player SDK, not on the JVM).
package com.amazonaws.ivs.player;

import android.view.View;
import android.view.ViewGroup;

public final class ViewUtil {

    private ViewUtil() {
    }

    /**
     * Sizes the view to the largest width x height box, in that aspect ratio, that fits its
     * parent. Without a laid-out parent or with an empty size the view is left as it is.
     */
    public static void setLayoutParams(View view, int width, int height) {
        if (width <= 0 || height <= 0 || !(view.getParent() instanceof View)) return;
        View parent = (View) view.getParent();
        int parentWidth = parent.getWidth();
        int parentHeight = parent.getHeight();
        if (parentWidth <= 0 || parentHeight <= 0) return;
        float scale = Math.min((float) parentWidth / width, (float) parentHeight / height);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(0, 0);
        }
        params.width = Math.round(width * scale);
        params.height = Math.round(height * scale);
        view.setLayoutParams(params);
    }
}
