/*
 * Realm record storing a list of Event objects keyed by an int id. The constructors set the id
 * from CarbonAppInfoHelper.getAppId(), and setId can change it afterwards.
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
public class RealmMyEvents implements RealmModel {

    @PrimaryKey
    private int id;

    @RealmInteractorImpl.SkipDelete
    private RealmList<Event> events;

    public RealmMyEvents() {
        this(new RealmList<>());
    }

    public List<Event> getEvents() {
        return events;
    }

    public int getId() {
        return id;
    }

    /**
     * Replaces the contents in place: clears the list, then copies entries only if the argument is
     * non-empty, so passing null empties it.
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

    public void setId(int id) {
        this.id = id;
    }

    public RealmMyEvents(RealmList<Event> event) {
        this.id = CarbonAppInfoHelper.getAppId();
        this.events = event;
    }
}
