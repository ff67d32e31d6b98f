/*
 * Holds one document entry mapped from JSON by Jackson, with identity and ordering kept separate.
 * equals and hashCode use only the id. areContentsTheSame compares id, order and every mapped
 * string. compareTo sorts by order. So two items with the same id can still differ in content or
 * in their place in a sorted list.
 */
package app.guide.deeplink;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Objects;

import ui.list.Identifiable;

public class DocumentItem implements Comparable, Identifiable {

    public
    @JsonProperty("id")
    int id;
    public
    @JsonProperty("name")
    String name;
    public
    @JsonProperty("document_type")
    String document_type;
    public
    @JsonProperty("position")
    String position;
    public
    @JsonProperty("url")
    String url;
    public
    @JsonProperty("text")
    String text;
    public
    @JsonProperty("presigned_url")
    String presignedUrl;
    public
    @JsonProperty("order")
    int order;

    /**
     * Has no JSON mapping and takes no part in equality, content checks or ordering.
     */
    public int sequence;

    @JsonCreator
    public DocumentItem() {

    }

    @Override
    public final int getId() {
        return id;
    }

    @Override
    public final boolean areContentsTheSame(Object obj) {
        // obj must be non-null, because getClass is called on it; an object of another class is
        // never the same in content.
        if (getClass() == obj.getClass()) {
            DocumentItem entity = (DocumentItem) obj;
            return id == entity.id
                    && order == entity.order
                    && Objects.equals(name, entity.name)
                    && Objects.equals(document_type, entity.document_type)
                    && Objects.equals(position, entity.position)
                    && Objects.equals(url, entity.url)
                    && Objects.equals(text, entity.text)
                    && Objects.equals(presignedUrl, entity.presignedUrl);
        }
        return false;
    }

    @Override
    public final int compareTo(Object obj) {
        DocumentItem another = (DocumentItem) obj;
        // A null item counts as smaller; otherwise order 2 against order 5 gives a negative
        // result.
        if (another == null) {
            return 1;
        }
        return Integer.compare(order, another.order);
    }

    @Override
    public final int hashCode() {
        return Objects.hash(id);
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj != null && getClass() == obj.getClass()) {
            DocumentItem entity = (DocumentItem) obj;
            return id == entity.id;
        }
        return false;
    }

}
