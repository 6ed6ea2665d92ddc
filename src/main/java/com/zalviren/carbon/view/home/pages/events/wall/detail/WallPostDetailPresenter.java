/*
 * Declares the post detail screen's calls. Each takes the event id, the post-changing ones take
 * the Post the screen holds, and the last three are the profile-tap actions shared with the
 * comment list.
 */
package com.zalviren.carbon.view.home.pages.events.wall.detail;

import com.zalviren.carbon.model.entity.Post;
import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragmentPresenter;

/**
 * One wall post: loads it, likes it, comments on it, deletes or reports it.
 */
public interface WallPostDetailPresenter extends BaseToolbarFragmentPresenter<WallPostDetailView> {

    /**
     * Shorthand for forceToUpdate false, so a cached post is used when one exists.
     */
    void fetchPost(long eventId, long postId);

    /**
     * forceToUpdate reloads from the server even when the post is cached.
     */
    void fetchPost(long eventId, long postId, boolean forceToUpdate);

    void postComment(long eventId, Post post, String comment);

    void updateLikeStatus(long eventId, Post post);

    void deletePost(long eventId, Post post);

    void reportPost(long eventId, Post post);

    void openMeWithEdit();

    void removeConnection(long userId);

    void addConnection(long userId);
}
