/*
 * List row model whose identity is itemId alone: equals, hashCode and getId depend only on it.
 * areContentsTheSame also compares label, subtitle and detail, so two rows with the same id but
 * different text count as one item with changed content.
 */
package app.dialog3;

import java.util.Objects;

import ui.list.Identifiable;

public final class ListItem implements Identifiable {

  public int itemId;
  public String label;
  public String subtitle;
  public String detail;
  
  @Override
  public final boolean areContentsTheSame(Object list2) {
    
    // Expects a non-null argument, unlike equals, which checks for null.
    if (ListItem.class != list2.getClass()) {
      return false;
    }
    
    final ListItem comp = (ListItem) list2;
    return itemId == comp.itemId
        && Objects.equals(label, comp.label)
        && Objects.equals(subtitle, comp.subtitle)
        && Objects.equals(detail, comp.detail);
  }

  @Override
  public final boolean equals(final Object obj) {

    if (obj == null || ListItem.class != obj.getClass()) {
      return false;
    }

    final ListItem comp = (ListItem) obj;
    return itemId == comp.itemId;
  }

  @Override
  public final int getId() {
    return itemId;
  }

  @Override
  public final int hashCode() {
    return Objects.hash(itemId);
  }
  
}
