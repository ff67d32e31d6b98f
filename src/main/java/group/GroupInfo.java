package group;

public class GroupInfo {
}
