package model;

/**
 * {@link ui.list.Identifiable} under the name these callers use.
 */
public interface Identifiable extends ui.list.Identifiable {
}
