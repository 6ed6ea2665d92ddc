// Stand-in replacing moshi-jsonapi's moe.banana.jsonapi2.HasMany (the library is not served here).
package moe.banana.jsonapi2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** A to-many relationship: the identifiers of the related resources. */
public class HasMany<T extends ResourceIdentifier> implements Serializable {
    private static final long serialVersionUID = 1L;

    private final List<ResourceIdentifier> linkage = new ArrayList<>();

    public HasMany() {
    }

    public HasMany(List<? extends ResourceIdentifier> resources) {
        for (ResourceIdentifier r : resources) add(r);
    }

    public List<ResourceIdentifier> getLinkage() {
        return linkage;
    }

    public void add(ResourceIdentifier resource) {
        linkage.add(new ResourceIdentifier(resource.getType(), resource.getId()));
    }

    /**
     * The related resources found in the document's data or included, in relationship order;
     * identifiers the document does not hold are left out (empty list when none).
     */
    @SuppressWarnings("unchecked")
    public List<T> get(Document document) {
        List<T> result = new ArrayList<>();
        if (document == null) return result;
        for (ResourceIdentifier id : linkage) {
            Resource found = document.find(id.getType(), id.getId());
            if (found != null) result.add((T) found);
        }
        return result;
    }
}
