package groups;

public class GroupInfo {
}
