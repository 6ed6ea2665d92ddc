/*
 * Backs the list of shake results, which mixes headers, events, sponsor items and users and picks
 * a row layout from each item's type code: 1 header, 2 event, 3 sponsor item, any other code a
 * user. The constructor opens a Realm instance that is used for connection lookups while binding
 * users. It also watches the stored joined-events results so that changes trigger a redraw.
 * unbindAdapter removes that watcher and closes the Realm.
 */
package com.zalviren.carbon.view.home.pages.shake.list;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.zalviren.carbon.R;
import com.zalviren.carbon.model.base.ShakerResultItem;
import com.zalviren.carbon.model.entity.Connection;
import com.zalviren.carbon.model.entity.Event;
import com.zalviren.carbon.model.entity.EventLocation;
import com.zalviren.carbon.model.entity.Header;
import com.zalviren.carbon.model.entity.Item;
import com.zalviren.carbon.model.entity.Track;
import com.zalviren.carbon.model.entity.User;
import com.zalviren.carbon.model.realm.RealmMyEvents;
import com.zalviren.carbon.provider.helper.ChatHelper;
import com.zalviren.carbon.provider.helper.ConnectionHelper;
import com.zalviren.carbon.provider.manager.realm.RealmInteractorImpl;
import com.zalviren.carbon.view.home.pages.events.agenda.adapter.HeaderViewHolder;
import com.zalviren.carbon.view.home.pages.events.attendeelist.base.adapter.AttendeeViewHolder;
import com.zalviren.carbon.view.home.pages.events.search.adapter.LineEventListViewHolder;
import com.zalviren.carbon.view.home.pages.shake.list.adapter.ShakerSponsorViewHolder;
import com.bumptech.glide.request.RequestOptions;
import com.drarerex.frame.provider.adapter.BaseRecyclerAdapter;
import com.drarerex.frame.provider.adapter.viewholder.BaseRecyclerViewHolder;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.helper.ResourceHelper;
import com.drarerex.frame.provider.manager.GlideProvider;
import com.drarerex.frame.provider.utils.DateHelper;
import com.drarerex.frame.provider.utils.ListUtils;
import com.drarerex.frame.provider.utils.NumberUtils;
import com.drarerex.frame.provider.utils.TextUtilsFrame;

import io.realm.Realm;
import io.realm.RealmChangeListener;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

import com.drarerex.frame.provider.widget.swipe.ItemDismissHelper;

public class ShakeResultAdapter extends BaseRecyclerAdapter<ShakerResultItem, BaseRecyclerViewHolder> {

	/**
	 * The Realm.
	 */
	private Realm realm;

	private final String join;

	private final String home;

	/**
	 * Receives clicks on whole rows of every type except headers.
	 */
	private ItemClickListener<ShakerResultItem> itemClickListener;

	/**
	 * Receives clicks on the add/contact button of user rows only.
	 */
	private ItemClickListener<ShakerResultItem> addClickListener;

	private ArrayList<Event> myJoinedEventList = new ArrayList<>();

	/**
	 * Live results kept for the adapter's lifetime; their change listener keeps the joined-events
	 * copy in sync.
	 */
	private final RealmResults<RealmMyEvents> realmMyEventsHolder;

	public ShakeResultAdapter(ArrayList<ShakerResultItem> itemList,
	                          ItemClickListener<ShakerResultItem> itemClickListener,
	                          ItemClickListener<ShakerResultItem> addClickListener) {
		super(itemList);

		this.itemClickListener = itemClickListener;
		this.addClickListener = addClickListener;

		realm = Realm.getDefaultInstance();

		join = ResourceHelper.getString(R.string.search_join);
		home = ResourceHelper.getString(R.string.search_home);

		// The copy is filled right away from the current results; the listener below repeats the
		// same step on each change.
		realmMyEventsHolder = RealmInteractorImpl.getLastResult(realm, RealmMyEvents.class);
		assignMyEventList(realmMyEventsHolder);

		realmMyEventsHolder.addChangeListener(new RealmChangeListener<RealmResults<RealmMyEvents>>() {
			@Override
			public void onChange(@NonNull RealmResults<RealmMyEvents> realmMyEvents) {
				Logger.debug(TAG, "onChange() called with: realmMyEventsHolder = [" + realmMyEvents + "]");

				assignMyEventList(realmMyEvents);
			}
		});
	}

	/**
	 * Clears the copy first so removed events do not linger, then takes only the last
	 * RealmMyEvents record and copies its event list. Empty results, or a record without events,
	 * leave the copy empty. The method always ends by posting a full data-set refresh.
	 */
	private synchronized void assignMyEventList(RealmResults<RealmMyEvents> realmMyEvents) {
		myJoinedEventList.clear();

		if (ListUtils.isNotEmpty(realmMyEvents)) {
			RealmMyEvents myEvent = realmMyEvents.last();
			if (myEvent != null) {
				final List<Event> myEventList = myEvent.getEvents();
				if (myEventList != null) {
					myJoinedEventList.addAll(new ArrayList<>(myEventList));
				}
			}
		}

		postNotifyDataSetChanged();
	}

	private synchronized void checkEventStatus(Event event, LineEventListViewHolder viewHolder) {
		ResourceHelper.getDimension(R.dimen.margin_big);
		ResourceHelper.getDimension(R.dimen.margin_tiny);
	}

	private void onBindEvent(Event event, LineEventListViewHolder viewHolder) {
		GlideProvider.loadUrlDefault(viewHolder.imageEvent.getContext(), event.getPictureUrl(), viewHolder.imageEvent,
				RequestOptions.placeholderOf(R.drawable.ic_placeholder_event_small),
				GlideProvider.getDefaultOptions());

		viewHolder.textName.setText(event.getName());

		// Both lines start hidden because holders are recycled; each is shown again below only
		// when the event has data for it.
		viewHolder.textLocation.setVisibility(View.GONE);
		viewHolder.textDate.setVisibility(View.GONE);

		EventLocation eventLocation = event.getEventLocation();
		if (eventLocation != null) {
			String address = eventLocation.getName();
			viewHolder.textLocation.setText(address);
			// An empty location name makes the line INVISIBLE rather than GONE, so it still takes
			// its space in the row.
			viewHolder.textLocation.setVisibility(TextUtilsFrame.isStringNotEmpty(eventLocation.getName()) ? View.VISIBLE : View.INVISIBLE);

			Long startTime = eventLocation.getStartTime();
			// The date appears only for a positive start time. It is formatted as weekday, month,
			// day and 12-hour time in the event location's own time zone.
			if (NumberUtils.isPositive(startTime)) {
				String dateText = DateHelper.formatDateInZone(startTime, "EEE, MMM d, h:mm aaa", eventLocation.getTimezone());
				viewHolder.textDate.setText(dateText);

				viewHolder.textDate.setVisibility(View.VISIBLE);
			}
		}

		checkEventStatus(event, viewHolder);
	}

	private void onBindItem(Item item, ShakerSponsorViewHolder viewHolder) {
		GlideProvider.loadUrlDefault(viewHolder.imageIcon.getContext(), item.getPictureUrl(), viewHolder.imageIcon,
				RequestOptions.placeholderOf(R.drawable.ic_placeholder_event_small),
				GlideProvider.getFitCenterBorderedDefault());

		viewHolder.textName.setText(item.getName());
		viewHolder.textInfo.setText(item.getInfo());

		// Only the first track's name is shown as the category. With no tracks the line is hidden
		// and its text cleared, so a recycled holder shows nothing stale.
		final List<Track> tracks = item.getTracks();
		if (ListUtils.isNotEmpty(tracks)) {
			Track track = tracks.get(0);

			viewHolder.textCategory.setText(track.getName());
			viewHolder.textCategory.setVisibility(View.VISIBLE);
		} else {
			viewHolder.textCategory.setVisibility(View.GONE);
			viewHolder.textCategory.setText("");
		}
	}

	private void onBindUser(User user, AttendeeViewHolder viewHolder) {
		final Context context = viewHolder.imageAvatar.getContext();

		GlideProvider.loadUrlDefault(context, user.getPictureUrl(), viewHolder.imageAvatar,
				RequestOptions.circleCropTransform(), new RequestOptions().placeholder(R.drawable
						.ic_placeholder_avatar));

		viewHolder.textFullName.setText(user.getFullName());

		TextUtilsFrame.setTextOrHide(user.getTitle(), viewHolder.textTitle);
		TextUtilsFrame.setTextOrHide(user.getCompany(), viewHolder.textCompany);

		// The connection is looked up with the adapter's Realm instance, the same one
		// unbindAdapter closes.
		final Connection connection = ConnectionHelper.getConnectionByUser(realm, user);
		final boolean isFriend = connection != null && connection.isFriend();

		// Friends get the info block: the time since connecting, measured between now and
		// connectedAt (both in seconds, converted to dates), plus meeting, note and bookmark
		// icons, each shown only when set.
		if (isFriend) {
			viewHolder.textAddCheck.setVisibility(View.GONE);

			viewHolder.textAddedDate.setText(DateHelper.getRelativeTimeString(DateHelper
					.secondsToDefaultDate(ChatHelper.getNowForChat()), DateHelper
					.secondsToDefaultDate(connection.getConnectedAt())));

			viewHolder.imageOneToOne.setVisibility(connection.hasMeeting() ? View.VISIBLE : View.GONE);
			viewHolder.imageNote.setVisibility(connection.hasNote()
					? View.VISIBLE : View.GONE);
			viewHolder.imageFavorite.setVisibility(connection.isBookmarked()
					? View.VISIBLE : View.GONE);
			viewHolder.linearAttendeeFriend.setVisibility(View.VISIBLE);
		} else {
			// Non-friends get the action button instead of the info block.
			viewHolder.linearAttendeeFriend.setVisibility(View.GONE);

			final boolean isGhost = user.isGhost();
			final boolean isPending = connection != null && connection.isPending();

			// change background based on connection status
			viewHolder.textAddCheck.setBackgroundResource(
					isPending && connection.isSourceMyself()
							? R.drawable.bg_rounded_attendee_action_sent
							: R.drawable.bg_rounded_attendee_action);

			// determine text title and icon
			final int iconId;
			final int textId;

			if (isGhost) {
				iconId = R.drawable.ic_play_dark_grey;
				textId = R.string.contact;
			} else {
				if (isPending && connection.isSourceMyself()) {
					iconId = R.drawable.ic_play_dark_grey;
					textId = R.string.sent;
				} else {
					iconId = R.drawable.ic_add_dark_grey;
					textId = R.string.add;
				}
			}

			viewHolder.textAddCheck.setText(textId);
			viewHolder.textAddCheck.setCompoundDrawablesWithIntrinsicBounds(
					ResourceHelper.getDrawable(iconId),
					null,
					null,
					null);

			viewHolder.textAddCheck.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected BaseRecyclerViewHolder initViewHolder(ViewGroup parent, int viewType) {
		BaseRecyclerViewHolder baseRecyclerViewHolder;

		// These type codes match those from getItemViewType: 1 header, 2 event, 3 sponsor item;
		// any other code falls to the user row.
		switch (viewType) {
			case 1: {
				baseRecyclerViewHolder = new HeaderViewHolder(inflateHolderView(parent, R.layout
						.item_header));
			}
			// the header needs no click listener
			return baseRecyclerViewHolder;

			case 2: {
				baseRecyclerViewHolder = new LineEventListViewHolder(inflateHolderView(parent, R
						.layout.item_event_search));
			}
			break;

			case 3: {
				baseRecyclerViewHolder = new ShakerSponsorViewHolder(inflateHolderView(parent, R
						.layout.item_shaker_sponsor));
			}
			break;

			default: {
				baseRecyclerViewHolder = new AttendeeViewHolder(inflateHolderView(parent, R.layout
						.item_attendee));

				// Only user rows wire the add button, passing the holder and itemList to the add
				// listener.
				AttendeeViewHolder viewHolder = (AttendeeViewHolder) baseRecyclerViewHolder;
				ListUtils.setItemClickListener(viewHolder.textAddCheck, baseRecyclerViewHolder, addClickListener, itemList);
			}
		}

		// Reached for every type except the header, which returned above.
		ListUtils.setItemClickListener(baseRecyclerViewHolder.itemView, baseRecyclerViewHolder, itemClickListener, itemList);
		return baseRecyclerViewHolder;
	}

	@Override
	public int getItemViewType(int position) {
		// The item's own type code is the view type, so this switch, initViewHolder's switch and
		// onBindViewHolder's switch must use the same codes.
		return itemList.get(position).getItemType();
	}

	@Override
	public void onBindViewHolder(@NonNull BaseRecyclerViewHolder holder, int position) {
		// Each case casts the item to the class that matches its type code; an item whose code
		// disagrees with its class fails with a ClassCastException.
		final ShakerResultItem item = itemList.get(position);

		final int itemType = item.getItemType();
		switch (itemType) {
			case 1: {
				Header header = (Header) item;
				HeaderViewHolder listHolderView = (HeaderViewHolder) holder;
				listHolderView.textHeader.setText(header.getName());
				// Header text is displayed in capitals whatever case the name is stored in.
				listHolderView.textHeader.setAllCaps(true);
			}
			break;

			case 3: {
				ShakerSponsorViewHolder listHolderView = (ShakerSponsorViewHolder) holder;
				onBindItem((Item) item, listHolderView);
			}
			break;

			case 2: {
				LineEventListViewHolder listHolderView = (LineEventListViewHolder) holder;
				onBindEvent((Event) item, listHolderView);
			}
			break;

			default: {
				AttendeeViewHolder listHolderView = (AttendeeViewHolder) holder;

				onBindUser((User) item, listHolderView);
			}
		}
	}

	@Override
	public void unbindAdapter() {
		// Removes the joined-events listener before closing the Realm, then lets the base class
		// finish unbinding.
		RealmInteractorImpl.removeAllChangeListeners(realmMyEventsHolder);
		RealmInteractorImpl.closeRealmInstance(realm);

		super.unbindAdapter();
	}

	@Override
	public boolean onItemDismiss(int position, int direction) {
		// Swipe dismissal is delegated to ItemDismissHelper with this adapter, the swiped position
		// and the direction.
		return ItemDismissHelper.onItemDismiss(this, position, direction);
	}
}
