/*
 * Firestore-mapped group chat holding a chat id and a map from string keys to long values. The
 * @PropertyName annotations tie both fields to the stored names chat_id and relations.
 */
package com.zalviren.carbon.model.entity;

import com.google.firebase.firestore.PropertyName;

import java.util.HashMap;
import java.util.Map;

public class GroupChat {
    @PropertyName("chat_id")
    private String chatId;

    @PropertyName("relations")
    private Map<String, Long> relations;

    /**
     * Firestore needs a public no-argument constructor to turn documents into this class.
     */
    public GroupChat() {}

    @PropertyName("chat_id")
    public String getChatId() {
        return chatId;
    }

    @PropertyName("relations")
    public Map<String, Long> getRelations() {
        // Creates and keeps an empty map on first access, so callers never get null and entries
        // they add stay on this object.
        if(relations == null) {
            relations = new HashMap<>();
        }
        return relations;
    }

    @PropertyName("relations")
    public void setRelations(Map<String, Long> relations) {
        this.relations = relations;
    }

    @PropertyName("chat_id")
    public void setChatId(String chatId) {
        this.chatId = chatId;
    }

    public GroupChat(String chatId) {
        this.chatId = chatId;
    }

    public GroupChat(String chatId, Map<String, Long> relations) {
        this.chatId = chatId;
        this.relations = relations;
    }
}
