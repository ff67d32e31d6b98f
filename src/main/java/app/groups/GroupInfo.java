/*
 * Plain holder for a group's contact details, as public mutable strings.
 */
package app.groups;

public class GroupInfo {
    public String email;
    public String name;
    public String phone;
    public String title;
    public String website;
}
