/*
 * Shows search results as rows and marks each row as joined or not by checking it against a copy
 * of the events in the last RealmMyEvents record. A Realm change listener keeps that copy up to
 * date. The adapter opens its own default Realm when it is built, and unbindAdapter removes the
 * listener and closes that Realm, so unbindAdapter must run once the adapter is discarded. Row
 * images load through Glide with a placeholder and rounded center-crop corners.
 */
package com.zalviren.carbon.view.home.pages.events.search.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import com.zalviren.carbon.R;
import com.zalviren.carbon.core.CarbonApp;
import com.zalviren.carbon.model.entity.Event;
import com.zalviren.carbon.model.realm.RealmMyEvents;
import com.zalviren.carbon.provider.manager.realm.RealmInteractor;
import com.zalviren.carbon.provider.manager.realm.RealmInteractorImpl;
import com.zalviren.carbon.view.home.pages.events.list.adapter.BaseEventListAdapter;
import com.bumptech.glide.request.RequestOptions;
import com.drarerex.frame.provider.adapter.BaseRecyclerAdapter;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.manager.GlideProvider;
import com.drarerex.frame.provider.utils.ListUtils;

import io.realm.Realm;
import io.realm.RealmChangeListener;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

import com.drarerex.frame.provider.widget.swipe.ItemDismissHelper;

/**
 * Adapter to control the event search list items
 */
public class SearchEventAdapter extends BaseEventListAdapter<LineEventListViewHolder> {

    private final RealmInteractor realmInteractor = CarbonApp.getInstance().getAppComponent().realmInteractor();

    private ArrayList<Event> myJoinedEventList = new ArrayList<>();
    private final BaseRecyclerAdapter.ItemClickListener<Event> joinClickListener;
    private final Realm realm = Realm.getDefaultInstance();
    /**
     * Field initializers run before the constructor body, so the Realm and these results already
     * exist when the constructor first calls assignMyEventList.
     */
    private final RealmResults<RealmMyEvents> realmMyEventsHolder = RealmInteractorImpl.getLastResult(realm, RealmMyEvents.class);

    public SearchEventAdapter(BaseRecyclerAdapter.ItemClickListener<Event> itemClickListener, BaseRecyclerAdapter.ItemClickListener<Event> joinClickListener) {
        super(itemClickListener);
        // Fills the joined list once up front, since the listener only fires on later changes.
        assignMyEventList(realmMyEventsHolder);
        realmMyEventsHolder.addChangeListener(new RealmChangeListener<RealmResults<RealmMyEvents>>() {
            @Override
            public void onChange(@NonNull RealmResults<RealmMyEvents> element) {
                Logger.debug(TAG, "onChange() called with: realmMyEventsHolder = [" + element + "]");
                assignMyEventList(element);
            }
        });
        this.joinClickListener = joinClickListener;
    }

    /**
     * Rebuilds from scratch: the list is cleared first, so empty results, a null last record or
     * null events all leave it empty and every row then shows the join icon. Only the last
     * record's events are used.
     */
    private synchronized void assignMyEventList(RealmResults<RealmMyEvents> realmResults) {
        myJoinedEventList.clear();
        if (ListUtils.isNotEmpty(realmResults)) {
            RealmMyEvents realmMyEvents = realmResults.last();
            if (realmMyEvents != null) {
                List<Event> eventList = realmMyEvents.getEvents();
                if (eventList != null) {
                    myJoinedEventList.addAll(new ArrayList<>(eventList));
                }
            }
        }
        // Bound rows are redrawn, so onBindViewHolder runs checkEventStatus again against the new
        // list.
        postNotifyDataSetChanged();
    }

    /**
     * Membership relies on Event.equals: with joined events A and B, a row for B hides the icon,
     * while a row for C shows it and a tap passes C to joinClickListener.
     */
    private synchronized void checkEventStatus(Event event, LineEventListViewHolder holder) {
        if (myJoinedEventList.contains(event)) {
            holder.imageJoin.setVisibility(View.GONE);
        } else {
            holder.imageJoin.setVisibility(View.VISIBLE);
            holder.imageJoin.setOnClickListener(v ->
                    joinClickListener.onItemClicked(event));
        }
    }

    @Override
    protected String initEventImageUrl(Event event) {
        return event.getPictureUrl();
    }

    @Override
    protected
    @DrawableRes
    int initEventPlaceholderDrawableRes() {
        return R.drawable.ic_placeholder_event_small;
    }

    @Override
    protected int initViewHolderLayoutId(int viewType) {
        return R.layout.item_event_search;
    }

    @Override
    protected void loadUrl(ImageView image, String imageUrl) {
        // The placeholder comes from initEventPlaceholderDrawableRes, and the corner radius comes
        // from the search_event_image_radius dimension.
        GlideProvider.loadUrlDefault(image.getContext(), imageUrl, image,
                RequestOptions.placeholderOf(initEventPlaceholderDrawableRes()),
                GlideProvider.getCenterCropRoundedOptions(R.dimen.search_event_image_radius));
    }

    @Override
    public void unbindAdapter() {
        // Listeners are removed before the Realm closes, because these results belong to that
        // instance.
        RealmInteractorImpl.removeAllChangeListeners(realmMyEventsHolder);
        RealmInteractorImpl.closeRealmInstance(realm);
        super.unbindAdapter();
    }

    @Override
    protected LineEventListViewHolder initViewHolder(ViewGroup parent, int viewType) {
        return new LineEventListViewHolder(inflateHolderView(parent, initViewHolderLayoutId(viewType)));
    }

    @Override
    public void onBindViewHolder(@NonNull LineEventListViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // Runs after the base binding so the join icon's state is set last, using the same
        // position in itemList.
        checkEventStatus(itemList.get(position), holder);
    }

    @Override
    public boolean onItemDismiss(int fromPosition, int toPosition) {
        return ItemDismissHelper.handleItemDismiss(this, fromPosition, toPosition);
    }
}
