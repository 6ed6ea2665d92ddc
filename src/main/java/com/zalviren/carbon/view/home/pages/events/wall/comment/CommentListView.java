/*
 * Declares what the comment list screen lends its presenter: its host activity, going home,
 * inserting a comment row at a position, and updating or removing a row.
 */
package com.zalviren.carbon.view.home.pages.events.wall.comment;

import com.zalviren.carbon.model.entity.Comment;
import com.drarerex.frame.view.activity.BaseActivity;
import com.drarerex.frame.view.fragment.list.BaseListFragmentView;

public interface CommentListView extends BaseListFragmentView<Comment> {

    BaseActivity getBaseActivity();

    void goToHome();

    boolean insertItem(int position, Comment item);

    boolean updateItem(Comment item);

    boolean updateItem(Comment item, boolean needRemove);

    void updateLoadNewItemsVisibility(boolean visibility);
}
