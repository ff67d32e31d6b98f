package focus;

public class SearchFocusListener {
}
