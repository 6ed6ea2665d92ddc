/*
 * Realm-stored record of one item of a custom component. It is filled either by Gson from the
 * API's snake_case JSON or by fromJsonApi from an ItemJsonApi, and then read through the row and
 * interaction interfaces it implements. Each field has a realmGet$/realmSet$ pair, and the public
 * getters go through those pairs, not the fields. The four list fields start as empty RealmLists
 * in the constructor, and fromJsonApi refills them in place with replace. The feed, search and
 * shake types and the poll, Q&A and custom tab flags are constants, while chat and the content
 * action depend on stored data.
 */
package com.zalviren.carbon.model.entity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalviren.carbon.model.base.AttendeeInteractionItem;
import com.zalviren.carbon.model.base.CommonItemCallback;
import com.zalviren.carbon.model.base.GlobalSearchItem;
import com.zalviren.carbon.model.base.ShakerResultItem;
import com.zalviren.carbon.model.base.WhatsUpItem;
import com.zalviren.carbon.model.entity.jsonapi.ItemJsonApi;
import com.zalviren.carbon.provider.helper.ComponentHelper;
import com.zalviren.carbon.provider.manager.realm.RealmInteractorImpl;
import com.google.gson.annotations.SerializedName;
import com.drarerex.frame.provider.utils.ListUtils;
import com.drarerex.frame.provider.utils.TextUtilsFrame;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmModel;
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;
import io.realm.com_zalviren_carbon_model_entity_ItemRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * A custom component's item (a sponsor, an exhibitor, a document...). Equality and hash use only
 * the id, the primary key.
 */
@RealmClass
public class Item implements RealmModel, WhatsUpItem, GlobalSearchItem, ShakerResultItem, AttendeeInteractionItem, OpenUrlItem, CommonItemCallback,
        com_zalviren_carbon_model_entity_ItemRealmProxyInterface {

    /**
     * Realm keeps one row per primary key: copyToRealmOrUpdate overwrites the row with the same
     * id, while copyToRealm of a duplicate id throws.
     */
    @PrimaryKey
    private long id;
    /**
     * The index lets Realm queries that pick a component's items by this id use it; getComponent
     * resolves the id through ComponentHelper.
     */
    @Index
    @SerializedName("component_id")
    private long componentId;
    private String name;
    /**
     * What the item's action opens: "file", "video" or "website".
     */
    @SerializedName("content_type")
    private String contentType;
    private String overview;
    @SerializedName("picture_url")
    private String pictureUrl;
    /**
     * Marked RealmInteractorImpl.SkipDelete, like regions and propertyGroups; videoRooms carries
     * no such mark.
     */
    @RealmInteractorImpl.SkipDelete
    private RealmList<Track> tracks;
    @RealmInteractorImpl.SkipDelete
    private RealmList<Region> regions;
    @RealmInteractorImpl.SkipDelete
    @SerializedName("property_groups")
    private RealmList<PropertyGroup> propertyGroups;
    @SerializedName("video_rooms")
    private RealmList<VideoRoom> videoRooms;
    private String url;
    private String info;
    @SerializedName("order_value")
    private int orderValue;
    @SerializedName("web_platform")
    private String webPlatform;
    @SerializedName("meeting_link")
    private String meetingLink;
    @SerializedName("meeting_link_button_title")
    private String meetingLinkButtonTitle;
    @SerializedName("contact_email_button_title")
    private String contactEmailButtonTitle;
    @SerializedName("is_contact_email_exist")
    private boolean isContactEmailExist;
    /**
     * Unlike most stored values, averageRating and ratingCount have public setters, so a new
     * rating can be written onto an existing Item without rebuilding it from the API.
     */
    @SerializedName("average_rating")
    private float averageRating;
    @SerializedName("rating_count")
    private long ratingCount;
    @SerializedName("is_chat_enabled")
    private boolean isChatEnabled;
    /**
     * fromJsonApi leaves this null; only Gson, from item_exchange, or setItemExchange sets it.
     */
    @SerializedName("item_exchange")
    private ItemExchange itemExchange;

    /**
     * A RealmObjectProxy subclass gets its object context injected first, because its accessors
     * need it; for a plain Item the instanceof check is false and only the list setup runs.
     */
    public Item() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // Each list starts empty, so the list getters of a new unmanaged Item return an empty list
        // instead of null, and replace always has a target to fill.
        realmSet$tracks(new RealmList<>());
        realmSet$regions(new RealmList<>());
        realmSet$propertyGroups(new RealmList<>());
        realmSet$videoRooms(new RealmList<>());
    }

    /**
     * Null for a null input or one without an id; a non-numeric id throws NumberFormatException.
     */
    @Nullable
    public static Item fromJsonApi(@Nullable ItemJsonApi jsonApi) {
        // Example: an id of "42" passes and becomes 42L, while "abc" passes this check and then
        // throws in parseLong.
        if (jsonApi != null && TextUtilsFrame.isStringNotEmpty(jsonApi.getId())) {
            Item item = new Item();
            item.realmSet$id(Long.parseLong(jsonApi.getId()));
            item.realmSet$componentId(jsonApi.getComponentId());
            item.realmSet$name(jsonApi.getName());
            item.realmSet$contentType(jsonApi.getContentType());
            item.realmSet$overview(jsonApi.getOverview());
            item.realmSet$pictureUrl(jsonApi.getPictureUrl());
            // replace refills the item's own RealmLists instead of storing the input lists, so
            // later changes to the ItemJsonApi's lists do not reach the Item; a null or empty
            // input leaves the list empty.
            replace(item.realmGet$tracks(), jsonApi.getTracks());
            replace(item.realmGet$regions(), jsonApi.getRegions());
            replace(item.realmGet$propertyGroups(), jsonApi.getPropertyGroups());
            replace(item.realmGet$videoRooms(), jsonApi.getVideoRooms());
            item.realmSet$url(jsonApi.getUrl());
            item.realmSet$info(jsonApi.getInfo());
            item.realmSet$orderValue(jsonApi.getOrderValue());
            item.realmSet$webPlatform(jsonApi.getWebPlatform());
            item.realmSet$meetingLink(jsonApi.getMeetingLink());
            item.realmSet$meetingLinkButtonTitle(jsonApi.getMeetingLinkButtonTitle());
            item.realmSet$contactEmailButtonTitle(jsonApi.getContactEmailButtonTitle());
            item.realmSet$isContactEmailExist(jsonApi.getContactEmailExist());
            item.realmSet$averageRating(jsonApi.getAverageRating());
            item.realmSet$ratingCount(jsonApi.getRatingCount());
            item.realmSet$isChatEnabled(jsonApi.getChatEnabled());
            return item;
        }
        return null;
    }

    /**
     * Never null; entries that convert to null are dropped.
     */
    public static List<Item> fromJsonApi(List<ItemJsonApi> list) {
        // Example: three inputs, one of them with an empty id, give two Items in input order; a
        // null or empty list gives an empty one.
        List<Item> out = new ArrayList<>();
        if (ListUtils.isNotEmpty(list)) {
            for (ItemJsonApi jsonApi : list) {
                Item item = fromJsonApi(jsonApi);
                if (item != null) {
                    out.add(item);
                }
            }
        }
        return out;
    }

    /**
     * The target must not be null. It is cleared first, so a second call replaces rather than
     * appends. Example: target [a, b] with values [c] ends as [c], and with values null ends as
     * [].
     */
    private static <T> void replace(RealmList<T> target, @Nullable List<T> values) {
        target.clear();
        if (ListUtils.isNotEmpty(values)) {
            target.addAll(values);
        }
    }

    public long getId() {
        return realmGet$id();
    }

    @Override
    public long getComponentId() {
        return realmGet$componentId();
    }

    @Override
    public void setComponentId(long componentId) {
        // Only re-points the stored id; each getComponent call looks the Component up again.
        realmSet$componentId(componentId);
    }

    @Override
    @Nullable
    public Component getComponent() {
        // Looks the component up by the stored componentId; the result may be null, so callers
        // must check it.
        return ComponentHelper.getComponent(realmGet$componentId());
    }

    @Override
    @Nullable
    public Component getComponent(Realm realm) {
        // The same lookup, run on the Realm the caller passes, for a caller that already holds one
        // open.
        return ComponentHelper.getComponent(realm, realmGet$componentId());
    }

    /**
     * getName, getPictureUrl, getUrl and getWebPlatform also serve as CommonItemCallback's Kotlin
     * properties, which Java sees as these getters.
     */
    @Override
    public String getName() {
        return realmGet$name();
    }

    /**
     * The kind of content the item's action opens ("file", "video" or "website").
     */
    public String getItemActionType() {
        // Reads the field named contentType in Realm and content_type in JSON.
        return realmGet$contentType();
    }

    public String getOverview() {
        return realmGet$overview();
    }

    @Override
    public String getPictureUrl() {
        return realmGet$pictureUrl();
    }

    public List<Track> getTracks() {
        // Returns the RealmList itself, not a copy; on a managed Item it may be changed only
        // inside a Realm write transaction, or Realm throws IllegalStateException.
        return realmGet$tracks();
    }

    public List<Region> getRegions() {
        return realmGet$regions();
    }

    public List<PropertyGroup> getPropertyGroups() {
        return realmGet$propertyGroups();
    }

    public List<VideoRoom> getVideoRooms() {
        return realmGet$videoRooms();
    }

    @Override
    public String getUrl() {
        return realmGet$url();
    }

    @Override
    public String getWebPlatform() {
        return realmGet$webPlatform();
    }

    public String getInfo() {
        return realmGet$info();
    }

    public int getOrderValue() {
        return realmGet$orderValue();
    }

    public String getMeetingLink() {
        return realmGet$meetingLink();
    }

    public String getMeetingLinkButtonTitle() {
        return realmGet$meetingLinkButtonTitle();
    }

    public String getContactEmailButtonTitle() {
        return realmGet$contactEmailButtonTitle();
    }

    public boolean isContactEmailExist() {
        return realmGet$isContactEmailExist();
    }

    public float getAverageRating() {
        return realmGet$averageRating();
    }

    /**
     * Changes the stored value; on a managed Item this needs an open Realm write transaction.
     */
    public void setAverageRating(float averageRating) {
        realmSet$averageRating(averageRating);
    }

    public long getRatingCount() {
        return realmGet$ratingCount();
    }

    public void setRatingCount(long ratingCount) {
        realmSet$ratingCount(ratingCount);
    }

    @Nullable
    public ItemExchange getItemExchange() {
        // Null when nothing has set it, which includes every Item built by fromJsonApi.
        return realmGet$itemExchange();
    }

    public void setItemExchange(ItemExchange itemExchange) {
        realmSet$itemExchange(itemExchange);
    }

    //get type for activity stream
    @Override
    public int getWhatsUpType() {
        // 4 is the custom item card in WhatsUpItem's numbering.
        return 4;
    }

    @Override
    public int getSearchItemType() {
        // Also 4, the custom item row in GlobalSearchItem's separate numbering.
        return 4;
    }

    /**
     * View type 3, a sponsor row, in the shake result list.
     */
    @Override
    public int getItemType() {
        return 3;
    }

    /**
     * The interaction screens see an Item through three mappings: its id, its name as the title,
     * and its component id.
     */
    @Override
    public long getInteractorId() {
        return getId();
    }

    @Override
    public String getInteractorTitle() {
        return getName();
    }

    @Override
    public long getInteractorComponentId() {
        return getComponentId();
    }

    @Override
    public boolean isChatActive() {
        // Chat is the only interaction switched on from stored data; poll, Q&A and custom tab
        // below always answer false.
        return realmGet$isChatEnabled();
    }

    @Override
    public boolean isPollActive() {
        return false;
    }

    @Override
    public boolean isQandAActive() {
        return false;
    }

    @Override
    public boolean isCustomTabActive() {
        return false;
    }

    /**
     * The content action is offered only when the item has a url to open.
     */
    @Override
    public boolean isCustomDetailActive() {
        // Example: a null or empty url gives false, so the content action is hidden; any non-empty
        // url gives true, whatever contentType says.
        return TextUtilsFrame.isStringNotEmpty(realmGet$url());
    }

    @Override
    @NonNull
    public String toString() {
        // Prints only six scalar fields and skips the lists, so logging an Item never walks its
        // RealmLists.
        return "Item{" +
                "id=" + realmGet$id() +
                ", componentId=" + realmGet$componentId() +
                ", name='" + realmGet$name() + '\'' +
                ", contentType='" + realmGet$contentType() + '\'' +
                ", url='" + realmGet$url() + '\'' +
                ", orderValue=" + realmGet$orderValue() +
                '}';
    }

    @Override
    public boolean equals(Object obj) {
        // instanceof makes null and other types unequal and accepts a Realm proxy subclass, so an
        // unmanaged Item and its managed copy with the same id are equal.
        return obj instanceof Item && ((Item) obj).getId() == getId();
    }

    @Override
    public int hashCode() {
        // Objects.hashCode boxes the id and returns Long.hashCode, which is (int) (id ^ (id >>>
        // 32)). Example: id 5 hashes to 5, and equal ids always hash alike, as equals needs.
        return Objects.hashCode(getId());
    }

    /**
     * On a plain Item, each realmGet$/realmSet$ pair below touches only its field; a managed
     * RealmObjectProxy overrides the pair to read and write the stored row, so other methods must
     * go through the pair and not the field.
     */
    @Override
    public long realmGet$id() {
        return id;
    }

    @Override
    public void realmSet$id(long id) {
        this.id = id;
    }

    @Override
    public long realmGet$componentId() {
        return componentId;
    }

    @Override
    public void realmSet$componentId(long componentId) {
        this.componentId = componentId;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public String realmGet$contentType() {
        return contentType;
    }

    @Override
    public void realmSet$contentType(String contentType) {
        this.contentType = contentType;
    }

    @Override
    public String realmGet$overview() {
        return overview;
    }

    @Override
    public void realmSet$overview(String overview) {
        this.overview = overview;
    }

    @Override
    public String realmGet$pictureUrl() {
        return pictureUrl;
    }

    @Override
    public void realmSet$pictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    @Override
    public RealmList<Track> realmGet$tracks() {
        return tracks;
    }

    @Override
    public void realmSet$tracks(RealmList<Track> tracks) {
        this.tracks = tracks;
    }

    @Override
    public RealmList<Region> realmGet$regions() {
        return regions;
    }

    @Override
    public void realmSet$regions(RealmList<Region> regions) {
        this.regions = regions;
    }

    @Override
    public RealmList<PropertyGroup> realmGet$propertyGroups() {
        return propertyGroups;
    }

    @Override
    public void realmSet$propertyGroups(RealmList<PropertyGroup> propertyGroups) {
        this.propertyGroups = propertyGroups;
    }

    @Override
    public RealmList<VideoRoom> realmGet$videoRooms() {
        return videoRooms;
    }

    @Override
    public void realmSet$videoRooms(RealmList<VideoRoom> videoRooms) {
        this.videoRooms = videoRooms;
    }

    @Override
    public String realmGet$url() {
        return url;
    }

    @Override
    public void realmSet$url(String url) {
        this.url = url;
    }

    @Override
    public String realmGet$info() {
        return info;
    }

    @Override
    public void realmSet$info(String info) {
        this.info = info;
    }

    @Override
    public int realmGet$orderValue() {
        return orderValue;
    }

    @Override
    public void realmSet$orderValue(int orderValue) {
        this.orderValue = orderValue;
    }

    @Override
    public String realmGet$webPlatform() {
        return webPlatform;
    }

    @Override
    public void realmSet$webPlatform(String webPlatform) {
        this.webPlatform = webPlatform;
    }

    @Override
    public String realmGet$meetingLink() {
        return meetingLink;
    }

    @Override
    public void realmSet$meetingLink(String meetingLink) {
        this.meetingLink = meetingLink;
    }

    @Override
    public String realmGet$meetingLinkButtonTitle() {
        return meetingLinkButtonTitle;
    }

    @Override
    public void realmSet$meetingLinkButtonTitle(String meetingLinkButtonTitle) {
        this.meetingLinkButtonTitle = meetingLinkButtonTitle;
    }

    @Override
    public String realmGet$contactEmailButtonTitle() {
        return contactEmailButtonTitle;
    }

    @Override
    public void realmSet$contactEmailButtonTitle(String contactEmailButtonTitle) {
        this.contactEmailButtonTitle = contactEmailButtonTitle;
    }

    @Override
    public boolean realmGet$isContactEmailExist() {
        return isContactEmailExist;
    }

    @Override
    public void realmSet$isContactEmailExist(boolean isContactEmailExist) {
        this.isContactEmailExist = isContactEmailExist;
    }

    @Override
    public float realmGet$averageRating() {
        return averageRating;
    }

    @Override
    public void realmSet$averageRating(float averageRating) {
        this.averageRating = averageRating;
    }

    @Override
    public long realmGet$ratingCount() {
        return ratingCount;
    }

    @Override
    public void realmSet$ratingCount(long ratingCount) {
        this.ratingCount = ratingCount;
    }

    @Override
    public boolean realmGet$isChatEnabled() {
        return isChatEnabled;
    }

    @Override
    public void realmSet$isChatEnabled(boolean isChatEnabled) {
        this.isChatEnabled = isChatEnabled;
    }

    @Override
    public ItemExchange realmGet$itemExchange() {
        return itemExchange;
    }

    @Override
    public void realmSet$itemExchange(ItemExchange itemExchange) {
        this.itemExchange = itemExchange;
    }
}
