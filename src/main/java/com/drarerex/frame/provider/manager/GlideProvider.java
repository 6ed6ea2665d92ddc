package com.drarerex.frame.provider.manager;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.annotation.DimenRes;
import androidx.annotation.DrawableRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.drarerex.frame.R;
import com.drarerex.frame.core.FrameApp;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.helper.ResourceHelper;
import com.drarerex.frame.provider.utils.ListUtils;
import com.drarerex.frame.provider.utils.TextUtilsFrame;
import com.drarerex.frame.provider.widget.RoundedCornersTransformation;

import java.util.Arrays;

/*
 * Glide library utils
 */
public class GlideProvider {
    
    // <editor-fold defaultState="collapsed" desc="local class vars >
    private static final String logTag = GlideProvider.class.getSimpleName();
    // </editor-fold>
    
    // <editor-fold defaultState="collapsed" desc="static functions >
    private static RequestManager getRequestManager(Context context) {
        // Prefers the app-wide RequestManager. Otherwise Glide.with(context) binds the request to
        // that context's lifecycle.
        Context appContext = context.getApplicationContext();
        if(appContext instanceof FrameApp) {
            RequestManager requestManager = ((FrameApp) appContext).getRequestManager();
            if(requestManager != null) {
                return requestManager;
            }
        }
        return Glide.with(context);
    }
    
    public static RequestOptions getDefaultOptions() {
        return getCenterCropRoundedOptions(R.dimen.image_corner_radius);
    }
    
    public static RequestOptions getCenterCropRoundedOptions(@DimenRes int radiusDimenRes) {
        return GlideProvider.buildOptions(new CenterCrop(), new RoundedCorners(ResourceHelper.getDimensionPixelSize(radiusDimenRes)));
    }
    
    public static RequestOptions getFitCenterRoundedOptions(@DimenRes int radiusDimenRes) {
        return GlideProvider.buildOptions(new FitCenter(), new RoundedCorners(ResourceHelper.getDimensionPixelSize(radiusDimenRes)));
    }
    
    public static RequestOptions getFitCenterBorderedDefault() {
        return getFitCenterBorderedOptions(R.dimen.image_corner_radius, R.dimen.image_border_width);
    }
    
    /**
     * The border dimension is passed for two arguments.
     */
    public static RequestOptions getFitCenterBorderedOptions(@DimenRes int radiusDimenRes, @DimenRes int borderDimenRes) {
        return GlideProvider.buildOptions(
                new FitCenter(),
                new RoundedCornersTransformation(
                        FrameApp.getInstance(),
                        ResourceHelper.getDimensionPixelSize(radiusDimenRes),
                        ResourceHelper.getDimensionPixelSize(borderDimenRes),
                        ResourceHelper.getColor(R.color.image_border_color),
                        ResourceHelper.getDimensionPixelSize(borderDimenRes)
                )
        );
    }
    // </editor-fold>
    
    
    // <editor-fold defaultState="collapsed" desc="loading functions >
    private static String cleanUrl(String imageUrl) {
        // Don't modify imageUrl if is empty
        if(TextUtilsFrame.isStringNotEmpty(imageUrl)) {
            // Clean url before load into glide
            String lastUrl = imageUrl.trim();
            lastUrl = lastUrl.replace(" ", "");              // Remove normal empty space
            lastUrl = lastUrl.replaceAll("\\s+", "");       // Remove all empty space
            lastUrl = lastUrl.replaceAll("\\uFEFF", "");    // Remove hidden utf-8 char
            return lastUrl;
        } else { return imageUrl; }
    }
    
    /**
     * Applies each request option to a glide requestBuilder, <p>
     * from left to right.
     * @param requestBuilder RequestBuilder to apply the options to
     * @param requestOptions RequestOption to apply, from left to right
     * @param <T>            RequestBuilder generic class type
     * @return RequestBuilder for next use
     */
    private static <T> RequestBuilder<T> applyOptions(RequestBuilder<T> requestBuilder, RequestOptions...
            requestOptions) {
        // Options are applied in order, so a later option overrides an earlier conflicting one. A
        // null or empty array leaves the builder unchanged.
        if(ListUtils.isNotEmptyArray(requestOptions)) {
            for(RequestOptions options :
                    requestOptions) { requestBuilder = requestBuilder.apply(options); }
        }
        return requestBuilder;
    }
    
    /**
     * load a drawable by resource to a specific imageView using requestOptions...
     * @param context        Context or activity to load images with
     * @param drawableRes    ResId of drawable
     * @param imageView      ImageView target
     * @param showImageAsGif if true the image is loaded as a bitmap, otherwise it is loaded as is
     * @param requestOptions RequestOption to apply, from left to right
     */
    public static void loadDrawable(Context context, @DrawableRes int drawableRes, ImageView imageView, boolean showImageAsGif, RequestOptions... requestOptions) {
        Logger.debug(logTag, "load() called with: context = [" + context + "], drawableRes = [" + drawableRes + "], imageView = [" + imageView + "], requestOptions = [" + Arrays.toString(requestOptions) + "]");
        
        RequestManager requestManager = getRequestManager(context);
        RequestBuilder<?> requestBuilder;
        // When true, the request is decoded with asBitmap.
        if(showImageAsGif) {
            requestBuilder = requestManager.asBitmap().load(ResourceHelper.getDrawable(drawableRes));
        } else {
            requestBuilder = requestManager.load(ResourceHelper.getDrawable(drawableRes));
        }
        
        requestBuilder = applyOptions(requestBuilder, requestOptions);
        
        requestBuilder.into(imageView);
    }
    
    /**
     * load a drawable by resource to a specific imageView using requestOptions...
     * @param context     Context or activity to load images with
     * @param drawableRes ResId of drawable
     * @param imageView   ImageView target
     */
    public static void loadDrawableDefault(Context context, @DrawableRes int drawableRes, ImageView imageView, RequestOptions... requestOptions) {
        loadDrawable(context, drawableRes, imageView, false, requestOptions);
    }
    
    /**
     * load an url to a specific imageView
     * @param context        Context or activity to load images with
     * @param photoUrl       Image url
     * @param imageView      ImageView target
     * @param showImageAsGif if true the image is loaded as a bitmap, otherwise it is loaded as is
     * @param requestOptions requestOptions to apply, from left to right
     */
    public static void loadUrl(Context context, String photoUrl, ImageView imageView, boolean showImageAsGif, RequestOptions... requestOptions) {
        Logger.debug(logTag, "loadUrl() called with: context = [" + context + "], photoUrl = [" + photoUrl + "], imageView = [" + imageView + "], requestOptions = [" + Arrays.toString(requestOptions) + "]");
        
        String lastUrl = cleanUrl(photoUrl);
        Logger.debug(logTag, "loadUrl: lastUrl: [" + lastUrl + "]");
        
        RequestManager requestManager = getRequestManager(context);
        RequestBuilder<?> requestBuilder;
        // When true, the request is decoded with asBitmap.
        if(showImageAsGif) {
            requestBuilder = requestManager.asBitmap().load(lastUrl);
        } else {
            requestBuilder = requestManager.load(lastUrl);
        }
        
        requestBuilder = applyOptions(requestBuilder, requestOptions);
        
        requestBuilder.into(imageView);
    }
    
    /**
     * load an url to a specific imageView
     * @param context        Context or activity to load images with
     * @param photoUrl       Image url
     * @param imageView      ImageView target
     * @param requestOptions RequestOptions to apply, from left to right
     */
    public static void loadUrlDefault(Context context, String photoUrl, ImageView imageView, RequestOptions... requestOptions) {
        loadUrl(context, photoUrl, imageView, false, requestOptions);
    }
    
    /**
     * Transformations run in the given order, e.g. center crop first, then rounded corners.
     */
    public static RequestOptions buildOptions(Transformation<Bitmap>... transformations) {
        return new RequestOptions().transform(transformations);
    }
    // </editor-fold>
}
