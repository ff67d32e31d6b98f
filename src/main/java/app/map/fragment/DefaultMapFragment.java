package app.map.fragment;

public class DefaultMapFragment {
}
