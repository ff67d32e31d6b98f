package app.groups;

public class GroupInfo {
}
