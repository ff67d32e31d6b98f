package feed;

public class FeedFragment {

    public FeedFragment() {
    }

    public Object loadItems() {
        return null;
    }
}
