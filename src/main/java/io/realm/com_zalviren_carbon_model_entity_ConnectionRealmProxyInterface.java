/*
 * Gives one realmGet$ and realmSet$ pair per stored field of Connection, which Realm's proxy for
 * Connection implements to carry field access on a managed object through to the database.
 */
package io.realm;

import com.zalviren.carbon.model.entity.Event;
import com.zalviren.carbon.model.entity.Exchange;
import com.zalviren.carbon.model.entity.Meeting;
import com.zalviren.carbon.model.entity.User;

/**
 * Accessor contract for a Realm-managed Connection object.
 */
public interface com_zalviren_carbon_model_entity_ConnectionRealmProxyInterface {

    public long realmGet$connectedAt();
    public void realmSet$connectedAt(long value);
    /**
     * eventsTogether, exchanges and meetings are to-many links kept as RealmList, while user links
     * to a single User. sourceId and targetId are plain longs, not links.
     */
    public RealmList<Event> realmGet$eventsTogether();
    public void realmSet$eventsTogether(RealmList<Event> value);
    public RealmList<Exchange> realmGet$exchanges();
    public void realmSet$exchanges(RealmList<Exchange> value);
    public long realmGet$id();
    public void realmSet$id(long value);
    public RealmList<Meeting> realmGet$meetings();
    public void realmSet$meetings(RealmList<Meeting> value);
    public long realmGet$sourceId();
    public void realmSet$sourceId(long value);
    public String realmGet$status();
    public void realmSet$status(String value);
    public long realmGet$targetId();
    public void realmSet$targetId(long value);
    public User realmGet$user();
    public void realmSet$user(User value);
}
