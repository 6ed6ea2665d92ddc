/*
 * The presenter drives this screen. It inserts posts, replaces a row with a new copy, or removes
 * one; the presenter passes true to updateItem to drop a deleted or reported post. It also opens a
 * post's detail, optionally focusing the comment input.
 */
package com.zalviren.carbon.view.home.pages.events.wall.list;

import com.zalviren.carbon.model.entity.Post;
import com.drarerex.frame.view.activity.BaseActivity;
import com.drarerex.frame.view.fragment.list.BaseListFragmentView;

public interface WallListView extends BaseListFragmentView<Post> {

    BaseActivity getBaseActivity();

    void goToHome();

    boolean insertItem(int position, Post item);

    boolean updateItem(Post item);

    boolean updateItem(Post item, boolean needRemove);

    void openPostDetail(Post post, boolean focusCommentInput);

    void updateLoadNewItemsVisibility(boolean visibility);
}
