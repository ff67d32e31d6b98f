package web;

public class TripDetailsFragment {
    public Object arguments;
    public Object context;
    public Object webView;
}
