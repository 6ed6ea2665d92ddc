/*
 * View contract for the location screen: it receives the shake status, batches of ShakerResultItem
 * with an end flag, and title text.
 */
package com.zalviren.carbon.view.home.pages.shake.location;

import com.zalviren.carbon.model.base.ShakerResultItem;
import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragmentView;

import java.util.ArrayList;

public interface LocationView extends BaseToolbarFragmentView {

    void updateShakeStatus(boolean isDone);

    void updateStream(ArrayList<ShakerResultItem> shakerSocketList, boolean isEnd);

    void updateTitle(String text);
}
