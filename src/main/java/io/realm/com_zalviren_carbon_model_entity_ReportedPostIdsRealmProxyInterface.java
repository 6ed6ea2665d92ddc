/*
 * Declares Realm accessors for ReportedPostIds, with a String id and a RealmList of plain Long
 * values, not links.
 */
package io.realm;

/**
 * Accessor contract for a Realm-managed ReportedPostIds object.
 */
public interface com_zalviren_carbon_model_entity_ReportedPostIdsRealmProxyInterface {

    public String realmGet$id();
    public void realmSet$id(String value);
    public RealmList<Long> realmGet$reportedPostIds();
    public void realmSet$reportedPostIds(RealmList<Long> value);
}
