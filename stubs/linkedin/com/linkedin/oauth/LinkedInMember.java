// Stand-in for LinkedIn's OAuth 2.0 sign-in (a web service, not reachable here): the member a sign-in handed back, with its access token.
package com.linkedin.oauth;

public final class LinkedInMember {

    private final String id;
    private final String firstName;
    private final String lastName;
    private final String email;
    private final String pictureUrl;
    private final String accessToken;

    public LinkedInMember(String id, String firstName, String lastName, String email, String pictureUrl,
                          String accessToken) {
        this.id = id;
        this.firstName = firstName;
        this.lastName = lastName;
        this.email = email;
        this.pictureUrl = pictureUrl;
        this.accessToken = accessToken;
    }

    public String getId() {
        return id;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getEmail() {
        return email;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public String getAccessToken() {
        return accessToken;
    }
}
