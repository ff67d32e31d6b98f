package queries;

public class GroupRecord {
}
