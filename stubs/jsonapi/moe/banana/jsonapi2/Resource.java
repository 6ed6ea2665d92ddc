// Stand-in replacing moshi-jsonapi's moe.banana.jsonapi2.Resource (the library is not served here).
package moe.banana.jsonapi2;

/**
 * Base of the app's JSON:API models. Subclass fields are the resource's "attributes", its
 * HasOne/HasMany fields its "relationships" (both named by the field name or its @Json name).
 * A parsed resource knows the document it came from, against which its relationships resolve.
 */
public abstract class Resource extends ResourceIdentifier {
    private static final long serialVersionUID = 1L;

    private Document document;

    /** The stored type, or the @JsonApi type of this class when none was set. */
    @Override
    public String getType() {
        String type = super.getType();
        return type != null ? type : ResourceAdapterFactory.typeOf(getClass());
    }

    public Document getDocument() {
        return document;
    }

    public void setDocument(Document document) {
        this.document = document;
    }
}
