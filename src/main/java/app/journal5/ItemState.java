/*
 * Mutable record of a label, a selection flag and a position.
 */
package app.journal5;

public final class ItemState {
    public String label;
    public boolean selected;
    public int position;
}
