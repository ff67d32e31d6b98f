package searchscreen;

public class SearchFragment {
    public Object lifecycleHelper;
}
