/*
 * An immutable option holding an id and a label. Equality and hashing use the id alone, while
 * areContentsTheSame also compares the label, so two items with the same id but new text count as
 * the same item with changed contents.
 */
package selection;

import java.util.Objects;

import ui.list.Identifiable;

public final class SelectionItem implements Identifiable {
   public final int optionId;
   public final String  label;
   public SelectionItem(final int optionId, final String label) {
      this.optionId = optionId;
      this.label = label;
   }

   @Override
   public int getId() {
      return optionId;
   }

   @Override
   public boolean areContentsTheSame(final Object other) {
      return this.getClass() == other.getClass() &&
            optionId == ((SelectionItem) other).optionId && Objects.equals(label,
            ((SelectionItem) other).label);
   }

   @Override
   public boolean equals(final Object other) {
      // The label is left out on purpose, so equals stays consistent with hashCode, which hashes
      // only optionId.
      return other != null && this.getClass() == other.getClass() &&
            optionId == ((SelectionItem) other).optionId;
   }

   @Override
   public int hashCode() {
      return Objects.hash(optionId);
   }
}
