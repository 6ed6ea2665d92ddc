/*
 * Shows banners as a horizontal, one-at-a-time carousel that advances by itself every few seconds
 * and opens a banner's internal link when it is tapped. The list and an optional popup getter come
 * from the Builder, and the presenter, link opener and telemetry are injected through the event
 * landing component. Auto-advance runs on a main-thread timer held in its own disposable set: any
 * user scroll clears it, and when scrolling settles the visible banner is tracked, the timer is
 * restarted and the position is mapped back for circular scrolling. Banner views are reported on
 * the first adapter setup, on resume and after each settled scroll, unless the event loading popup
 * is showing.
 */
package com.zalviren.carbon.view.home.pages.events.banner;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zalviren.carbon.R;
import com.zalviren.carbon.dagger.controller.home.events.landing.EventLandingSubComponent;
import com.zalviren.carbon.model.entity.Banner;
import com.zalviren.carbon.provider.helper.OpenUrlItemHelper;
import com.zalviren.carbon.provider.manager.telemetry.CarbonTelemetryListener;
import com.zalviren.carbon.provider.widget.EventLoadingPopupWindow;
import com.zalviren.carbon.view.home.pages.events.agendadetail.AgendaDetailToolbarFragment;
import com.zalviren.carbon.view.home.pages.events.banner.adapter.BannerAdapter;
import com.zalviren.carbon.view.home.pages.events.customdetail.CustomDetailToolbarFragment;
import com.zalviren.carbon.view.home.pages.events.landing.EventLandingFragment;
import com.drarerex.frame.provider.adapter.BaseRecyclerAdapter;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.manager.OpenUriProvider;
import com.drarerex.frame.provider.utils.ListUtils;
import com.drarerex.frame.provider.widget.OnAsyncGetter;
import com.drarerex.frame.provider.widget.OnAsyncSetter;
import com.drarerex.frame.provider.widget.SpeedyLinearLayoutManager;
import com.drarerex.frame.provider.widget.WorkerDisposableCompletableObserver;
import com.drarerex.frame.view.fragment.BaseFragment;
import com.drarerex.frame.view.fragment.list.BaseListFragment;
import com.drarerex.frame.view.helper.MultiStateFrameLayout;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class BannersFragment extends BaseListFragment<Banner, RecyclerView, BannerAdapter, BannerView, BannerPresenter>
		implements BannerView {
	/**
	 * Delay before the first auto-advance and between later ones, in milliseconds.
	 */
	private static final long PERIOD = 4500L;
	private static final float SPEED = 250F;

	@BindView(R.id.multi_state_banner)
	protected MultiStateFrameLayout multiStateFrameLayoutBanner;
	@BindView(R.id.recycler_banner_list)
	protected RecyclerView recyclerBannerList;

	@Inject
	protected BannerPresenter bannerPresenter;
	@Inject
	protected OpenUriProvider openUriProvider;
	@Inject
	protected CarbonTelemetryListener telemetry;

	/**
	 * Empty unless the Builder supplies a list.
	 */
	private ArrayList<Banner> bannerList = new ArrayList<>();
	private OnAsyncGetter<EventLoadingPopupWindow, Void> onEventLoadingPopupGetter;

	/**
	 * Kept apart from the fragment's own disposables so the timer can be stopped with clear() and
	 * started again without disposing anything else.
	 */
	private final CompositeDisposable animationDisposable = new CompositeDisposable();

	private void addAnimationDisposable(Disposable disposable) {
		animationDisposable.add(disposable);
	}

	private void clearAnimationDisposable() {
		Logger.debug(TAG, "clearAnimationDisposable() called");
		animationDisposable.clear();
	}

	private synchronized void executeBannerClick(Banner banner) {
		// Tracks the click only when opening completes; an error ends the flow without a click
		// event. Both setters add the built detail fragment to the parent container.
		addDisposable(OpenUrlItemHelper.openInternalLinkItem(getBaseActivity(), openUriProvider, banner,
				new OnAsyncSetter<CustomDetailToolbarFragment>() {
					@Override
					public void onObjectResult(CustomDetailToolbarFragment customDetailFragment) {
						addFragmentToParent(parentBaseContainerId, customDetailFragment);
					}
				},
				new OnAsyncSetter<AgendaDetailToolbarFragment>() {
					@Override
					public void onObjectResult(AgendaDetailToolbarFragment agendaDetailFragment) {
						addFragmentToParent(parentBaseContainerId, agendaDetailFragment);
					}
				}).subscribeWith(new WorkerDisposableCompletableObserver(this, true) {
			@Override
			public void onComplete() {
				super.onComplete();

				//track click for complete
				telemetry.trackBannerClick(banner);
			}
		}));
	}

	private static EventLandingSubComponent getEventLandingSubComponent() {
		return EventLandingFragment.getEventLandingSubComponent();
	}

	private void initPagerAnimation() {
		// The timer set is itself registered with the fragment's disposables, so the timer goes
		// away with them; once that outer set has disposed it, later timers added to it are
		// disposed at once.
		addDisposable(animationDisposable);

		recyclerBannerList.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);

				// Stopping the timer while the user drags or a fling settles keeps the automatic
				// scroll from fighting the gesture.
				if (newState != RecyclerView.SCROLL_STATE_IDLE) {
					clearAnimationDisposable();
				} else {
					trackCurrentBanner();
					setPagerInterval();

					updateCircularState(recyclerView);
				}
			}
		});
		setPagerInterval();
	}

	private void setPagerInterval() {
		Logger.debug(TAG, "setPagerInterval() called");
		// Both the first and the repeated emissions wait PERIOD, so nothing moves for 4.5 seconds
		// after the carousel starts or settles.
		addAnimationDisposable(Observable
				.interval(PERIOD, PERIOD, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
				.subscribeWith(new DisposableObserver<Long>() {
					@Override
					public void onComplete() {
						Logger.debug(TAG, "onComplete() called");
					}

					@Override
					public void onError(Throwable e) {
						Logger.error(TAG, "onError: ", e);
					}

					@Override
					public void onNext(Long aLong) {
						// Ticks that come while a scroll is in progress are skipped.
						if (recyclerBannerList.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
							LinearLayoutManager linearLayoutManager =
									(LinearLayoutManager) recyclerBannerList.getLayoutManager();

							if (linearLayoutManager != null && listadapter != null) {
								int mMax = listadapter.getItemCount() - 1;
								// At least two items are needed to move. With 3 items, a fully
								// visible position of 2 gives a next value of 3, above the maximum
								// of 2, so it wraps to 0; when no item is fully visible, -1 + 1
								// also gives 0.
								if (mMax > 0) {
									int mNext =
											linearLayoutManager.findFirstCompletelyVisibleItemPosition() +
													1;
									if (mNext > mMax) {
										mNext = 0;
									}
									recyclerBannerList.smoothScrollToPosition(mNext);
								}
							}
						}
					}
				}));
	}

	private boolean shouldTrackCurrentBanner() {
		// No tracking while the fragment is inactive or hidden, or before the list view is bound.
		if (!isActive() || !isFragmentVisible() || recyclerBannerList == null) {
			return false;
		}

		// With no getter set, tracking always goes ahead.
		if (onEventLoadingPopupGetter != null) {
			EventLoadingPopupWindow popupWindow = onEventLoadingPopupGetter.onGet();
			//if popup window is not null and visible on screen return false to avoid track calls
			return popupWindow == null || !popupWindow.isShowing();
		}

		return true;
	}

	private synchronized void trackCurrentBanner() {
		if (shouldTrackCurrentBanner()) {
			RecyclerView.LayoutManager layoutManager = recyclerBannerList.getLayoutManager();

			if (layoutManager instanceof LinearLayoutManager) {
				// Only a fully visible banner counts; during a partial scroll the result is
				// NO_POSITION and nothing is tracked.
				int mCurrentItem = ((LinearLayoutManager) layoutManager).findFirstCompletelyVisibleItemPosition();

				if (mCurrentItem != RecyclerView.NO_POSITION && listadapter != null) {
					Banner banner = listadapter.getItemAtPosition(mCurrentItem);
					if (telemetry != null) {
						Logger.debug(TAG, "trackCurrentBanner() called");
						telemetry.trackBannerView(banner);
					}
				}
			}
		}
	}

	// maps the first visible position back into the item range for circular scrolling
	private synchronized void updateCircularState(@NonNull RecyclerView recyclerView) {
		// With 3 items: a first visible position of 4 gives index 1 and jumps to 1; position 5
		// gives index 2, and since 5 is above 3 it jumps to 2; position 0 moves to position 3,
		// offset by the current horizontal scroll so the visible content does not jump.
		int size = listadapter.getItemList().size();
		LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

		if (linearLayoutManager != null) {
			int firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();

			int indexInList = firstVisibleItemPosition % size;

			if (firstVisibleItemPosition != 1 && indexInList == 1) {
				linearLayoutManager.scrollToPosition(1);
			} else if (firstVisibleItemPosition != 1 && firstVisibleItemPosition > size && indexInList > 1) {
				linearLayoutManager.scrollToPosition(indexInList);
			} else if (firstVisibleItemPosition == 0) {
				linearLayoutManager.scrollToPositionWithOffset(size, -recyclerView.computeHorizontalScrollOffset());
			}
		}
	}

	@Override
	protected void initDagger() {
		super.initDagger();
		// Needs the event landing component to exist already, since it is read from a static
		// accessor on the landing fragment.
		getEventLandingSubComponent().inject(this);
	}

	@Override
	protected int initLayoutId() {
		return R.layout.fragment_banner_list;
	}

	@Override
	protected RecyclerView.LayoutManager initLayoutManager() {
		// Horizontal manager; SPEED is passed as its third argument.
		return new SpeedyLinearLayoutManager(getBaseActivity(), RecyclerView.HORIZONTAL, SPEED);
	}

	@Override
	protected MultiStateFrameLayout initMultiStateLayout() {
		return multiStateFrameLayoutBanner;
	}

	@Override
	protected RecyclerView initRecyclerView() {
		// Snapping stops each scroll on a single banner, which the fully visible position checks
		// used for auto-advance and tracking rely on.
		new PagerSnapHelper().attachToRecyclerView(recyclerBannerList);
		return recyclerBannerList;
	}

	@Override
	protected BannerAdapter initRecyclerAdapter() {
		// Sorts the Builder's list in place by order value ascending, so the banner tracked here
		// is the one shown first.
		if (ListUtils.isNotEmpty(bannerList)) {
			Collections.sort(bannerList, (obj1, obj2) -> Integer.compare(obj1.getOrderValue(), obj2.getOrderValue()));
			//track first banner view
			telemetry.trackBannerView(bannerList.get(0));
		}

		return new BannerAdapter(bannerList, new BaseRecyclerAdapter.ItemClickListener<Banner>() {
			@Override
			public void onItemClicked(Banner banner) {
				Logger.debug(TAG, "onItemClicked() called with: item = [" + banner + "]");
				executeBannerClick(banner);
			}
		});
	}

	@Override
	protected BannerPresenter initPresenter() {
		return bannerPresenter;
	}

	@Override
	protected RecyclerView.ItemDecoration initItemDecoration() {
		// No divider or spacing between banners.
		return null;
	}

	@Override
	protected BannerView initBaseView() {
		return this;
	}

	@Override
	public void onResume() {
		super.onResume();
		trackCurrentBanner();
	}

	@Override
	public void onResumeOnReturn() {
		super.onResumeOnReturn();
		trackCurrentBanner();
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Starts auto-advance before the content state is shown.
		initPagerAnimation();

		onContentState();
	}

	public static class Builder extends BaseFragment.CoreBuilder<Builder, BannersFragment> {
		/**
		 * Starts empty, so building without calling bannerList gives an empty carousel.
		 */
		private ArrayList<Banner> bannerList = new ArrayList<>();
		private OnAsyncGetter<EventLoadingPopupWindow, Void> onEventLoadingPopupGetter;

		public Builder() {
		}

		public Builder bannerList(List<Banner> bannerList) {
			// Copies the given list, so later changes to the caller's list do not reach the
			// fragment; a null list throws from the ArrayList constructor.
			this.bannerList = new ArrayList<>(bannerList);
			return this;
		}

		@Override
		protected Class<BannersFragment> initClass() {
			return BannersFragment.class;
		}

		public Builder onEventLoadingPopupGetter(OnAsyncGetter<EventLoadingPopupWindow, Void> onEventLoadingPopupGetter) {
			this.onEventLoadingPopupGetter = onEventLoadingPopupGetter;
			return this;
		}

		@Override
		public BannersFragment build() {
			BannersFragment bannerFragment = super.build();
			// Both values are set on the built instance directly, not through the fragment
			// arguments.
			bannerFragment.bannerList = bannerList;
			bannerFragment.onEventLoadingPopupGetter = onEventLoadingPopupGetter;

			return bannerFragment;
		}
	}
}
