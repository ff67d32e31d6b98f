package browselist;

public class BaseBrowseListFragment {
}
