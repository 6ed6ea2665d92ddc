/*
 * Shows one agenda session: it fills the date, time, location, tracks, overview, reminder, stream
 * buttons and rating row from the Session set through the Builder, then stacks child list
 * fragments for items, property groups and video rooms into an inner container. setupView is the
 * entry point, and it first removes the child fragments it added before, using the tags kept in
 * detailFragmentTagList, so a repeated setup does not duplicate them. The presenter and the other
 * injected fields come from an agenda detail subcomponent, which is either passed in or built
 * lazily from the event landing subcomponent. Click handlers open chat, Q&A, polling, ratings,
 * maps and custom tabs, and the chat, Q&A and polling handlers check the session flags again when
 * clicked.
 */
package com.zalviren.carbon.view.home.pages.events.agendadetail.detail;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zalviren.carbon.R;
import com.zalviren.carbon.R2;
import com.zalviren.carbon.dagger.controller.home.events.agenda.AgendaModule;
import com.zalviren.carbon.dagger.controller.home.events.agendadetail.AgendaDetailModule;
import com.zalviren.carbon.dagger.controller.home.events.agendadetail.AgendaDetailSubComponent;
import com.zalviren.carbon.model.entity.Component;
import com.zalviren.carbon.model.entity.CustomTab;
import com.zalviren.carbon.model.entity.Item;
import com.zalviren.carbon.model.entity.Map;
import com.zalviren.carbon.model.entity.PropertyGroup;
import com.zalviren.carbon.model.entity.Region;
import com.zalviren.carbon.model.entity.Session;
import com.zalviren.carbon.model.entity.SessionExchange;
import com.zalviren.carbon.model.entity.VideoRoom;
import com.zalviren.carbon.provider.enums.ReminderOption;
import com.zalviren.carbon.provider.helper.EventHelper;
import com.zalviren.carbon.provider.helper.ListItemHelper;
import com.zalviren.carbon.provider.helper.OpenUrlItemHelper;
import com.zalviren.carbon.provider.helper.ReminderHelper;
import com.zalviren.carbon.provider.manager.telemetry.CarbonTelemetryListener;
import com.zalviren.carbon.provider.widget.RatingRowView;
import com.zalviren.carbon.view.event.groupchat.GroupChatActivity;
import com.zalviren.carbon.view.event.polling.PollingNestActivity;
import com.zalviren.carbon.view.event.qanda.QANestActivity;
import com.zalviren.carbon.view.home.pages.events.customdetail.itemlist.ItemListFragment;
import com.zalviren.carbon.view.home.pages.events.customdetail.property.PropertyListFragment;
import com.zalviren.carbon.view.home.pages.events.customdetail.videoRoomList.LinkedVideoRoomListFragment;
import com.zalviren.carbon.view.home.pages.events.landing.EventLandingFragment;
import com.zalviren.carbon.view.home.pages.events.map.MapToolbarFragment;
import com.zalviren.carbon.view.home.pages.events.session.adapter.tag.adapter.TagAdapter;
import com.zalviren.carbon.view.rating.RatingDetailActivity;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.helper.ResourceHelper;
import com.drarerex.frame.provider.manager.OpenUriProvider;
import com.drarerex.frame.provider.utils.DateHelper;
import com.drarerex.frame.provider.utils.FragmentTransactionUtil;
import com.drarerex.frame.provider.utils.ListUtils;
import com.drarerex.frame.provider.utils.TextUtilsFrame;
import com.drarerex.frame.provider.widget.DescriptionView;
import com.drarerex.frame.view.activity.BaseActivity;
import com.drarerex.frame.view.fragment.BaseFragment;
import com.drarerex.frame.view.helper.MultiStateFrameLayout;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import javax.inject.Inject;

import org.joda.time.DateTime;

public class SessionDetailFragment extends BaseFragment<SessionDetailView, SessionDetailPresenter>
		implements SessionDetailView {

	@BindView(R2.id.text_date)
	protected TextView textDate;
	@BindView(R2.id.text_hour)
	protected TextView textHour;
	@BindView(R2.id.text_location)
	protected TextView textLocation;
	@BindView(R2.id.text_reminder)
	protected TextView textReminder;

	@BindView(R2.id.description_view)
	protected DescriptionView descriptionView;
	@BindView(R2.id.linear_track_list)
	protected LinearLayout linearTrackList;
	@BindView(R2.id.recycler_track_list)
	protected RecyclerView recyclerTrackList;
	@BindView(R2.id.linear_description)
	protected LinearLayout linearDescription;

	@BindView(R2.id.multi_state_frame_layout)
	protected MultiStateFrameLayout multiStateFrameLayout;

	@BindView(R2.id.text_button_chat)
	protected TextView textButtonChat;
	@BindView(R2.id.text_button_qa)
	protected TextView textButtonQA;
	@BindView(R2.id.text_button_polling)
	protected TextView textButtonPolling;
	@BindView(R2.id.text_button_custom_tab)
	protected TextView textButtonCustomTab;
	@BindView(R2.id.rating_row_view)
	protected RatingRowView ratingRowView;
	@BindView(R2.id.text_virtual)
	protected TextView textVirtual;
	@BindView(R2.id.text_your_time)
	protected TextView textYourTime;
	@BindView(R2.id.view_your_time_nest)
	protected View viewYourTimeNest;

	@Inject
	protected SessionDetailPresenter presenter;
	@Inject
	protected OpenUriProvider openUriProvider;
	@Inject
	protected CarbonTelemetryListener telemetryListener;

	/**
	 * Either handed in by the Builder or built on first use by getAgendaDetailSubComponent; it is
	 * also passed to the item, property and video room child fragments so they build on the same
	 * subcomponent.
	 */
	private AgendaDetailSubComponent agendaDetailSubComponent;
	/**
	 * Set only through setSession and setupView; onViewCreated leaves the screen when it is still
	 * null.
	 */
	private Session session;
	/**
	 * Event time zone ID, used to format the session times and compared with the device default
	 * zone to decide whether the "your time" row appears.
	 */
	private String timezone;
	private long eventId;
	/**
	 * One of three conditions for the reminder row; the others are more than one reminder option
	 * for the start time and the user attending.
	 */
	private boolean isSessionReminderEnabled;
	/**
	 * Tags of the child fragments added into linear_session_detail_inner, in the order they were
	 * added; removePreviouslyAddedDetailFragmentList uses them to find and remove those fragments,
	 * then clears the list.
	 */
	private final List<String> detailFragmentTagList = new ArrayList<>();

	@Override
	protected void initDagger() {
		super.initDagger();

		// Resolves the subcomponent before injecting, so a subcomponent supplied through the
		// Builder is used as it is and otherwise one is built here.
		getAgendaDetailSubComponent().inject(this);
	}

	@Override
	protected int initLayoutId() {
		return R.layout.fragment_session_detail;
	}

	@Override
	protected MultiStateFrameLayout initMultiStateLayout() {
		return multiStateFrameLayout;
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// Without a session there is nothing to show, so the fragment logs it and triggers the
		// activity back press instead of leaving an empty screen.
		if (session != null) {
			setupView(session);
		} else {
			Logger.debug(TAG, "onViewCreated: session is null");
			activityBackPress();
		}
	}

	@Override
	protected SessionDetailPresenter initPresenter() {
		return presenter;
	}

	@Override
	protected SessionDetailView initBaseView() {
		return this;
	}

	@Override
	public void setupRestOfViews(Session session) {

		// Video rooms go through the presenter, while property group fragments and the rating row
		// are filled directly here.
		presenter.prepareAndFillVideoRoomList(session.getVideoRooms());

		fillPropertyGroupList(session);

		fillRatingView(session);
	}

	@Override
	public void addVideoRoomListFragment(Component component, ArrayList<VideoRoom> videoRoomList) {

		// The video room list is added as a nested child with animation off and the parent session
		// ID, so it sits inline under the session details.
		LinkedVideoRoomListFragment fragment = new LinkedVideoRoomListFragment.Builder()
				.isInsider(true)
				.isAnimationActive(false)
				.title(component.getName())
				.parentSessionId(session.getId())
				.agendaDetailSubComponent(agendaDetailSubComponent)
				.eventId(eventId)
				.itemList(videoRoomList)
				.build();

		// The tag is recorded before the fragment is added so a later setupView can find and
		// remove it.
		detailFragmentTagList.add(BaseActivity.getFragmentTag(fragment));

		addFragment(R.id.linear_session_detail_inner, fragment);
	}

	@Override
	public int initBackStackCountLimitOnBackPress() {
		// Reports how many detail child fragments this screen has added and tracked; for example,
		// two item groups plus one property group give 3.
		return detailFragmentTagList.size();
	}

	@Override
	public void fillItemList(List<Item> itemList) {

		// A null or empty list adds nothing.
		if (ListUtils.isNotEmpty(itemList)) {

			// The helper returns groups in a LinkedHashMap, so the loop adds one fragment per
			// non-empty group in the map's insertion order; a map with two non-empty groups adds
			// two fragments.
			LinkedHashMap<Long, List<Item>> itemMap = ListItemHelper.separateItemListById(itemList);

			for (Long itemId : itemMap.keySet()) {

				List<Item> detailList = itemMap.get(itemId);

				if (ListUtils.isNotEmpty(detailList)) {

					ArrayList<Item> copyOfItemList = new ArrayList<>(detailList);

					addItemListFragment(copyOfItemList);
				}
			}
		}
	}

	/**
	 * Builds one nested item list fragment. It receives its own new ArrayList, so the clear at the
	 * end empties only the caller's copy and leaves the fragment's list intact.
	 */
	private void addItemListFragment(ArrayList<Item> copyOfItemList) {

		ItemListFragment fragment = new ItemListFragment
											.Builder()
											.itemList(new ArrayList<>(copyOfItemList))
											.isInsider(true)
											.isAnimationActive(false)
											.parentBaseContainerId(parentBaseContainerId)
											.agendaDetailSubComponent(agendaDetailSubComponent)
											.timezone(timezone)
											.eventId(eventId)
											.parentSessionId(session.getId())
											.build();

		detailFragmentTagList.add(BaseActivity.getFragmentTag(fragment));
		addFragment(R.id.linear_session_detail_inner, fragment);

		copyOfItemList.clear();
	}

	/**
	 * Adds one PropertyListFragment per property group, in list order, each tracked by tag; a null
	 * or empty group list adds none.
	 */
	private void fillPropertyGroupList(Session session) {

		List<PropertyGroup> propertyGroupList = session.getPropertyGroups();

		if (ListUtils.isNotEmpty(propertyGroupList)) {

			for (int i = 0, size = propertyGroupList.size(); i < size; i++) {

				PropertyGroup propertyGroup = propertyGroupList.get(i);

				PropertyListFragment fragment = new PropertyListFragment
						.Builder()
						.agendaDetailSubComponent(agendaDetailSubComponent)
						.isInsider(true)
						.isAnimationActive(false)
						.propertyGroup(propertyGroup)
						.parentSessionId(session.getId())
						.build();

				detailFragmentTagList.add(BaseActivity.getFragmentTag(fragment));
				addFragment(R.id.linear_session_detail_inner, fragment);
			}
		}
	}

	/**
	 * When the session has no component, the rating row's visibility is left as it was. When
	 * ratings are enabled, the row shows the count, and the average only if the component allows
	 * it.
	 */
	private void fillRatingView(final Session item) {

		Component component = item.getComponent();

		if (component != null) {

			boolean isRatingEnabled = component.isRatingsEnabled();

			ratingRowView.setVisibility(isRatingEnabled ? View.VISIBLE : View.GONE);

			if (isRatingEnabled) {

				boolean isRatingBarEnabled = component.isShowAverageRating();

				ratingRowView.setRatingBarEnabled(isRatingBarEnabled);

				if (isRatingBarEnabled) {
					ratingRowView.setRating(item.getAverageRating());
				}

				// The count is narrowed to int for the row view.
				ratingRowView.setRatingCount((int) item.getRatingCount());

				ratingRowView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Logger.debug(TAG, "onClick() called with: v = [" + v + "]");

						// Tapping the row opens the rating detail screen for this session's ID.
						new RatingDetailActivity
							.Builder()
								.sessionId(item.getId())
								.start(getBaseActivity());
					}
				});
			}
		}
	}

	/**
	 * Lazily creates the subcomponent by chaining the agenda and agenda detail subcomponents off
	 * the event landing subcomponent, each with a new module; later calls return the cached one.
	 */
	private AgendaDetailSubComponent getAgendaDetailSubComponent() {

		if (agendaDetailSubComponent == null) {
			agendaDetailSubComponent = EventLandingFragment
					.getEventLandingSubComponent()
					.createAgendaSubComponent(new AgendaModule())
					.createAgendaDetailSubComponent(new AgendaDetailModule());
		}

		return agendaDetailSubComponent;
	}

	/**
	 * Removes the tracked child fragments in a single transaction, started only when at least one
	 * tag still resolves to a fragment; tags whose fragment is gone are skipped. For example, with
	 * three tags of which two are still attached, one transaction removes those two. The tag list
	 * is cleared in every case.
	 */
	private void removePreviouslyAddedDetailFragmentList() {

		FragmentManager fragmentManager = getChildFragmentManager();

		if (ListUtils.isNotEmpty(detailFragmentTagList)) {

			FragmentTransaction fragmentTransaction = null;

			for (int i = 0, size = detailFragmentTagList.size(); i < size; i++) {

				String tag = detailFragmentTagList.get(i);
				Fragment fragment = fragmentManager.findFragmentByTag(tag);

				if (fragment != null) {

					if (fragmentTransaction == null) {
						fragmentTransaction = FragmentTransactionUtil.beginTransaction(fragmentManager, fragment);
					}

					fragmentTransaction.remove(fragment);
				}
			}

			// a transaction can be committed only once
			if (fragmentTransaction != null) {
				// Committing now, with state loss allowed, removes the old fragments before the
				// rest of setupView adds new ones, even when state has already been saved.
				fragmentTransaction.commitNowAllowingStateLoss();
			}
		}

		detailFragmentTagList.clear();
	}

	/**
	 * The row starts hidden and is shown only when reminders are enabled, the start time yields
	 * more than one option and the session exchange shows the user attending.
	 */
	private void fillSessionReminder(Session session) {

		textReminder.setVisibility(View.GONE);

		List<ReminderOption> reminderOptionList = ReminderHelper.getReminderOptions(session.getStartTime());

		if (isSessionReminderEnabled && reminderOptionList.size() > 1) {

			SessionExchange sessionExchange = session.getSessionExchange();

			if (sessionExchange != null && sessionExchange.isAttending()) {

				// The stored reminder for this session in minutes, or null when none is saved.
				Integer timeInMinutes = ReminderHelper.getReminderTime(session.getId());

				ReminderOption reminderOption = ReminderOption.fromInt(timeInMinutes);

				String reminderText;

				// The no-reminder text is used when nothing is stored, the value is zero or
				// negative, or it is not among the options for this start time; otherwise the
				// minutes and the capitalized minutes label fill the template, so a stored 15 that
				// is an offered option shows 15 with that label.
				if (timeInMinutes == null ||
						timeInMinutes <= 0 ||
						!reminderOptionList.contains(reminderOption)) {

					String timeString = ResourceHelper.getString(R.string.no_reminder);
					reminderText = ResourceHelper.getFormattedString(R.string.reminder_edit, timeString, "");
				} else {

					String timeString = TextUtilsFrame.capitalize(ResourceHelper.getString(R.string.minutes));
					reminderText = ResourceHelper.getFormattedString(R.string.reminder_edit, timeInMinutes, timeString);
				}

				textReminder.setText(reminderText);

				// The dialog preselects the current option, and the chosen option is sent to the
				// presenter together with the event ID and session.
				textReminder.setOnClickListener(reminderView -> {

					if (reminderOptionList.size() > 1) {

						ReminderHelper.showReminderDialog(reminderOptionList,
								reminderOption,
								option -> presenter.updateReminderTime(eventId, session, option)
						);
					}
				});

				textReminder.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Stores the session first because click handlers and child builders read the field, clears
	 * old child fragments before new content is filled, and finally hands the event ID and session
	 * to the presenter for the item list.
	 */
	private void setupView(Session session) {
		this.session = session;

		removePreviouslyAddedDetailFragmentList();

		fillSessionDetail(session);

		fillItemOverview(session);

		fillTrackList(session);

		fillRegionList(session);

		presenter.executeFillItemList(eventId, session);
	}

	/**
	 * The location row is shown only for a region with a non-empty name; every other case ends at
	 * the GONE line below.
	 */
	private void fillRegionList(Session session) {

		Region region = session.getRegion();

		if (region != null) {

			String regionName = region.getName();

			if (TextUtilsFrame.isStringNotEmpty(regionName)) {

				textLocation.setText(regionName);

				// With maps, the row gets a chevron, a ripple and a click that fetches the map
				// detail; without maps, the listener is removed and the background set to plain
				// white, so a previous session's click does not remain.
				if (ListUtils.isNotEmpty(region.getMapList())) {

					textLocation.setCompoundDrawablesWithIntrinsicBounds(ResourceHelper.getDrawable(R.drawable.ic_location),
												null,
												ResourceHelper.getDrawable(R.drawable.ic_chevron_end),
												null);

					textLocation.setBackgroundResource(R.drawable.ripple_white);
					textLocation.setOnClickListener(v -> {
						presenter.fetchMapDetail(eventId, region);
					});
				} else {

					textLocation.setCompoundDrawablesWithIntrinsicBounds(ResourceHelper.getDrawable(R.drawable.ic_location),
												null,
												null,
												null);

					textLocation.setBackgroundColor(ResourceHelper.getColor(R.color.white));
					textLocation.setOnClickListener(null);
				}

				textLocation.setVisibility(View.VISIBLE);

				// Returning here skips the hide at the end.
				return;
			}
		}

		textLocation.setVisibility(View.GONE);
	}

	/**
	 * Tracks appear as a horizontal row of tags; the raw list is copied into a new ArrayList
	 * before it is handed to the adapter.
	 */
	private void fillTrackList(Session session) {

		List trackList = session.getTracks();

		if (ListUtils.isNotEmpty(trackList)) {

			linearTrackList.setVisibility(View.VISIBLE);

			TagAdapter tagAdapter = new TagAdapter(true);

			tagAdapter.swapItems(new ArrayList<>(trackList));

			recyclerTrackList.setLayoutManager(new LinearLayoutManager(getBaseActivity(), RecyclerView.HORIZONTAL, false));
			recyclerTrackList.setAdapter(tagAdapter);
		} else {
			linearTrackList.setVisibility(View.GONE);
		}
	}

	/**
	 * Links clicked inside the overview are opened in a custom tab through openUriProvider, and
	 * returning true reports the URL as handled by the callback.
	 */
	private void fillItemOverview(Session session) {

		String description = session.getOverview();

		if (TextUtilsFrame.isStringNotEmpty(description)) {

			linearDescription.setVisibility(View.VISIBLE);

			descriptionView.setDescriptionBackgroundColor(R.color.white);

			descriptionView.setOverrideWebViewUrlCallback(new DescriptionView.OverrideWebViewUrlCallback() {
				@Override
				public boolean overrideUrl(WebView webView, String url) {
					Logger.debug(TAG, "overrideUrl() called with: webView = [" + webView + "], url = [" + url + "]");

					openUriProvider.openCustomTab(url);

					return true;
				}
			});

			descriptionView.loadDescription(description);
		} else {
			linearDescription.setVisibility(View.GONE);
		}
	}

	/**
	 * Start and end are epoch seconds shown in the event time zone.
	 */
	private void fillSessionDetail(Session session) {

		long startTime = session.getStartTime();
		DateTime sessionDateTime = DateHelper.secondsToDateTime(startTime, timezone);

		textDate.setText(DateHelper.formatDateTime(sessionDateTime, "EEEE, MMMM d"));
		textHour.setText(ResourceHelper.getFormattedString(R.string.event_session_card_hour, DateHelper.formatDateTime(sessionDateTime, "h:mm aaa"), DateHelper.formatDateInZone(session.getEndTime(), "h:mm aaa", timezone)));

		boolean isStreamEnabled = session.isStreamEnabled();
		textVirtual.setVisibility(isStreamEnabled ? View.VISIBLE : View.GONE);

		viewYourTimeNest.setVisibility(View.GONE);

		// The extra local time appears only when the device's default zone differs from the event
		// zone and the current event is hybrid or virtual; the start is then converted to the
		// default zone and formatted against the event-zone time.
		if (!DateHelper.getDefaultTimeZoneId().equals(timezone) && EventHelper.isCurrentEventHybridOrVirtual()) {
			textYourTime.setText(DateHelper.formatDateWithDayOffset(DateHelper.secondsToDefaultDateTime(startTime), sessionDateTime, "h:mm aaa"));
			viewYourTimeNest.setVisibility(View.VISIBLE);
		}

		// The reminder and stream buttons are filled last, after the times.
		fillSessionReminder(session);

		setupStreamDetail(session);
	}

	/**
	 * Checks the poll flag again at click time, because setupView can replace the session after
	 * the listener was attached; an inactive poll shows a generic error snackbar. The method is
	 * synchronized on the fragment, as are the chat and Q&A openers.
	 */
	private synchronized void openPollingScreen() {

		if (session.isPollActive()) {
			new PollingNestActivity
						.Builder()
							.sessionId(session.getId())
							.componentId(session.getComponentId())
							.start(getBaseActivity());
		} else {
			showSnackbarError(ResourceHelper.getString(R.string.error_generic));
		}
	}

	private synchronized void openQAScreen() {

		// Q&A opens only while still active at click time, otherwise a generic error snackbar is
		// shown.
		if (session.isQandAActive()) {
			new QANestActivity
						.Builder()
							.componentId(session.getComponentId())
							.sessionId(session.getId())
							.start(getBaseActivity());
		} else {
			showSnackbarError(ResourceHelper.getString(R.string.error_generic));
		}
	}

	private synchronized void openChatScreen() {

		// Chat opens only while still active at click time, otherwise a generic error snackbar is
		// shown.
		if (session.isChatActive()) {
			new GroupChatActivity
						.Builder()
							.componentId(session.getComponentId())
							.sessionId(session.getId())
							.start(getBaseActivity());
		} else {
			showSnackbarError(ResourceHelper.getString(R.string.error_generic));
		}
	}

	/**
	 * Each button is first hidden with its listener removed and then enabled only when its flag is
	 * set, so running this again with another session leaves no stale button behind.
	 */
	private void setupStreamDetail(Session session) {

		textButtonChat.setOnClickListener(null);
		textButtonChat.setVisibility(View.GONE);

		if (session.isChatActive()) {
			textButtonChat.setOnClickListener(view -> openChatScreen());
			textButtonChat.setVisibility(View.VISIBLE);
		}

		textButtonQA.setOnClickListener(null);
		textButtonQA.setVisibility(View.GONE);

		if (session.isQandAActive()) {
			textButtonQA.setOnClickListener(view -> openQAScreen());
			textButtonQA.setVisibility(View.VISIBLE);
		}

		textButtonPolling.setOnClickListener(null);
		textButtonPolling.setVisibility(View.GONE);

		if (session.isPollActive()) {
			textButtonPolling.setOnClickListener(view -> openPollingScreen());
			textButtonPolling.setVisibility(View.VISIBLE);
		}

		textButtonCustomTab.setOnClickListener(null);
		textButtonCustomTab.setVisibility(View.GONE);

		if (session.isCustomTabEnabled()) {

			List<CustomTab> customTabList = session.getCustomTabs();

			if (ListUtils.isNotEmpty(customTabList)) {

				// only the first configured custom tab is shown
				CustomTab customTab = customTabList.get(0);

				// A null first entry leaves the custom tab button hidden.
				if (customTab != null) {

					textButtonCustomTab.setText(customTab.getName());

					textButtonCustomTab.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							// The click is logged to telemetry with the session ID before the tab
							// opens.
							telemetryListener.trackCustomTabClick(session.getId(), null, customTab);
							openCustomTab(customTab);
						}
					});

					textButtonCustomTab.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	private void openCustomTab(CustomTab customTab) {
		OpenUrlItemHelper.openUrlItem(getContext(), openUriProvider, customTab);
	}

	/**
	 * The map fragment goes into the parent container rather than the inner detail list, so it is
	 * not tracked by tag and setupView does not remove it.
	 */
	@Override
	public void openMapDetail(long componentId, Region region, Map map, long eventId, String timezone) {

		addFragmentToParent(parentBaseContainerId,
								new MapToolbarFragment
									.Builder()
									.eventLandingSubComponent(EventLandingFragment.getEventLandingSubComponent())
									.componentId(componentId)
									.eventId(eventId)
									.timezone(timezone)
									.selectedMapId(map.getId())
									.selectedRegionId(region.getId())
									.build()
		);
	}

	/*** setter methods ***/

	protected void setAgendaDetailSubComponent(AgendaDetailSubComponent agendaDetailSubComponent) {
		this.agendaDetailSubComponent = agendaDetailSubComponent;
	}

	protected void setEventId(long eventId) {
		this.eventId = eventId;
	}

	protected void setIsSessionReminderEnabled(boolean isSessionReminderEnabled) {
		this.isSessionReminderEnabled = isSessionReminderEnabled;
	}

	protected void setSession(Session session) {
		this.session = session;
	}

	protected void setTimezone(String timezone) {
		this.timezone = timezone;
	}

	/*** builder ***/

	public static class Builder extends CoreBuilder<Builder, SessionDetailFragment> {

		/**
		 * Builder values are held here and copied onto the fragment through its protected setters
		 * once super.build has created it.
		 */
		private AgendaDetailSubComponent agendaDetailSubComponent;
		private Session session;
		private String timezone;
		private long eventId;
		private boolean isSessionReminderEnabled;

		public Builder agendaDetailSubComponent(AgendaDetailSubComponent agendaDetailSubComponent) {
			this.agendaDetailSubComponent = agendaDetailSubComponent;
			return this;
		}

		public Builder eventId(long val) {
			this.eventId = val;
			return this;
		}

		@Override
		protected Class<SessionDetailFragment> initClass() {
			return SessionDetailFragment.class;
		}

		public Builder session(Session session) {
			this.session = session;
			return this;
		}

		public Builder setIsSessionReminderEnabled(boolean isSessionReminderEnabled) {
			this.isSessionReminderEnabled = isSessionReminderEnabled;
			return this;
		}

		public Builder timezone(String timezone) {
			this.timezone = timezone;
			return this;
		}

		@Override
		public SessionDetailFragment build() {

			// The base builder creates the instance, and the values below are then assigned to its
			// fields directly.
			SessionDetailFragment fragment = super.build();

			fragment.setAgendaDetailSubComponent(agendaDetailSubComponent);
			fragment.setSession(session);
			fragment.setTimezone(timezone);
			fragment.setEventId(eventId);
			fragment.setIsSessionReminderEnabled(isSessionReminderEnabled);

			return fragment;
		}
	}
}
