/*
 * A row's name and three flags, pinned, preferred and primary, all initially false.
 */
package poi;

public class ListEntry {
    public String name;
    public boolean pinned;
    public boolean preferred;
    public boolean primary;
}
