/*
 * Declares the HTTP calls for one wall, addressed by event and component ids and, for a post's
 * actions, the post id. Post-level calls answer with a post document, posting a comment answers
 * with the comment, and the comment and liker lists take their address through @Url so each next
 * page's link can be used as given.
 */
package com.zalviren.carbon.provider.network.service;

import com.zalviren.carbon.model.entity.jsonapi.CommentJsonApi;
import com.zalviren.carbon.model.entity.jsonapi.MiniAttendeeJsonApi;
import com.zalviren.carbon.model.entity.jsonapi.PostJsonApi;
import com.zalviren.carbon.model.request.CommentRequest;
import com.zalviren.carbon.model.request.LikeRequest;
import com.zalviren.carbon.model.request.PostCreateRequest;
import com.zalviren.carbon.model.response.CarbonArrayDocument;
import com.zalviren.carbon.model.response.CarbonObjectDocument;

import io.reactivex.rxjava3.core.Observable;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Url;

/**
 * Retrofit interface for the posts of a wall component on v4 paths. Every change answers with the
 * post as it now stands, so the local copy can be replaced.
 */
public interface WallService {

    /**
     * Takes the post's content in PostCreateRequest and answers with the new post.
     */
    @POST("v4/events/{event_id}/components/{component_id}/posts")
    Observable<CarbonObjectDocument<PostJsonApi>> createPostJsonApi(@Path("event_id") long event_id, @Path("component_id") long component_id, @Body PostCreateRequest body);

    /**
     * Deleting still answers with a post document, not an empty body.
     */
    @DELETE("v4/events/{event_id}/components/{component_id}/posts/{post_id}")
    Observable<CarbonObjectDocument<PostJsonApi>> deletePostJsonApi(@Path("event_id") long event_id, @Path("component_id") long component_id, @Path("post_id") long post_id);

    /**
     * Reporting sends no body; the post in the reply shows its state after the report.
     */
    @POST("v4/events/{event_id}/components/{component_id}/posts/{post_id}/report")
    Observable<CarbonObjectDocument<PostJsonApi>> reportPostJsonApi(@Path("event_id") long event_id, @Path("component_id") long component_id, @Path("post_id") long post_id);

    /**
     * PUT is idempotent under HTTP, so a retry with the same LikeRequest should leave the same
     * like state.
     */
    @PUT("v4/events/{event_id}/components/{component_id}/posts/{post_id}/like")
    Observable<CarbonObjectDocument<PostJsonApi>> updateLikeStatusJsonApi(@Path("event_id") long event_id, @Path("component_id") long component_id, @Path("post_id") long post_id, @Body LikeRequest body);

    /**
     * Answers with the new comment; its meta holds the updated post under "post".
     */
    @POST("v4/events/{event_id}/components/{component_id}/posts/{post_id}/comments")
    Observable<CarbonObjectDocument<CommentJsonApi>> postCommentJsonApi(@Path("event_id") long event_id, @Path("component_id") long component_id, @Path("post_id") long post_id, @Body CommentRequest body);

    /**
     * Answers with the post; its meta tells under "comment_exists" whether the comment is still
     * there.
     */
    @DELETE("v4/events/{event_id}/components/{component_id}/posts/{post_id}/comments/{comment_id}")
    Observable<CarbonObjectDocument<PostJsonApi>> deleteCommentJsonApi(@Path("event_id") long event_id, @Path("component_id") long component_id, @Path("post_id") long post_id, @Path("comment_id") long comment_id);

    /**
     * v4/events/{event_id}/components/{component_id}/posts/{post_id}/comments, with the paging
     * suffix of the next page.
     */
    @GET
    Observable<CarbonArrayDocument<CommentJsonApi>> getCommentListJsonApi(@Url String url);

    /**
     * v4/events/{event_id}/components/{component_id}/posts/{post_id}/likes, with the paging suffix
     * of the next page.
     */
    @GET
    Observable<CarbonArrayDocument<MiniAttendeeJsonApi>> getLikerListJsonApi(@Url String url);
}
