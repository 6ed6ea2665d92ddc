// Stand-in for filestack-java (file CDN, not served here): the account's API key.
package com.filestack;

public class Config {

    private final String apiKey;

    public Config(String apiKey) {
        this.apiKey = apiKey;
    }

    public String getApiKey() {
        return apiKey;
    }
}
