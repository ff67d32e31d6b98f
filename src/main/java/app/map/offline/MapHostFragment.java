package app.map.offline;

public class MapHostFragment {
}
