/*
 * Extends SubjectItem with an isSelected flag that areContentsTheSame compares but hashCode
 * ignores.
 */
package app.model4;

import java.util.Objects;

import app.poi3.SubjectItem;

public final class ContentItem extends SubjectItem {
    public boolean isSelected;

    @Override
    public final boolean areContentsTheSame(Object other) {
        // True only for the exact ContentItem class when equals holds and isSelected matches; a
        // null other throws NullPointerException.
        if (ContentItem.class == other.getClass()
                && equals(other)
                && isSelected == ((ContentItem) other).isSelected) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        return super.hashCode();
    }
}
