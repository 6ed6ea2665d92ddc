/*
 * Declares the HTTP calls for the user's connections as Observables of parsed documents: one
 * connection for single-connection calls, an array for list pages, and a plain BaseResponse for
 * the export. The list call takes its address through @Url, so Retrofit resolves a relative path
 * against its base URL and uses an absolute next link as given.
 */
package com.zalviren.carbon.provider.network.service;

import com.zalviren.carbon.model.entity.jsonapi.ConnectionJsonApi;
import com.zalviren.carbon.model.request.AddConnectionRequest;
import com.zalviren.carbon.model.request.BaseBookmarkRequest;
import com.zalviren.carbon.model.request.BaseNoteRequest;
import com.zalviren.carbon.model.request.ExportConnectionRequest;
import com.zalviren.carbon.model.response.BaseResponse;
import com.zalviren.carbon.model.response.CarbonArrayDocument;
import com.zalviren.carbon.model.response.CarbonObjectDocument;

import io.reactivex.rxjava3.core.Observable;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Url;

/**
 * Retrofit interface for the current user's connections on v4 paths. A connection is addressed by
 * the id of the other user.
 */
public interface ConnectionService {

    /**
     * Sends a connection request, or accepts the one the other user sent.
     */
    @POST("v4/connections")
    Observable<CarbonObjectDocument<ConnectionJsonApi>> addConnectionJsonApi(@Body AddConnectionRequest body);

    /**
     * Reads one connection by the other user's id; the same path with DELETE removes it.
     */
    @GET("v4/connections/{user_id}")
    Observable<CarbonObjectDocument<ConnectionJsonApi>> getConnectionJsonApi(@Path("user_id") long user_id);

    /**
     * One page of v4/connections (accepted), v4/connections/incoming or v4/connections/outgoing;
     * later pages follow the "next" link.
     */
    @GET
    Observable<CarbonArrayDocument<ConnectionJsonApi>> getConnectionListJsonApi(@Url String url);

    /**
     * Bookmark and note change through separate PATCH sub-paths, and each answers with the whole
     * connection.
     */
    @PATCH("v4/connections/{user_id}/bookmark")
    Observable<CarbonObjectDocument<ConnectionJsonApi>> updateBookmarkJsonApi(@Path("user_id") long user_id, @Body BaseBookmarkRequest body);

    @PATCH("v4/connections/{user_id}/note")
    Observable<CarbonObjectDocument<ConnectionJsonApi>> updateNoteJsonApi(@Path("user_id") long user_id, @Body BaseNoteRequest body);

    /**
     * Removes the connection, or withdraws or declines a pending request; answers with the removed
     * connection.
     */
    @DELETE("v4/connections/{user_id}")
    Observable<CarbonObjectDocument<ConnectionJsonApi>> removeConnectionJsonApi(@Path("user_id") long user_id);

    /**
     * Answers with a plain BaseResponse rather than a connection document.
     */
    @POST("v4/connections/export")
    Observable<BaseResponse> exportConnectionsJsonApi(@Body ExportConnectionRequest body);
}
