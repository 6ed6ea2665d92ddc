// Stand-in replacing moshi-jsonapi's moe.banana.jsonapi2.HasOne (the library is not served here).
package moe.banana.jsonapi2;

import java.io.Serializable;

/** A to-one relationship: the identifier of the related resource, or none. */
public class HasOne<T extends ResourceIdentifier> implements Serializable {
    private static final long serialVersionUID = 1L;

    private ResourceIdentifier linkage;

    public HasOne() {
    }

    public HasOne(String type, String id) {
        this(new ResourceIdentifier(type, id));
    }

    public HasOne(ResourceIdentifier linkage) {
        set(linkage);
    }

    /** The identifier this relationship points at (null when the relationship is empty). */
    public ResourceIdentifier getLinkage() {
        return linkage;
    }

    public void set(ResourceIdentifier resource) {
        linkage = resource == null ? null : new ResourceIdentifier(resource.getType(), resource.getId());
    }

    /** The related resource from the document's data or included, or null when absent. */
    @SuppressWarnings("unchecked")
    public T get(Document document) {
        if (linkage == null || document == null) return null;
        return (T) document.find(linkage.getType(), linkage.getId());
    }
}
