/*
 * Adds a session's chat, polling, Q&A and custom tab switches, with the custom tab data, to a
 * change record.
 */
package com.zalviren.carbon.model.entity.realtime;

import com.zalviren.carbon.model.entity.CustomTab;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A session's new interaction settings: chat, polling, Q&A and custom tabs.
 */
public class SessionDetailRealtime extends RealTime {
    /**
     * Missing flags leave false, so an unsent switch reads as off.
     */
    @SerializedName("is_chat_enabled")
    private boolean isChatEnabled;
    @SerializedName("is_polling_enabled")
    private boolean isPollingEnabled;
    @SerializedName("is_qa_enabled")
    private boolean isQaEnabled;
    @SerializedName("is_custom_tab_enabled")
    private boolean isCustomTabEnabled;
    /**
     * Null when the key is absent, even if isCustomTabEnabled is true.
     */
    @SerializedName("custom_tab_data")
    private List<CustomTab> customTabData;

    public boolean isChatEnabled() {
        return isChatEnabled;
    }

    public boolean isPollingEnabled() {
        return isPollingEnabled;
    }

    public boolean isQaEnabled() {
        return isQaEnabled;
    }

    public boolean isCustomTabEnabled() {
        return isCustomTabEnabled;
    }

    public List<CustomTab> getCustomTabData() {
        return customTabData;
    }
}
