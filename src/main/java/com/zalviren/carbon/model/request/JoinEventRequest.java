package com.zalviren.carbon.model.request;

/**
 * Request body joining an event, with the passphrase of a protected event.
 */
public class JoinEventRequest {
    private String passphrase;

    public void setPassphrase(String passphrase) {
        this.passphrase = passphrase;
    }
}
