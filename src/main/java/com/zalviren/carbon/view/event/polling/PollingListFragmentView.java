/*
 * The poll list screen as its presenter sees it: the shown polls, replacing one poll's row, and a
 * toast taken from a string resource.
 */
package com.zalviren.carbon.view.event.polling;

import androidx.annotation.StringRes;

import com.zalviren.carbon.model.entity.Poll;
import com.drarerex.frame.view.fragment.list.BaseListFragmentView;

import java.util.ArrayList;

public interface PollingListFragmentView extends BaseListFragmentView<Poll> {

    ArrayList<Poll> getItemList();

    boolean updateItem(Poll poll);

    void showToast(@StringRes int messageId);
}
