/*
 * Holds one untyped public field, name, which stays null until a caller sets it.
 */
package entities;

public class GroupInfo {
    public Object name;
}
