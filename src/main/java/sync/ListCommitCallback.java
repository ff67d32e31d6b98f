package sync;

public class ListCommitCallback {
}
