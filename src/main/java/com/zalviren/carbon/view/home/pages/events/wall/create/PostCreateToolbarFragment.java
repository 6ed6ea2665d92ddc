/*
 * Lets the signed-in user write a wall post with a caption and an optional photo, then send it for
 * a given event and component. The fragment gets its presenter from a Dagger subcomponent built on
 * the wall list subcomponent. The Builder can hand that subcomponent in; otherwise it is created
 * lazily from the event landing screen. Choosing a photo opens a bottom sheet that defers to the
 * presenter, and the presenter later pushes the uploaded image's URL back through setPhotoUrl,
 * which updates photoUrl and the preview together. The send menu action reads the caption and that
 * URL and asks the presenter to create the post.
 */
package com.zalviren.carbon.view.home.pages.events.wall.create;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalviren.carbon.R;
import com.zalviren.carbon.dagger.controller.home.wall.WallListModule;
import com.zalviren.carbon.dagger.controller.home.wall.WallListSubComponent;
import com.zalviren.carbon.dagger.controller.home.wall.create.PostCreateModule;
import com.zalviren.carbon.model.entity.User;
import com.zalviren.carbon.provider.manager.session.SessionManager;
import com.zalviren.carbon.view.home.pages.events.landing.EventLandingFragment;
import com.bumptech.glide.request.RequestOptions;
import com.drarerex.frame.model.VariableHolder;
import com.drarerex.frame.provider.builder.BottomSheetBuilder;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.helper.ResourceHelper;
import com.drarerex.frame.provider.manager.GlideProvider;
import com.drarerex.frame.provider.utils.KeyboardUtils;
import com.drarerex.frame.provider.utils.TextUtilsFrame;
import com.drarerex.frame.provider.widget.AsyncSetterNotifier;
import com.drarerex.frame.provider.widget.OnAsyncSetter;
import com.drarerex.frame.view.fragment.BaseFragment;
import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragment;
import com.drarerex.frame.view.helper.MultiStateFrameLayout;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class PostCreateToolbarFragment extends BaseToolbarFragment<PostCreateToolbarView, PostCreateToolbarPresenter> implements PostCreateToolbarView {

    /**
     * Returned from initMultiStateLayout so the base fragment can drive it.
     */
    @BindView(R.id.multiStateFrameLayout_post_create) protected MultiStateFrameLayout multiStateFrameLayout;

    @BindView(R.id.image_avatar) protected ImageView imageAvatar;

    @BindView(R.id.edit_post_caption) protected EditText editCaptionInput;
    @BindView(R.id.image_post) protected ImageView imagePost;
    @BindView(R.id.image_remove) protected ImageView imageRemove;

    /**
     * Filled by the injection in initDagger; initPresenter returns this field, so it stays null
     * until that injection has run.
     */
    @Inject protected PostCreateToolbarPresenter presenter;

    /**
     * Either set by the Builder through setWallListSubComponent or created on first use in
     * getWallListSubComponent.
     */
    private WallListSubComponent wallListSubComponent;

    /**
     * Captured from the session when the fragment object is constructed; onViewCreated loads the
     * avatar from it.
     */
    private User user;
    /**
     * Empty means no photo is attached; apart from the initializer, only setPhotoUrl writes it.
     */
    private String photoUrl;
    /**
     * Both ids default to 0 unless the Builder or the setters supply them, and they go unchanged
     * to the presenter's createPost.
     */
    private long eventId  ;
    private long componentId;

    {
        user = SessionManager.getCurrentUser();
        photoUrl = "";
    }

    /**
     * Returns the cached subcomponent, creating one from the event landing screen's static
     * subcomponent only if none was supplied; later calls reuse the same instance.
     */
    private WallListSubComponent getWallListSubComponent() {
        if (wallListSubComponent == null) {
            wallListSubComponent = EventLandingFragment.getEventLandingSubComponent()
                    .createWallListSubComponent(new WallListModule());

        }
        return wallListSubComponent;
    }

    /**
     * Clearing goes through setPhotoUrl so the field, the preview image and the remove button
     * change together.
     */
    private void removePhoto() {
        setPhotoUrl("");
    }

    @Override
    protected PostCreateToolbarPresenter initPresenter() {
        return presenter;
    }

    @Override
    protected PostCreateToolbarView initBaseView() {
        return this;
    }

    @Override
    protected MultiStateFrameLayout initMultiStateLayout() {
        return multiStateFrameLayout;
    }

    @Override
    protected void initDagger() {
        super.initDagger();
        // The post-create subcomponent is created from the wall list subcomponent, so
        // getWallListSubComponent must yield one before inject can fill presenter.
        getWallListSubComponent().createPostCreateSubComponent(new PostCreateModule())
                .inject(this);
    }

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_post_create;
    }

    @Override
    protected String initToolbarTitle() {
        return ResourceHelper.getString(R.string.wall_post_create_title);
    }

    @Override
    protected int initNavigationIconRes() {
        return R.drawable.ic_arrow_back;
    }

    @Override
    protected int initToolbarMenuResId() {
        return R.menu.menu_post_create;
    }

    @Override
    public void onDestroyView() {
        // Hidden before super tears the view down so the soft keyboard does not stay open once the
        // caption field is gone.
        KeyboardUtils.hideKeyboard(getBaseActivity());
        super.onDestroyView();
    }

    @OnClick(R.id.image_post)
    protected void onImagePostClick() {
        Logger.debug(TAG, "onImagePostClick() called");

        KeyboardUtils.hideKeyboard(getBaseActivity());

        // Three items, each configured by setTitle and setOnClickListener before the addItem call
        // that follows: camera goes to presenter.takePhoto, library goes to
        // presenter.chooseFromLibrary, and cancel only logs. The chosen image comes back later
        // through the presenter's upload, not through this method.
        dialogManager.showBottomSheetDialog(
                new BottomSheetBuilder()
                        .setTitle(R.string.use_camera)
                        .setOnClickListener(view -> presenter.takePhoto())
                        .addItem()
                        .setTitle(R.string.info_choose_from_library)
                        .setOnClickListener(view -> presenter.chooseFromLibrary())
                        .addItem()
                        .setTitle(R.string.cancel)
                        .setTitleColor(android.R.color.holo_red_light)
                        .setOnClickListener(view -> Logger.debug(TAG, "onClick() cancel called with: v = [" + view + "]"))
                        .addItem());
    }

    @OnClick(R.id.image_remove)
    protected void onImageRemoveClick() {
        Logger.debug(TAG, "onImageRemoveClick() called");

        removePhoto();
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Only the send action is handled here and consumed by returning true; every other item
        // falls through to the base class.
        if (item.getItemId() == R.id.action_send) {
            Logger.debug(TAG, "onMenuItemClick: action_send has been clicked");

            String caption = editCaptionInput.getText().toString();
            // A post is rejected only when both caption and photo URL are empty: an empty caption
            // with a photo URL, or text with no photo, both go on to createPost.
            if (!TextUtilsFrame.isStringNotEmpty(caption) && !TextUtilsFrame.isStringNotEmpty(photoUrl)) {
                KeyboardUtils.hideKeyboard(getBaseActivity());

                showSnackbarError(R.string.wall_post_create_error);
            } else {
                // The screen closes only if the presenter's request succeeds, because its
                // onSuccess calls onNavigationClick.
                presenter.createPost(eventId, componentId, caption, photoUrl);
            }

            return true;
        }
        return super.onMenuItemClick(item);
    }

    @Override
    public void onNavigationClick() {
        super.onNavigationClick();

        // The presenter also calls this after a successful post, so leaving the screen uses the
        // same back press as the toolbar arrow.
        activityBackPress();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle state) {
        // After super, the avatar of the user captured at construction is loaded into imageAvatar
        // as a circle crop with a placeholder avatar.
        super.onViewCreated(view, state);

        // Load avatar
        GlideProvider.loadUrlDefault(getBaseActivity(), user.getPictureUrl(), imageAvatar, RequestOptions.circleCropTransform(), RequestOptions.placeholderOf(R.drawable.ic_placeholder_avatar));

        // Address the current user in the caption hint
        User user = SessionManager.getCurrentUser();
        // The hint uses a fresh session lookup and is left unchanged if no user is signed in.
        if (user != null) {
            editCaptionInput.setHint(ResourceHelper.getFormattedString(R.string.what_is_on_your_mind, user.getFirstName()));
        }
    }

    @Override
    protected List<VariableHolder> willSaveVariables() {
        // Extends the base list with the two ids, each paired with a setter that can write a value
        // back into its field.
        List<VariableHolder> holders = super.willSaveVariables();
        // Only onObjectResult touches the fragment: it unboxes the incoming value as a long and
        // stores it, so a boxed 42L sets eventId to 42. The other callbacks just forward to
        // AsyncSetterNotifier.
        holders.add(new VariableHolder(eventId, new OnAsyncSetter<Object>() {
            @Override
            public void onBooleanResult(boolean result) {
                AsyncSetterNotifier.notifyBoolean(this, result);
            }

            @Override
            public void onIntegerResult(int result) {
                AsyncSetterNotifier.notifyInteger(this, result);
            }

            @Override
            public void onListResult(ArrayList result) {
                AsyncSetterNotifier.notifyList(this, result);
            }

            @Override
            public void onObjectResult(Object result) {
                // The cast needs a Long; any other boxed type throws ClassCastException.
                eventId = (long) result;
            }

            @Override
            public void onObjectResultWithException(Object result) throws IOException {
                AsyncSetterNotifier.notifyObjectOrThrow(this, result);
            }

            @Override
            public void onStringResult(String result) {
                AsyncSetterNotifier.notifyString(this, result);
            }

            @Override
            public void onVoid() {
                AsyncSetterNotifier.notifyVoid(this);
            }
        }));
        // Same arrangement as above, writing into componentId.
        holders.add(new VariableHolder(componentId, new OnAsyncSetter<Object>() {
            @Override
            public void onBooleanResult(boolean result) {
                AsyncSetterNotifier.notifyBoolean(this, result);
            }

            @Override
            public void onIntegerResult(int result) {
                AsyncSetterNotifier.notifyInteger(this, result);
            }

            @Override
            public void onListResult(ArrayList result) {
                AsyncSetterNotifier.notifyList(this, result);
            }

            @Override
            public void onObjectResult(Object result) {
                componentId = (long) result;
            }

            @Override
            public void onObjectResultWithException(Object result) throws IOException {
                AsyncSetterNotifier.notifyObjectOrThrow(this, result);
            }

            @Override
            public void onStringResult(String result) {
                AsyncSetterNotifier.notifyString(this, result);
            }

            @Override
            public void onVoid() {
                AsyncSetterNotifier.notifyVoid(this);
            }
        }));
        return holders;
    }

    /**
     * Called by Builder.build; onMenuItemClick reads the id when send is pressed, so set it before
     * then.
     */
    public void setEventId(long eventId) {
        this.eventId = eventId;
    }

    public void setComponentId(long componentId) {
        this.componentId = componentId;
    }

    @Override
    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;

        // A non-empty URL is loaded into the preview with the camera icon as placeholder and the
        // remove button is shown. An empty URL hides the remove button and puts the camera icon
        // back.
        if (TextUtilsFrame.isStringNotEmpty(this.photoUrl)) {
            GlideProvider.loadUrlDefault(getBaseActivity(), this.photoUrl, imagePost, RequestOptions.placeholderOf(R.drawable.ic_camera_add));
            imageRemove.setVisibility(View.VISIBLE);
        } else {
            imageRemove.setVisibility(View.GONE);
            imagePost.setImageResource(R.drawable.ic_camera_add);
        }
    }

    /**
     * Only affects injection if called before initDagger, because getWallListSubComponent caches
     * whatever it finds at that point.
     */
    public void setWallListSubComponent(WallListSubComponent wallListSubComponent) {
        this.wallListSubComponent = wallListSubComponent;
    }

    /**
     * Collects the ids and the subcomponent; build copies them onto the fragment returned by the
     * base CoreBuilder.
     */
    public static class Builder extends BaseFragment.CoreBuilder<PostCreateToolbarFragment.Builder, PostCreateToolbarFragment> {

        private WallListSubComponent wallListSubComponent;
        private long eventId;
        private long componentId;

        public PostCreateToolbarFragment.Builder componentId(long componentId) {
            this.componentId = componentId;
            return this;
        }

        public PostCreateToolbarFragment.Builder eventId(long eventId) {
            this.eventId = eventId;
            return this;
        }

        @Override
        protected Class<PostCreateToolbarFragment> initClass() {
            return PostCreateToolbarFragment.class;
        }

        public PostCreateToolbarFragment.Builder wallListSubComponent(WallListSubComponent wallListSubComponent) {
            this.wallListSubComponent = wallListSubComponent;
            return this;
        }

        @Override
        public PostCreateToolbarFragment build() {
            // Values are applied after super.build() returns the instance. Unset ids arrive as 0,
            // and an unset subcomponent arrives as null, which makes the fragment create its own.
            PostCreateToolbarFragment fragment = super.build();
            fragment.setWallListSubComponent(wallListSubComponent);
            fragment.setEventId(eventId);
            fragment.setComponentId(componentId);
            return fragment;
        }

    }

}
