package ui.list;

/**
 * An item of a list adapter, identified by its id.
 */
public interface Identifiable {
  /** Identifier of the item. */
  int getId();

  /**
   * Whether this item has the same contents as {@code other}.
   */
  boolean areContentsTheSame(Object other);
}
