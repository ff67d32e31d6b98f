package lists;

public class ListCommitCallback {
}
