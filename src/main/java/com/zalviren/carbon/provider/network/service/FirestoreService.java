package com.zalviren.carbon.provider.network.service;

import androidx.annotation.Nullable;

import com.zalviren.carbon.model.response.CustomTokenResponse;

import io.reactivex.rxjava3.core.Observable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Retrofit interface for what the chat in Firestore needs from the backend: a token to sign in to
 * Firestore, and the id of the group chat of an event's session, live stream, meeting or video room.
 */
public interface FirestoreService {

    /**
     * A Firebase custom token for the signed-in user, to sign in to Firestore for the chat.
     */
    @POST("v4/firestore/token")
    Observable<CustomTokenResponse> getFirestoreToken();

    /**
     * Answers with {"group_chat_id": "..."}; the parts that are null are left out of the query.
     */
    @GET("v4/events/{event_id}/group_chat")
    Observable<Map<String, String>> getGroupChatId(@Path("event_id") long event_id,
                                                   @Nullable @Query("component_id") Long component_id,
                                                   @Nullable @Query("meeting_id") Long meeting_id,
                                                   @Nullable @Query("group_chat_id") String group_chat_id,
                                                   @Nullable @Query("video_room_id") Long video_room_id);
}
