package mapview;

public class StoreBannerFragment {
}
