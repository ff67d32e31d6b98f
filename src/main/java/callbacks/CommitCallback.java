package callbacks;

public class CommitCallback {
}
