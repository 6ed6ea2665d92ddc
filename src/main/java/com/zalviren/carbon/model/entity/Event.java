/*
 * Maps event records from JSON:API models, at three levels of detail, into one Realm entity, and
 * answers layout, pass and referral settings from it. fromJsonApiMini builds the base object from
 * a non-empty id, fromJsonApiMidi adds images, type and app config on top, and fromJsonApi adds
 * badges and banners. The list overload picks the level from the runtime type of each element.
 * getHomeLayout, getPassType and isReferEnabled read the linked EventApp first, then fall back to
 * the V3 fields, then to fixed defaults. Identity in equals and hashCode is the id alone.
 */
package com.zalviren.carbon.model.entity;

import androidx.annotation.Nullable;

import com.zalviren.carbon.model.base.ShakerResultItem;
import com.zalviren.carbon.model.entity.jsonapi.base.BaseEventJsonApiModel;
import com.zalviren.carbon.model.entity.jsonapi.base.BaseMidiEventJsonApiModel;
import com.zalviren.carbon.model.entity.jsonapi.base.BaseMiniEventJsonApiModel;
import com.zalviren.carbon.provider.manager.realm.RealmInteractorImpl;
import com.google.gson.annotations.SerializedName;
import com.drarerex.frame.provider.utils.ListUtils;
import com.drarerex.frame.provider.utils.TextUtilsFrame;

import io.realm.RealmList;
import io.realm.RealmModel;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;
import io.realm.com_zalviren_carbon_model_entity_EventRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RealmClass
public class Event implements RealmModel, ShakerResultItem, com_zalviren_carbon_model_entity_EventRealmProxyInterface {

    /**
     * Primary key. equals and hashCode compare only this value, so two Events with the same id are
     * equal however their other fields differ.
     */
    @PrimaryKey
    private long id;
    private String name;
    @SerializedName("event_type")
    private String eventType;
    @SerializedName("big_picture_url")
    private String bigPictureUrl;
    @SerializedName("picture_url")
    private String pictureUrl;
    @SerializedName("gathering_type")
    private String gatheringType;
    private Description description;
    @SerializedName("event_locations")
    private RealmList<EventLocation> eventLocations;

    @RealmInteractorImpl.SkipDelete
    private RealmList<Badge> badges;
    private RealmList<Banner> banners;

    /**
     * None of the fromJsonApi converters sets this flag or isSuccessfullyLoaded, so both stay
     * false until their setters are called.
     */
    private boolean isInside;

    private boolean isSuccessfullyLoaded;

    @SerializedName("event_app")
    private EventApp eventApp;
    /**
     * Boxed so that null can mean absent; isReferEnabled then falls back to false.
     */
    @SerializedName("refer_enabled")
    private Boolean referEnabledV3;
    /**
     * Read by getPassType only when no EventApp is linked.
     */
    @SerializedName("pass_type")
    private String passTypeV3;
    /**
     * Scanned by getHomeLayout for a home-layout entry only when no EventApp is linked.
     */
    private RealmList<Preference> preferencesV3;

    /**
     * All four lists start empty rather than null, so the getters and the clear-then-refill
     * setters work on a fresh unmanaged object without callers checking for null.
     */
    public Event() {
        // When Realm creates a managed proxy subclass, its object context is bound before any
        // field is touched.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        eventLocations = new RealmList<>();
        badges = new RealmList<>();
        banners = new RealmList<>();
        preferencesV3 = new RealmList<>();
    }

    /**
     * Sets up the lists the same way as the no-arg constructor, then assigns the id.
     */
    public Event(long id) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        this.eventLocations = new RealmList<>();
        this.badges = new RealmList<>();
        this.banners = new RealmList<>();
        this.preferencesV3 = new RealmList<>();

        this.id = id;
    }

    /**
     * Full level: delegates to fromJsonApiMidi, then replaces badges and banners. Returns null for
     * null input or an empty id, and in that case no lists are touched.
     */
    @Nullable
    public static <T extends BaseEventJsonApiModel> Event fromJsonApi(@Nullable T data) {
        Event event = null;

        if (data != null) {
            event = fromJsonApiMidi(data);

            if (event != null) {
                event.setBadges(data.getBadges());
                event.setBanners(data.getBanners());
            }
        }

        return event;
    }

    /**
     * A null or empty input list gives an empty result. Elements that convert to null, such as a
     * null entry or one with an empty id, are still added, so the result keeps the input's size
     * and order.
     */
    public static <T extends BaseMiniEventJsonApiModel> ArrayList<Event> fromJsonApi(List<T> list) {
        final ArrayList<Event> items = new ArrayList<>();

        if (ListUtils.isNotEmpty(list)) {
            final int size = list.size();

            int i;
            for (i = 0; i < size; i++) {
                final BaseMiniEventJsonApiModel data = list.get(i);

                // The full model is tested first because it is also a midi and a mini model;
                // testing midi first would drop badges and banners. A null element fails both
                // instanceof tests and reaches fromJsonApiMini, which returns null.
                items.add(data instanceof BaseEventJsonApiModel ? fromJsonApi((BaseEventJsonApiModel) data) :
                        (data instanceof BaseMidiEventJsonApiModel ?
                                fromJsonApiMidi((BaseMidiEventJsonApiModel) data) : fromJsonApiMini(data)));
            }
        }

        return items;
    }

    /**
     * Middle level: builds on fromJsonApiMini and adds the big picture, the event type and the
     * linked EventApp. Returns null whenever the mini step does.
     */
    @Nullable
    public static <T extends BaseMidiEventJsonApiModel> Event fromJsonApiMidi(@Nullable T data) {
        Event event = null;

        if (data != null) {
            event = fromJsonApiMini(data);

            if (event != null) {
                event.setBigPictureUrl(data.getBigPictureUrl());
                event.setEventType(data.getEventType());
                event.setEventApp(data.getEventApp());
            }
        }

        return event;
    }

    /**
     * Base level for any event model. The id string must be non-empty; a non-numeric id makes
     * Long.parseLong throw NumberFormatException instead of returning null.
     */
    @Nullable
    public static <T extends BaseMiniEventJsonApiModel> Event fromJsonApiMini(@Nullable T data) {
        Event event = null;

        if (data != null) {
            final String id = data.getId();
            final boolean correctId = TextUtilsFrame.isStringNotEmpty(id);

            if (correctId) {
                event = new Event(Long.parseLong(id));
                event.setName(data.getName());
                event.setPictureUrl(data.getPictureUrl());
                event.setGatheringType(data.getGatheringType());

                final EventLocation eventLocation = data.getEventLocation();
                // The model carries one location. It is wrapped in a one-element list and copied
                // into the RealmList by setEventLocations, so the immutable singleton list itself
                // is never stored.
                event.setEventLocations(Collections.singletonList(eventLocation));
            }
        }

        return event;
    }

    /**
     * Matches only other Event instances and compares only their ids; a Realm proxy is an Event
     * subclass, so managed and unmanaged copies with one id compare equal.
     */
    @Override
    public boolean equals(final Object obj) {
        return obj == null ? false : (
                obj instanceof Event ? ((Event) obj).getId() == this.getId() : false
        );
    }

    /**
     * Same constant for every Event, whatever its fields hold.
     */
    @Override
    public int getItemType() {
        return 2;
    }

    public List<Badge> getBadges() {
        return realmGet$badges();
    }

    public List<Banner> getBanners() {
        return realmGet$banners();
    }

    public String getBigPictureUrl() {
        return realmGet$bigPictureUrl();
    }

    public Description getDescription() {
        return realmGet$description();
    }

    public EventApp getEventApp() {
        return realmGet$eventApp();
    }

    /**
     * First stored location, or null when the list is empty or null.
     */
    @Nullable
    public EventLocation getEventLocation() {
        return ListUtils.isNotEmpty(realmGet$eventLocations()) ? realmGet$eventLocations().get(0) : null;
    }

    public List<EventLocation> getEventLocations() {
        return realmGet$eventLocations();
    }

    @Nullable
    public String getEventType() {
        return realmGet$eventType();
    }

    @Nullable
    public String getGatheringType() {
        return realmGet$gatheringType();
    }

    /**
     * A linked EventApp decides alone: its own getHomeLayout already falls back to smart-feed, so
     * the preferences are never read once an app is linked. Otherwise only preferences with link
     * type Event and key home-layout count, and empty values are skipped.
     */
    public String getHomeLayout() {
        if (realmGet$eventApp() != null) return realmGet$eventApp().getHomeLayout();

        // Without an app config, the first non-empty "home-layout" preference of the event wins
        if (ListUtils.isNotEmpty(realmGet$preferencesV3())) {
            // Sorts a copy of the stored list by ascending id, so "first" means lowest id. For ids
            // 7, 3, 5 the match at id 3 wins.
            final List<Preference> sorted = new ArrayList<>(realmGet$preferencesV3());
            Collections.sort(sorted, (o1, o2) -> Long.compare(o1.getId(), o2.getId()));

            for (int i = 0, size = sorted.size(); i < size; i++) {
                final Preference preference = sorted.get(i);

                if (preference != null) {
                    if ("Event".equals(preference.getLinkType())) {
                        if ("home-layout".equals(preference.getKey())) {
                            final String value = preference.getValue();
                            if (TextUtilsFrame.isStringNotEmpty(value)) return value;
                        }
                    }
                }
            }
        }

        // Returned when no app is linked and no matching preference has a non-empty value,
        // including when the preference list is null or empty.
        return "smart-feed";
    }

    public long getId() {
        return realmGet$id();
    }

    public String getName() {
        return realmGet$name();
    }

    /**
     * Whenever an app is linked, the app's pass type is returned even if it is null. So open comes
     * back only when there is no app and passTypeV3 is null.
     */
    public String getPassType() {
        if (realmGet$eventApp() != null) return realmGet$eventApp().getPassType();

        if (realmGet$passTypeV3() != null) return realmGet$passTypeV3();

        return "open";
    }

    public String getPictureUrl() {
        return realmGet$pictureUrl();
    }

    public RealmList<Preference> getPreferencesV3() {
        return realmGet$preferencesV3();
    }

    /**
     * Consistent with equals because it hashes only the id.
     */
    @Override
    public int hashCode() {
        return Long.valueOf(getId()).hashCode();
    }

    public boolean isInside() {
        return realmGet$isInside();
    }

    /**
     * Same order as getPassType: linked app, then the boxed V3 flag, then false. With no app,
     * referEnabledV3 null gives false and TRUE gives true.
     */
    public boolean isReferEnabled() {
        if (realmGet$eventApp() != null) return realmGet$eventApp().isReferEnabled();

        if (realmGet$referEnabledV3() != null) return realmGet$referEnabledV3();

        return false;
    }

    public boolean isSuccessfullyLoaded() {
        return realmGet$isSuccessfullyLoaded();
    }

    /**
     * Replaces the contents in place: a missing list is created, then cleared and refilled, so the
     * same RealmList instance stays attached. Null or empty input leaves it empty. Elements are
     * copied in, so later changes to the caller's list are not seen.
     */
    public void setBadges(final List<Badge> values) {
        if (realmGet$badges() == null) {
            realmSet$badges(new RealmList<>());
        }

        realmGet$badges().clear();

        if (ListUtils.isNotEmpty(values)) {
            realmGet$badges().addAll(values);
        }
    }

    public void setBanners(final List<Banner> values) {
        if (realmGet$banners() == null) {
            realmSet$banners(new RealmList<>());
        }

        realmGet$banners().clear();

        if (ListUtils.isNotEmpty(values)) {
            realmGet$banners().addAll(values);
        }
    }

    public void setBigPictureUrl(final String value) {
        realmSet$bigPictureUrl(value);
    }

    public void setDescription(Description description) {
        realmSet$description(description);
    }

    public void setEventApp(EventApp eventApp) {
        realmSet$eventApp(eventApp);
    }

    /**
     * Follows the same clear-and-refill rule as setBadges; fromJsonApiMini passes a one-element
     * list here.
     */
    public void setEventLocations(final List<EventLocation> values) {
        if (realmGet$eventLocations() == null) {
            realmSet$eventLocations(new RealmList<>());
        }

        realmGet$eventLocations().clear();

        if (ListUtils.isNotEmpty(values)) {
            realmGet$eventLocations().addAll(values);
        }
    }

    public void setEventType(final String value) {
        realmSet$eventType(value);
    }

    public void setGatheringType(String value) {
        realmSet$gatheringType(value);
    }

    public void setId(long id) {
        realmSet$id(id);
    }

    public void setInside(final boolean value) {
        realmSet$isInside(value);
    }

    public void setName(final String value) {
        realmSet$name(value);
    }

    public void setPassTypeV3(String passTypeV3) {
        realmSet$passTypeV3(passTypeV3);
    }

    public void setPictureUrl(String value) {
        realmSet$pictureUrl(value);
    }

    /**
     * Follows the same clear-and-refill rule as setBadges.
     */
    public void setPreferencesV3(final List<Preference> values) {
        if (realmGet$preferencesV3() == null) {
            realmSet$preferencesV3(new RealmList<>());
        }

        realmGet$preferencesV3().clear();

        if (ListUtils.isNotEmpty(values)) {
            realmGet$preferencesV3().addAll(values);
        }
    }

    public void setReferEnabledV3(Boolean referEnabledV3) {
        realmSet$referEnabledV3(referEnabledV3);
    }

    public void setSuccessfullyLoaded(final boolean value) {
        realmSet$isSuccessfullyLoaded(value);
    }

    /**
     * The realmGet and realmSet pairs below implement the Realm proxy interface and are the only
     * code that reads or writes the fields. The public accessors go through them, so a managed
     * proxy that overrides them reads and writes the database instead of these fields.
     */
    @Override
    public RealmList<Badge> realmGet$badges() {
        return badges;
    }

    @Override
    public RealmList<Banner> realmGet$banners() {
        return banners;
    }

    @Override
    public String realmGet$bigPictureUrl() {
        return bigPictureUrl;
    }

    @Override
    public Description realmGet$description() {
        return description;
    }

    @Override
    public EventApp realmGet$eventApp() {
        return eventApp;
    }

    @Override
    public RealmList<EventLocation> realmGet$eventLocations() {
        return eventLocations;
    }

    @Override
    public String realmGet$eventType() {
        return eventType;
    }

    @Override
    public String realmGet$gatheringType() {
        return gatheringType;
    }

    @Override
    public long realmGet$id() {
        return id;
    }

    @Override
    public boolean realmGet$isInside() {
        return isInside;
    }

    @Override
    public boolean realmGet$isSuccessfullyLoaded() {
        return isSuccessfullyLoaded;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public String realmGet$passTypeV3() {
        return passTypeV3;
    }

    @Override
    public String realmGet$pictureUrl() {
        return pictureUrl;
    }

    @Override
    public RealmList<Preference> realmGet$preferencesV3() {
        return preferencesV3;
    }

    @Override
    public Boolean realmGet$referEnabledV3() {
        return referEnabledV3;
    }

    /**
     * Takes a raw RealmList as the proxy interface declares it; the public setters only ever pass
     * lists they created or already held.
     */
    @Override
    public void realmSet$badges(RealmList badges) {
        this.badges = badges;
    }

    @Override
    public void realmSet$banners(RealmList banners) {
        this.banners = banners;
    }

    @Override
    public void realmSet$bigPictureUrl(String bigPictureUrl) {
        this.bigPictureUrl = bigPictureUrl;
    }

    @Override
    public void realmSet$description(Description description) {
        this.description = description;
    }

    @Override
    public void realmSet$eventApp(EventApp eventApp) {
        this.eventApp = eventApp;
    }

    @Override
    public void realmSet$eventLocations(RealmList eventLocations) {
        this.eventLocations = eventLocations;
    }

    @Override
    public void realmSet$eventType(String eventType) {
        this.eventType = eventType;
    }

    @Override
    public void realmSet$gatheringType(String gatheringType) {
        this.gatheringType = gatheringType;
    }

    @Override
    public void realmSet$id(long id) {
        this.id = id;
    }

    @Override
    public void realmSet$isInside(boolean isInside) {
        this.isInside = isInside;
    }

    @Override
    public void realmSet$isSuccessfullyLoaded(boolean isSuccessfullyLoaded) {
        this.isSuccessfullyLoaded = isSuccessfullyLoaded;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public void realmSet$passTypeV3(String passTypeV3) {
        this.passTypeV3 = passTypeV3;
    }

    @Override
    public void realmSet$pictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    @Override
    public void realmSet$preferencesV3(RealmList preferencesV3) {
        this.preferencesV3 = preferencesV3;
    }

    @Override
    public void realmSet$referEnabledV3(Boolean referEnabledV3) {
        this.referEnabledV3 = referEnabledV3;
    }
}
