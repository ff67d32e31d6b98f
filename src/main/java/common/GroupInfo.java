package common;

public class GroupInfo {
}
