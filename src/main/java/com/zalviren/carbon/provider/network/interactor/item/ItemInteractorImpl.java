/*
 * Sends item actions (contact, bookmark, note and rating) to a remote item service and merges what
 * comes back into the locally stored Item. Each update method builds its request inside
 * fromCallable, flatMaps into the service call and takes one response through singleOrError. The
 * response then goes to handleItemExchange, which reads the Item by id from the default Realm,
 * attaches the parsed exchange and writes it back synchronously. Rating updates also copy the
 * average and count onto that item and save it again asynchronously.
 */
package com.zalviren.carbon.provider.network.interactor.item;

import androidx.annotation.Nullable;

import com.zalviren.carbon.model.entity.Item;
import com.zalviren.carbon.model.entity.ItemExchange;
import com.zalviren.carbon.model.entity.RatingDetailItem;
import com.zalviren.carbon.model.entity.jsonapi.ItemExchangeRateJsonApi;
import com.zalviren.carbon.model.entity.jsonapi.base.BaseRateJsonApi;
import com.zalviren.carbon.model.request.BaseBookmarkRequest;
import com.zalviren.carbon.model.request.BaseNoteRequest;
import com.zalviren.carbon.model.request.BaseRateRequest;
import com.zalviren.carbon.provider.manager.realm.RealmInteractorImpl;
import com.zalviren.carbon.provider.network.service.ItemService;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;
import io.realm.Realm;

public class ItemInteractorImpl implements ItemInteractor {
    protected final String TAG = this.getClass().getSimpleName();

    /**
     * The service arrives as a Single that every call chain flatMaps over; the constructor only
     * stores it.
     */
    private final Single<ItemService> itemServiceSingle;

    public ItemInteractorImpl(Single<ItemService> itemServiceSingle) {
        this.itemServiceSingle = itemServiceSingle;
    }

    @Override
    public Completable itemContact(long eventId, long componentId, long id) {
        // Only completion is reported and the response body is dropped; singleOrError turns an
        // empty service stream, or one with several items, into an error.
        return itemServiceSingle
                .flatMap(itemService -> itemService.itemContactJsonApi(eventId, componentId, id).singleOrError())
                .ignoreElement();
    }

    @Override
    public Single<Item> updateBookmarkStatus(long eventId, long componentId, long id, boolean bookmarkStatus) {
        // Creating the request inside fromCallable defers it to subscription, so an exception from
        // it reaches the subscriber instead of escaping this method. The parsed exchange may be
        // null, in which case handleItemExchange returns the stored item unchanged.
        return Single.fromCallable(() -> new BaseBookmarkRequest(bookmarkStatus))
                .flatMap(request -> itemServiceSingle.flatMap(itemService -> itemService
                        .updateBookmarkStatusJsonApi(eventId, componentId, id, request).singleOrError()))
                .flatMap(response -> handleItemExchange(id, ItemExchange.fromJsonApi(response.get())));
    }

    @Override
    public Single<Item> updateNote(long eventId, long componentId, long id, String note) {
        // Follows the bookmark flow exactly, differing only in the request type and the service
        // endpoint.
        return Single.fromCallable(() -> new BaseNoteRequest(note))
                .flatMap(request -> itemServiceSingle.flatMap(itemService -> itemService
                        .updateNoteJsonApi(eventId, componentId, id, request).singleOrError()))
                .flatMap(response -> handleItemExchange(id, ItemExchange.fromJsonApi(response.get())));
    }

    @Override
    public Single<Item> updateRate(long eventId, long componentId, long id, RatingDetailItem ratingDetailItem) {
        return Single.fromCallable(() -> {
            BaseRateRequest request = new BaseRateRequest();
            // The cast to int truncates toward zero if the rating has a fractional part, so 3.7
            // would be sent as 3.
            request.setRating((int) ratingDetailItem.getUserRating());
            request.setRatingAnonymous(ratingDetailItem.isRateAnonymously());
            // Review text is sent only when reviews are enabled; otherwise the field is null, so
            // the rating goes without a review.
            request.setReview(ratingDetailItem.isReviewEnabled() ? ratingDetailItem.getUserReview() :
                    null);
            return request;
        }).flatMap(request -> itemServiceSingle.flatMap(itemService -> itemService
                .updateRatingJsonApi(eventId, componentId, id, request).singleOrError()))
                .flatMap(response -> {
                    // The response is held in a local because both the exchange merge and the
                    // later rating summary read from it.
                    ItemExchangeRateJsonApi itemExchangeRateJsonApi = response.get();
                    return handleItemExchange(id, ItemExchange.fromJsonApi(itemExchangeRateJsonApi))
                            .flatMap(item -> {
                                BaseRateJsonApi baseRateJsonApi = itemExchangeRateJsonApi.getItemRateJsonApi();
                                // The rating summary is optional: without it the item saved by
                                // handleItemExchange is emitted as is; with it, the average and
                                // count are set and the item is written once more, asynchronously.
                                if (baseRateJsonApi != null) {
                                    item.setAverageRating(baseRateJsonApi.getAverageRating());
                                    item.setRatingCount(baseRateJsonApi.getRatingCount());
                                    return RealmInteractorImpl.copyToRealmOrUpdateAsync(item);
                                }
                                return Single.just(item);
                            });
                });
    }

    /**
     * A missing item is reported as a NullPointerException error rather than as an empty result,
     * so the calling update chain fails.
     */
    private Single<Item> handleItemExchange(long id, @Nullable ItemExchange itemExchange) {
        return Single.create(emitter -> {
            // try-with-resources closes this Realm once the work is done, so what is emitted is
            // the copy returned by getAndCopyFromRealmById, which is used after the close.
            try (Realm realm = Realm.getDefaultInstance()) {
                Item item = RealmInteractorImpl.getAndCopyFromRealmById(realm, Item.class,
                        id);

                if (item != null) {
                    if (itemExchange != null) {
                        item.setItemExchange(itemExchange);
                        RealmInteractorImpl.copyToRealmOrUpdateSync(item);
                    }
                    emitter.onSuccess(item);
                } else {
                    emitter.onError(new NullPointerException("item is null with id: " + id));
                }
            }
        });
    }
}
