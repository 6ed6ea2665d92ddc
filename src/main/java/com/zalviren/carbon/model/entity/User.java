/*
 * Represents a user both as a Realm-stored record and as a value built from JSON:API models or
 * chat attendee data, with placeholder users standing in when the source is missing or lacks an
 * id. The JSON builders nest: fromJsonApi calls fromJsonApiMini, which calls fromJsonApiTiny, and
 * each adds the fields its model level carries. Attendee and connection lists come from Realm
 * backlinks, read by looking up the stored copy of this user by id and copying the results out of
 * the database. Friend and pending state are looked up per call through ConnectionHelper by id,
 * and equality and hashing also rest on the id.
 */
package com.zalviren.carbon.model.entity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalviren.carbon.R;
import com.zalviren.carbon.model.base.ShakerResultItem;
import com.zalviren.carbon.model.entity.jsonapi.base.BaseMiniUserJsonApiModel;
import com.zalviren.carbon.model.entity.jsonapi.base.BaseTinyUserJsonApiModel;
import com.zalviren.carbon.model.entity.jsonapi.base.BaseUserJsonApiModel;
import com.zalviren.carbon.provider.helper.ConnectionHelper;
import com.zalviren.carbon.provider.manager.realm.RealmInteractorImpl;
import com.google.gson.annotations.SerializedName;
import com.drarerex.frame.provider.helper.ResourceHelper;
import com.drarerex.frame.provider.utils.ListUtils;
import com.drarerex.frame.provider.utils.TextUtilsFrame;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmModel;
import io.realm.RealmResults;
import io.realm.annotations.Ignore;
import io.realm.annotations.LinkingObjects;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;
import io.realm.com_zalviren_carbon_model_entity_UserRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.util.ArrayList;
import java.util.List;

@RealmClass
public class User implements RealmModel, ShakerResultItem, ConnectionInteractionModel,
        com_zalviren_carbon_model_entity_UserRealmProxyInterface {
    
    /**
     * Primary key: at most one stored user per id, and the id drives equals, hashCode and every
     * lookup in this class.
     */
    @PrimaryKey
    private long id;
    /**
     * Filled from the JSON key firebase_id; getUid turns null into an empty string.
     */
    @SerializedName("firebase_id")
    private String uid;
    private String token;
    @SerializedName("first_name")
    @Nullable
    private String firstName;
    @SerializedName("last_name")
    @Nullable
    private String lastName;
    private String email;
    @Nullable
    private String title;
    @Nullable
    private String company;
    @SerializedName("picture_url")
    @Nullable
    private String pictureUrl;
    @Nullable
    private String bio;
    @SerializedName("place_address")
    @Nullable
    private String placeAddress;
    @SerializedName("place_id")
    @Nullable
    private String placeId;
    /**
     * The constructor sets this to an empty RealmList, so setAccounts and getAccounts also work on
     * unmanaged instances.
     */
    private RealmList<Account> accounts;
    @SerializedName("is_ghost")
    private boolean isGhost;
    /**
     * Not stored: in-memory lists that getInternalAttendeeLink and getInternalConnectionLink
     * refill with detached copies of the backlink results.
     */
    @Ignore
    private final List<Attendee> attendeeList;
    @Ignore
    private final List<Connection> connectionList;
    /**
     * Backlinks to every Attendee and Connection whose user field points at this object, read
     * through realmGet$ so a managed proxy supplies the live results; the constructor sets them to
     * null, so an unmanaged instance has none.
     */
    @LinkingObjects("user")
    private final RealmResults<Attendee> realmAttendeeList;
    @LinkingObjects("user")
    private final RealmResults<Connection> realmConnectionList;
    /**
     * Marks a placeholder or deleted user; set by getRawUser and by fromJsonApiMini from the
     * model's deleted state.
     */
    private boolean isUnknownUser;
    
    /**
     * Injects the proxy context first, then gives each instance an empty account list and empty
     * caches; the final backlink fields must be assigned, and null is what an unmanaged object
     * keeps.
     */
    public User() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$accounts(new RealmList<>());
        this.realmAttendeeList = null;
        this.realmConnectionList = null;
        this.attendeeList = new ArrayList<>();
        this.connectionList = new ArrayList<>();
    }
    
    /**
     * Placeholders use id -1 when no id is given.
     */
    public static User getRawUser() {
        return getRawUser(-1);
    }
    
    public static User getUnknownUser() {
        return getUnknownUser(-1);
    }
    
    /**
     * Copies the chat attendee's fields only when its id is positive; a null model or an id of
     * zero or below yields the unknown-user placeholder with id -1, never null.
     */
    public static User fromChatAttendeeUser(@Nullable ChatAttendeeUser model) {
        if (model != null) {
            long id = model.getId();
            if (id > 0) {
                User user = new User();
                user.setId(id);
                user.setUid(model.getUid());
                user.setFirstName(model.getFirstName());
                user.setLastName(model.getLastName());
                user.setPictureUrl(model.getPictureUrl());
                user.setTitle(model.getTitle());
                user.setCompany(model.getCompany());
                return user;
            }
        }
        return getUnknownUser();
    }
    
    /**
     * Builds on fromJsonApiMini and adds the fields that only the full model has; a null model
     * gives the placeholder. When the id is empty, these fields are set on the placeholder that
     * fromJsonApiTiny returned.
     */
    public static <T extends BaseUserJsonApiModel> User fromJsonApi(@Nullable T model) {
        if (model != null) {
            User user = fromJsonApiMini(model);
            user.setBio(model.getBio());
            user.setPlaceAddress(model.getPlaceAddress());
            user.setPlaceId(model.getPlaceId());
            user.setIsGhost(model.isGhost());
            user.setUid(model.getFirebaseId());
            user.setEmail(model.getEmail());
            user.setAccounts(model.getAccountList());
            return user;
        }
        return getUnknownUser();
    }
    
    public static <T extends BaseMiniUserJsonApiModel> User fromJsonApiMini(@Nullable T model) {
        if (model != null) {
            User user = fromJsonApiTiny(model);
            user.setTitle(model.getTitle());
            user.setCompany(model.getCompany());
            // The deleted state replaces the unknown flag, so a user the server reports as deleted
            // is flagged like a placeholder.
            user.setUnknownUser(model.isDeleted());
            return user;
        }
        return getUnknownUser();
    }
    
    /**
     * The base builder needs a non-empty id that parses as a long, or Long.parseLong throws
     * NumberFormatException; a null model or an empty id returns the unknown-user placeholder.
     */
    public static <T extends BaseTinyUserJsonApiModel> User fromJsonApiTiny(@Nullable T model) {
        if (model != null) {
            String id = model.getId();
            if (TextUtilsFrame.isStringNotEmpty(id)) {
                User user = new User();
                user.setId(Long.parseLong(id));
                user.setFirstName(model.getFirstName());
                user.setLastName(model.getLastName());
                user.setPictureUrl(model.getPictureUrl());
                return user;
            }
        }
        return getUnknownUser();
    }
    
    /**
     * Sends each element to the most specific builder. The full model is tested first because the
     * builders' type bounds make it a mini model too, and a mini model is also a tiny one. Null or
     * id-less elements become placeholders rather than being dropped, so the result holds one user
     * per input element.
     */
    public static <T extends BaseTinyUserJsonApiModel> ArrayList<User> fromJsonApi(List<T> userList) {
        ArrayList<User> list = new ArrayList<>();
        if (ListUtils.isNotEmpty(userList)) {
            for (int i = 0, max = userList.size(); i < max; i++) {
                T user = userList.get(i);
                if (user instanceof BaseUserJsonApiModel) {
                    list.add(fromJsonApi((BaseUserJsonApiModel) user));
                } else if (user instanceof BaseMiniUserJsonApiModel) {
                    list.add(fromJsonApiMini((BaseMiniUserJsonApiModel) user));
                } else {
                    list.add(fromJsonApiTiny(user));
                }
            }
        }
        return list;
    }
    
    /**
     * Also keeps one entry per element, with placeholders for null models or non-positive ids; a
     * null or empty input gives an empty list.
     */
    public static List<User> fromChatAttendeeUser(List<ChatAttendeeUser> userList) {
        List<User> list = new ArrayList<>();
        if (ListUtils.isNotEmpty(userList)) {
            for (int i = 0, max = userList.size(); i < max; i++) {
                list.add(fromChatAttendeeUser(userList.get(i)));
            }
        }
        return list;
    }
    
    public static User getRawUser(long userId) {
        return getRawUser(userId, "");
    }
    
    public static User getUnknownUser(long userId) {
        return getUnknownUser(userId, "");
    }
    
    public static User getRawUser(long userId, String email) {
        return getRawUser(userId, email, false);
    }
    
    public static User getUnknownUser(long userId, String email) {
        return getRawUser(userId, email, true);
    }
    
    /**
     * Sets every string field except token to a non-null value, mostly empty, so readers get empty
     * text instead of null; only an unknown user gets the unknown_attendee text as first name.
     * Example: getUnknownUser() gives id -1, email "", that text as first name and isUnknownUser
     * true.
     */
    public static User getRawUser(long userId, String email, boolean isUnknown) {
        User user = new User();
        user.setId(userId);
        user.setEmail(email);
        user.setUid("");
        user.setFirstName(isUnknown ?
                ResourceHelper.getString(R.string.unknown_attendee) :
                "");
        user.setLastName("");
        user.setTitle("");
        user.setCompany("");
        user.setPictureUrl("");
        user.setBio("");
        user.setPlaceAddress("");
        user.setPlaceId("");
        user.setUnknownUser(isUnknown);
        return user;
    }
    
    /**
     * Refreshes the cache only when the backlink results hold entries; when they are null or
     * empty, the list is returned as it stands. copyFromRealm makes unmanaged copies, so the
     * returned objects stay readable after the Realm opened here is closed.
     */
    private List<Attendee> getInternalAttendeeLink() {
        if (ListUtils.isNotEmpty(realmGet$realmAttendeeList())) {
            attendeeList.clear();
            try (Realm realm = Realm.getDefaultInstance()) {
                attendeeList.addAll(realm.copyFromRealm(realmGet$realmAttendeeList()));
            }
        }
        return attendeeList;
    }
    
    /**
     * Same pattern as the attendee variant, applied to the connection backlinks and cache.
     */
    private List<Connection> getInternalConnectionLink() {
        if (ListUtils.isNotEmpty(realmGet$realmConnectionList())) {
            connectionList.clear();
            try (Realm realm = Realm.getDefaultInstance()) {
                connectionList.addAll(realm.copyFromRealm(realmGet$realmConnectionList()));
            }
        }
        return connectionList;
    }
    
    public long getId() {
        return realmGet$id();
    }
    
    public void setId(long id) {
        realmSet$id(id);
    }
    
    /**
     * Null and empty both come back as an empty string, so this getter never returns null.
     */
    public String getUid() {
        return TextUtilsFrame.isStringNotEmpty(realmGet$uid()) ?
                realmGet$uid() :
                "";
    }
    
    public void setUid(String uid) {
        realmSet$uid(uid);
    }
    
    public String getToken() {
        return realmGet$token();
    }
    
    public void setToken(String token) {
        realmSet$token(token);
    }
    
    @Nullable
    public String getFirstName() {
        return realmGet$firstName();
    }
    
    public void setFirstName(String firstName) {
        realmSet$firstName(firstName);
    }
    
    @Nullable
    public String getLastName() {
        return realmGet$lastName();
    }
    
    public void setLastName(String lastName) {
        realmSet$lastName(lastName);
    }
    
    public String getEmail() {
        return realmGet$email();
    }
    
    public void setEmail(String email) {
        realmSet$email(email);
    }
    
    @Nullable
    public String getTitle() {
        return realmGet$title();
    }
    
    public void setTitle(String title) {
        realmSet$title(title);
    }
    
    @Nullable
    public String getCompany() {
        return realmGet$company();
    }
    
    public void setCompany(String company) {
        realmSet$company(company);
    }
    
    @Nullable
    public String getPictureUrl() {
        return realmGet$pictureUrl();
    }
    
    public void setPictureUrl(String pictureUrl) {
        realmSet$pictureUrl(pictureUrl);
    }
    
    @Nullable
    public String getBio() {
        return realmGet$bio();
    }
    
    public void setBio(String bio) {
        realmSet$bio(bio);
    }
    
    @Nullable
    public String getPlaceAddress() {
        return realmGet$placeAddress();
    }
    
    public void setPlaceAddress(String placeAddress) {
        realmSet$placeAddress(placeAddress);
    }
    
    @Nullable
    public String getPlaceId() {
        return realmGet$placeId();
    }
    
    public void setPlaceId(String placeId) {
        realmSet$placeId(placeId);
    }
    
    public ArrayList<Account> getAccounts() {
        // A fresh copy, so changing the returned list does not touch the stored accounts.
        return new ArrayList<>(realmGet$accounts());
    }
    
    /**
     * Replaces the content, not the list object: the current RealmList is cleared and then
     * refilled, so a null or empty argument leaves no accounts. The null check covers an instance
     * whose list was set to null.
     */
    public void setAccounts(List<Account> accounts) {
        if (realmGet$accounts() == null) {
            realmSet$accounts(new RealmList<>());
        }
        realmGet$accounts().clear();
        if (ListUtils.isNotEmpty(accounts)) {
            realmGet$accounts().addAll(accounts);
        }
    }

    /**
     * Of the getter's type, so the accounts are one bean property that a property copy carries.
     */
    public void setAccounts(ArrayList<Account> accounts) {
        setAccounts((List<Account>) accounts);
    }
    
    public boolean isGhost() {
        return realmGet$isGhost();
    }
    
    public void setIsGhost(boolean isGhost) {
        realmSet$isGhost(isGhost);
    }
    
    public List<Attendee> getAttendeeList() {
        // Works on the stored copy of this user, looked up by id in the default Realm, because
        // only that managed object has live backlinks; a user that was never stored gets an empty
        // list. The result holds detached copies, so it stays usable after the Realm closes.
        try (Realm realm = Realm.getDefaultInstance()) {
            User user = RealmInteractorImpl.getRealmObjectById(realm, User.class, getId());
            if (user != null) {
                return user.getInternalAttendeeLink();
            }
        }
        return new ArrayList<>();
    }
    
    public List<Connection> getConnectionList() {
        try (Realm realm = Realm.getDefaultInstance()) {
            User user = RealmInteractorImpl.getRealmObjectById(realm, User.class, getId());
            if (user != null) {
                return user.getInternalConnectionLink();
            }
        }
        return new ArrayList<>();
    }
    
    /**
     * Fills the name_surname_holder resource with first and last name; either part may be null and
     * is passed through as it is.
     */
    public String getFullName() {
        return ResourceHelper.getFormattedString(R.string.name_surname_holder, getFirstName(), getLastName());
    }
    
    public boolean isUnknownUser() {
        return realmGet$isUnknownUser();
    }
    
    public void setUnknownUser(boolean isUnknownUser) {
        realmSet$isUnknownUser(isUnknownUser);
    }
    
    /**
     * Looked up anew on each call by this user's id; isFriend, isPending and isSourceMyself each
     * repeat the lookup and return false when no connection exists.
     */
    @Nullable
    public Connection getConnection() {
        return ConnectionHelper.getConnectionByUserId(getId());
    }
    
    @Override
    public boolean isFriend() {
        Connection connection = getConnection();
        return connection != null && connection.isFriend();
    }
    
    @Override
    public boolean isPending() {
        Connection connection = getConnection();
        return connection != null && connection.isPending();
    }
    
    @Override
    public boolean isSourceMyself() {
        Connection connection = getConnection();
        return connection != null && connection.isSourceMyself();
    }
    
    @NonNull
    @Override
    public String toString() {
        // Calls getAttendeeList and getConnectionList, so printing a user opens the default Realm
        // and queries it.
        return "User{" +
                " id=" + realmGet$id() +
                ", token='" + realmGet$token() + '\'' +
                ", firstName='" + realmGet$firstName() + '\'' +
                ", lastName='" + realmGet$lastName() + '\'' +
                ", email='" + realmGet$email() + '\'' +
                ", title='" + realmGet$title() + '\'' +
                ", company='" + realmGet$company() + '\'' +
                ", pictureUrl='" + realmGet$pictureUrl() + '\'' +
                ", bio='" + realmGet$bio() + '\'' +
                ", placeAddress='" + realmGet$placeAddress() + '\'' +
                ", placeId='" + realmGet$placeId() + '\'' +
                ", accounts=" + (ListUtils.isNotEmpty(realmGet$accounts()) ? realmGet$accounts().toString() : null) +
                ", isGhost=" + realmGet$isGhost() +
                ", attendeeList=" + (ListUtils.isNotEmpty(getAttendeeList()) ? attendeeList.toString() : null) +
                ", connectionList=" + (ListUtils.isNotEmpty(getConnectionList()) ? connectionList.toString() : null) +
                ", isUnknownUser='" + realmGet$isUnknownUser() + '\'' +
                '}';
    }
    
    @Override
    public boolean equals(Object userObj) {
        // Equality by id only: two placeholders from getRawUser() both have id -1 and are equal
        // whatever their other fields; a null argument fails instanceof and gives false.
        return userObj instanceof User && ((User) userObj).getId() == getId();
    }
    
    @Override
    public int hashCode() {
        // Long.hashCode folds the high and low 32 bits together with XOR, so id -1 hashes to 0;
        // equal ids give equal hashes, as equals requires.
        long id = getId();
        return Long.valueOf(id).hashCode();
    }
    
    @Override
    public int getItemType() {
        return 4;
    }
    
    @NonNull
    @Override
    public User getUser() {
        return this;
    }
    
    /**
     * Plain field accessors for unmanaged instances; a managed Realm proxy overrides them to read
     * and write the database.
     */
    public RealmList<Account> realmGet$accounts() {
        return this.accounts;
    }
    
    public void realmSet$accounts(RealmList accounts) {
        this.accounts = accounts;
    }
    
    public String realmGet$bio() {
        return this.bio;
    }
    
    public void realmSet$bio(String bio) {
        this.bio = bio;
    }
    
    public String realmGet$company() {
        return this.company;
    }
    
    public void realmSet$company(String company) {
        this.company = company;
    }
    
    public String realmGet$email() {
        return this.email;
    }
    
    public void realmSet$email(String email) {
        this.email = email;
    }
    
    public String realmGet$firstName() {
        return this.firstName;
    }
    
    public void realmSet$firstName(String firstName) {
        this.firstName = firstName;
    }
    
    public long realmGet$id() {
        return this.id;
    }
    
    public void realmSet$id(long id) {
        this.id = id;
    }
    
    public boolean realmGet$isGhost() {
        return this.isGhost;
    }
    
    public void realmSet$isGhost(boolean isGhost) {
        this.isGhost = isGhost;
    }
    
    public boolean realmGet$isUnknownUser() {
        return this.isUnknownUser;
    }
    
    public void realmSet$isUnknownUser(boolean isUnknownUser) {
        this.isUnknownUser = isUnknownUser;
    }
    
    public String realmGet$lastName() {
        return this.lastName;
    }
    
    public void realmSet$lastName(String lastName) {
        this.lastName = lastName;
    }
    
    public String realmGet$pictureUrl() {
        return this.pictureUrl;
    }
    
    public void realmSet$pictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }
    
    public String realmGet$placeAddress() {
        return this.placeAddress;
    }
    
    public void realmSet$placeAddress(String placeAddress) {
        this.placeAddress = placeAddress;
    }
    
    public String realmGet$placeId() {
        return this.placeId;
    }
    
    public void realmSet$placeId(String placeId) {
        this.placeId = placeId;
    }
    
    /**
     * No setters here, because Realm fills the backlink results itself.
     */
    public RealmResults realmGet$realmAttendeeList() {
        return this.realmAttendeeList;
    }
    
    public RealmResults realmGet$realmConnectionList() {
        return this.realmConnectionList;
    }
    
    public String realmGet$title() {
        return this.title;
    }
    
    public void realmSet$title(String title) {
        this.title = title;
    }
    
    public String realmGet$token() {
        return this.token;
    }
    
    public void realmSet$token(String token) {
        this.token = token;
    }
    
    public String realmGet$uid() {
        return this.uid;
    }
    
    public void realmSet$uid(String uid) {
        this.uid = uid;
    }
}
