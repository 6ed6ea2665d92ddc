/*
 * Drives the post-create screen: it starts the image picker, uploads the picked image to
 * Filestack, and creates the post through WallInteractor. A picked image flows from
 * onImageReceivedListener into uploadFileToFileStack. There the upload runs on the io scheduler,
 * the stored file is resized and compressed, and its handle becomes a URL that reaches
 * view.setPhotoUrl on the main thread. createPost sends the ids, caption and URL, announces the
 * new post with an InsertPostItemEvent, then closes the screen through the view. Each subscription
 * is registered with addDisposable.
 */
package com.zalviren.carbon.view.home.pages.events.wall.create;

import android.net.Uri;

import com.zalviren.carbon.R;
import com.zalviren.carbon.model.entity.Post;
import com.zalviren.carbon.model.event.InsertPostItemEvent;
import com.zalviren.carbon.provider.network.interactor.wall.WallInteractor;
import com.zalviren.carbon.provider.utils.FileStackUtil;
import com.filestack.FileLink;
import com.filestack.StorageOptions;
import com.filestack.transforms.ImageTransformTask;
import com.filestack.transforms.tasks.CompressTask;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.helper.PermissionHelper;
import com.drarerex.frame.provider.helper.ResourceHelper;
import com.drarerex.frame.provider.widget.WorkerDisposableSingleObserver;
import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragmentPresenterImpl;
import com.drarerex.imagepicker.PickerBuilder;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class PostCreateToolbarFragmentPresenterImpl extends BaseToolbarFragmentPresenterImpl<PostCreateToolbarView> implements PostCreateToolbarPresenter {

    /**
     * Kept in a field so every picker started by startPickerBuilder reports to the same upload
     * path.
     */
    private final PickerBuilder.OnImageReceivedListener onImageReceivedListener = imageUri -> {
        Logger.debug(TAG, "onImageReceived() called with: imageUri = [" + imageUri + "]");

        uploadFileToFileStack(imageUri);
    };
    /**
     * When the picker reports refused permission, the permission-required dialog is shown on the
     * view's activity and nothing is uploaded.
     */
    private final PickerBuilder.OnPermissionRefusedListener onPermissionRefusedListener = new PickerBuilder.OnPermissionRefusedListener() {
        @Override
        public void onPermissionRefused() {
            Logger.debug(TAG, "onPermissionRefused() called");

            PermissionHelper.showPermissionRequiredDialog(view.getBaseActivity());
        }
    };

    private final WallInteractor wallInteractor;

    public PostCreateToolbarFragmentPresenterImpl(WallInteractor wallInteractor) {
        this.wallInteractor = wallInteractor;
    }

    /**
     * takePhoto and chooseFromLibrary differ only in the picker type they pass here.
     */
    private void startPickerBuilder(int pickerType) {
        Logger.debug(TAG, "startPickerBuilder() called with: type = [" + pickerType + "]");

        new PickerBuilder(view.getBaseActivity(), pickerType)
                .setOnImageReceivedListener(onImageReceivedListener)
                .setBackgroundColor(R.color.white)
                .setOnPermissionRefusedListener(onPermissionRefusedListener)
                .start();
    }

    private void uploadFileToFileStack(Uri uri) {
        // A new helper, built with the Filestack key from resources, is created for each upload.
        FileStackUtil fileStack = new FileStackUtil(ResourceHelper.getString(R.string.filestack_api_key));
        String path = uri.getPath();
        StorageOptions options = new StorageOptions.Builder()
                .filename(fileStack.extractFileNameFromUri(uri))
                .mimeType("image/jpeg")
                .build();

        // Uri.getPath can return null, in which case nothing is uploaded and the user is asked to
        // try again.
        if (path != null) {
            // Upload, resize and compress, then resolve the public URL of the result
            Single<String> fileSingle = fileStack.uploadFile(path, options)
                    .subscribeOn(Schedulers.io())
                    .flatMap(fl -> {
                        // The tasks run in list order on the already uploaded file: resize first,
                        // then compression.
                        List<ImageTransformTask> transformTasks = new ArrayList<>(2);
                        transformTasks.add(fileStack.getStandardResizeTask());
                        transformTasks.add(new CompressTask());

                        return fileStack.transformFileLink(fl, transformTasks.toArray(new ImageTransformTask[transformTasks.size()]));
                    })
                    .map((FileLink fl) -> fileStack.buildUrlFromHandle(fl.getHandle()))
                    .observeOn(AndroidSchedulers.mainThread());

            // super.onSuccess runs first; then the view shows the image and stores the URL that
            // createPost later sends.
            addDisposable(fileSingle.subscribeWith(new WorkerDisposableSingleObserver<String>(view, true) {
                @Override
                public void onSuccess(String value) {
                    super.onSuccess(value);

                    view.setPhotoUrl(value);
                }
            }));
        } else {
            view.showSnackbarError(R.string.please_try_again);
        }
    }

    @Override
    public void chooseFromLibrary() {
        Logger.debug(TAG, "chooseFromLibrary() called");

        startPickerBuilder(0);
    }

    @Override
    public void createPost(long eventId, long componentId, String caption, String photoUrl) {
        // No scheduler is set here, so threading follows whatever wallInteractor.createPost
        // returns.
        addDisposable(wallInteractor.createPost(eventId, componentId, caption, photoUrl)
                .subscribeWith(new WorkerDisposableSingleObserver<Post>(view, true) {
            @Override
            public void onSuccess(Post value) {
                super.onSuccess(value);

                // The event goes out before the screen closes, so subscribers receive the Post
                // returned by the server call.
                eventBusManager.post(new InsertPostItemEvent(value));

                view.onNavigationClick();
            }
        }));
    }

    @Override
    public void takePhoto() {
        Logger.debug(TAG, "takePhoto() called");

        startPickerBuilder(1);
    }

}
