// Stand-in replacing moshi-jsonapi's moe.banana.jsonapi2.ResourceIdentifier (the library is not served here).
package moe.banana.jsonapi2;

import java.io.Serializable;
import java.util.Objects;

/** A JSON:API resource identifier: a "type" and an "id". */
public class ResourceIdentifier implements Serializable {
    private static final long serialVersionUID = 1L;

    private String type;
    private String id;

    public ResourceIdentifier() {
    }

    public ResourceIdentifier(String type, String id) {
        this.type = type;
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ResourceIdentifier)) return false;
        ResourceIdentifier other = (ResourceIdentifier) o;
        return Objects.equals(getType(), other.getType()) && Objects.equals(getId(), other.getId());
    }

    @Override
    public int hashCode() {
        return Objects.hash(getType(), getId());
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{type=" + getType() + ", id=" + getId() + "}";
    }
}
