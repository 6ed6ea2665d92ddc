/*
 * Presenter contract for toolbar screens that show a message list, typed by the view it drives. It
 * adds no methods of its own.
 */
package com.zalviren.carbon.view.home.pages.chatkit.message.base;

import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragmentPresenter;

public interface BaseMessageListToolbarPresenter<BaseMessagesViewT extends BaseMessageListToolbarView>
        extends BaseToolbarFragmentPresenter<BaseMessagesViewT> {
}
