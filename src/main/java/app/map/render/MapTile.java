package app.map.render;

public class MapTile {
}
