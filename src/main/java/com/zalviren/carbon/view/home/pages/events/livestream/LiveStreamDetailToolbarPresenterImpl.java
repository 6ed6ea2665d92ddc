/*
 * fetchLiveStream reads the stream off the main thread and drives the view's load, content and
 * error states. openLiveStream records the click and picks where to play. Both register their work
 * with addDisposable so it ends with the presenter's disposables. Both read the inherited view, so
 * they are meant to run while a view is attached.
 */
package com.zalviren.carbon.view.home.pages.events.livestream;

import com.zalviren.carbon.R;
import com.zalviren.carbon.model.entity.LiveStream;
import com.zalviren.carbon.provider.manager.realm.RealmInteractorImpl;
import com.zalviren.carbon.provider.manager.telemetry.CarbonTelemetryListener;
import com.zalviren.carbon.view.amazon.AmazonPlayerActivity;
import com.drarerex.frame.provider.manager.OpenUriProvider;
import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragmentPresenterImpl;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.realm.Realm;

/**
 * Reads the live stream the event landing page stored and opens it in the player. Streams with a
 * web platform go to the in-app browser; native ones play in AmazonPlayerActivity.
 */
public class LiveStreamDetailToolbarPresenterImpl extends BaseToolbarFragmentPresenterImpl<LiveStreamDetailToolbarView>
        implements LiveStreamDetailToolbarPresenter {

    private final OpenUriProvider openUriProvider;
    private final CarbonTelemetryListener telemetry;

    public LiveStreamDetailToolbarPresenterImpl(OpenUriProvider openUriProvider, CarbonTelemetryListener telemetry) {
        this.openUriProvider = openUriProvider;
        this.telemetry = telemetry;
    }

    @Override
    public void fetchLiveStream(long eventId, long liveStreamId, boolean isFirst) {
        view.onLoadState();
        addDisposable(Single.fromCallable(() -> {
                    // A Realm is opened for this read on the io thread and closed by
                    // try-with-resources before the result leaves the callable.
                    try (Realm realm = Realm.getDefaultInstance()) {
                        LiveStream liveStream = RealmInteractorImpl.getAndCopyFromRealmById(realm, LiveStream.class, liveStreamId);
                        if (liveStream == null) {
                            // A missing stream becomes an error, so the subscriber shows the error
                            // state and the retry snackbar rather than an empty screen. eventId is
                            // used only in this message.
                            throw new IllegalStateException("No live stream " + liveStreamId + " in event " + eventId);
                        }
                        return liveStream;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(liveStream -> {
                    // Results arrive later on the main thread; if no view is attached by then,
                    // they are dropped.
                    if (view == null) return;
                    // Only the first fetch records a view, so a refetch with isFirst false does
                    // not count the stream twice.
                    if (isFirst) addDisposable(telemetry.trackLiveStreamView(liveStream));
                    view.updateLiveStreamDetail(liveStream);
                    view.onContentState();
                }, throwable -> {
                    if (view == null) return;
                    view.onErrorState();
                    view.showSnackbarError(R.string.please_try_again);
                }));
    }

    @Override
    public void openLiveStream(LiveStream liveStream) {
        // The click is tracked before the branch, so both the URL and the player path record it.
        addDisposable(telemetry.trackLiveStreamClick(liveStream));
        String url = liveStream.getStreamUrl();
        // Only a non-native platform with a non-empty URL opens the URL. For example, platform
        // "web" with URL "" goes to the player, while a null platform with a URL opens the URL.
        if (!"native".equals(liveStream.getWebPlatformType()) && url != null && !url.isEmpty()) {
            openUriProvider.openUrl(url);
            return;
        }
        new AmazonPlayerActivity.Builder()
                .streamCaller(liveStream.getStreamCaller())
                .streamId(liveStream.getId())
                .isRecording(liveStream.isRecording())
                .start(view.getBaseActivity());
    }
}
