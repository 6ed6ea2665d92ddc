// Stand-in for Bugsnag Android (crash reports, not served here): the user reports are filed under.
package com.bugsnag.android;

public class User {

    private final String id;

    User(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
