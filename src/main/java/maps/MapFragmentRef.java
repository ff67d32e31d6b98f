package maps;

public class MapFragmentRef {
    public Object fragment;
}
