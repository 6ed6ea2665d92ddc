/*
 * Every value is read through the application instance from FrameApp.getInstance(), so these
 * methods work only once that instance exists. Each kind of value has one base getter, and the
 * other names of that kind forward to it, so a change to a base getter reaches all of its aliases.
 * getBitmap builds on getDrawable, and getColorByIdAsString builds on getColor.
 */
package com.drarerex.frame.provider.helper;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.annotation.ArrayRes;
import androidx.annotation.BoolRes;
import androidx.annotation.ColorRes;
import androidx.annotation.DimenRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.IntegerRes;
import androidx.annotation.PluralsRes;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import com.drarerex.frame.core.FrameApp;

/**
 * Reads resources through the application context, so callers need no context of their own.
 * The "...ById" and other alternative names read the same values as the plain getters.
 */
public final class ResourceHelper {

    private ResourceHelper() {
    }

    /**
     * No Resources object is kept; each call asks the application again.
     */
    public static Resources getResources() {
        return FrameApp.getInstance().getResources();
    }

    public static String getPackageName() {
        return FrameApp.getInstance().getPackageName();
    }

    // <editor-fold defaultState="collapsed" desc="strings">
    /**
     * Without format arguments the string is returned as stored; with them it is formatted.
     */
    public static String getString(@StringRes int stringRes, Object... formatArgs) {
        // A varargs call with no arguments passes an empty array rather than null, so the length
        // test is what sends plain getString(id) calls here; the null test covers an explicit null
        // array. This path returns the stored text untouched, so a lone "%" in it is not read as a
        // format specifier.
        if (formatArgs == null || formatArgs.length == 0) {
            return getResources().getString(stringRes);
        }
        // The stored text is used as a format pattern, e.g. "%1$d items" with 3 gives "3 items".
        return getResources().getString(stringRes, formatArgs);
    }

    public static String getStringById(@StringRes int stringRes) {
        return getString(stringRes);
    }

    public static String getFormattedString(@StringRes int stringRes, Object... formatArgs) {
        return getString(stringRes, formatArgs);
    }

    public static String getFormattedStringById(@StringRes int stringRes, Object... formatArgs) {
        return getString(stringRes, formatArgs);
    }

    public static String getStringWithArgs(@StringRes int stringRes, Object... formatArgs) {
        return getString(stringRes, formatArgs);
    }

    public static String formatString(@StringRes int stringRes, Object... formatArgs) {
        return getString(stringRes, formatArgs);
    }

    /**
     * Unlike getString, this always takes the formatting overload, even with no arguments. The
     * quantity only selects the plural form; to show it in the text it must also be passed among
     * formatArgs, e.g. getQuantityString(id, 3, 3).
     */
    public static String getQuantityString(@PluralsRes int pluralsRes, int quantity, Object... formatArgs) {
        return getResources().getQuantityString(pluralsRes, quantity, formatArgs);
    }

    public static String getQuantityStringById(@PluralsRes int pluralsRes, int quantity, Object... formatArgs) {
        return getQuantityString(pluralsRes, quantity, formatArgs);
    }

    public static String[] getStringArray(@ArrayRes int arrayRes) {
        return getResources().getStringArray(arrayRes);
    }
    // </editor-fold>

    // <editor-fold defaultState="collapsed" desc="colors">
    public static int getColor(@ColorRes int colorRes) {
        // The colour is resolved with the application context, so theme-dependent colours follow
        // the application theme, not an activity's.
        return ContextCompat.getColor(FrameApp.getInstance(), colorRes);
    }

    public static int getColorById(@ColorRes int colorRes) {
        return getColor(colorRes);
    }

    /**
     * The colour as "#AARRGGBB", e.g. "#FF2196F3".
     */
    public static String getColorByIdAsString(@ColorRes int colorRes) {
        // %08X prints the int as eight upper-case hex digits, zero-padded and unsigned, so the
        // alpha byte comes first, e.g. 0x800000FF gives "#800000FF".
        return String.format("#%08X", getColor(colorRes));
    }
    // </editor-fold>

    // <editor-fold defaultState="collapsed" desc="drawables">
    public static Drawable getDrawable(@DrawableRes int drawableRes) {
        return ContextCompat.getDrawable(FrameApp.getInstance(), drawableRes);
    }

    public static Drawable getDrawableById(@DrawableRes int drawableRes) {
        return getDrawable(drawableRes);
    }

    /**
     * Draws the drawable into a bitmap, so vector and shape drawables work as well as images.
     */
    public static Bitmap getBitmap(@DrawableRes int drawableRes) {
        Drawable drawable = getDrawable(drawableRes);
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // A drawable with no intrinsic size, such as a colour drawable, reports -1. The max keeps
        // the bitmap at least 1×1, since createBitmap rejects zero or negative sizes, so a colour
        // drawable becomes one pixel of its colour.
        int width = Math.max(drawable.getIntrinsicWidth(), 1);
        int height = Math.max(drawable.getIntrinsicHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Finds a drawable of the app by its resource name, e.g. "ic_filter_on"; 0 when there is none.
     */
    @DrawableRes
    public static int getDrawableIdByName(String drawableName) {
        // Callers must treat 0 as not found before passing the id on to getDrawable or getBitmap.
        return getResources().getIdentifier(drawableName, "drawable", getPackageName());
    }

    @DrawableRes
    public static int getDrawableResId(String drawableName) {
        return getDrawableIdByName(drawableName);
    }

    @DrawableRes
    public static int getDrawableId(String drawableName) {
        return getDrawableIdByName(drawableName);
    }
    // </editor-fold>

    // <editor-fold defaultState="collapsed" desc="dimensions and values">
    public static float getDimension(@DimenRes int dimenRes) {
        // The value comes back already converted to pixels as a float, e.g. 16dp at density 2
        // gives 32.0; getDimensionPixelSize rounds it to whole pixels instead.
        return getResources().getDimension(dimenRes);
    }

    public static float getDimensionById(@DimenRes int dimenRes) {
        return getDimension(dimenRes);
    }

    public static int getDimensionPixelSize(@DimenRes int dimenRes) {
        return getResources().getDimensionPixelSize(dimenRes);
    }

    public static boolean getBoolean(@BoolRes int boolRes) {
        return getResources().getBoolean(boolRes);
    }

    public static boolean getBooleanById(@BoolRes int boolRes) {
        return getBoolean(boolRes);
    }

    public static int getInteger(@IntegerRes int integerRes) {
        return getResources().getInteger(integerRes);
    }
    // </editor-fold>
}
