/*
 * Holds one mutable public name string, null until assigned.
 */
package common;

public class GroupInfo {
    public String name;
}
