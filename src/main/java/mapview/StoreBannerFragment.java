package mapview;

public class StoreBannerFragment {
    public Object context;
}
