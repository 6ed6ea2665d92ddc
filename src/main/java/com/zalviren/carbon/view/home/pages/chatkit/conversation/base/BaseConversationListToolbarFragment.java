/*
 * Base fragment for conversation lists under a toolbar. In onCreate it builds the image loader
 * that draws conversation pictures through Glide. When the view is destroyed, it unbinds the
 * adapter that a subclass created and assigned to dialogsAdapter.
 */
package com.zalviren.carbon.view.home.pages.chatkit.conversation.base;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.zalviren.carbon.R;
import com.zalviren.carbon.view.home.pages.chatkit.conversation.base.adapter.ConversationListAdapter;
import com.bumptech.glide.request.RequestOptions;
import com.drarerex.frame.provider.manager.GlideProvider;
import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragment;
import com.stfalcon.chatkit.commons.ImageLoader;

/**
 * Extends this Fragment to display a list of conversations in a toolbar. Subclasses create the
 * adapter once the view is bound.
 */
public abstract class BaseConversationListToolbarFragment<BaseConversationListViewT extends BaseConversationListToolbarView,
        BaseConversationListPresenterT extends BaseConversationListToolbarPresenter<BaseConversationListViewT>>
        extends BaseToolbarFragment<BaseConversationListViewT, BaseConversationListPresenterT>
        implements BaseConversationListToolbarView {

    /**
     * Made in onCreate, before any view exists, so it is ready when a subclass builds its adapter.
     */
    protected ImageLoader imageLoader;
    /**
     * Stays null until a subclass assigns it, which is why onDestroyView checks for null.
     */
    protected ConversationListAdapter dialogsAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Conversation pictures are cropped to a circle, with the avatar placeholder until loaded.
        imageLoader = new ImageLoader() {
            @Override
            public void loadImage(ImageView imageView, String url, Object payload) {
                // Glide gets the activity as context, and the payload argument is ignored.
                GlideProvider.loadUrlDefault(getBaseActivity(), url, imageView,
                        RequestOptions.circleCropTransform(),
                        new RequestOptions().placeholder(R.drawable.ic_placeholder_avatar)
                );
            }
        };
    }

    @Override
    public void onDestroyView() {
        // Unbinding happens before the base class destroys the view.
        if (dialogsAdapter != null) {
            dialogsAdapter.unbindAdapter();
        }
        super.onDestroyView();
    }
}
