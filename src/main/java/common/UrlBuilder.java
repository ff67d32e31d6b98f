package common;

public class UrlBuilder {
    public Object adapter;
    public Object attributionView;
    public Object editText;
    public Object listener;
    public Object recyclerView;
    public Object textWatcher;
}
