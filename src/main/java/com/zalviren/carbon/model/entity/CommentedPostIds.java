/*
 * Keeps one Realm record per user, listing the ids of posts that user has interacted with, keyed
 * by an id that WallHelper derives from the user id. The add and remove methods are synchronized
 * on the record, and the two adding methods skip or remove repeated ids. Both the getter and the
 * setter create the list when the field is null.
 */
package com.zalviren.carbon.model.entity;

import com.zalviren.carbon.provider.helper.WallHelper;
import com.drarerex.frame.provider.utils.ListUtils;

import io.realm.RealmList;
import io.realm.RealmModel;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;

import java.util.List;

@RealmClass
public class CommentedPostIds implements RealmModel {

    /**
     * String key from WallHelper.getInteractedPostHolderId, so any lookup for a user has to derive
     * the key the same way.
     */
    @PrimaryKey
    private String id;

    private RealmList<Long> interactedPostIds;

    public CommentedPostIds() {
        this.interactedPostIds = new RealmList<>();
    }

    public CommentedPostIds(long userId) {
        this.interactedPostIds = new RealmList<>();
        this.id = WallHelper.getInteractedPostHolderId(userId);
    }

    /**
     * Checks before adding, so repeated calls for one post leave a single entry; contains boxes
     * postId and compares it with Long.equals.
     */
    public synchronized void addCommentedPostId(long postId) {
        final List<Long> interactedPostIds = getInteractedPostIds();
        if (!interactedPostIds.contains(postId)) {
            interactedPostIds.add(postId);
        }
    }

    /**
     * Appends the whole list first and then lets ListUtils.removeDuplicates drop repeats,
     * including any that were already stored.
     */
    public synchronized void addInteractedPostIdList(List<Long> postIds) {
        if (ListUtils.isNotEmpty(postIds)) {
            final List<Long> interactedPostIds = getInteractedPostIds();
            interactedPostIds.addAll(postIds);
            ListUtils.removeDuplicates(interactedPostIds);
        }
    }

    public String getId() {
        return id;
    }

    /**
     * Creates the list when the field is null, so callers always get a non-null list to read or
     * change.
     */
    public List<Long> getInteractedPostIds() {
        if (interactedPostIds == null) {
            interactedPostIds = new RealmList<>();
        }
        return interactedPostIds;
    }

    public synchronized void removeCommentedPostId(long postId) {
        // boxed so that remove(Object) is called, not remove(int)
        getInteractedPostIds().remove(Long.valueOf(postId));
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Replaces the contents rather than the list object itself; an argument that
     * ListUtils.isNotEmpty rejects leaves the list empty, and repeats in the argument are kept.
     */
    public void setInteractedPostIds(List<Long> interactedPostIds) {
        if (this.interactedPostIds == null) {
            this.interactedPostIds = new RealmList<>();
        }
        this.interactedPostIds.clear();
        if (ListUtils.isNotEmpty(interactedPostIds)) {
            this.interactedPostIds.addAll(interactedPostIds);
        }
    }
}
