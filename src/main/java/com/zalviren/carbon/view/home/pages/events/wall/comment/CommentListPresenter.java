/*
 * Declares the comment screen's presenter calls: loading or refreshing the comments of one post,
 * identified by event, component and post id; deleting a comment; and the shared profile-tap
 * actions.
 */
package com.zalviren.carbon.view.home.pages.events.wall.comment;

import com.zalviren.carbon.model.entity.Comment;
import com.drarerex.frame.view.fragment.list.BaseListFragmentPresenter;

/**
 * A wall post's comments, loaded page by page.
 */
public interface CommentListPresenter extends BaseListFragmentPresenter<Comment, CommentListView> {

    void executeCommentList(long eventId, long componentId, long postId);

    void refresh();

    void deleteComment(long eventId, Comment comment);

    void openMeWithEdit();

    void removeConnection(long userId);

    void addConnection(long userId);
}
