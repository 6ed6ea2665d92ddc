/*
 * Declares the create-post screen's calls; createPost takes the event and component the post
 * belongs to, its caption and a photo url.
 */
package com.zalviren.carbon.view.home.pages.events.wall.create;

import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragmentPresenter;

/**
 * Creating a wall post: a caption and an optional picture from the camera or the library.
 */
public interface PostCreateToolbarPresenter extends BaseToolbarFragmentPresenter<PostCreateToolbarView> {

    void takePhoto();

    void chooseFromLibrary();

    void createPost(long eventId, long componentId, String caption, String photoUrl);
}
