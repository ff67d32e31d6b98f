package feed;

public class FeedFragment {
}
