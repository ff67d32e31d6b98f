package callbacks;

public class CommitCallback {
    public Object activity;
}
