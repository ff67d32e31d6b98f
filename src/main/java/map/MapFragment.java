package map;

public class MapFragment {
}
