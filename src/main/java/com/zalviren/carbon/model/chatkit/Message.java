/*
 * Chat message that chatkit renders through IMessage and its image content type, and that
 * Firestore stores under the snake_case names in PropertyName. Creation time lives in two forms:
 * the stored created_at long and an excluded Date that getCreatedAt derives from it. The long
 * drives deletion checks and the Date is what chatkit receives. Per-user state is kept in three id
 * lists (not_read_ids, not_received_ids, not_deleted_list), trimmed through the synchronized
 * remove methods. The ChatUser sender, decryption flag, message state and voice clip are kept only
 * in memory.
 */
package com.zalviren.carbon.model.chatkit;

import com.zalviren.carbon.model.chatkit.entity.Action;
import com.zalviren.carbon.model.chatkit.entity.ActionListener;
import com.zalviren.carbon.model.chatkit.entity.Image;
import com.zalviren.carbon.model.chatkit.entity.Location;
import com.zalviren.carbon.model.chatkit.entity.Video;
import com.zalviren.carbon.model.chatkit.entity.Voice;
import com.zalviren.carbon.model.entity.FirestoreVideoChat;
import com.zalviren.carbon.model.entity.Meeting;
import com.zalviren.carbon.provider.helper.ChatHelper;
import com.zalviren.carbon.provider.helper.FirestoreHelper;
import com.google.firebase.firestore.Exclude;
import com.google.firebase.firestore.PropertyName;
import com.drarerex.frame.provider.utils.DateHelper;
import com.drarerex.frame.provider.utils.TextUtilsFrame;
import com.stfalcon.chatkit.commons.models.IMessage;
import com.stfalcon.chatkit.commons.models.MessageContentType;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Message implements IMessage, MessageContentType.ImageMessage, MessageContentType, ActionListener {

    @PropertyName("action_map")
    private Map<String, Action> actionMap;

    private String id;

    private String text;

    @PropertyName("created_at")
    private long createdAt;

    @Exclude
    private Date createdAtDate;

    private int type;

    /**
     * Stored separately from the excluded user, so after a Firestore round trip the sender is
     * known only by this id.
     */
    @PropertyName("sender_id")
    private long senderId;

    private Image image;

    // Not uploaded to firestore
    @Exclude
    private ChatUser user;

    @PropertyName("updated_at")
    private long updatedAt;

    @PropertyName("not_read_ids")
    private List<Long> notReadIds;

    @PropertyName("not_received_ids")
    private List<Long> notReceivedIds;

    @PropertyName("not_deleted_list")
    private List<Long> notDeletedList;

    private Video video;

    private Location location;

    @PropertyName("video_chat")
    private FirestoreVideoChat videoChat;

    @Exclude
    private boolean isDecrypted;

    @Exclude
    private int messageState;

    @Exclude
    private Voice voice;

    private Meeting meeting;

    // need for firestore
    public Message() {
    }

    public Message(String id, ChatUser user, String text) {
        // Takes the current time from ChatHelper.getNowForChat and passes it on as a seconds value
        // to the long constructor.
        this(id, user, text, ChatHelper.getNowForChat());
    }

    public Message(String id, ChatUser user, String text, long createdAt) {
        // The long is read as seconds by DateHelper.secondsToDefaultDate and only the resulting
        // Date is kept, so getCreatedAtLong still returns 0.
        this(id, user, text, DateHelper.secondsToDefaultDate(createdAt));
    }

    /**
     * Sets only createdAtDate; the createdAt field stays 0 until setCreatedAt, and getCreatedAt
     * returns this Date while that field is 0.
     */
    public Message(String id, ChatUser user, String text, Date createdAt) {
        // senderId is not taken from user, so it stays 0 until setSenderId.
        this.id = id;
        this.text = text;
        this.user = user;
        this.createdAtDate = createdAt;
    }

    @Exclude
    public synchronized void addAction(Action action, long userId) {
        // Keyed by the user id as a decimal string, so a later action from the same user replaces
        // the earlier one.
        getActionMap().put(String.valueOf(userId), action);
    }

    @Override
    public boolean equals(Object obj) {
        // Ids alone decide equality; a null id throws NullPointerException when compared.
        if (obj instanceof Message)
            return getId().equals(((Message) obj).getId());
        return false;
    }

    @Override
    @PropertyName("action_map")
    public Map<String, Action> getActionMap() {
        if (actionMap == null) {
            actionMap = new HashMap<>();
        }
        return actionMap;
    }

    @Override
    @Exclude
    public Date getCreatedAt() {
        // Rebuilt from the createdAt field once it is set; until then any Date given to the
        // constructor is kept.
        if (createdAt != 0 || createdAtDate == null) {
            // With neither a created_at nor a constructor Date, the Date is built from 0; once
            // createdAt is nonzero it is rebuilt on every call.
            createdAtDate = ChatHelper.getDateForChat(createdAt);
        }
        return createdAtDate;
    }

    @PropertyName("created_at")
    public long getCreatedAtLong() {
        return createdAt;
    }

    @Override
    public String getId() {
        return id;
    }

    public Image getImage() {
        return image;
    }

    @Exclude
    @Override
    public String getImageUrl() {
        // Unlike the conversation photo, this yields null, not "", when there is no image.
        return image == null ? null : image.getUrl();
    }

    public Location getLocation() {
        return location;
    }

    public Meeting getMeeting() {
        return meeting;
    }

    @Exclude
    public int getMessageState() {
        return messageState;
    }

    @PropertyName("not_deleted_list")
    public List<Long> getNotDeletedList() {
        // Each id list is created empty on first access and stored, so remove calls and direct
        // additions work on a message whose list was never set.
        if (notDeletedList == null) {
            notDeletedList = new ArrayList<>();
        }
        return notDeletedList;
    }

    @PropertyName("not_read_ids")
    public List<Long> getNotReadIds() {
        if (notReadIds == null) {
            notReadIds = new ArrayList<>();
        }
        return notReadIds;
    }

    @PropertyName("not_received_ids")
    public List<Long> getNotReceivedIds() {
        if (notReceivedIds == null) {
            notReceivedIds = new ArrayList<>();
        }
        return notReceivedIds;
    }

    @Exclude
    public String getStatus() {
        // Always "Sent", whatever messageState holds.
        return "Sent";
    }

    @PropertyName("sender_id")
    public long getSenderId() {
        return senderId;
    }

    /**
     * Types 2, 4 and 6 replace the stored text with the FirestoreHelper placeholder for image,
     * location and video chat attachments; any other type, including 0 on a new message, returns
     * the stored text.
     */
    @Override
    public String getText() {
        // Attachment types show a placeholder text instead of the message text
        switch (type) {
            case 2:
                return FirestoreHelper.getAttachmentImageText();
            case 4:
                return FirestoreHelper.getAttachmentLocationText();
            case 6:
                return FirestoreHelper.getAttachmentVideoChatText();
            default:
                return text;
        }
    }

    public int getType() {
        return type;
    }

    @PropertyName("updated_at")
    public long getUpdatedAt() {
        return updatedAt;
    }

    @Override
    @Exclude
    public ChatUser getUser() {
        return user;
    }

    public Video getVideo() {
        return video;
    }

    @PropertyName("video_chat")
    public FirestoreVideoChat getVideoChat() {
        return videoChat;
    }

    @Exclude
    public Voice getVoice() {
        return voice;
    }

    @Override
    public int hashCode() {
        String id = getId();
        // Agrees with equals whenever the id is non-empty.
        if (TextUtilsFrame.isStringNotEmpty(id)) {
            return id.hashCode();
        } else
            return super.hashCode();
    }

    @Exclude
    public boolean isDecrypted() {
        return isDecrypted;
    }

    @Exclude
    public boolean isNotDeleted(long id) {
        Long deletedAt = (Long) FirestoreHelper.getDesiredActionTakenAt(this,
                id,
                "deleted");
        // Uses the stored long, not the Date: created at 500 with deletion at 400 gives true, and
        // deletion at 500 gives false. A message never given setCreatedAt counts as 0, so any
        // deletion at 0 or later hides it.
        return deletedAt == null || getCreatedAtLong() > deletedAt;
    }

    @Exclude
    public synchronized boolean removeNotDeleted(long id) {
        // The long boxes to Long, so List.remove(Object) runs and removes by value rather than by
        // index, taking only the first matching entry; the result says whether the id was there.
        return getNotDeletedList().remove(id);
    }

    @Exclude
    public synchronized boolean removeNotReadId(long id) {
        // Same by-value removal as removeNotDeleted.
        return getNotReadIds().remove(id);
    }

    @Exclude
    public synchronized boolean removeNotReceivedId(long id) {
        return getNotReceivedIds().remove(id);
    }

    @PropertyName("action_map")
    public void setActionMap(Map<String, Action> actionMap) {
        this.actionMap = actionMap;
    }

    @PropertyName("created_at")
    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    @Exclude
    public void setDecrypted(boolean decrypted) {
        isDecrypted = decrypted;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImage(Image image) {
        this.image = image;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    public void setMeeting(Meeting meeting) {
        this.meeting = meeting;
    }

    @Exclude
    public void setMessageState(int messageState) {
        this.messageState = messageState;
    }

    @PropertyName("not_deleted_list")
    public void setNotDeletedList(List<Long> notDeletedList) {
        this.notDeletedList = notDeletedList;
    }

    @PropertyName("not_read_ids")
    public void setNotReadIds(List<Long> notReadIds) {
        this.notReadIds = notReadIds;
    }

    @PropertyName("not_received_ids")
    public void setNotReceivedIds(List<Long> notReceivedIds) {
        this.notReceivedIds = notReceivedIds;
    }

    @PropertyName("sender_id")
    public void setSenderId(long senderId) {
        this.senderId = senderId;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setType(int type) {
        this.type = type;
    }

    @PropertyName("updated_at")
    public void setUpdatedAt(long updatedAt) {
        this.updatedAt = updatedAt;
    }

    @Exclude
    public void setUser(ChatUser user) {
        this.user = user;
    }

    public void setVideo(Video video) {
        this.video = video;
    }

    @PropertyName("video_chat")
    public void setVideoChat(FirestoreVideoChat videoChat) {
        this.videoChat = videoChat;
    }

    @Exclude
    public void setVoice(Voice voice) {
        this.voice = voice;
    }
}
