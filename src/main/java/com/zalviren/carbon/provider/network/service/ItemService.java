/*
 * Declares the HTTP calls for the current user's exchange with one item, addressed by event,
 * component and item ids. Retrofit builds them, and each Observable emits the parsed reply once
 * per subscription.
 */
package com.zalviren.carbon.provider.network.service;

import com.zalviren.carbon.model.entity.jsonapi.ItemExchangeJsonApi;
import com.zalviren.carbon.model.entity.jsonapi.ItemExchangeRateJsonApi;
import com.zalviren.carbon.model.request.BaseBookmarkRequest;
import com.zalviren.carbon.model.request.BaseNoteRequest;
import com.zalviren.carbon.model.request.BaseRateRequest;
import com.zalviren.carbon.model.response.BaseResponse;
import com.zalviren.carbon.model.response.CarbonObjectDocument;

import io.reactivex.rxjava3.core.Observable;

import retrofit2.http.Body;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * Retrofit interface for the current user's exchange with an item of a component on v4 paths;
 * each update answers with the item exchange as it now stands.
 */
public interface ItemService {

    /**
     * Contacting takes no body and answers with a plain BaseResponse, not an exchange document.
     */
    @POST("v4/events/{event_id}/components/{component_id}/items/{item_id}/contact")
    Observable<BaseResponse> itemContactJsonApi(@Path("event_id") long event_id, @Path("component_id") long component_id, @Path("item_id") long item_id);

    /**
     * Bookmark and note share the item path with different sub-paths and bodies,
     * BaseBookmarkRequest and BaseNoteRequest, and both answer with the same exchange type.
     */
    @PATCH("v4/events/{event_id}/components/{component_id}/items/{item_id}/bookmark")
    Observable<CarbonObjectDocument<ItemExchangeJsonApi>> updateBookmarkStatusJsonApi(@Path("event_id") long event_id, @Path("component_id") long component_id, @Path("item_id") long item_id, @Body BaseBookmarkRequest body);

    @PATCH("v4/events/{event_id}/components/{component_id}/items/{item_id}/note")
    Observable<CarbonObjectDocument<ItemExchangeJsonApi>> updateNoteJsonApi(@Path("event_id") long event_id, @Path("component_id") long component_id, @Path("item_id") long item_id, @Body BaseNoteRequest body);

    /**
     * The answer carries the exchange and, in its "item_rate" relationship, the item's new average
     * rating and rating count.
     */
    @PATCH("v4/events/{event_id}/components/{component_id}/items/{item_id}/rating")
    Observable<CarbonObjectDocument<ItemExchangeRateJsonApi>> updateRatingJsonApi(@Path("event_id") long event_id, @Path("component_id") long component_id, @Path("item_id") long item_id, @Body BaseRateRequest body);
}
