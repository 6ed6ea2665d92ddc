/*
 * Extends BaseResponse with five lists that Gson maps from snake_case keys: commented, liked and
 * reported post ids, plus item and session exchange entries. Error, token and ret handling come
 * unchanged from the parent.
 */
package com.zalviren.carbon.model.response;

import com.zalviren.carbon.model.entity.ItemExchange;
import com.zalviren.carbon.model.entity.SessionExchange;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UserSpecificResponse extends BaseResponse {
    /**
     * Each list stays null when its key is absent from the JSON, so callers must handle null as
     * well as empty.
     */
    @SerializedName("commented_post_ids")
    private List<Long> commentedPostIds;

    @SerializedName("item_exchanges")
    private List<ItemExchange> itemExchanges;

    @SerializedName("liked_post_ids")
    private List<Long> likedPostIds;

    @SerializedName("reported_post_ids")
    private List<Long> reportedPostIds;

    @SerializedName("session_exchanges")
    private List<SessionExchange> sessionExchanges;

    /**
     * The getters return the stored list itself, so changes made through it alter this response.
     */
    public List<Long> getCommentedPostIds() {
        return commentedPostIds;
    }

    public List<ItemExchange> getItemExchanges() {
        return itemExchanges;
    }

    public List<Long> getLikedPostIds() {
        return likedPostIds;
    }

    public List<Long> getReportedPostIds() {
        return reportedPostIds;
    }

    public List<SessionExchange> getSessionExchanges() {
        return sessionExchanges;
    }

    public void setCommentedPostIds(List<Long> commentedPostIds) {
        this.commentedPostIds = commentedPostIds;
    }

    public void setItemExchanges(List<ItemExchange> itemExchanges) {
        this.itemExchanges = itemExchanges;
    }

    public void setLikedPostIds(List<Long> likedPostIds) {
        this.likedPostIds = likedPostIds;
    }

    public void setReportedPostIds(List<Long> reportedPostIds) {
        this.reportedPostIds = reportedPostIds;
    }

    public void setSessionExchanges(List<SessionExchange> sessionExchanges) {
        this.sessionExchanges = sessionExchanges;
    }
}
