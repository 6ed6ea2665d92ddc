/*
 * Stores the ids of reported posts for one holder in Realm. The String key is built from an
 * interacted-post id by WallHelper. Ids are added one at a time with a duplicate check, or in bulk
 * followed by duplicate removal. Both adding methods lock on the instance.
 */
package com.zalviren.carbon.model.entity;

import com.zalviren.carbon.provider.helper.WallHelper;
import com.drarerex.frame.provider.utils.ListUtils;

import io.realm.RealmList;
import io.realm.RealmModel;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;
import io.realm.com_zalviren_carbon_model_entity_ReportedPostIdsRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.util.List;

@RealmClass
public class ReportedPostIds implements RealmModel, com_zalviren_carbon_model_entity_ReportedPostIdsRealmProxyInterface {

    /**
     * String primary key. The second constructor derives it through
     * WallHelper.getInteractedPostHolderId.
     */
    @PrimaryKey
    private String id;

    /**
     * Reported post ids. getReportedPostIds fills it in if it is null.
     */
    private RealmList<Long> reportedPostIds;

    public ReportedPostIds() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$reportedPostIds(new RealmList<>());
    }

    /**
     * Sets the holder key from the given post id as soon as the object is created.
     */
    public ReportedPostIds(long interactedPostId) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$reportedPostIds(new RealmList<>());
        realmSet$id(WallHelper.getInteractedPostHolderId(interactedPostId));
    }

    /**
     * Locks this instance so it does not interleave with addInteractedPostIdList on the same
     * object. With [10, 12], adding 12 changes nothing, while adding 15 gives [10, 12, 15].
     */
    public synchronized void addReportedId(long reportedId) {
        final List<Long> reportedPostIdList = getReportedPostIds();
        // Skip ids that are already stored
        if (!reportedPostIdList.contains(reportedId)) {
            reportedPostIdList.add(reportedId);
        }
    }

    public String getId() {
        return realmGet$id();
    }

    public void setId(String id) {
        realmSet$id(id);
    }

    /**
     * Never returns null. It returns the live list, so both adding methods change the stored list
     * through it.
     */
    public List<Long> getReportedPostIds() {
        if (realmGet$reportedPostIds() == null) {
            realmSet$reportedPostIds(new RealmList<>());
        }
        return realmGet$reportedPostIds();
    }

    /**
     * Replaces the contents but keeps the same list object. Null or empty input leaves the list
     * empty.
     */
    public void setReportedPostIds(List<Long> reportedPostIds) {
        if (realmGet$reportedPostIds() == null) {
            realmSet$reportedPostIds(new RealmList<>());
        }
        realmGet$reportedPostIds().clear();
        if (ListUtils.isNotEmpty(reportedPostIds)) {
            realmGet$reportedPostIds().addAll(reportedPostIds);
        }
    }

    /**
     * Appends every given id, then removes duplicates with ListUtils.removeDuplicates. Null or
     * empty input does nothing.
     */
    public synchronized void addInteractedPostIdList(List<Long> interactedPostIdList) {
        if (ListUtils.isNotEmpty(interactedPostIdList)) {
            final List<Long> reportedPostIdList = getReportedPostIds();
            reportedPostIdList.addAll(interactedPostIdList);
            ListUtils.removeDuplicates(reportedPostIdList);
        }
    }

    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public void realmSet$id(String id) {
        this.id = id;
    }

    @Override
    public RealmList realmGet$reportedPostIds() {
        return reportedPostIds;
    }

    @Override
    public void realmSet$reportedPostIds(RealmList reportedPostIds) {
        this.reportedPostIds = reportedPostIds;
    }
}
