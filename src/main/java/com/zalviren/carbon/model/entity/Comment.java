/*
 * Stores a comment on a post as a Realm object that keeps only its author's user id. It is built
 * from parsed JSON:API records whose embedded User is handed back to the caller through an output
 * array or list. The list converter appends each kept comment together with its user, so both
 * results stay in step. getUser later looks the author up in Realm by that id, falls back to a
 * placeholder user, and opens and closes the default Realm when no Realm is passed.
 */
package com.zalviren.carbon.model.entity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalviren.carbon.model.entity.jsonapi.CommentJsonApi;
import com.zalviren.carbon.provider.helper.UserHelper;
import com.google.gson.annotations.SerializedName;
import com.drarerex.frame.provider.utils.ListUtils;
import com.drarerex.frame.provider.utils.TextUtilsFrame;

import io.realm.Realm;
import io.realm.RealmModel;
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

@RealmClass
public class Comment implements RealmModel {

    @PrimaryKey
    private long id;

    // For Realm query
    @SerializedName("post_id")
    @Index
    private long postId;

    @SerializedName("attendee_id")
    private long attendeeId;

    @SerializedName("userId")
    private long userId;

    @SerializedName("created_at")
    private long createdAt;

    private String caption;

    public Comment() {
        // required by Realm
    }

    public Comment(long id) {
        this.id = id;
    }

    /**
     * Returns null for a null record, an id failing isStringNotEmpty, or a record with no embedded
     * user; a non-numeric id makes Long.parseLong throw. tempUserArray is an output slot: when
     * ListUtils.isNotEmptyArray accepts it, its first entry receives the record's user; otherwise
     * that step is skipped.
     */
    @Nullable
    public static Comment fromJsonApi(@Nullable CommentJsonApi commentJsonApi,
                                      User[] tempUserArray) {
        Comment comment = null;
        if (commentJsonApi != null) {
            final String serverId = commentJsonApi.getId();
            if (TextUtilsFrame.isStringNotEmpty(serverId)) {
                final User user = commentJsonApi.getUser();
                if (user != null) {
                    // The user is stored before the comment is built, so whenever a comment is
                    // returned and the array was accepted, slot 0 already holds its author.
                    if (ListUtils.isNotEmptyArray(tempUserArray)) {
                        tempUserArray[0] = user;
                    }

                    comment = new Comment(Long.parseLong(serverId));
                    comment.setPostId(commentJsonApi.getPostId());
                    comment.setCaption(commentJsonApi.getCaption());
                    comment.setCreatedAt(commentJsonApi.getCreatedAt());
                    comment.setAttendeeId(commentJsonApi.getAttendeeId());
                    comment.setUserId(user.getId());
                }
            }
        }
        return comment;
    }

    /**
     * Appends each kept comment and its user together, so the i-th returned comment matches the
     * i-th user this call appends; tempUserList must be non-null whenever a comment is produced,
     * and entries it already held stay in front of the new ones.
     */
    public static List<Comment> fromJsonApi(List<CommentJsonApi> commentJsonApiList,
                                            List<User> tempUserList) {
        List<Comment> commentList = new ArrayList<>();
        if (ListUtils.isNotEmpty(commentJsonApiList)) {
            for (int i = 0, size = commentJsonApiList.size(); i < size; i++) {
                // A fresh one-slot array for each record, so a user from an earlier record cannot
                // carry over to a record that yields none.
                User[] tempUserArray = new User[1];
                final Comment comment = fromJsonApi(commentJsonApiList.get(i),
                                                    tempUserArray);
                if (comment != null) {
                    final User user = tempUserArray[0];
                    // Adding only when both the comment and its user exist keeps the two output
                    // lists the same length.
                    if (user != null) {
                        tempUserList.add(user);
                        commentList.add(comment);
                    }
                }
            }
        }
        return commentList;
    }

    /**
     * Equality uses only the id, matching hashCode, so two copies of one comment with different
     * captions are equal.
     */
    @Override
    public boolean equals(Object v) {
        return (v instanceof Comment) && (((Comment) v).getId() == this.getId());
    }

    public long getAttendeeId() {
        return attendeeId;
    }

    public String getCaption() {
        return caption;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public long getId() {
        return id;
    }

    public long getPostId() {
        return postId;
    }

    /**
     * Opens the default Realm for the lookup and closes it on return through try-with-resources;
     * callers that already hold a Realm can use the overload instead.
     */
    @NonNull
    public User getUser() {
        User user = null;
        try (Realm realm = Realm.getDefaultInstance()) {
            user = getUser(realm);
        }
        return user;
    }

    /**
     * Never returns null: when UserHelper finds no user, User.getUnknownUser is called with the
     * stored user id.
     */
    @NonNull
    public User getUser(Realm realm) {
        final User user = UserHelper.getUser(realm, getUserId());
        return user != null ? user : User.getUnknownUser(getUserId());
    }

    public long getUserId() {
        return userId;
    }

    /**
     * Boxes the id and returns the Long hash, so equal ids, and therefore equal comments, give
     * equal hashes.
     */
    @Override
    public int hashCode() {
        return Objects.hashCode(getId());
    }

    public void setAttendeeId(long attendeeId) {
        this.attendeeId = attendeeId;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setPostId(long postId) {
        this.postId = postId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    @NonNull
    @Override
    public String toString() {
        return "Comment{" +
            "id=" + id +
            ", postId=" + postId +
            ", attendeeId=" + attendeeId +
            ", createdAt='" + createdAt + '\'' +
            ", caption='" + caption + '\'' +
            '}';
    }
}
