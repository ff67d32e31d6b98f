package searchscreen;

public class SearchFragment {
}
