/*
 * Mutable Gson body with one email field, null until setEmail is called.
 */
package com.zalviren.carbon.model.request;

/**
 * Request body asking the planner of an event to get in touch at the given email.
 */
public class ContactPlannerRequest {
    private String email;

    public void setEmail(String email) {
        this.email = email;
    }
}
