/*
 * Lets the post detail presenter read the post being shown, push new post data to the screen,
 * clear the comment input, scroll, and navigate home.
 */
package com.zalviren.carbon.view.home.pages.events.wall.detail;

import com.zalviren.carbon.model.entity.Post;
import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragmentView;

public interface WallPostDetailView extends BaseToolbarFragmentView {

    void clearCommentInputAfterInsert();

    Post getPost();

    void goToHome();

    void scrollToTopComment();

    void setupPostDetail(Post post);

    void updatePostDetail(Post post);
}
