/*
 * start() adds a headless PickerFragment that holds a reference back to this builder. On creation
 * the fragment chooses a launcher: camera for type 1, with a permission request first when one is
 * needed, and the gallery for every other type. Results go to deliver, which decodes or takes the
 * bitmap, paints it over the background colour and writes a JPEG file on an io thread. Back on the
 * main thread it removes the fragment and calls the listener. A refused permission calls the
 * refusal listener, and a cancelled pick only removes the fragment.
 */
package com.drarerex.imagepicker;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.ColorRes;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.drarerex.frame.provider.helper.Logger;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;

/**
 * Lets the user pick an image from the gallery (type 0) or take one with the camera (type 1) and
 * hands it back as a JPEG file Uri in the app's cache, so uri.getPath() is a readable file.
 * Transparent parts of the image are filled with the background colour. The picking runs in a
 * headless fragment added to the activity, so no manifest entry is needed.
 */
public class PickerBuilder {

    private static final String TAG = "PickerBuilder";
    /**
     * Any pickerType other than this value opens the gallery.
     */
    private static final int SELECT_FROM_CAMERA = 1;
    /** Longest side of the saved image, in pixels. */
    private static final int MAX_IMAGE_SIZE_PX = 2048;
    private static final int JPEG_QUALITY = 90;

    private final FragmentActivity activity;
    private final int pickerType;
    /**
     * Both listeners are optional; when one is null its result or refusal is dropped.
     */
    private OnImageReceivedListener onImageReceivedListener;
    private OnPermissionRefusedListener onPermissionRefusedListener;
    @ColorRes
    private int backgroundColorRes = android.R.color.white;

    public interface OnImageReceivedListener {
        void onImageReceived(Uri imageUri);
    }

    public interface OnPermissionRefusedListener {
        void onPermissionRefused();
    }

    public PickerBuilder(FragmentActivity activity, int pickerType) {
        this.activity = activity;
        this.pickerType = pickerType;
    }

    public PickerBuilder setOnImageReceivedListener(OnImageReceivedListener onImageReceivedListener) {
        this.onImageReceivedListener = onImageReceivedListener;
        return this;
    }

    public PickerBuilder setOnPermissionRefusedListener(OnPermissionRefusedListener onPermissionRefusedListener) {
        this.onPermissionRefusedListener = onPermissionRefusedListener;
        return this;
    }

    /**
     * Colour drawn behind the image before it is saved as JPEG, which has no transparency.
     */
    public PickerBuilder setBackgroundColor(@ColorRes int backgroundColorRes) {
        this.backgroundColorRes = backgroundColorRes;
        return this;
    }

    /**
     * Opens the gallery or the camera. Nothing happens when the activity is gone.
     */
    public void start() {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        final PickerFragment fragment = new PickerFragment();
        // Set before the transaction commits, so onCreate already finds the builder.
        fragment.pickerBuilder = this;
        // Runs the add immediately instead of queuing it, and allows it even after the activity
        // has saved its state.
        activity.getSupportFragmentManager().beginTransaction()
                .add(fragment, TAG)
                .commitNowAllowingStateLoss();
    }

    private boolean isCameraPermissionNeeded() {
        // The camera app may only be started without the CAMERA permission when the app does not
        // request that permission at all.
        try {
            final PackageInfo packageInfo = activity.getPackageManager()
                    .getPackageInfo(activity.getPackageName(), PackageManager.GET_PERMISSIONS);
            // True only when the manifest lists CAMERA and it is not granted; for example, listed
            // and denied gives true, and not listed gives false.
            return packageInfo.requestedPermissions != null
                    && Arrays.asList(packageInfo.requestedPermissions).contains(Manifest.permission.CAMERA)
                    && ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED;
        } catch (PackageManager.NameNotFoundException e) {
            // If the app's own package cannot be read, no permission request is made.
            return false;
        }
    }

    private void onPermissionRefused() {
        if (onPermissionRefusedListener != null) {
            onPermissionRefusedListener.onPermissionRefused();
        }
    }

    private void deliver(Context context, Single<Bitmap> bitmapSingle, PickerFragment fragment) {
        // The colour and cache directory are read here on the caller's thread, before the chain
        // switches threads.
        final int backgroundColor = ContextCompat.getColor(context, backgroundColorRes);
        final File directory = context.getCacheDir();
        bitmapSingle
                .map(bitmap -> saveAsJpeg(bitmap, backgroundColor, directory))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(uri -> {
                    fragment.remove();
                    if (onImageReceivedListener != null) {
                        onImageReceivedListener.onImageReceived(uri);
                    }
                }, e -> {
                    // On failure only a log entry is written and neither listener is called.
                    Logger.error(TAG, "deliver: the picked image could not be saved", e);
                    fragment.remove();
                });
    }

    private static Uri saveAsJpeg(Bitmap bitmap, int backgroundColor, File directory) throws IOException {
        // Drawing over a new ARGB canvas filled with the background flattens transparency, so
        // transparent pixels take the background colour in the JPEG.
        final Bitmap opaque = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(opaque);
        canvas.drawColor(backgroundColor);
        canvas.drawBitmap(bitmap, 0, 0, null);

        // The millisecond timestamp gives each pick its own file in the cache; nothing here
        // deletes old ones.
        final File file = new File(directory, "picked_image_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream outputStream = new FileOutputStream(file)) {
            opaque.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, outputStream);
        }
        return Uri.fromFile(file);
    }

    private static Bitmap decodeScaled(Context context, Uri uri) throws IOException {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the image size and allocates no pixels.
        options.inJustDecodeBounds = true;
        try (InputStream inputStream = context.getContentResolver().openInputStream(uri)) {
            BitmapFactory.decodeStream(inputStream, null, options);
        }
        int sampleSize = 1;
        // Doubles the sample size until the longest side fits. Example: at 5000 px, 5000/1 and
        // 5000/2 are too large, and 5000/4=1250 fits, so the image decodes at about 1250 px. If
        // the size was unreadable, -1 ends the loop at 1.
        while (Math.max(options.outWidth, options.outHeight) / sampleSize > MAX_IMAGE_SIZE_PX) {
            sampleSize *= 2;
        }

        final BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
        decodeOptions.inSampleSize = sampleSize;
        // The stream is opened again because the first pass consumed it.
        try (InputStream inputStream = context.getContentResolver().openInputStream(uri)) {
            final Bitmap bitmap = BitmapFactory.decodeStream(inputStream, null, decodeOptions);
            // decodeStream returns null for unreadable data; throwing sends that case to deliver's
            // error branch.
            if (bitmap == null) {
                throw new IOException("Not an image: " + uri);
            }
            return bitmap;
        }
    }

    /**
     * Headless fragment that asks for the permission, starts the gallery or camera and receives
     * the result. It removes itself once done; one recreated by the system has no builder and
     * removes itself at once.
     */
    public static class PickerFragment extends Fragment {

        private PickerBuilder pickerBuilder;

        /**
         * Registered in field initialisers, before the fragment is created, as the Activity Result
         * API requires.
         */
        private final ActivityResultLauncher<String> galleryLauncher = registerForActivityResult(
                new ActivityResultContracts.GetContent(), uri -> {
                    // A null uri means nothing was picked; without a builder there is nobody to
                    // deliver to.
                    if (uri == null || pickerBuilder == null) {
                        remove();
                    } else {
                        // The application context is passed so the background work does not keep
                        // the activity.
                        final Context context = requireContext().getApplicationContext();
                        pickerBuilder.deliver(context, Single.fromCallable(() -> decodeScaled(context, uri)), this);
                    }
                });

        private final ActivityResultLauncher<Void> cameraLauncher = registerForActivityResult(
                new ActivityResultContracts.TakePicturePreview(), bitmap -> {
                    if (bitmap == null || pickerBuilder == null) {
                        remove();
                    } else {
                        pickerBuilder.deliver(requireContext().getApplicationContext(), Single.just(bitmap), this);
                    }
                });

        private final ActivityResultLauncher<String> permissionLauncher = registerForActivityResult(
                new ActivityResultContracts.RequestPermission(), isGranted -> {
                    // When permission is granted the camera opens straight away, and the fragment
                    // stays until the picture arrives.
                    if (isGranted) {
                        cameraLauncher.launch(null);
                    } else {
                        if (pickerBuilder != null) {
                            pickerBuilder.onPermissionRefused();
                        }
                        remove();
                    }
                });

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Launches only on a fresh create; a restored instance with saved state does not start
            // a second pick.
            if (pickerBuilder == null) {
                remove();
            } else if (savedInstanceState == null) {
                launch();
            }
        }

        private void launch() {
            if (pickerBuilder.pickerType == SELECT_FROM_CAMERA) {
                if (pickerBuilder.isCameraPermissionNeeded()) {
                    permissionLauncher.launch(Manifest.permission.CAMERA);
                } else {
                    cameraLauncher.launch(null);
                }
            } else {
                galleryLauncher.launch("image/*");
            }
        }

        private void remove() {
            // The isAdded check makes a second remove, such as one after the fragment was already
            // taken out, do nothing.
            if (isAdded()) {
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
        }
    }
}
