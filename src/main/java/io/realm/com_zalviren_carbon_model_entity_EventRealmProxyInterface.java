/*
 * Declares one realmGet$ and one realmSet$ per stored field of Event for Realm's Event proxy to
 * implement, so reading or assigning a field on a managed Event goes through the database. The
 * fields mix plain values, single links to Description and EventApp, and lists of linked Badge,
 * Banner, EventLocation and Preference objects.
 */
package io.realm;

import com.zalviren.carbon.model.entity.Badge;
import com.zalviren.carbon.model.entity.Banner;
import com.zalviren.carbon.model.entity.Description;
import com.zalviren.carbon.model.entity.EventApp;
import com.zalviren.carbon.model.entity.EventLocation;
import com.zalviren.carbon.model.entity.Preference;

/**
 * Accessor contract for a Realm-managed Event object.
 */
public interface com_zalviren_carbon_model_entity_EventRealmProxyInterface {

    /**
     * The RealmList fields are to-many links: badges, banners, eventLocations and preferencesV3
     * each hold references to objects of those classes.
     */
    public RealmList<Badge> realmGet$badges();
    public void realmSet$badges(RealmList<Badge> value);
    public RealmList<Banner> realmGet$banners();
    public void realmSet$banners(RealmList<Banner> value);
    public String realmGet$bigPictureUrl();
    public void realmSet$bigPictureUrl(String value);
    public Description realmGet$description();
    public void realmSet$description(Description value);
    public EventApp realmGet$eventApp();
    public void realmSet$eventApp(EventApp value);
    public RealmList<EventLocation> realmGet$eventLocations();
    public void realmSet$eventLocations(RealmList<EventLocation> value);
    public String realmGet$eventType();
    public void realmSet$eventType(String value);
    public String realmGet$gatheringType();
    public void realmSet$gatheringType(String value);
    public long realmGet$id();
    public void realmSet$id(long value);
    public boolean realmGet$isInside();
    public void realmSet$isInside(boolean value);
    public boolean realmGet$isSuccessfullyLoaded();
    public void realmSet$isSuccessfullyLoaded(boolean value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public String realmGet$passTypeV3();
    public void realmSet$passTypeV3(String value);
    public String realmGet$pictureUrl();
    public void realmSet$pictureUrl(String value);
    public RealmList<Preference> realmGet$preferencesV3();
    public void realmSet$preferencesV3(RealmList<Preference> value);
    /**
     * referEnabledV3 is a boxed Boolean that may be null, whereas isInside and
     * isSuccessfullyLoaded are primitive and cannot be.
     */
    public Boolean realmGet$referEnabledV3();
    public void realmSet$referEnabledV3(Boolean value);
}
