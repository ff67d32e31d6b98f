/*
 * Holds a group's id, name and a reviewsEnabled value as public fields.
 */
package group;

public class GroupInfo {
    public int id;
    public String name;
    public Object reviewsEnabled;
}
