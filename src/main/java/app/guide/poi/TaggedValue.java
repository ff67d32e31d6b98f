/*
 * Immutable pair of any object and an int tag.
 */
package app.guide.poi;

public final class TaggedValue {
    public final int intValue;
    public final Object objectValue;

    public TaggedValue(Object value, int tag) {
        this.intValue = tag;
        this.objectValue = value;
    }
}
