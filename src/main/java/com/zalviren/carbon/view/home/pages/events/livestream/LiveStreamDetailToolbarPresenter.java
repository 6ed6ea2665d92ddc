/*
 * Two calls a live stream screen makes: fetchLiveStream loads the stream by id and reports it to
 * the view, openLiveStream starts its playback.
 */
package com.zalviren.carbon.view.home.pages.events.livestream;

import com.zalviren.carbon.model.entity.LiveStream;
import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragmentPresenter;

public interface LiveStreamDetailToolbarPresenter extends BaseToolbarFragmentPresenter<LiveStreamDetailToolbarView> {

    void fetchLiveStream(long eventId, long liveStreamId, boolean isFirst);

    void openLiveStream(LiveStream liveStream);
}
