package mapview;

public class MapFragment {
}
