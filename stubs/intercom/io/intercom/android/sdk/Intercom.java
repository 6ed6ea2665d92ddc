// Stand-in for the Intercom SDK (support chat, not served here): the messenger is only recorded as opened.
package io.intercom.android.sdk;

import android.app.Application;

public final class Intercom {

    private static Intercom client;

    private int messengerOpenings;

    private Intercom() {
    }

    /**
     * The application, API key and app id are ignored; nothing is registered with Intercom.
     */
    public static synchronized void initialize(Application application, String apiKey, String appId) {
        if (client == null) {
            client = new Intercom();
        }
    }

    /**
     * The client set up by initialize; like the real SDK, calling this before initialize fails.
     */
    public static synchronized Intercom client() {
        if (client == null) {
            throw new IllegalStateException("Please call Intercom.initialize() before requesting the client.");
        }
        return client;
    }

    public void displayMessenger() {
        messengerOpenings++;
    }

    public int getMessengerOpenings() {
        return messengerOpenings;
    }
}
