package mapview;

public class GateMarker {
}
