/*
 * Feeds a mixed list of WhatsUpItem cards into a RecyclerView, picking a card layout and binding
 * logic from each item's getWhatsUpType number. That number drives three steps. getItemViewType
 * reports it, initViewHolder inflates the matching layout and holder, and onBindViewHolder casts
 * both the item and the holder to the classes paired with it. An item whose type number and class
 * disagree therefore fails with a ClassCastException at bind time. The event timezone is read once
 * in the constructor and used for every session card, and telemetry is called only for
 * announcement cards.
 */
package com.zalviren.carbon.view.home.pages.events.whatsup.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.zalviren.carbon.R;
import com.zalviren.carbon.model.base.ReferItem;
import com.zalviren.carbon.model.base.WelcomeItem;
import com.zalviren.carbon.model.base.WhatsUpItem;
import com.zalviren.carbon.model.entity.Announcement;
import com.zalviren.carbon.model.entity.Attendee;
import com.zalviren.carbon.model.entity.Badge;
import com.zalviren.carbon.model.entity.Event;
import com.zalviren.carbon.model.entity.EventLocation;
import com.zalviren.carbon.model.entity.Item;
import com.zalviren.carbon.model.entity.Session;
import com.zalviren.carbon.model.entity.User;
import com.zalviren.carbon.provider.helper.EventHelper;
import com.zalviren.carbon.provider.manager.telemetry.CarbonTelemetryListener;
import com.zalviren.carbon.view.home.pages.events.whatsup.adapter.viewholder.FriendSuggestionViewHolder;
import com.zalviren.carbon.view.home.pages.events.whatsup.adapter.viewholder.RandomSponsorViewHolder;
import com.zalviren.carbon.view.home.pages.events.whatsup.adapter.viewholder.RecentAnnouncementViewHolder;
import com.zalviren.carbon.view.home.pages.events.whatsup.adapter.viewholder.ReferViewHolder;
import com.zalviren.carbon.view.home.pages.events.whatsup.adapter.viewholder.UpcomingSessionViewHolder;
import com.zalviren.carbon.view.home.pages.events.whatsup.adapter.viewholder.WelcomeViewHolder;
import com.bumptech.glide.request.RequestOptions;
import com.drarerex.frame.provider.adapter.BaseRecyclerAdapter;
import com.drarerex.frame.provider.adapter.viewholder.BaseRecyclerViewHolder;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.helper.ResourceHelper;
import com.drarerex.frame.provider.manager.GlideProvider;
import com.drarerex.frame.provider.utils.DateHelper;
import com.drarerex.frame.provider.utils.ListUtils;
import com.drarerex.frame.provider.utils.TextUtilsFrame;

import java.util.ArrayList;
import java.util.List;

import com.drarerex.frame.provider.widget.swipe.ItemDismissHelper;

/**
 * Type numbers map as 1 session, 2 friend suggestion, 3 announcement, 4 sponsor and 5 referral;
 * every other value, including 0 or a negative, falls to the welcome card in both initViewHolder
 * and onBindViewHolder.
 */
public class WhatsUpAdapter extends BaseRecyclerAdapter<WhatsUpItem, BaseRecyclerViewHolder> {

    /**
     * Receives an announcement-view event each time an announcement card is bound.
     */
    private final CarbonTelemetryListener telemetry;
    /**
     * Stays empty unless both the current event and its location exist at construction, and
     * nothing here sets it later, so a later change of event leaves session hours formatted in the
     * earlier zone.
     */
    private String timezone = "";


    public WhatsUpAdapter(ItemClickListener<WhatsUpItem> itemClickListener, CarbonTelemetryListener telemetry) {
        super(itemClickListener);
        this.telemetry = telemetry;

        // The null checks on the event and its location let the adapter be built outside an event,
        // keeping the empty timezone.
        Event event = EventHelper.getInsideEvent();

        if (event != null) {
            EventLocation location = event.getEventLocation();
            if (location != null) {
                timezone = location.getTimezone();
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Must return the same number that onBindViewHolder later switches on, because
        // RecyclerView hands back a holder created for this view type.
        return itemList.get(position).getWhatsUpType();
    }

    @Override
    protected BaseRecyclerViewHolder initViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 1: {
                View v = inflateHolderView(parent, R.layout.item_session_card);
                return new UpcomingSessionViewHolder(v);
            }
            case 2: {
                View v = inflateHolderView(parent, R.layout.item_friend_suggestion_card);
                return new FriendSuggestionViewHolder(v);
            }
            case 3: {
                View v = inflateHolderView(parent, R.layout.item_announcement_card);
                return new RecentAnnouncementViewHolder(v);
            }
            case 4: {
                View v = inflateHolderView(parent, R.layout.item_sponsor_card);
                return new RandomSponsorViewHolder(v);
            }
            case 5: {
                View v = inflateHolderView(parent, R.layout.item_refer_card);
                return new ReferViewHolder(v);
            }
            default: {
                View v = inflateHolderView(parent, R.layout.item_welcome_card);
                return new WelcomeViewHolder(v);
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull BaseRecyclerViewHolder holder, int position) {
        Logger.debug(TAG, "onBindViewHolder() called with: holder = [" + holder + "], " + "position = [" + position + "]");

        WhatsUpItem item = itemList.get(position);

        // Switches on the item's own type rather than the holder's class, relying on RecyclerView
        // pairing this position with a holder made for the same type.
        switch (item.getWhatsUpType()) {
            case 1: {

                Session session = (Session) item;

                UpcomingSessionViewHolder holderSession = (UpcomingSessionViewHolder) holder;
                holderSession.textTitle.setText(session.getName());
                // Start and end are each formatted in the event timezone with the h:mm aaa
                // pattern, so a session from 14:05 to 15:30 local time reads as 2:05 PM and 3:30
                // PM inside the card hour string.
                holderSession.textHour.setText(ResourceHelper.getFormattedString(R.string.event_session_card_hour, DateHelper.formatDateInZone(session.getStartTime(), "h:mm aaa", timezone), DateHelper.formatDateInZone(session.getEndTime(), "h:mm aaa", timezone)));

                break;
            }
            case 2: {

                Attendee attendee = (Attendee) item;
                // getUser is dereferenced straight away, so every attendee on this list needs a
                // non-null user.
                User user = attendee.getUser();
                String fullName = user.getFullName();

                FriendSuggestionViewHolder holderPeople = (FriendSuggestionViewHolder) holder;
                GlideProvider.loadUrlDefault(holderPeople.imageFriendSuggestion.getContext(), user.getPictureUrl(), holderPeople.imageFriendSuggestion, new RequestOptions().placeholder(R.drawable.ic_placeholder_avatar), RequestOptions.circleCropTransform());

                holderPeople.textName.setTextWithUniform(fullName);

                TextUtilsFrame.setTextWrappedOrHide(user.getTitle(), holderPeople.textTitle);
                TextUtilsFrame.setTextWrappedOrHide(user.getCompany(), holderPeople.textCompany);

                String action;

                // Friend status wins over pending, so an attendee flagged as both shows the
                // accepted message, and only one flagged as neither gets the invitation text with
                // their full name.
                if (attendee.isFriend()) {
                    action = ResourceHelper.getString(R.string.event_friend_suggestion_card_message_accepted);
                } else if (attendee.isPending()) {
                    action = ResourceHelper.getString(R.string.event_friend_suggestion_card_message_pending);
                } else {
                    action = ResourceHelper.getFormattedString(R.string.event_friend_suggestion_card_message, fullName);
                }

                holderPeople.textAction.setText(action);

                //Set badges
                List<Badge> badges = attendee.getBadges();
                if (ListUtils.isNotEmpty(badges)) {
                    // Copies the badges into a fresh ArrayList before handing them over, so later
                    // changes to the attendee's list do not reach the badge adapter directly.
                    holderPeople.swapBadges(new ArrayList<>(badges));
                    holderPeople.recyclerView.setVisibility(View.VISIBLE);
                } else {
                    // Swapping in an empty list clears badges left from an attendee this recycled
                    // holder showed before, and GONE hides the empty row.
                    holderPeople.recyclerView.setVisibility(View.GONE);
                    holderPeople.swapBadges(new ArrayList<>());
                }

                break;
            }
            case 3: {
                Announcement announcement = (Announcement) item;

                // Runs on every bind, so an announcement that scrolls out and back in is tracked
                // again.
                telemetry.trackAnnouncementView(announcement);

                RecentAnnouncementViewHolder holderAnnouncement = (RecentAnnouncementViewHolder) holder;
                holderAnnouncement.textTitle.setText(ResourceHelper.getFormattedString(R.string.event_announcement_card_title, announcement.getTitle()));
                holderAnnouncement.textMessage.setText(announcement.getBody());

                break;
            }
            case 4: {
                Item sponsor = (Item) item;

                RandomSponsorViewHolder holderSponsor = (RandomSponsorViewHolder) holder;

                // The sponsor image uses a small event placeholder and a fit-center bordered
                // transform, where friend avatars use a circle crop.
                GlideProvider.loadUrlDefault(holderSponsor.imageSponsor.getContext(), sponsor.getPictureUrl(), holderSponsor.imageSponsor, new RequestOptions().placeholder(R.drawable.ic_placeholder_event_small), GlideProvider.getFitCenterBorderedDefault());

                holderSponsor.textHeader.setText(sponsor.getName());
                holderSponsor.textInfo.setText(sponsor.getInfo());

                break;
            }
            case 5: {
                ReferItem refer = (ReferItem) item;

                ReferViewHolder holderRefer = (ReferViewHolder) holder;
                holderRefer.textHeader.setText(refer.getReferHeader());
                holderRefer.textMessage.setText(refer.getReferMessage());

                break;
            }
            default: {
                WelcomeItem welcome = (WelcomeItem) item;
                WelcomeViewHolder holderWelcome = (WelcomeViewHolder) holder;
                holderWelcome.textHeader.setText(welcome.getWelcomeHeader());
                holderWelcome.textMessage.setText(welcome.getWelcomeMessage());

                break;
            }
        }
    }

    @Override
    public boolean onItemDismiss(int fromPosition, int toPosition) {
        // Passes this adapter and both positions to ItemDismissHelper and returns its result
        // unchanged.
        return ItemDismissHelper.handleItemDismiss(this, fromPosition, toPosition);
    }
}
