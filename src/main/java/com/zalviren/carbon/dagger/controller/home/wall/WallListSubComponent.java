/*
 * Injects the wall toolbar and post list fragments from WallListModule and inherited bindings, and
 * creates the create-post and post-detail child graphs.
 */
package com.zalviren.carbon.dagger.controller.home.wall;

import com.zalviren.carbon.dagger.controller.home.wall.create.PostCreateModule;
import com.zalviren.carbon.dagger.controller.home.wall.create.PostCreateSubComponent;
import com.zalviren.carbon.dagger.controller.home.wall.detail.WallPostDetailModule;
import com.zalviren.carbon.dagger.controller.home.wall.detail.WallPostDetailSubComponent;
import com.zalviren.carbon.view.home.pages.events.wall.WallToolbarFragment;
import com.zalviren.carbon.view.home.pages.events.wall.list.WallListFragment;

import dagger.Subcomponent;

/**
 * An event's wall: the post list, with children for creating a post and for a post's detail.
 */
@Subcomponent(modules = WallListModule.class)
public interface WallListSubComponent {

    /**
     * Any presenter the toolbar fragment requests must be bound by WallListModule or an ancestor.
     */
    void inject(WallToolbarFragment fragment);

    void inject(WallListFragment fragment);

    /**
     * Each call builds a new child graph from the given module.
     */
    PostCreateSubComponent createPostCreateSubComponent(PostCreateModule module);

    WallPostDetailSubComponent createWallPostDetailSubComponent(WallPostDetailModule module);
}
