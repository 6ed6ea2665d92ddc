/*
 * Keeps, under one string key per wall, a Realm list of post ids. Callers can add a single id,
 * merge a batch, remove one, or replace the whole list. Every mutator goes through the lazily
 * created list, so the field is never handed out as null.
 */
package com.zalviren.carbon.model.entity;

import com.zalviren.carbon.provider.helper.WallHelper;
import com.drarerex.frame.provider.utils.ListUtils;

import io.realm.RealmList;
import io.realm.RealmModel;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;

import java.util.List;

/**
 * Holds the ids of the posts the user has interacted with.
 */
@RealmClass
public class LikedPostIds implements RealmModel {
    /**
     * The one-argument constructor derives this key from a wall id through WallHelper. The
     * no-argument constructor leaves it unset for setId.
     */
    @PrimaryKey
    private String id;

    private RealmList<Long> interactedPostIds;

    public LikedPostIds() {
        interactedPostIds = new RealmList<>();
    }

    public LikedPostIds(long wallId) {
        interactedPostIds = new RealmList<>();
        id = WallHelper.getInteractedPostHolderId(wallId);
    }

    /**
     * Checks contains before adding, so calling this twice with 9 leaves a single 9. The
     * synchronized modifier serialises callers working on the same instance.
     */
    public synchronized void addLikedPostId(long likedPostId) {
        List<Long> interactedPostIds = getInteractedPostIds();

        if (!interactedPostIds.contains(likedPostId)) {
            interactedPostIds.add(likedPostId);
        }
    }

    public synchronized void addInteractedPostIdList(List<Long> newInteractedPostIds) {
        // An empty or null batch changes nothing. Otherwise the ids are appended first and
        // ListUtils.removeDuplicates then runs on the whole list.
        if (ListUtils.isNotEmpty(newInteractedPostIds)) {
            List<Long> allInteractedPostIds = getInteractedPostIds();
            allInteractedPostIds.addAll(newInteractedPostIds);
            ListUtils.removeDuplicates(allInteractedPostIds);
        }
    }

    /**
     * Removes only the first matching entry. An id that is not present leaves the list unchanged.
     */
    public synchronized void removeLikedPostId(long unlikedPostId) {
        getInteractedPostIds().remove(Long.valueOf(unlikedPostId));
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public List<Long> getInteractedPostIds() {
        // Creates the list on demand so that the add and remove methods can call into it without
        // checking for null.
        if (interactedPostIds == null) {
            interactedPostIds = new RealmList<>();
        }

        return interactedPostIds;
    }

    /**
     * Refills the existing list in place instead of swapping it out. A null or empty argument
     * leaves the list empty.
     */
    public void setInteractedPostIds(List<Long> newInteractedPostIds) {
        if (interactedPostIds == null) {
            interactedPostIds = new RealmList<>();
        }

        interactedPostIds.clear();

        if (ListUtils.isNotEmpty(newInteractedPostIds)) {
            interactedPostIds.addAll(newInteractedPostIds);
        }
    }
}
