/*
 * Realm record whose only content is a String primary key id; having a record with an id is what
 * this model stores.
 */
package com.zalviren.carbon.model.realm;

import io.realm.RealmModel;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;

@RealmClass
public class MutedConversation implements RealmModel {

    @PrimaryKey
    private String id;

    public MutedConversation() {
    }

    public MutedConversation(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
