package gmap;

public class GoogleMarkers {
}
