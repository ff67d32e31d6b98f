package app.map.render;

public class WayGeometry {
}
