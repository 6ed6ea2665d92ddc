/*
 * Each call takes the event, component and item id in that order. itemContact reports only success
 * or failure, while the updates emit the changed Item.
 */
package com.zalviren.carbon.provider.network.interactor.item;

import com.zalviren.carbon.model.entity.Item;
import com.zalviren.carbon.model.entity.RatingDetailItem;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;

/**
 * The current user's exchange with an item of a component: bookmark, note, rating and contact.
 */
public interface ItemInteractor {

    Completable itemContact(long eventId, long componentId, long id);

    Single<Item> updateBookmarkStatus(long eventId, long componentId, long id, boolean bookmarkStatus);

    Single<Item> updateNote(long eventId, long componentId, long id, String note);

    Single<Item> updateRate(long eventId, long componentId, long id, RatingDetailItem ratingDetailItem);
}
