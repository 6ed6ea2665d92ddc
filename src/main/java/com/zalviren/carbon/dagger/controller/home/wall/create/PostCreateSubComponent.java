/*
 * Fills the create-post toolbar fragment's fields from PostCreateModule plus everything the wall
 * list graph binds.
 */
package com.zalviren.carbon.dagger.controller.home.wall.create;

import com.zalviren.carbon.view.home.pages.events.wall.create.PostCreateToolbarFragment;

import dagger.Subcomponent;

/**
 * Creating a wall post, a child of the wall list sub-component.
 */
@Subcomponent(modules = PostCreateModule.class)
public interface PostCreateSubComponent {

    void inject(PostCreateToolbarFragment fragment);
}
