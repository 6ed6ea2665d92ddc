/*
 * Besides loading, the wall list presenter toggles likes, deletes and reports posts, runs
 * openMeWithEdit, and adds or removes a connection by user id.
 */
package com.zalviren.carbon.view.home.pages.events.wall.list;

import com.zalviren.carbon.model.entity.Post;
import com.drarerex.frame.view.fragment.list.BaseListFragmentPresenter;

/**
 * The wall's post list: loads an event wall component's posts page by page and acts on a post.
 */
public interface WallListPresenter extends BaseListFragmentPresenter<Post, WallListView> {

    void executeWallPostList(long eventId, long componentId);

    void refresh();

    void updateLikeStatus(Post post);

    void deletePost(Post post);

    void reportPost(Post post);

    void openMeWithEdit();

    void removeConnection(long userId);

    void addConnection(long userId);
}
