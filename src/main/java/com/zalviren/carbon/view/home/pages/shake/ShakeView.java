/*
 * Lets the shake presenter turn shake handling on (true) or off (false).
 */
package com.zalviren.carbon.view.home.pages.shake;

import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragmentView;

public interface ShakeView extends BaseToolbarFragmentView {

    void updateShakeHandling(boolean active);
}
