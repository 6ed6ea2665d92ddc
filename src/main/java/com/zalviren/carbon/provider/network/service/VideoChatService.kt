/*
 * Retrofit declaration of the video chat endpoints. Each call returns an Observable of the parsed
 * response and issues its POST once subscribed. Two calls return the same JoinVideoChatResponse
 * shape.
 */
package com.zalviren.carbon.provider.network.service

import com.zalviren.carbon.model.request.SendVideoChatRequest
import com.zalviren.carbon.model.response.JoinVideoChatResponse
import com.zalviren.carbon.model.response.SendVideoChatResponse

import io.reactivex.rxjava3.core.Observable

import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path

interface VideoChatService {

    /**
     * Relative path, resolved against the Retrofit base URL including any path segment it has.
     */
    @POST("video_chats")
    fun sendVideoChat(
        @Body sendVideoChatRequest: SendVideoChatRequest
    ): Observable<SendVideoChatResponse>

    @POST("video_chats/{id}/join")
    fun joinVideoChat(@Path(value = "id") id: Long): Observable<JoinVideoChatResponse>

    /**
     * The leading slash makes Retrofit resolve this path from the host root, dropping any path on
     * the base URL.
     */
    @POST("/events/{event_id}/components/{component_id}/video_rooms/{video_room_id}/join")
    fun joinVideoRoomVideoChat(
        @Path(value = "event_id") eventId: Long,
        @Path(value = "component_id") componentId: Long,
        @Path(value = "video_room_id") videoRoomId: Long
    ): Observable<JoinVideoChatResponse>

}
