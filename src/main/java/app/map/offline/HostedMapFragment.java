package app.map.offline;

public class HostedMapFragment {
}
