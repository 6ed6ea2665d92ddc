/*
 * Holds one post as a Realm object: caption, picture, counters, flags and two lists it owns,
 * comments and liker attendees, which Gson can fill from the snake_case JSON names. Equality and
 * hashing both go by id alone. Every list add, set and remove method reaches the lists through the
 * getters, which first create a missing list. getComments also sorts by createdAt before
 * returning. The static fromJsonApi methods turn parsed JSON:API posts into Post objects and hand
 * back the author users through a one-slot array or a caller's list.
 */
package com.zalviren.carbon.model.entity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalviren.carbon.model.entity.jsonapi.PostJsonApi;
import com.zalviren.carbon.provider.helper.ComponentHelper;
import com.zalviren.carbon.provider.helper.UserHelper;
import com.google.gson.annotations.SerializedName;
import com.drarerex.frame.provider.utils.ListUtils;
import com.drarerex.frame.provider.utils.TextUtilsFrame;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmModel;
import io.realm.RealmObject;
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

@RealmClass
public class Post implements RealmModel {
    @SerializedName("attendee_id")
    private long attendeeId;
    private String caption;
    @SerializedName("comment_count")
    private int commentCount;
    /**
     * Read this through getComments, which replaces a null list and returns it ordered by
     * createdAt rather than insertion order.
     */
    private RealmList<Comment> comments;
    @Index
    @SerializedName("component_id")
    private long componentId;
    @Index
    @SerializedName("created_at")
    private long createdAt;
    /**
     * Primary key, and the only field equals and hashCode look at.
     */
    @PrimaryKey
    private long id;
    @Index
    @SerializedName("is_commented")
    private boolean isCommented;
    @Index
    @SerializedName("is_liked")
    private boolean isLiked;
    @Index
    @SerializedName("is_reporting")
    private boolean isReporting;
    @SerializedName("like_count")
    private int likeCount;
    /**
     * Users who liked the post, filled from the attendee_users JSON array; both add methods skip
     * or strip repeats.
     */
    @SerializedName("attendee_users")
    private RealmList<MiniAttendee> likerAttendees;
    @SerializedName("picture_url")
    private String pictureUrl;
    @SerializedName("userId")
    private long userId;

    /**
     * Both constructors create empty lists, so a freshly built Post never starts with a null list.
     */
    public Post() {
        comments = new RealmList<>();
        likerAttendees = new RealmList<>();
    }

    public Post(long id) {
        comments = new RealmList<>();
        likerAttendees = new RealmList<>();
        this.id = id;
    }

    /**
     * Skips a comment the list already contains, judged by Comment's equals, so repeated calls add
     * it once.
     */
    public synchronized void addComment(Comment comment) {
        List<Comment> comments = getComments();
        if (!comments.contains(comment)) {
            comments.add(comment);
        }
    }

    /**
     * Appends the whole batch, then has ListUtils.removeDuplicates strip repeats from the combined
     * list; a null or empty batch leaves the list untouched.
     */
    public void addComments(List<Comment> comments) {
        List<Comment> existingComments = getComments();
        if (ListUtils.isNotEmpty(comments)) {
            existingComments.addAll(comments);
            ListUtils.removeDuplicates(existingComments);
        }
    }

    /**
     * Same contains check as addComment, judged by MiniAttendee's equals.
     */
    public synchronized void addLikerAttendee(MiniAttendee attendee) {
        List<MiniAttendee> attendees = getLikerAttendees();
        if (!attendees.contains(attendee)) {
            attendees.add(attendee);
        }
    }

    /**
     * Appends then de-duplicates the combined list, as addComments does; null or empty input
     * changes nothing.
     */
    public void addLikerAttendeeList(List<MiniAttendee> attendees) {
        List<MiniAttendee> existingLikers = getLikerAttendees();
        if (ListUtils.isNotEmpty(attendees)) {
            existingLikers.addAll(attendees);
            ListUtils.removeDuplicates(existingLikers);
        }
    }

    /**
     * Two posts are equal when their ids match, whatever their other fields hold; hashCode uses
     * the same id so both agree in hash sets and maps.
     */
    @Override
    public boolean equals(final Object obj) {
        if (obj instanceof Post) {
            Post post = (Post) obj;
            return post.getId() == getId();
        }
        return false;
    }

    public long getAttendeeId() {
        return attendeeId;
    }

    public String getCaption() {
        return caption;
    }

    public int getCommentCount() {
        return commentCount;
    }

    /**
     * Creates the list when it is null and sorts it on every call, so callers always get the list
     * ordered by createdAt, oldest first. A managed list read outside a write transaction is
     * returned as a sorted copy instead of the stored list.
     */
    public synchronized List<Comment> getComments() {
        if (comments == null) {
            comments = new RealmList<>();
        }

        List<Comment> result = comments;
        // Sort comments from the older to the newer order
        if (ListUtils.isNotEmpty(comments)) {
            // Reordering a managed RealmList in place writes to Realm, which is only allowed
            // inside a write transaction; outside one the sort runs on an ArrayList copy, and
            // inside one the stored order itself changes.
            if (RealmObject.isManaged(this)) {
                try (Realm realm = Realm.getDefaultInstance()) {
                    if (!realm.isInTransaction()) {
                        result = new ArrayList<>(comments);
                    }
                }
            }
            // Ascending by createdAt: comments created at 300, 100 and 200 come back as 100, 200,
            // 300; Collections.sort is stable, so equal timestamps keep their relative order.
            Collections.sort(result, (o1, o2) -> {
                long o1CreatedAt = o1.getCreatedAt();
                long o2CreatedAt = o2.getCreatedAt();
                return Long.compare(o1CreatedAt, o2CreatedAt);
            });
        }

        return result;
    }

    /**
     * Resolves componentId through ComponentHelper in the caller's Realm; the Nullable mark means
     * callers must handle a missing component.
     */
    @Nullable
    public Component getComponent(Realm realm) {
        return ComponentHelper.getComponent(realm, getComponentId());
    }

    public long getComponentId() {
        return componentId;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public long getId() {
        return id;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public synchronized RealmList<MiniAttendee> getLikerAttendees() {
        if (this.likerAttendees == null) {
            this.likerAttendees = new RealmList<>();
        }

        return likerAttendees;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public User getUser() {
        // Opens the default Realm only for this lookup and closes it before returning.
        try (Realm realm = Realm.getDefaultInstance()) {
            return getUser(realm);
        }
    }

    public User getUser(Realm realm) {
        User user = UserHelper.getUser(realm, getUserId());
        // A user UserHelper cannot find is replaced by User.getUnknownUser for the same id instead
        // of returning null.
        return user != null ? user : User.getUnknownUser(getUserId());
    }

    public long getUserId() {
        return userId;
    }

    @Override
    public int hashCode() {
        // Objects.hashCode boxes the id to Long, matching equals, which also compares ids only.
        return Objects.hashCode(getId());
    }

    public boolean isCommented() {
        return isCommented;
    }

    public boolean isLiked() {
        return isLiked;
    }

    public boolean isReporting() {
        return isReporting;
    }

    // region Remove item
    public synchronized void removeComment(long commentId) {
        List<Comment> comments = getComments();

        // Removes only the first comment with that id and stops at once, so the size read before
        // the loop never indexes past the shrunken list; an unknown id leaves the list unchanged.
        if (ListUtils.isNotEmpty(comments)) {
            int size = comments.size();
            for (int i = 0; i < size; i++) {
                Comment comment = comments.get(i);
                if (comment.getId() == commentId) {
                    comments.remove(i);
                    break;
                }
            }
        }
    }

    public synchronized void removeLikerAttendee(MiniAttendee attendee) {
        // Removes one matching occurrence by MiniAttendee's equals; an absent attendee changes
        // nothing.
        getLikerAttendees().remove(attendee);
    }
    // endregion

    // region Set value
    public void setAttendeeId(long attendeeId) {
        this.attendeeId = attendeeId;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public void setCommented(boolean commented) {
        isCommented = commented;
    }

    @SuppressWarnings("Convert2streamapi")
    public void setComments(List<Comment> comments) {
        // Replaces rather than merges: the list is cleared first, so null or empty input leaves no
        // comments, and unlike addComments no duplicate check runs.
        List<Comment> existingComments = getComments();
        existingComments.clear();
        if (ListUtils.isNotEmpty(comments)) {
            existingComments.addAll(comments);
        }
    }

    public void setComponentId(long componentId) {
        this.componentId = componentId;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public void setLiked(boolean liked) {
        isLiked = liked;
    }

    public void setLikerAttendees(List<MiniAttendee> attendees) {
        // Same replace behaviour as setComments: clear, then copy in the given attendees without
        // de-duplication.
        List<MiniAttendee> existingAttendees = getLikerAttendees();
        existingAttendees.clear();
        if (ListUtils.isNotEmpty(attendees)) {
            existingAttendees.addAll(attendees);
        }
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    public void setReporting(boolean reporting) {
        isReporting = reporting;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }
    // endregion

    @NonNull
    @Override
    public String toString() {
        return "Post{"
                + "id=" + id
                + ", componentId=" + componentId
                + ", attendeeId=" + attendeeId
                + ", caption='" + caption + '\''
                + ", pictureUrl='" + pictureUrl + '\''
                + ", createdAt=" + createdAt + '\''
                + ", commentCount=" + commentCount
                + ", likeCount=" + likeCount
                + ", isReporting=" + isReporting
                + ", isCommented=" + isCommented
                + ", isLiked=" + isLiked
                + ", userId=" + userId + "}";
    }

    // region Transform from JsonApi
    @Nullable
    public static Post fromJsonApi(@Nullable PostJsonApi postJsonApi, User[] userArray) {
        // Returns null when the input is null, its id is empty or it carries no user; a non-empty
        // id that is not a number makes Long.parseLong throw NumberFormatException.
        if (postJsonApi != null) {
            String id = postJsonApi.getId();
            if (TextUtilsFrame.isStringNotEmpty(id)) {
                User user = postJsonApi.getUser();
                if (user != null) {
                    // When the user is successfully parsed, return the result via this param
                    if (ListUtils.isNotEmptyArray(userArray)) {
                        userArray[0] = user;
                    }

                    Post post = new Post(Long.parseLong(id));
                    post.setComponentId(postJsonApi.getComponentId());
                    post.setCaption(postJsonApi.getCaption());
                    post.setPictureUrl(postJsonApi.getPictureUrl());
                    post.setCreatedAt(postJsonApi.getCreatedAt());
                    post.setCommentCount(postJsonApi.getCommentCount());
                    post.setLikeCount(postJsonApi.getLikeCount());
                    post.setAttendeeId(postJsonApi.getAttendeeId());
                    // The owner id comes from the embedded user object, not from a field of the
                    // post JSON.
                    post.setUserId(user.getId());

                    return post;
                }
            }
        }
        return null;
    }

    public static List<Post> fromJsonApi(List<PostJsonApi> jsonApis, List<User> userList) {
        List<Post> list = new ArrayList<>();
        if (ListUtils.isNotEmpty(jsonApis)) {
            int size = jsonApis.size();
            for (int i = 0; i < size; i++) {
                // A fresh one-slot array per entry keeps a user from an earlier post from being
                // reported for a later one.
                User[] userArray = new User[1];
                Post model = fromJsonApi(jsonApis.get(i), userArray);
                if (model != null) {
                    User user = userArray[0];
                    // A post is kept only together with its user, so each kept post appends one
                    // user to userList and one post to the result; userList must be non-null once
                    // any entry converts.
                    if (user != null) {
                        userList.add(user);
                        list.add(model);
                    }
                }
            }
        }
        return list;
    }
    // endregion
}
