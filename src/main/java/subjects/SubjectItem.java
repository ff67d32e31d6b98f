/*
 * List row model for a subject. equals and hashCode use subjectId alone, so rows with the same id
 * count as the same item. areContentsTheSame also compares title, color, symbol and selected,
 * which tells a changed row apart from an unchanged one.
 */
package subjects;

import java.util.Objects;

import ui.list.Identifiable;

public final class SubjectItem implements Identifiable {

    public final int subjectId;
    public final String title;
    public final int color;
    public final String symbol;
    public final boolean selected;

    public SubjectItem(String title, int id, String symbol, boolean selected, int color) {
        this.subjectId = id;
        this.title = title;
        this.color = color;
        this.symbol = symbol;
        this.selected = selected;
    }

    @Override
    public final boolean equals(Object o) {
        if (o != null && SubjectItem.class == o.getClass()) {
            return subjectId == ((SubjectItem) o).subjectId;
        } else {
            return false;
        }
    }

    @Override
    public final boolean areContentsTheSame(Object o) {
        // o must be non-null, since getClass is called on it without a check.
        return SubjectItem.class == o.getClass()
                && subjectId == ((SubjectItem) o).subjectId
                && color == ((SubjectItem) o).color
                && selected == ((SubjectItem) o).selected
                && Objects.equals(title, ((SubjectItem) o).title)
                && Objects.equals(symbol, ((SubjectItem) o).symbol);
    }

    @Override
    public final int hashCode() {
        // Hashes only the id, matching equals.
        return Objects.hash(subjectId);
    }

    @Override
    public final int getId() {
        return subjectId;
    }

}
