/*
 * Stores a banner as a Realm object built from parsed JSON:API records, dropping any record
 * without a usable id or event id. Each banner carries a name, a picture URL, an order value and a
 * link target made of a type, an id and a URL, exposed through the InternalLinkItem overrides. The
 * link URL is computed when it is read: if forwardData is set and a target URL exists, getUrl
 * hands it to EventHelper together with the event id, and getTargetUrl returns that same value.
 */
package com.zalviren.carbon.model.entity;

import androidx.annotation.Nullable;

import com.zalviren.carbon.model.entity.jsonapi.BannerJsonApi;
import com.zalviren.carbon.provider.helper.EventHelper;
import com.google.gson.annotations.SerializedName;
import com.drarerex.frame.provider.utils.ListUtils;
import com.drarerex.frame.provider.utils.TextUtilsFrame;

import io.realm.RealmModel;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;

import java.util.ArrayList;
import java.util.List;

@RealmClass
public class Banner implements RealmModel, InternalLinkItem {

    @PrimaryKey
    private long id;

    @SerializedName("event_id")
    private long eventId;

    @SerializedName("name")
    private String name;

    /**
     * Picture URL
     */
    @SerializedName("picture_url")
    private String pictureUrl;

    /**
     * Target type
     */
    @SerializedName("target_type")
    private String targetType;

    @SerializedName("target_id")
    private long targetId;

    @SerializedName("target_url")
    private String targetUrl;

    @SerializedName("order_value")
    private int orderValue;

    /**
     * When true and targetUrl is non-empty, getUrl returns the URL that EventHelper builds from
     * targetUrl and eventId instead of targetUrl itself.
     */
    @SerializedName("forward_data")
    private boolean forwardData;

    @SerializedName("web_platform")
    private String webPlatform;

    public Banner() {
        // required by Realm
    }

    public Banner(long id) {
        this.id = id;
    }

    /**
     * Returns null for a null record, for an id failing isStringNotEmpty, or for a missing event
     * id; a non-numeric id makes Long.parseLong throw NumberFormatException. All other fields are
     * copied without checks.
     */
    @Nullable
    public static Banner fromJsonApi(@Nullable BannerJsonApi bannerJsonApi) {
        Banner banner = null;
        if (bannerJsonApi != null) {
            String serverId = bannerJsonApi.getId();
            if (TextUtilsFrame.isStringNotEmpty(serverId)) {
                banner = new Banner(Long.parseLong(serverId));

                // The event id arrives as a boxed Long that can be null, and unboxing null into
                // setEventId would throw NullPointerException, so the banner created above is
                // discarded instead.
                Long eventId = bannerJsonApi.getEventId();
                if (eventId != null) {
                    banner.setEventId(eventId);
                } else {
                    // cannot find eventId
                    return null;
                }

                banner.setName(bannerJsonApi.getName());
                banner.setPictureUrl(bannerJsonApi.getPictureUrl());
                banner.setTargetType(bannerJsonApi.getTargetType());
                banner.setTargetId(bannerJsonApi.getTargetId());
                banner.setTargetUrl(bannerJsonApi.getTargetUrl());
                banner.setOrderValue(bannerJsonApi.getOrderValue());
                banner.setForwardData(bannerJsonApi.isForwardData());
                banner.setWebPlatform(bannerJsonApi.getWebPlatform());
            }
        }
        return banner;
    }

    /**
     * Returns a new list that skips every record the single overload rejects, so the result can be
     * shorter than the input.
     */
    public static List<Banner> fromJsonApi(List<BannerJsonApi> bannerJsonApis) {
        List<Banner> banners = new ArrayList<>();
        if (ListUtils.isNotEmpty(bannerJsonApis)) {
            for (int i = 0, size = bannerJsonApis.size(); i < size; i++) {
                Banner banner = fromJsonApi(bannerJsonApis.get(i));
                if (banner != null) {
                    banners.add(banner);
                }
            }
        }
        return banners;
    }

    public long getEventId() {
        return eventId;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getOrderValue() {
        return orderValue;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    @Override
    public long getTargetId() {
        return targetId;
    }

    @Override
    public String getTargetType() {
        return targetType;
    }

    /**
     * Returns the derived URL, not the raw field, so passing this value back to setTargetUrl can
     * store the forwarding URL in place of the original target.
     */
    public String getTargetUrl() {
        // same as getUrl()
        return getUrl();
    }

    /**
     * Returns the raw targetUrl when forwardData is false or the URL fails isStringNotEmpty;
     * otherwise EventHelper receives targetUrl and eventId, so for event 7 it builds the URL from
     * the target and 7.
     */
    @Override
    public String getUrl() {
        if (TextUtilsFrame.isStringNotEmpty(targetUrl) && isForwardData()) {
            return EventHelper.createUserForwardDataUrlWithEventId(targetUrl, eventId);
        }
        return targetUrl;
    }

    @Override
    public String getWebPlatform() {
        return webPlatform;
    }

    public boolean isForwardData() {
        return forwardData;
    }

    public void setEventId(long eventId) {
        this.eventId = eventId;
    }

    public void setForwardData(boolean forwardData) {
        this.forwardData = forwardData;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrderValue(int orderValue) {
        this.orderValue = orderValue;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    public void setTargetId(long targetId) {
        this.targetId = targetId;
    }

    public void setTargetType(String targetType) {
        this.targetType = targetType;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public void setWebPlatform(String webPlatform) {
        this.webPlatform = webPlatform;
    }
}
