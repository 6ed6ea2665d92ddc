/*
 * Declares the Realm accessor pairs for Item, which Realm's Item proxy implements so that field
 * access on a managed Item is served by the database. Besides plain values, Item holds to-many
 * links to Track, Region, PropertyGroup and VideoRoom objects and a single link to an
 * ItemExchange.
 */
package io.realm;

import com.zalviren.carbon.model.entity.ItemExchange;
import com.zalviren.carbon.model.entity.PropertyGroup;
import com.zalviren.carbon.model.entity.Region;
import com.zalviren.carbon.model.entity.Track;
import com.zalviren.carbon.model.entity.VideoRoom;

/**
 * Accessor contract for a Realm-managed Item object.
 */
public interface com_zalviren_carbon_model_entity_ItemRealmProxyInterface {

    public long realmGet$id();
    public void realmSet$id(long value);
    public long realmGet$componentId();
    public void realmSet$componentId(long value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public String realmGet$contentType();
    public void realmSet$contentType(String value);
    public String realmGet$overview();
    public void realmSet$overview(String value);
    public String realmGet$pictureUrl();
    public void realmSet$pictureUrl(String value);
    /**
     * tracks, regions, propertyGroups and videoRooms are to-many links kept as RealmList.
     */
    public RealmList<Track> realmGet$tracks();
    public void realmSet$tracks(RealmList<Track> value);
    public RealmList<Region> realmGet$regions();
    public void realmSet$regions(RealmList<Region> value);
    public RealmList<PropertyGroup> realmGet$propertyGroups();
    public void realmSet$propertyGroups(RealmList<PropertyGroup> value);
    public RealmList<VideoRoom> realmGet$videoRooms();
    public void realmSet$videoRooms(RealmList<VideoRoom> value);
    public String realmGet$url();
    public void realmSet$url(String value);
    public String realmGet$info();
    public void realmSet$info(String value);
    public int realmGet$orderValue();
    public void realmSet$orderValue(int value);
    public String realmGet$webPlatform();
    public void realmSet$webPlatform(String value);
    public String realmGet$meetingLink();
    public void realmSet$meetingLink(String value);
    public String realmGet$meetingLinkButtonTitle();
    public void realmSet$meetingLinkButtonTitle(String value);
    public String realmGet$contactEmailButtonTitle();
    public void realmSet$contactEmailButtonTitle(String value);
    /**
     * The is- flags are primitive booleans and cannot be null; the string fields beside them, such
     * as meetingLink, can.
     */
    public boolean realmGet$isContactEmailExist();
    public void realmSet$isContactEmailExist(boolean value);
    /**
     * averageRating is a float and ratingCount a long, each stored as its own field rather than
     * worked out from anything in this contract.
     */
    public float realmGet$averageRating();
    public void realmSet$averageRating(float value);
    public long realmGet$ratingCount();
    public void realmSet$ratingCount(long value);
    public boolean realmGet$isChatEnabled();
    public void realmSet$isChatEnabled(boolean value);
    /**
     * itemExchange is a single link to one ItemExchange object, or null when none is set.
     */
    public ItemExchange realmGet$itemExchange();
    public void realmSet$itemExchange(ItemExchange value);
}
