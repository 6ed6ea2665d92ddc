/*
 * Stores an event's social-network account in Realm, converts it from SocialAccountJsonApi, and
 * serves it as a GlobalSearchItem. The fromJsonApi pair copies id, component id, type id and
 * detail into new unmanaged instances, and the list form keeps input order. getComponent resolves
 * the owning component through ComponentHelper from componentId on every call. Equality and
 * hashing use only the id.
 */
package com.zalviren.carbon.model.entity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalviren.carbon.model.base.GlobalSearchItem;
import com.zalviren.carbon.model.entity.jsonapi.SocialAccountJsonApi;
import com.zalviren.carbon.provider.helper.ComponentHelper;
import com.google.gson.annotations.SerializedName;
import com.drarerex.frame.provider.utils.ListUtils;
import com.drarerex.frame.provider.utils.TextUtilsFrame;

import io.realm.Realm;
import io.realm.RealmModel;
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;
import io.realm.com_zalviren_carbon_model_entity_SocialAccountRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * An account of the event on a social network, listed by a "follow us" component. The type id
 * names the network and the detail is the account's handle or link.
 */
@RealmClass
public class SocialAccount implements RealmModel, GlobalSearchItem,
        com_zalviren_carbon_model_entity_SocialAccountRealmProxyInterface {

    @PrimaryKey
    private long id;
    /**
     * Realm indexes this field, which speeds queries by component; getComponent also looks the
     * component up by it.
     */
    @Index
    @SerializedName("component_id")
    private long componentId;
    @SerializedName("type_id")
    private int typeId;
    private String detail;

    /**
     * A plain new instance skips this branch, while a Realm proxy instance gets its object context
     * injected here.
     */
    public SocialAccount() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Null for a null input or one without an id; a non-numeric id throws NumberFormatException.
     */
    @Nullable
    public static SocialAccount fromJsonApi(@Nullable SocialAccountJsonApi jsonApi) {
        // Both tests share one condition, so a null input never reaches getId. For a valid id such
        // as "15", the account gets id 15.
        if (jsonApi != null && TextUtilsFrame.isStringNotEmpty(jsonApi.getId())) {
            // The account stays unmanaged until a caller writes it to a Realm, and no field is
            // validated.
            SocialAccount account = new SocialAccount();
            account.realmSet$id(Long.parseLong(jsonApi.getId()));
            account.realmSet$componentId(jsonApi.getComponentId());
            account.realmSet$typeId(jsonApi.getTypeId());
            account.realmSet$detail(jsonApi.getDetail());
            return account;
        }
        return null;
    }

    /**
     * Never null; entries that convert to null are dropped.
     */
    public static List<SocialAccount> fromJsonApi(List<SocialAccountJsonApi> list) {
        // Returns a new list on each call, keeping input order and not merging duplicates, so ids
        // "3", "" and "3" give two equal accounts with id 3.
        List<SocialAccount> out = new ArrayList<>();
        if (ListUtils.isNotEmpty(list)) {
            for (SocialAccountJsonApi jsonApi : list) {
                SocialAccount account = fromJsonApi(jsonApi);
                if (account != null) {
                    out.add(account);
                }
            }
        }
        return out;
    }

    public long getId() {
        return realmGet$id();
    }

    @Override
    public long getComponentId() {
        return realmGet$componentId();
    }

    @Override
    public void setComponentId(long componentId) {
        // Changes which component getComponent resolves; on a managed instance this needs a write
        // transaction.
        realmSet$componentId(componentId);
    }

    @Override
    @Nullable
    public Component getComponent() {
        // Nothing is cached: each call asks ComponentHelper again with the current componentId.
        return ComponentHelper.getComponent(realmGet$componentId());
    }

    @Override
    @Nullable
    public Component getComponent(Realm realm) {
        // Does the same lookup, but against the Realm the caller passes in.
        return ComponentHelper.getComponent(realm, realmGet$componentId());
    }

    public int getTypeId() {
        return realmGet$typeId();
    }

    public String getDetail() {
        return realmGet$detail();
    }

    @Override
    public int getSearchItemType() {
        // Every account returns this same constant, so all social accounts share one search item
        // type.
        return 5;
    }

    @Override
    @NonNull
    public String toString() {
        return "SocialAccount{" +
                "id=" + realmGet$id() +
                ", componentId=" + realmGet$componentId() +
                ", typeId=" + realmGet$typeId() +
                ", detail='" + realmGet$detail() + '\'' +
                '}';
    }

    @Override
    public boolean equals(Object obj) {
        // instanceof accepts Realm proxy subclasses, so managed and unmanaged copies with the same
        // id are equal whatever their detail.
        return obj instanceof SocialAccount && ((SocialAccount) obj).getId() == getId();
    }

    @Override
    public int hashCode() {
        // Uses Long.hashCode of the boxed id, so id 15 hashes to 15, in step with equals.
        return Objects.hashCode(getId());
    }

    @Override
    public long realmGet$id() {
        return id;
    }

    @Override
    public void realmSet$id(long id) {
        this.id = id;
    }

    @Override
    public long realmGet$componentId() {
        return componentId;
    }

    @Override
    public void realmSet$componentId(long componentId) {
        this.componentId = componentId;
    }

    @Override
    public int realmGet$typeId() {
        return typeId;
    }

    @Override
    public void realmSet$typeId(int typeId) {
        this.typeId = typeId;
    }

    @Override
    public String realmGet$detail() {
        return detail;
    }

    @Override
    public void realmSet$detail(String detail) {
        this.detail = detail;
    }
}
