/*
 * Chat dialog that chatkit shows through IDialog and that Firestore stores field by field under
 * the snake_case names given in PropertyName. The in-memory members list and unread count are
 * excluded from Firestore, while membership, admins, typing and muted users are stored as id
 * lists. Collection getters create an empty list or map on first use and keep it, so callers can
 * add to them directly. Whether a user sees the dialog is decided by isVisible, which combines the
 * last message with that user's deletion time read from the action map via FirestoreHelper.
 */
package com.zalviren.carbon.model.chatkit;

import com.zalviren.carbon.model.chatkit.entity.Action;
import com.zalviren.carbon.model.chatkit.entity.ActionListener;
import com.zalviren.carbon.model.chatkit.entity.Image;
import com.zalviren.carbon.provider.helper.FirestoreHelper;
import com.google.firebase.firestore.Exclude;
import com.google.firebase.firestore.PropertyName;
import com.drarerex.frame.provider.utils.ListUtils;
import com.drarerex.frame.provider.utils.TextUtilsFrame;
import com.stfalcon.chatkit.commons.models.IDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Conversation implements IDialog<Message>, ActionListener {

    private String id;

    private String name;

    private Image image;

    /**
     * Not created lazily, unlike the id lists: after the no-arg constructor it stays null until
     * setMembers or the full constructor sets it, so addUser(ChatUser) and addUsers need it set
     * first.
     */
    @Exclude
    private List<ChatUser> members;

    @PropertyName("last_message")
    private Message lastMessage;

    @Exclude
    private int unreadCount;

    /**
     * Actions per user, keyed by the user id written as a decimal string, e.g. user 17 under "17".
     */
    @PropertyName("action_map")
    private Map<String, Action> actionMap;

    @PropertyName("member_ids")
    private List<Long> memberIds;

    @PropertyName("member_uids")
    private List<String> memberUids;

    @PropertyName("admin_ids")
    private List<Long> adminIds;

    @PropertyName("typing_ids")
    private List<Long> typingIds;

    @PropertyName("created_at")
    private long createdAt;

    @PropertyName("updated_at")
    private long updatedAt;

    @PropertyName("muted_user_ids")
    private List<Long> mutedUserIds;

    // need for firestore
    public Conversation() {
    }

    /**
     * The image URL is always wrapped in a new Image, even a null one; the id lists and action map
     * stay null until their getters first run.
     */
    public Conversation(String id, String name, String imageUrl, List<ChatUser> members,
                        Message lastMessage, int unreadCount) {
        this.id = id;
        this.name = name;
        this.image = new Image(imageUrl);
        this.members = members;
        this.lastMessage = lastMessage;
        this.unreadCount = unreadCount;
    }

    @Exclude
    public synchronized void addAction(Action action, long userId) {
        // A second action from the same user replaces the first, since the map holds one entry per
        // user id key.
        getActionMap().put(String.valueOf(userId), action);
    }

    @Exclude
    public synchronized void addUser(ChatUser user) {
        List<ChatUser> members = getMembers();
        // contains relies on ChatUser.equals, so a user whose id is already present is skipped
        // even if other fields differ.
        if (!members.contains(user)) {
            members.add(user);
        }
    }

    @Exclude
    public synchronized void addUser(long id) {
        List<Long> memberIds = getMemberIds();
        if (!memberIds.contains(id)) {
            memberIds.add(id);
        }
    }

    @Exclude
    public synchronized void addUsers(List<ChatUser> users) {
        List<ChatUser> members = getMembers();
        members.addAll(users);
        // Members are appended without a check first, then ListUtils.removeDuplicates is left to
        // drop repeats from the same list.
        ListUtils.removeDuplicates(members);
    }

    @Override
    public boolean equals(Object obj) {
        // Compares ids only; a Conversation with a null id throws NullPointerException here when
        // compared.
        if (obj instanceof Conversation)
            return getId().equals(((Conversation) obj).getId());
        return false;
    }

    @Override
    @PropertyName("action_map")
    public Map<String, Action> getActionMap() {
        // Storing the new map, not just returning it, keeps entries added through addAction on
        // this object.
        if (actionMap == null) {
            actionMap = new HashMap<>();
        }
        return actionMap;
    }

    @PropertyName("admin_ids")
    public List<Long> getAdminIds() {
        if (adminIds == null) {
            adminIds = new ArrayList<>();
        }
        return adminIds;
    }

    @PropertyName("created_at")
    public long getCreatedAt() {
        return createdAt;
    }

    @Override
    @Exclude
    public String getDialogName() {
        return name;
    }

    @Exclude
    @Override
    public String getDialogPhoto() {
        // Returns "" when there is no image, but passes through whatever getUrl returns otherwise.
        return image != null ? image.getUrl() : "";
    }

    @Override
    public String getId() {
        return id;
    }

    public Image getImage() {
        return image;
    }

    /**
     * Excluded because Firestore reads and writes the same field through getLastMessageFirestore
     * and setLastMessageFirestore under "last_message"; this pair serves chatkit.
     */
    @Override
    @Exclude
    public Message getLastMessage() {
        return lastMessage;
    }

    @PropertyName("last_message")
    public Message getLastMessageFirestore() {
        return getLastMessage();
    }

    @PropertyName("member_ids")
    public List<Long> getMemberIds() {
        if (memberIds == null) {
            memberIds = new ArrayList<>();
        }
        return memberIds;
    }

    @PropertyName("member_uids")
    public List<String> getMemberUids() {
        if (memberUids == null) {
            memberUids = new ArrayList<>();
        }
        return memberUids;
    }

    @Exclude
    public List<ChatUser> getMembers() {
        return members;
    }

    @PropertyName("muted_user_ids")
    public List<Long> getMutedUserIds() {
        if (mutedUserIds == null) {
            mutedUserIds = new ArrayList<>();
        }
        return mutedUserIds;
    }

    public String getName() {
        return name;
    }

    @PropertyName("typing_ids")
    public List<Long> getTypingIds() {
        if (typingIds == null) {
            typingIds = new ArrayList<>();
        }
        return typingIds;
    }

    @Override
    @Exclude
    public int getUnreadCount() {
        return unreadCount;
    }

    @PropertyName("updated_at")
    public long getUpdatedAt() {
        return updatedAt;
    }

    @Override
    @Exclude
    public List<ChatUser> getUsers() {
        // Hands chatkit the same list object as getMembers, so changes through either are shared.
        return getMembers();
    }

    @Override
    public int hashCode() {
        String id = getId();
        if (TextUtilsFrame.isStringNotEmpty(id)) {
            return id.hashCode();
        } else
            return super.hashCode();
    }

    @Exclude
    public boolean isLastMessageValid() {
        return getLastMessage() != null;
    }

    @Exclude
    public boolean isNotDeleted(long id) {
        // With no last message the dialog counts as not deleted.
        boolean result = true;
        // Deleted only if the last message is not newer than the user's delete action
        Message message = getLastMessage();
        if (message != null) {
            Long deletedAt = (Long) FirestoreHelper.getDesiredActionTakenAt(this,
                    id,
                    "deleted");
            // Example: last message at 1000 and deletion at 900 gives true, deletion at 1000 gives
            // false because the test is strict, and no recorded deletion gives true.
            result = deletedAt == null || message.getCreatedAtLong() > deletedAt;
        }
        return result;
    }

    @Exclude
    public boolean isVisible(long id) {
        // Both conditions must hold; the && skips the deletion lookup when there is no last
        // message.
        return isLastMessageValid() && isNotDeleted(id);
    }

    @PropertyName("action_map")
    public void setActionMap(Map<String, Action> actionMap) {
        this.actionMap = actionMap;
    }

    @PropertyName("admin_ids")
    public void setAdminIds(List<Long> adminIds) {
        this.adminIds = adminIds;
    }

    @PropertyName("created_at")
    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImage(Image image) {
        this.image = image;
    }

    @Override
    @Exclude
    public void setLastMessage(Message lastMessage) {
        this.lastMessage = lastMessage;
    }

    @PropertyName("last_message")
    public void setLastMessageFirestore(Message message) {
        setLastMessage(message);
    }

    @PropertyName("member_ids")
    public void setMemberIds(List<Long> memberIds) {
        this.memberIds = memberIds;
    }

    @PropertyName("member_uids")
    public void setMemberUids(List<String> memberUids) {
        this.memberUids = memberUids;
    }

    @Exclude
    public void setMembers(ArrayList<ChatUser> members) {
        this.members = members;
    }

    @PropertyName("muted_user_ids")
    public void setMutedUserIds(List<Long> mutedUserIds) {
        this.mutedUserIds = mutedUserIds;
    }

    public void setName(String name) {
        this.name = name;
    }

    @PropertyName("typing_ids")
    public void setTypingIds(List<Long> typingIds) {
        this.typingIds = typingIds;
    }

    @Exclude
    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    @PropertyName("updated_at")
    public void setUpdatedAt(long updatedAt) {
        this.updatedAt = updatedAt;
    }
}
