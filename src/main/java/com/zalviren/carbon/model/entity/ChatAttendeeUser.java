/*
 * Only getters are offered, so the fields are filled by reflection through the empty constructor,
 * as JSON or Firestore mappers do; a missing id reads 0 and missing strings read null.
 */
package com.zalviren.carbon.model.entity;

/**
 * An attendee as a chat payload carries it: the numeric user id, the chat (Firebase) uid and the
 * fields shown beside a message.
 */
public class ChatAttendeeUser {
    private long id;
    private String uid;
    private String firstName;
    private String lastName;
    private String pictureUrl;
    private String title;
    private String company;

    /**
     * Reflective mappers need this constructor; it sets nothing.
     */
    public ChatAttendeeUser() {}

    public long getId() {
        return id;
    }

    public String getUid() {
        return uid;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getCompany() {
        return company;
    }
}
