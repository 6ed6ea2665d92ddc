/*
 * Injects the comment list, liker list and post detail toolbar fragments from WallPostDetailModule
 * and the wall list graph's bindings.
 */
package com.zalviren.carbon.dagger.controller.home.wall.detail;

import com.zalviren.carbon.view.home.pages.events.wall.comment.CommentListFragment;
import com.zalviren.carbon.view.home.pages.events.wall.detail.WallPostDetailToolbarFragment;
import com.zalviren.carbon.view.home.pages.events.wall.likerlist.LikerListFragment;

import dagger.Subcomponent;

/**
 * A wall post's detail with its comments and likers, a child of the wall list sub-component.
 */
@Subcomponent(modules = WallPostDetailModule.class)
public interface WallPostDetailSubComponent {

    void inject(CommentListFragment fragment);

    void inject(LikerListFragment fragment);

    /**
     * Each fragment must call the overload for its own class, because the static type decides
     * which fields are filled.
     */
    void inject(WallPostDetailToolbarFragment fragment);
}
