package mapview;

public class MapViewExplorerFragment {
}
