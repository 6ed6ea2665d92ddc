/*
 * Declares the wall operations, each addressed by event, component and, for a post, post id;
 * changes to a post answer with the Post as it stands, deleting or reporting a post only
 * completes, and comment and liker lists come one page at a time inside a PaginationHolder.
 */
package com.zalviren.carbon.provider.network.interactor.wall;

import com.zalviren.carbon.model.entity.Comment;
import com.zalviren.carbon.model.entity.MiniAttendee;
import com.zalviren.carbon.model.entity.Post;
import com.zalviren.carbon.model.entity.jsonapi.PaginationHolder;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;
import java.util.List;

/**
 * The wall of a component: posts, comments, likes and reports, sent to the backend and kept in\n * Realm.
 */
public interface WallInteractor {

    Single<Post> createPost(long eventId, long componentId, String desc, String pictureUrl);

    /**
     * Deleting a comment answers with its Post, unlike deletePost.
     */
    Single<Post> deleteComment(long eventId, long componentId, long postId, long commentId);

    Completable deletePost(long eventId, long componentId, long postId);

    Single<PaginationHolder<List<Comment>>> getCommentListPage(boolean willRemove, String urlSuffix, long eventId, long componentId, long postId);

    Single<PaginationHolder<List<MiniAttendee>>> getLikerListPage(boolean willRemove, String urlSuffix, long eventId, long componentId, long postId);

    Single<Post> postComment(long eventId, long componentId, long postId, String comment);

    Completable reportPost(long eventId, long componentId, long postId);

    Single<Post> updateLikeStatus(long eventId, long componentId, long postId, boolean isLiked);
}
