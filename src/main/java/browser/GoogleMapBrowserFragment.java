package browser;

public class GoogleMapBrowserFragment {
}
