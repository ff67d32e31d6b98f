package nearby;

public class NearbyPoiDialog {
}
