/*
 * Glide bitmap transformation that draws the source through a BitmapShader into a rounded
 * rectangle inset by margin on every side, and can stroke a border inside that rectangle.
 * Everything outside the rectangle stays transparent. equals, hashCode and updateDiskCacheKey all
 * come from the same four settings, so Glide's caches tell differently configured instances apart.
 */
package com.drarerex.frame.provider.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Glide transformation that rounds the corners of the image, inset by a margin, and draws a border
 * of the given colour and width along the rounded edge.
 */
public class RoundedCornersTransformation extends BitmapTransformation {
    private static final String ID = "com.drarerex.frame.provider.widget.RoundedCornersTransformation";

    private final int radius;
    private final int margin;
    private final int borderColor;
    private final int borderWidth;

    public RoundedCornersTransformation(Context context, int radius, int margin, int borderColor, int borderWidth) {
        this.radius = radius;
        this.margin = margin;
        this.borderColor = borderColor;
        this.borderWidth = borderWidth;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        // The output keeps the source's size rather than outWidth and outHeight. ARGB_8888 with
        // hasAlpha lets the cut corners and the margin stay transparent.
        Bitmap bitmap = pool.get(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setHasAlpha(true);

        Canvas canvas = new Canvas(bitmap);
        // The shader is anchored at the canvas origin, so the margin crops the image edges instead
        // of shifting the image. For example, 200x100 with margin 10 shows pixels 10..190 by
        // 10..90.
        RectF rect = new RectF(margin, margin, width - margin, height - margin);

        Paint imagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        imagePaint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        canvas.drawRoundRect(rect, radius, radius, imagePaint);

        if (borderWidth > 0) {
            Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            borderPaint.setStyle(Paint.Style.STROKE);
            borderPaint.setColor(borderColor);
            borderPaint.setStrokeWidth(borderWidth);
            float half = borderWidth / 2f;
            // A stroke is centred on its path, so the border rectangle is inset by half the border
            // width to keep the whole stroke inside rect. A width of 4 moves each edge in by 2.
            RectF borderRect = new RectF(rect.left + half, rect.top + half, rect.right - half, rect.bottom - half);
            canvas.drawRoundRect(borderRect, radius, radius, borderPaint);
        }
        return bitmap;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof RoundedCornersTransformation)) {
            return false;
        }
        RoundedCornersTransformation other = (RoundedCornersTransformation) o;
        return radius == other.radius && margin == other.margin
                && borderColor == other.borderColor && borderWidth == other.borderWidth;
    }

    @Override
    public int hashCode() {
        // Built from the same fields that equals compares, so equal transformations hash alike.
        // The ID prefix keeps these keys apart from those of other transformation classes.
        return (ID + radius + "," + margin + "," + borderColor + "," + borderWidth).hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Uses the same string as hashCode, so a change to any setting gives a separate disk cache
        // entry.
        messageDigest.update((ID + radius + "," + margin + "," + borderColor + "," + borderWidth)
                .getBytes(Charset.forName("UTF-8")));
    }
}
