/*
 * Realm record holding a list of Event objects under an int primary key. Both constructors take
 * the id from CarbonAppInfoHelper.getAppId(), so there is one record per app id.
 */
package com.zalviren.carbon.model.realm;

import com.zalviren.carbon.model.entity.Event;
import com.zalviren.carbon.provider.helper.CarbonAppInfoHelper;
import com.zalviren.carbon.provider.manager.realm.RealmInteractorImpl;
import com.drarerex.frame.provider.utils.ListUtils;

import io.realm.RealmList;
import io.realm.RealmModel;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;

import java.util.List;

@RealmClass
public class RealmFeaturedEvents implements RealmModel {

    @PrimaryKey
    private int id;

    @RealmInteractorImpl.SkipDelete
    private RealmList<Event> events;

    public RealmFeaturedEvents() {
        this(new RealmList<>());
    }

    public List<Event> getEvents() {
        return events;
    }

    /**
     * Reuses the existing RealmList, creating it if null, and clears it first; a null or empty
     * argument leaves an empty list, not the old contents.
     */
    public void setEvents(List<Event> event) {
        if (events == null) {
            events = new RealmList<>();
        }
        events.clear();
        if (ListUtils.isNotEmpty(event)) {
            events.addAll(event);
        }
    }

    public RealmFeaturedEvents(RealmList<Event> event) {
        this.id = CarbonAppInfoHelper.getAppId();
        this.events = event;
    }
}
