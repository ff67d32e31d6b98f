package app.maps;

public class MapScreen {
}
