/*
 * View side of the live stream screen: beyond the base toolbar view it only receives the stream to
 * display.
 */
package com.zalviren.carbon.view.home.pages.events.livestream;

import com.zalviren.carbon.model.entity.LiveStream;
import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragmentView;

public interface LiveStreamDetailToolbarView extends BaseToolbarFragmentView {

    /**
     * Shows the stream's title and picture and the buttons for the features it has turned on.
     */
    void updateLiveStreamDetail(LiveStream liveStream);
}
